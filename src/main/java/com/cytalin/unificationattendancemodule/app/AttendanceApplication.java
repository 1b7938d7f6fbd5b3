/*
 * Sets up the attendance module when the host application creates it: stores itself as a static
 * instance, builds three shared image display options from a common builder, and turns on debug
 * logging. It also builds the request header map, filling in app key, device type, locale and
 * login token.
 */
package com.cytalin.unificationattendancemodule.app;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationroot.app.ApplicationImp;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.cytalin.unificationroot.app.IApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

@ApplicationImp
public class AttendanceApplication extends BaseIApplicationImp {
	private static AttendanceApplication appImp;

	/**
	 * 用户头像缓存
	 */
	public static DisplayImageOptions userLogoDisplayImgOption;
	/**
	 * 图片缓存
	 */
	public static DisplayImageOptions imgDisplayImgOption;
	public static DisplayImageOptions attendRankDisplayImgOption;

	@Override
	public void onCreate(IApplication IApplication, BaseApplication application) {
		super.onCreate(IApplication, application);
		// appImp is set only here, so getAppImp returns null until onCreate has run, and getHeader
		// relies on it for the token.
		appImp = this;
		initDisplayImgOption();
		// Debug logging is switched on globally every time this module is created.
		LogUtils.DEBUG = true;
	}

	public static AttendanceApplication getAppImp() {
		return appImp;
	}

	/**
	 * Each option takes a fresh builder from getBuilder and sets the same drawable for a failed
	 * load and for an empty URI.
	 */
	private void initDisplayImgOption() {
		userLogoDisplayImgOption = getBuilder()
				.showImageOnFail(R.drawable.user_default_avator)
				.showImageForEmptyUri(R.drawable.user_default_avator).build();

		attendRankDisplayImgOption = getBuilder()
				.showImageOnFail(com.cytalin.unificationattendancemodule.R.drawable.xuweiyidai)
				.showImageForEmptyUri(com.cytalin.unificationattendancemodule.R.drawable.xuweiyidai).build();

		imgDisplayImgOption = getBuilder()
				.showImageOnFail(R.drawable.unification_resource_module_signin_local_gallry)
				.showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry).build();
	}

	@Override
	public Map<String, String> getHeader() {

		return getHeader("1");
	}

	public Map<String, String> getHeader(String deviceType) {
		// LinkedMap keeps the headers in the order they are put.
		Map<String, String> header = new LinkedMap();
		header.put("App-Key", getCurrentAppKey());
		header.put("Device-Type", "3");
		header.put("Locale", UserInfoUtils.getCurrentLanuage());
		header.put("Authorization", StringUtils.nullToString(getAppImp().getLoginTokenInfoValue("", "token")));

		return header;
	}
}

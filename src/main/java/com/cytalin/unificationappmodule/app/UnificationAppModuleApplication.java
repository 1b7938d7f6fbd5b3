/*
 * Sets up this module when the host application calls onCreate: it stores the instance in a static
 * field, turns on debug logging and builds three shared image-loading option sets. Later,
 * getHeader builds the HTTP request headers from the app key, a fixed device type, the current
 * language and the stored login token.
 */
package com.cytalin.unificationappmodule.app;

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
public class UnificationAppModuleApplication extends BaseIApplicationImp {

    /**
     * Set in onCreate, so getAppImp returns null until onCreate has run.
     */
    private static UnificationAppModuleApplication appImp;

    /**
     * Built in initDisplayImgOption, so all three option sets stay null until onCreate has run.
     */
    public static DisplayImageOptions userLogoDisplayImgOption;
    public static DisplayImageOptions appLogoDisplayImgOption;

    public static DisplayImageOptions appHomeDisplayImgOption;

    @Override
    public void onCreate(IApplication unitformMableLeaveManagement, BaseApplication context) {
        super.onCreate(unitformMableLeaveManagement, context);
        // Assigned only after the base setup, so getAppImp never hands out a half-initialised
        // instance.
        appImp = this;
        //开启调试日志
        LogUtils.DEBUG = true;
        //初始化图片加载配置
        initDisplayImgOption();
    }

    public static UnificationAppModuleApplication getAppImp() {
        return appImp;
    }


    /**
     * 初始化图片加载配置
     */
    private void initDisplayImgOption() {

        // Each option set uses one default drawable for both a failed load and an empty URI: user
        // avatars, app icons and business icons each get their own.
        userLogoDisplayImgOption = getBuilder().showImageOnFail(R.drawable.user_default_avator).showImageForEmptyUri(R.drawable.user_default_avator).build();
        appLogoDisplayImgOption = getBuilder().showImageOnFail(R.drawable.app_icon_default).showImageForEmptyUri(R.drawable.app_icon_default).build();
        appHomeDisplayImgOption = getBuilder().showImageOnFail(R.drawable.business_icon_default).showImageForEmptyUri(R.drawable.business_icon_default).build();

    }

    //http请求时设置请求头参数的方法
    @Override
    public Map<String, String> getHeader() {
        // The no-argument form used for HTTP request headers passes "1".
        return getHeader("1");
    }

    public Map<String, String> getHeader(String IsLogin) {
        // LinkedMap keeps insertion order, so iteration returns the headers in the order they are
        // put here.
        Map<String, String> headermap = new LinkedMap();
        headermap.put("App-Key", getCurrentAppKey());
        headermap.put("Device-Type", "3");
        headermap.put("Locale", UserInfoUtils.getCurrentLanuage());
        // Reads the "token" entry of the stored login info through the static instance and passes
        // it through StringUtils.nullToString before it becomes the Authorization value.
        String formattedUtcTime = StringUtils.nullToString(getAppImp().getLoginTokenInfoValue("", "token"));
        headermap.put("Authorization", formattedUtcTime);
        return headermap;
    }

}

/*
 * Builds the user menu panel: on construction it loads the current user's record, inflates the
 * menu layout into itself, binds the view fields, and then fills the header and wires the click
 * handlers. The header (phone number, real name, avatar and the no-password marker) is filled only
 * when a user record was found. The share and card entries each start an activity by name through
 * StartActivityTools and pass their data as intent extras. The join entry starts its activity with
 * no extras.
 */
package com.cytalin.unificationmain.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 我的菜单控件
 */
public class MyMenuView extends LinearLayout {
	/**
	 * Loaded once in initView and stays null if the lookup finds no record; every later use checks
	 * for null first.
	 */
	private DbUser user = null;
	private ImageView left_riv_tou;
	private TextView tv_organ, tv_name;
	private LinearLayout linear_share, linear_systemset, linear_user_info, linear_mycard, linear_join_company;
	private View view_no_pwd;

	public MyMenuView(Context context) {
		super(context);
		initView();
	}

	public MyMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// The user must be loaded before setListener runs, because that method reads it to fill
		// the header.
		user = DbUserService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbUser.class).getUser(UnificationManagementAppImp.getAppImp().getUserId());
		inflate(getContext(), R.layout.mymenu_dialog_layout, this);
		// Placed after inflate so the layout's views exist to bind, and before setListener, which
		// uses the bound fields.
		ViewBindUtil.bindViews(this, this);
		setListener();
	}

	private void setListener() {
		if (user != null) {
			// The marker is shown only for a user without the password flag; a true flag hides it
			// with GONE, so it takes no space in the layout.
			if (user.isHasPasswordFlag()) {
				view_no_pwd.setVisibility(View.GONE);
			} else {
				view_no_pwd.setVisibility(View.VISIBLE);
			}
			tv_organ.setText(user.getUserMobile());
			/* 姓名 */
			tv_name.setText(user.getUserRealName());
			// 头像
			ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(user.getUserAvator()), left_riv_tou, UnificationManagementAppImp.userLogoDisplayImgOption);
		}
		linear_share.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// LinkedMap keeps insertion order and is Serializable, which is what lets the cast
				// below pass it through the Serializable putExtra overload.
				Map<String, Object> map = new LinkedMap();
				map.put("appKey", UnificationManagementAppImp.getAppImp().getCurrentAppKey());
				Intent intent = StartActivityTools.getActivityIntent(getContext(), "WXShareActivity");
				// The wording of the invitation tip depends on whether the current app key equals
				// this one key; both variants append the application name.
				if ("QHXYL".equals(UnificationManagementAppImp.getAppImp().getCurrentAppKey())) {
					intent.putExtra("shareTip", "选择以下方式邀请你的同学，共同使用" + UnificationManagementAppImp.getAppImp().getApplicationName() + "APP");
				} else {
					intent.putExtra("shareTip", "选择以下方式邀请你的同事，共同使用" + UnificationManagementAppImp.getAppImp().getApplicationName() + "APP");
				}
				intent.putExtra("shareType", "0");
				intent.putExtra("shareMap", (Serializable) map);
				getContext().startActivity(intent);
			}
		}, null));
		/* 系统设置 */
		linear_systemset.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		}, null));
		/* 个人信息 */
		linear_user_info.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		}, null));
		/* 企业名片 */
		linear_mycard.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
				// Opens the personal-card route of the local H5 page in the web activity, with the
				// native action bar turned off and the token flag set.
				intent.putExtra("url", H5ViewUtils.getH5LocalUrl("pitayaStyle", "index.html#/personalCard"));
				intent.putExtra("showNativeActionbar", "0");
				intent.putExtra("tokenFlag", "1");
				Map<String, Object> requestMap = new LinkedMap();
				// user may be null here if no user was found in initView; the fields are then sent
				// as nullToString of null.
				requestMap.put("identityId", StringUtils.nullToString(user == null ? null : user.getMyCurrentIdentity()));
				requestMap.put("businessUrl", StringUtils.nullToString(user == null ? null : user.getBusinessGatewayUrl()));
				// Gson writes the map in insertion order, e.g. identityId "id7" and businessUrl
				// "u" become {"identityId":"id7","businessUrl":"u"}, so the page receives a single
				// JSON string in the params extra.
				Gson gson = new Gson();
				intent.putExtra("params", gson.toJson(requestMap));
				getContext().startActivity(intent);
			}
		}, null));
		linear_join_company.setOnClickListener(new ClickProxy(1000L, new OnClickListener() {
			@Override
			public void onClick(View v) {
				StartActivityTools.startActivity(getContext(), "NoCompanyActivity");
			}
		}, null));
	}
}

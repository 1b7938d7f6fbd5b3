/*
 * Shows the personal-center screen: a web view whose content is chosen by style tabs loaded from
 * the business server. On creation the stored token info is read, the views are prepared, and
 * getStyleTabList requests the tab list. Its callback fills the tab bar and selects the first tab,
 * and the tab listener calls getIndexTemplateMobileDataNew with that tab's styleId. That second
 * request caches the returned template data in ShareInfo under a per-style key and resets the web
 * view. personalCenterTokenInfo is the shared state here: each request builds its Authorization
 * header and server URL from it.
 */
package com.cytalin.unificationappmodule.ui.mycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.commonapi.entity.HomeTabEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.view.MyCenterWebView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * @Description 我的
 */
public class MyCenterMainActivity extends CommonActivity {

	/**
	 * 本地数据的tokenInfo信息
	 */
	private String personalCenterTokenInfo;
	private LinearLayout linear_index_webview;
	private RoundImageView iv_avator;
	private NetStatusView net_status_view;
	private MyTabLayout recycler_tab_layout;
	private LinearLayout linear_actionbar;
	private TextView title;

	/**
	 * Created in initView, so initView must run before getStyleTabList, which writes the token
	 * info into it.
	 */
	private MyCenterWebView homeWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout and status-bar setup come before super.onCreate. The view fields are used in
		// initView without any lookup here, so they must already be set once super.onCreate
		// returns.
		setContentView(R.layout.my_center_main_layout);
		setLightStatusBar(R.id.view_actionbar_status);
		super.onCreate(savedInstanceState);

		// 获取本地的租户信息
		personalCenterTokenInfo = ShareInfo.newInstance(this).getString("personal_center_token_info");

		setLightStatusBar(this, true);
		initView();
		setListener();

		// Starts the first network request. The net status view stays in its loading state until
		// the callback reports data, no data or failure.
		getStyleTabList();
	}

	/**
	 * @Description 初始化控件
	 */
	private void initView() {

		// 设置加载图标颜色
		((ImageView) net_status_view.findViewById(R.id.iv_loading)).setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
		// 将正在加载加载出来
		net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);

		// Clearing first leaves the new web view as the container's only child.
		linear_index_webview.removeAllViews();
		homeWebView = new MyCenterWebView(this);
		// Seeds the web view with the token read in onCreate; getStyleTabList sets it again from a
		// fresh read.
		homeWebView.setLoginTokenInfo(personalCenterTokenInfo);
		linear_index_webview.addView(homeWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		// 设置登录用户头像
		ImageLoader.getInstance().displayImage(
				UserInfoUtils.getAvatarUrl(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoAvator("")),
				iv_avator);
	}

	/**
	 * @Description 设置监听事件
	 */
	private void setListener() {

		recycler_tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(View view, int position) {
				// The cast holds because getStyleTabList adds only HomeTabEntity instances to the
				// tab data.
				HomeTabEntity currentTabEntity = (HomeTabEntity) recycler_tab_layout.getCurrentTabEntity();
				// resetFlag is true for a tapped tab and false for the clickTab(null, 0) call in
				// getStyleTabList, which passes no view.
				getIndexTemplateMobileDataNew(view != null, currentTabEntity.getTabId());
			}

			@Override
			public void onTabReselect(View view, int position) {

			}

			@Override
			public void onTabLongClick(View view, int position) {

			}
		});

		// A retry repeats the whole chain from the tab list, not just the current tab's template.
		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {

			@Override
			public void reload() {
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
				getStyleTabList();
			}
		});

		iv_avator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flags are passed as the strings "0" and "1", not as booleans, so the
				// receiving activity must read them as strings.
				Intent activityIntent = StartActivityTools.getActivityIntent(MyCenterMainActivity.this, "MyWebViewActivity");
				activityIntent.putExtra("showNativeActionbar", "0");
				activityIntent.putExtra("showBackFlag", "0");
				activityIntent.putExtra("tokenFlag", "1");
				activityIntent.putExtra("url",H5ViewUtils.getH5AssetUrl("mobile","/settings"));
				startActivity(activityIntent);
			}
		});
	}

	/**
	 * 获取指定的tab模板信息
	 * @param resetFlag 是否为点击tab触发
	 * @param styleId 轮播项styleId
	 */
	private void getIndexTemplateMobileDataNew(boolean resetFlag,final String styleId){
		// 设置请求头
		Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
		// This token comes from getLoginTokenInfoValue with the key "token", while getStyleTabList
		// uses getLoginTokenInfoToken for the same header.
		header.put("Authorization", StringUtils.nullToString(
				UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(personalCenterTokenInfo,
						"token"))
		);

		// 请求参数
		Map paramMap = new LinkedMap();
		paramMap.put("styleId", styleId);

		CommonRequestApi.getIndexTemplateMobileDataNew(new ConfigServer() {
			@Override
			public String getServerUrl() {
				String urlPath = CommonHttpConfig.COMMON_GET_SCHOOL_INDEX_MOBILE_TEMPLATE_DATA_NEW;
				// The full URL is the tenant business URL from the token info followed by the
				// fixed template path.
				return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(personalCenterTokenInfo) + urlPath;
			}
		}, header, paramMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
			@Override
			public void requestCallBack(BaseResponse<Map<String, String>, String> mapStringBaseResponse) {
				// The style id is handed to the web view before any check, so it changes even when
				// the response is null, invalid or empty.
				homeWebView.setStyleId(styleId);

				if(mapStringBaseResponse != null){
					if(mapStringBaseResponse.isVaild()){
						Map<String, String> rspData = mapStringBaseResponse.getData();

						// 返回数据可用
						if(rspData != null && !rspData.isEmpty()){
							String h5StyleStr = rspData.get("h5StyleStr");

							// Only a non-blank h5StyleStr counts as usable; otherwise nothing is
							// cached and the web view is left as it is. The whole response map is
							// stored, e.g. styleId "12" goes under the key "businessData_12", and
							// setData("") then resets the web view.
							if(!StringUtils.isBlank(h5StyleStr)){
								// 将数据存到本地
								ShareInfo.newInstance(MyCenterMainActivity.this).putObj("businessData_" + styleId, rspData);
								//重新设置webview
								homeWebView.setData("");
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 请求获取用户选择的模板项
	 */
	private void getStyleTabList() {
		// Read again on every call, so a reload uses the latest stored token info rather than the
		// value from onCreate.
		personalCenterTokenInfo = ShareInfo.newInstance(this).getString("personal_center_token_info");
		homeWebView.setLoginTokenInfo(personalCenterTokenInfo);

		// 设置请求头
		Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
		header.put("Authorization", StringUtils.nullToString(
				UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(personalCenterTokenInfo)));

		// 请求参数
		Map paramMap = new LinkedMap();
		// Tabs are requested for the enterprise id taken from the same token info.
		paramMap.put("enterpriseId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(personalCenterTokenInfo));
		UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseName(personalCenterTokenInfo);
		title.setText("我的");
		//获取tab数据
		CommonRequestApi.getStyleTabListForGuest(new ConfigServer() {
			@Override
			public String getServerUrl() {
				// Unlike the template request, only the base business URL is returned here, with
				// no path added.
				return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(personalCenterTokenInfo);
			}
		}, header, paramMap, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
			@Override
			public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> listStringBaseResponse) {

					// 准备适配数据
					ArrayList<CustomTabEntity> mHomeTabList = new ArrayList<>();
					if(listStringBaseResponse!=null){
						if(listStringBaseResponse.isVaild()){
							// 获取返回数据
							List<Map<String, Object>> rspData = listStringBaseResponse.getData();
							// 进行适配
							for (int i = 0; i < rspData.size(); i++) {
								final Map<String, Object> map = rspData.get(i);
								HomeTabEntity homeTabEntity = new HomeTabEntity() {
									@Override
									public String getTabTitle() {
										// The title is read from the captured map each time it is
										// asked for, so each entity keeps its own map.
										return StringUtils.nullToString(map.get("styleName"));
									}
								};
								homeTabEntity.setValue("identityId", StringUtils.nullToString(map.get("identityId")));
								// styleId becomes the tab id that onTabSelect later passes to
								// getIndexTemplateMobileDataNew.
								homeTabEntity.setTabId(StringUtils.nullToString(map.get("styleId")));
								mHomeTabList.add(homeTabEntity);
							}
							if (mHomeTabList.size() > 0) {
								net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
								recycler_tab_layout.setTabData(mHomeTabList);
								// Selects the first tab with a null view, which onTabSelect reads
								// as resetFlag false. This also happens for a single tab, even
								// though the bar is hidden below.
								recycler_tab_layout.clickTab(null, 0);
								// Two or more tabs show the tab bar and the action bar row;
								// exactly one tab hides both and leaves just the web view.
								if(mHomeTabList.size() > 1){
									recycler_tab_layout.setVisibility(View.VISIBLE);
									linear_actionbar.setVisibility(View.VISIBLE);
								}else{
									recycler_tab_layout.setVisibility(View.GONE);
									linear_actionbar.setVisibility(View.GONE);
								}
							} else {
								// A valid but empty list keeps the action bar, hides the tab bar
								// and shows the no-data state.
								linear_actionbar.setVisibility(View.VISIBLE);
								recycler_tab_layout.setVisibility(View.GONE);
								net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
							}
						}else{
							// An invalid response is shown the same way as an empty list.
							linear_actionbar.setVisibility(View.VISIBLE);
							recycler_tab_layout.setVisibility(View.GONE);
							net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
						}
					}else{
						linear_actionbar.setVisibility(View.VISIBLE);
						recycler_tab_layout.setVisibility(View.GONE);
						// Only a null response is shown as a network failure.
						net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
					}

			}
		});
	}
}

/*
 * Shows the personal center screen either as a locally packaged H5 page in a MyCenterWebView or as
 * native banner, ad and business views, chosen from the template map cached under
 * "personalBusinessData". onCreate decides from that cache, and a pull-to-refresh fetches the
 * template again and re-decides with the same rules. Every failure or empty case falls back to the
 * native views, which then load their own data through getMyCenterData. EventBus events posted
 * elsewhere end the refresh spinner, refresh or call back into the web page, or force the native
 * views; registration in onCreate is paired with unregistration in onDestroy.
 */
package com.cytalin.unificationappmodule.ui.mycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.OptionListPop;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.mycenter.view.MyCenterAdView;
import com.cytalin.unificationappmodule.ui.mycenter.view.MyCenterBannerView;
import com.cytalin.unificationappmodule.ui.mycenter.view.MyCenterBusinessRootView;
import com.cytalin.unificationappmodule.ui.mycenter.view.MyCenterWebView;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人中心
 */

public class MyCenterActivity extends CommonActivity {
    private ImageView riv_tou;
    private PullToRefreshScrollView scrollView;
    private MyCenterBannerView app_home_banner_view;
    private MyCenterAdView mycenter_ad_view;
    private MyCenterBusinessRootView mybusinessroot_view;

    private LinearLayout linear_index_webview, linear_native_root;
    private MyCenterWebView homeWebView;

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_center_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar);
        initView();
        EventBus.getDefault().register(MyCenterActivity.this);

        // The cached map is written only by getIndexTemplateMobileData, which clears it at the
        // start of every response and stores it again only for a valid response with a non-blank
        // "h5StyleStr", so the web page is shown at startup only if the last refresh succeeded
        // that way.
        Map<String, String> name = (Map<String, String>) ShareInfo.newInstance(MyCenterActivity.this).getObject("personalBusinessData");
        if (name != null && !name.isEmpty()) {
            // A blank local URL means the H5 package is not available locally, so the native views
            // are used even though a template is cached.
            String h5Url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/homeIndex");//包含H5接口的压缩包名称、H5页面路径
            if (!StringUtils.isBlank(h5Url)) {
                homeWebView = new MyCenterWebView(this);
                linear_index_webview.addView(homeWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                homeWebView.setData(h5Url);
                linear_index_webview.setVisibility(View.VISIBLE);
                linear_native_root.setVisibility(View.GONE);
            } else {
                linear_index_webview.setVisibility(View.GONE);
                linear_native_root.setVisibility(View.VISIBLE);
                homeWebView = null;
                // The native sections are loaded only on this path; when the web page is shown,
                // they stay empty.
                getMyCenterData();
            }
        } else {
            linear_index_webview.setVisibility(View.GONE);
            linear_native_root.setVisibility(View.VISIBLE);
            homeWebView = null;
            getMyCenterData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title depends on the current app key: "MBXX01" shows "发现", any other key shows
        // "个人中心". It is set in onResume rather than onCreate, so it is reapplied whenever the
        // screen returns to the foreground.
        String v_title = "MBXX01".equals(UnificationAppModuleApplication.getAppImp().getCurrentAppKey()) ? "发现" : "个人中心";
        title.setText(v_title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(MyCenterActivity.this);
    }

    /**
     * EventBus finds this handler by its name and runs it on the main thread, so it can touch
     * views directly; events whose type matches none of the four strings are ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("notification_ui_after_home_myapp_success".equals(event.getType())) {
            // This is the only place the pull-to-refresh indicator is stopped, so a refresh
            // started by onRefresh stays visible until this event arrives.
            scrollView.onRefreshComplete();
        } else if ("html_submit_after_update".equals(event.getType())) {
            if (homeWebView != null) {
                homeWebView.callRefreshHmtl();
            }
        } else if ("show_center_native_ui".equals(event.getType())) {
            linear_index_webview.setVisibility(View.GONE);
            linear_native_root.setVisibility(View.VISIBLE);
            // Clearing homeWebView makes later "html_submit_after_update" and "call_js_callback"
            // events do nothing, because both check it for null.
            homeWebView = null;
            getMyCenterData();
        } else if ("call_js_callback".equals(event.getType())) {
            if (homeWebView != null) {
                homeWebView.callRegisterHandlerCallBack();
            }
        }
    }

    private void initView() {
        findViewById(R.id.rel_has_company).setVisibility(View.VISIBLE);

        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        app_home_banner_view.setStop(false);

        //是否设置了登录密码
        if (user.isHasPasswordFlag()) {
            findViewById(R.id.view_no_pwd).setVisibility(View.GONE);
        } else {
            findViewById(R.id.view_no_pwd).setVisibility(View.VISIBLE);
        }

        riv_tou.setOnClickListener(new ClickProxy(1 * 1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("module_cold".equals(PropertiesUtil.readData(MyCenterActivity.this, "module_type", BaseApplication.config_file_path ))) {
                    StartActivityTools.startActivity(MyCenterActivity.this, "NewMySettingActivity");
                } else {
                    StartActivityTools.startActivity(MyCenterActivity.this, "NewMySettingActivity");
                }
            }
        }, null));
        // When user is null, an empty string is passed instead of calling getUserAvator, so
        // building the URL does not dereference user.
        ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""), riv_tou, UnificationAppModuleApplication.userLogoDisplayImgOption);

        //刷新事件监听
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // A pull re-fetches the template, so the screen can switch between web and native
                // on any refresh.
                getIndexTemplateMobileData();
            }
        });

        scrollView.getRefreshableView().setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                BigDecimal bigDecimal = new BigDecimal(scrollY);
                BigDecimal bigDecimal2 = new BigDecimal(100);
                // Dividing by 100 with no MathContext does not throw, because an integer over 100
                // always has a terminating decimal. The result is then rounded to two places, for
                // example scrollY 3 gives 0.03 (below 0.05, state -1) and scrollY 12 gives 0.12
                // (state 1).
                float scrollble = bigDecimal.divide(bigDecimal2).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                int scrollState = scrollble < 0.05 ? -1 : scrollble == 0.05 ? 0 : 1;
            }
        });

        // The menu holds a single item of type 2; the callback matches that type to start
        // scanning, so any new entry needs its own type value and branch.
        setActionbarIcon(R.drawable.em_add, R.id.right_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FunctionItem> list = new ArrayList<>();
                list.add(new FunctionItem(R.drawable.scan, "扫一扫", 2));
                new OptionListPop(MyCenterActivity.this, list).showAsDropDown(findViewById(R.id.right_icon), new BasePopWindow.PopWindowCallBack() {
                    @Override
                    public void tipCallBack(Object... obj) {
                        // The pop window hands back the chosen FunctionItem as the first callback
                        // argument.
                        if (((FunctionItem) obj[0]).getType() == 2) {
                            capture();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onUserChange() {
        super.onUserChange();
        // Reloads the avatar when the user changes, with the same null fallback as initView.
        ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""), riv_tou, UnificationAppModuleApplication.userLogoDisplayImgOption);
    }

    /**
     * Asks the server for the personal center template with the headers for "2" and resolves the
     * result into either the web page or the native views. A web page is shown only when the
     * response is non-null and valid, its data map is non-empty, "h5StyleStr" is not blank and the
     * local H5 URL is not blank; every other case shows the native views and loads them.
     */
    private void getIndexTemplateMobileData() {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader("2");
        CommonRequestApi.getIndexTemplateMobileData(new ConfigServer() {
            @Override
            public String getServerUrl() {
                String url = CommonHttpConfig.COMMON_GET_CENTER_INDEX_MOBILE_TEMPLATE_DATA;
                // The endpoint is per user: the user's business gateway URL followed by the fixed
                // template path.
                return user.getBusinessGatewayUrl() + url;
            }
        }, header, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // The cache is cleared before the response is checked, so a failed or empty
                // refresh also makes the next onCreate use the native views.
                ShareInfo.newInstance(MyCenterActivity.this).putObj("personalBusinessData", null);
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, String> data = response.getData();
                        if (data != null && !data.isEmpty()) {
                            if (!StringUtils.isBlank(data.get("h5StyleStr"))) {
                                // The whole data map is cached, not only "h5StyleStr"; onCreate
                                // only checks that the map is non-empty.
                                ShareInfo.newInstance(MyCenterActivity.this).putObj("personalBusinessData", data);
                                String h5Url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/style/homeIndex");//包含H5接口的压缩包名称、H5页面路径
                                if (!StringUtils.isBlank(h5Url)) {
                                    // A new web view is added on each successful refresh. Earlier
                                    // ones are removed from linear_index_webview first.
                                    linear_index_webview.removeAllViews();
                                    homeWebView = new MyCenterWebView(MyCenterActivity.this);
                                    linear_index_webview.addView(homeWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                    homeWebView.setData(h5Url);
                                    linear_index_webview.setVisibility(View.VISIBLE);
                                    linear_native_root.setVisibility(View.GONE);
                                } else {
                                    linear_index_webview.setVisibility(View.GONE);
                                    linear_native_root.setVisibility(View.VISIBLE);
                                    homeWebView = null;
                                    getMyCenterData();
                                }
                            } else {
                                linear_index_webview.setVisibility(View.GONE);
                                linear_native_root.setVisibility(View.VISIBLE);
                                homeWebView = null;
                                getMyCenterData();
                            }
                        } else {
                            linear_index_webview.setVisibility(View.GONE);
                            linear_native_root.setVisibility(View.VISIBLE);
                            homeWebView = null;
                            getMyCenterData();
                        }
                    } else {
                        linear_index_webview.setVisibility(View.GONE);
                        linear_native_root.setVisibility(View.VISIBLE);
                        homeWebView = null;
                        getMyCenterData();
                    }
                } else {
                    linear_index_webview.setVisibility(View.GONE);
                    linear_native_root.setVisibility(View.VISIBLE);
                    homeWebView = null;
                    getMyCenterData();
                }
            }
        });
    }

    /**
     * Each of the three native sections fetches its own data with the same loginTokenInfo; this
     * runs every time the native root is shown, including after each refresh that falls back.
     */
    private void getMyCenterData() {
        app_home_banner_view.getBannerData(loginTokenInfo);
        mycenter_ad_view.getHomeAdData(loginTokenInfo);
        mybusinessroot_view.getMyBusinessRootList(loginTokenInfo);
    }

    private void capture() {
        // The "common_business" extra passed as targetViewType tells the scanner screen which kind
        // of target it was opened for.
        Intent intent = StartActivityTools.getActivityIntent(this, "CaptureActivity");
        intent.putExtra("targetViewType", "common_business");
        startActivity(intent);
    }
}

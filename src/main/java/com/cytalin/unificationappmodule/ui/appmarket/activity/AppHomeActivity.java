/*
 * Runs the home screen. Views and listeners are wired once in onCreate, and loading starts when an
 * EventBus refresh event calls showIdentity. showIdentity queries the network config, sets up the
 * action bar and calls getMemberInfo. The member reply then shows one of four things: an
 * authentication web page, a native data section filled by getAppHomeData, a new-user web page, or
 * a tab pager built from the identity view's template list. The tab bar and the pager are kept in
 * step through currTab, and neither moves while the network is down. EventBus events and local
 * broadcasts are forwarded to the page on the current tab.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.ChangeCompanyTipDialog;
import com.cytalin.commonunification.dialog.CompanyHomePop;
import com.cytalin.commonunification.dialog.NewHintDialog;
import com.cytalin.commonunification.dialog.NewSelectIdentityPopView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.netstate.LDNetWorkUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.databinding.AppHomeLayoutBinding;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.HomePagerAdapter;
import com.cytalin.unificationappmodule.ui.appmarket.view.AppHomeBannerView;
import com.cytalin.unificationappmodule.ui.appmarket.view.AuthWebView;
import com.cytalin.unificationappmodule.ui.appmarket.view.CompassView;
import com.cytalin.unificationappmodule.ui.appmarket.view.HomeAdView;
import com.cytalin.unificationappmodule.ui.appmarket.view.HomeWebView;
import com.cytalin.unificationappmodule.ui.appmarket.view.MyHomeBusinessRootView;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.viewpager.ViewPagerNoLimit;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Subscribes to EventBus and to a local broadcast receiver in onCreate and drops both in
 * onDestroy, so every handler below runs only while this activity is alive.
 */
public class AppHomeActivity extends CommonActivity {

    /**
     * Set before super.onCreate and used for every view lookup in the class. All UI state below is
     * read from and written through this binding.
     */
    private AppHomeLayoutBinding appHomeLayoutBinding;
    /**
     * Identity drop-down, created on the first click. It is reset to null both on an explicit
     * close and on an outside-touch dismiss, so every opening builds a new instance.
     */
    private NewSelectIdentityPopView selectPop;
    /**
     * Native-section widgets. getAppHomeData asks each of them to load its data with the current
     * loginTokenInfo.
     */
    private MyHomeBusinessRootView mybusinessroot_view;
    private HomeAdView home_ad_view;
    private AppHomeBannerView app_home_banner_view;
    /**
     * Page shown in linearIndexWebviewAuth when member info asks for extra authentication, that is
     * when dualAuthType is set and is not "1". It receives its URL in getMemberInfo and its token
     * in showIdentity.
     */
    private AuthWebView homeWebView_auth;
    /**
     * Page for the personal-center home. getStyleTabList loads the style page into it, and
     * showIdentity refreshes its token.
     */
    private AuthWebView newUserHomeWebView;
    /**
     * Index of the last tab reached while online. When offline, the tab bar and pager snap back to
     * it, and it picks the page that receives forwarded JS messages and refreshData calls.
     */
    private int currTab = 0;
    /**
     * Data from the last valid member-info reply; null until one arrives. viewType "1" selects the
     * native section and also stops the automatic tab click after the templates load.
     */
    private Map<String, String> memberInfoMap;
    /**
     * Token text read from ShareInfo at creation and re-read in showIdentity. It is passed to the
     * native widgets, the auth web views and the AI page.
     */
    private String loginTokenInfo;
    /**
     * Only the exact value "1" changes behaviour. It shows the back button, hides the avatar and
     * company selector, and turns off token checking in the tab web views. Every other value acts
     * like "0".
     */
    private String showBack = "0";//0-有底盘 1-无底盘

    /**
     * Registered with LocalBroadcastManager in onCreate and removed in onDestroy. Each broadcast
     * it receives goes straight to onBroadcastReceived on the main thread.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceived(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate, so the layout is already in place when the
        // base class's onCreate runs.
        appHomeLayoutBinding = DataBindingUtil.setContentView(this, R.layout.app_home_layout);
        super.onCreate(savedInstanceState);
        // Reads the stored token once up front so that listeners built in initView have a value
        // before showIdentity re-reads it.
        loginTokenInfo = ShareInfo.newInstance(AppHomeActivity.this.getApplication()).getString("login_token_info");
        setLightStatusBar(this, true);
        initView();
        EventBus.getDefault().register(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("");
        // Registering locally means only broadcasts sent through LocalBroadcastManager in this
        // process can arrive. The matching unregister call in onDestroy must stay paired with this
        // one.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);

        //showBack 0-有底盘 1-无底盘
        showBack = getIntent().getStringExtra("showBack");
        // getStringExtra returns null when the extra is missing. Null or blank falls back to "0",
        // so the later "1".equals checks always compare against a defined value.
        if (StringUtils.isBlank(showBack)) {
            showBack = "0";
        }

        // This flag is stored only when the user picks the hide option. While it stays blank and
        // notifications are off, the prompt appears on every creation of this screen.
        String noticeTipFlag = ShareInfo.newInstance(this).getString("noticeTipFlag");
        if (!UserInfoUtils.isNotificationEnabled(this)) {
            if (StringUtils.isBlank(noticeTipFlag)) {
                //显示提示用户开启推送信息框
                new NewHintDialog(this, "您的通知未开启,请前往设置界面开启", "取消", "", true, true).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object tipFlag) {
                        if ("hideTip".equals(tipFlag)) {
                            ShareInfo.newInstance(AppHomeActivity.this).put("noticeTipFlag", "0");
                        } else {
                            UserInfoUtils.openPush(AppHomeActivity.this);
                        }
                    }
                });
            }
        }
    }

    /**
     * Wires every view and listener, but makes no network request itself. Data loading starts
     * later from EventBus events, from the reload button, from pull-to-refresh, or from the
     * identity view's callback.
     */
    private void initView() {

        //设置状态栏高度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) appHomeLayoutBinding.viewActionbarStatus.getLayoutParams();
        // The spacer height is the reported status-bar height plus 20. For example, a height of 72
        // gives a spacer of 92.
        lp.height = DisplayUtil.getStatusHeight(this) + 20;
        appHomeLayoutBinding.viewActionbarStatus.setLayoutParams(lp);
        ImageView iv_loading = appHomeLayoutBinding.netStatusView.findViewById(R.id.iv_loading);
        // Tints the loading icon inside netStatusView with the theme's primary colour so it
        // matches the current theme.
        iv_loading.setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        //清空之前首页的身份数据
        ShareInfo.newInstance(AppHomeActivity.this).put("current_activity_identity_" + UnificationAppModuleApplication.getAppImp().getUserId(), "");
        ShareInfo.newInstance(AppHomeActivity.this).put("identityType_" + UnificationAppModuleApplication.getAppImp().getUserId(), "1");

        // Removes stale pager children before the identity callback installs a new adapter.
        appHomeLayoutBinding.viewpager.removeAllViewsInLayout();

        // Each container is emptied before its new AuthWebView is added, so two pages never end up
        // stacked in one container.
        appHomeLayoutBinding.linearIndexWebviewAuth.removeAllViews();
        homeWebView_auth = new AuthWebView(this);
        appHomeLayoutBinding.linearIndexWebviewAuth.addView(homeWebView_auth, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        appHomeLayoutBinding.linearNewuserhomeWebview.removeAllViews();
        newUserHomeWebView = new AuthWebView(this);
        appHomeLayoutBinding.linearNewuserhomeWebview.addView(newUserHomeWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Pull is allowed only from the top. The refresh listener reloads only while the native
        // section is visible.
        appHomeLayoutBinding.scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        app_home_banner_view.setStop(false);

        // Toggles the identity drop-down. A showing pop is closed and discarded; otherwise it
        // opens under linearOrgan with the background dimmed. Every closing path posts
        // BackgroundStatus "hide" and clears selectCompany's selected state.
        appHomeLayoutBinding.linearSwitchCompany.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPop == null) {
                    selectPop = new NewSelectIdentityPopView(AppHomeActivity.this, "1", "index");
                }
                if (selectPop.isShow()) {
                    selectPop.close();
                    appHomeLayoutBinding.selectCompany.setSelected(false);
                    selectPop = null;
                    EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                } else {
                    EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "show", "0.8"));
                    appHomeLayoutBinding.selectCompany.setSelected(true);
                    selectPop.showAsDropDown(AppHomeActivity.this.appHomeLayoutBinding.linearOrgan, new BasePopWindow.PopWindowCallBack() {
                        @Override
                        public void tipCallBack(Object... target) {
                            // target[0] is the chosen identity key. The key "company_forbid"
                            // blocks the switch with a tip dialog. Any other key looks up the
                            // company by enterprise id followed by user id and puts its name in
                            // the title.
                            String idenTitityKey = (String) target[0];
                            if ("company_forbid".equals(idenTitityKey)) {
                                new ChangeCompanyTipDialog(AppHomeActivity.this).tipShow();
                            } else {
                                CompanyEntity companyEntity = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), CompanyEntity.class)
                                        .getCompany(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(idenTitityKey) + UnificationAppModuleApplication.getAppImp().getUserId());
                                AppHomeActivity.this.appHomeLayoutBinding.title.setText(companyEntity.getEnterpriseName());
                                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                            }

                        }
                    });
                    // An outside-touch dismissal has to clear the same state as the explicit
                    // close. Otherwise selectCompany would stay selected and the background would
                    // stay dimmed.
                    selectPop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            appHomeLayoutBinding.selectCompany.setSelected(false);
                            selectPop = null;
                            EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                        }
                    });
                }
            }
        }, null));

        appHomeLayoutBinding.scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // Pull-to-refresh reloads only the native section. In tab mode the gesture starts
                // no request here.
                if (appHomeLayoutBinding.relNativeData.getVisibility() == View.VISIBLE) {
                    getAppHomeData();
                }
            }
        });
        // An online tap records currTab and moves the pager. An offline tap schedules a toast
        // through TimerUtil and clicks the tab bar back to currTab; because currTab is left
        // unchanged, the pager stays on the old page.
        appHomeLayoutBinding.identityview.getRecycler_tab_layout().setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                if (LDNetWorkUtil.isNetworkConnected(AppHomeActivity.this)) {
                    currTab = position;
                    appHomeLayoutBinding.viewpager.setCurrentItem(position);
                } else {
                    TimerUtil timerUtil = new TimerUtil(AppHomeActivity.this);
                    //开启定时器
                    timerUtil.startTimerTask(100l, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {

                        }

                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(AppHomeActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                    // Selecting currTab again visually undoes the offline tap. For example,
                    // tapping tab 2 while offline and on tab 0 leaves the bar and the pager both
                    // on tab 0.
                    appHomeLayoutBinding.identityview.getRecycler_tab_layout().clickTab(null, currTab);
                }
            }

            @Override
            public void onTabReselect(View view, int position) {
                // Reselecting a tab only re-syncs the pager when online. Offline it just shows the
                // same delayed toast and changes nothing.
                if (!LDNetWorkUtil.isNetworkConnected(AppHomeActivity.this)) {
                    TimerUtil timerUtil = new TimerUtil(AppHomeActivity.this);
                    //开启定时器
                    timerUtil.startTimerTask(100l, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {

                        }

                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(AppHomeActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                } else {
                    appHomeLayoutBinding.viewpager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });
        appHomeLayoutBinding.viewpager.setOnPageChangeListener(new ViewPagerNoLimit.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the tab listener. An online swipe records currTab and selects the
                // matching tab. Offline, the pager is pushed back to currTab after the toast is
                // scheduled.
                if (LDNetWorkUtil.isNetworkConnected(AppHomeActivity.this)) {
                    currTab = position;
                    appHomeLayoutBinding.identityview.getRecycler_tab_layout().clickTab(null, position);
                } else {
                    TimerUtil timerUtil = new TimerUtil(AppHomeActivity.this);
                    //开启定时器
                    timerUtil.startTimerTask(100l, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {

                        }

                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(AppHomeActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                    appHomeLayoutBinding.viewpager.setCurrentItem(currTab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tints the more icon with the theme's right-image colour, then opens the company pop with
        // the background dimmed until it is dismissed.
        ViewUtils.changeImgColor(appHomeLayoutBinding.ivMore, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("actionBarTheme.rightImgColor")));
        appHomeLayoutBinding.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "show"));
                // The company key is the current enterprise id followed by the user id, the same
                // form used in the identity drop-down callback.
                CompanyEntity companyEntity = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp().getApplication(), CompanyEntity.class)
                        .getCompany(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("") + UnificationAppModuleApplication.getAppImp().getUserId());
                CompanyHomePop companyHomePop = new CompanyHomePop(AppHomeActivity.this, companyEntity);
                companyHomePop.showAsDropDown(AppHomeActivity.this.appHomeLayoutBinding.ivMore, null);
                companyHomePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                    }
                });
            }
        });
        // Outside development, the AI entry is hidden for special test apps and shown otherwise.
        // In development it is always shown.
        if (!"development".equals(UnificationAppModuleApplication.getAppImp().getValueByKeyFromProperties("ENV"))) {
            if (UserInfoUtils.isSpecialAppTest()) {
                appHomeLayoutBinding.ivAi.setVisibility(View.GONE);
            } else {
                appHomeLayoutBinding.ivAi.setVisibility(View.VISIBLE);
            }
        } else {
            appHomeLayoutBinding.ivAi.setVisibility(View.VISIBLE);
        }
        appHomeLayoutBinding.ivAi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is written back to ShareInfo before launching, so ShareInfo and the
                // intent extra hold the same value. showBack "1" gives the opened page a back
                // button.
                ShareInfo.newInstance(AppHomeActivity.this).put("login_token_info", loginTokenInfo);
                Intent myIntent = StartActivityTools.getActivityIntent(AppHomeActivity.this, "AiWebViewActivity");
                myIntent.putExtra("loginTokenInfo", loginTokenInfo);
                myIntent.putExtra("showBack", "1");
                startActivity(myIntent);
            }
        });

        appHomeLayoutBinding.netStatusView.setReloadListener(new NetStatusView.ReloadListner() {

            @Override
            public void reload() {
                // Retry shows the loading state and restarts from getMemberInfo, not from
                // showIdentity. Network config, the avatar and the title are therefore not
                // reloaded.
                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMemberInfo();
            }
        });

        appHomeLayoutBinding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Receives the identity page data. A null obj or an empty templateList hides the tab bar
        // but still reports success. Otherwise one HomeWebView is built per template, and after a
        // 300 ms timer the remembered tab is selected.
        appHomeLayoutBinding.identityview.setUserInfoUtilsListener(new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {
                if (obj != null) {
                    List<View> views = new ArrayList<>();
                    // A new adapter is set and then cleared on every delivery, so pages from an
                    // earlier load never mix with the new set.
                    HomePagerAdapter apter = new HomePagerAdapter();
                    appHomeLayoutBinding.viewpager.setAdapter(apter);
                    //viewpager防止回收造成的异常
                    appHomeLayoutBinding.viewpager.removeAllViewsInLayout();
                    apter.clear();
                    Map<String, Object> map = (Map<String, Object>) obj;
                    List<Map<String, Object>> templateList = (List<Map<String, Object>>) map.get("templateList");
                    if (templateList != null && templateList.size() > 0) {
                        appHomeLayoutBinding.identityview.getRecycler_tab_layout().setVisibility(View.VISIBLE);
                        for (int i = 0; i < templateList.size(); i++) {
                            Map<String, Object> tabMap = templateList.get(i);
                            if (tabMap != null) {
                                Object linkType = tabMap.get("linkType");
                                // linkType picks the page. "5" loads the personal workbench, "7"
                                // the approval page, "6" the task home, and "8" the custom
                                // enterprise workbench keyed by styleId. Any other value gets no
                                // outUrl and no setTask and keeps only its template map.
                                if ("5".equals(linkType)) {
                                    HomeWebView webView = new HomeWebView(AppHomeActivity.this, appHomeLayoutBinding.viewpager);
                                    // Token checking is turned off only when showBack is "1". The
                                    // same rule is repeated in every branch below.
                                    if ("1".equals(showBack)) {
                                        webView.setCheckTokenFlag(false);
                                    } else {
                                        webView.setCheckTokenFlag(true);
                                    }
                                    webView.setStyleId(StringUtils.nullToString(tabMap.get("styleId")));
                                    webView.setTask(true);
                                    webView.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/personalWorkbench/index"));
                                    webView.setTemplateMap(tabMap);
                                    // Only the "5", "8" and default branches call setTabIndex. The
                                    // "7" and "6" pages are built without a tab index.
                                    webView.setTabIndex(i);
                                    views.add(webView);
                                } else if ("7".equals(linkType)) {
                                    HomeWebView webView = new HomeWebView(AppHomeActivity.this, appHomeLayoutBinding.viewpager);
                                    if ("1".equals(showBack)) {
                                        webView.setCheckTokenFlag(false);
                                    } else {
                                        webView.setCheckTokenFlag(true);
                                    }
                                    webView.setStyleId(StringUtils.nullToString(tabMap.get("styleId")));
                                    webView.setTemplateMap(tabMap);
                                    webView.setTask(true);
                                    webView.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/approvePage?hideHead=true"));
                                    views.add(webView);
                                } else if ("6".equals(linkType)) {
                                    HomeWebView webView = new HomeWebView(AppHomeActivity.this, appHomeLayoutBinding.viewpager);
                                    if ("1".equals(showBack)) {
                                        webView.setCheckTokenFlag(false);
                                    } else {
                                        webView.setCheckTokenFlag(true);
                                    }
                                    webView.setStyleId(StringUtils.nullToString(tabMap.get("styleId")));
                                    webView.setTemplateMap(tabMap);
                                    webView.setTask(true);
                                    webView.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskHomeIndex"));
                                    views.add(webView);
                                } else if ("8".equals(linkType)) {
                                    HomeWebView webView = new HomeWebView(AppHomeActivity.this, appHomeLayoutBinding.viewpager);
                                    if ("1".equals(showBack)) {
                                        webView.setCheckTokenFlag(false);
                                    } else {
                                        webView.setCheckTokenFlag(true);
                                    }
                                    webView.setStyleId(StringUtils.nullToString(tabMap.get("styleId")));
                                    webView.setTask(true);
                                    // homePageId takes the template's styleId. For example,
                                    // styleId 12 loads
                                    // index.html#/customWorkbench/enterprise?homePageId=12.
                                    webView.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/customWorkbench/enterprise?homePageId=" + tabMap.get("styleId")));
                                    webView.setTemplateMap(tabMap);
                                    webView.setTabIndex(i);
                                    views.add(webView);
                                } else {
                                    HomeWebView webView = new HomeWebView(AppHomeActivity.this, appHomeLayoutBinding.viewpager);
                                    if ("1".equals(showBack)) {
                                        webView.setCheckTokenFlag(false);
                                    } else {
                                        webView.setCheckTokenFlag(true);
                                    }
                                    webView.setStyleId(StringUtils.nullToString(tabMap.get("styleId")));
                                    webView.setTemplateMap(tabMap);
                                    webView.setTabIndex(i);
                                    views.add(webView);
                                }
                            }
                        }
                        // Pages are added in templateList order, so pager position i matches
                        // template i and tab i. Skipped null entries would shift that match.
                        apter.addData(views);
                        TimerUtil getTimerUtil = new TimerUtil(AppHomeActivity.this);
                        //开启定时器
                        getTimerUtil.startTimerTask(300l, new TimerUtil.TimerTaskListener() {
                            int finalIndex = 0;
                            @Override
                            public void executeTask() {
                                for (int j = 0; j < templateList.size(); j++) {
                                    Map<String, Object> tabMap = templateList.get(j);
                                    // The saved key is stored per user, enterprise and identity.
                                    // When it is empty, the server's checkedKey from the same
                                    // reply is used instead.
                                    String checedkKey = ShareInfo.newInstance(AppHomeActivity.this).getString("checkedKey" + UnificationAppModuleApplication.getAppImp().getUserId() + UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("") + StringUtils.nullToString(tabMap.get("identityId")));
                                    if (StringUtils.isEmpty(checedkKey)) {
                                        checedkKey = StringUtils.nullToString(map.get("checkedKey"));
                                    }
                                    if (StringUtils.nullToString(tabMap.get("templateKey")).equals(checedkKey)) {
                                        finalIndex = j;
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void callBackAfterTask() {
                                // The automatic tab click is skipped when memberInfoMap is null or
                                // its viewType is "1". In those cases the pager keeps its default
                                // first page.
                                if (memberInfoMap != null && !"1".equals(memberInfoMap.get("viewType"))) {
                                    appHomeLayoutBinding.identityview.getRecycler_tab_layout().clickTab(null, finalIndex);
                                }
                                //获取数据成功
                                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);

                                //判断是否为新用户，只有一个身份
                                boolean personalCenter = Boolean.parseBoolean(StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue("", "personalCenter")));
                                // With personalCenter true and exactly one template, the identity
                                // strip is hidden. With two or more templates, or with
                                // personalCenter false, the strip stays visible.
                                if (personalCenter) {
                                    if (templateList.size() == 1) {
                                        appHomeLayoutBinding.identityview.setVisibility(View.GONE);
                                    } else {
                                        appHomeLayoutBinding.identityview.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    appHomeLayoutBinding.identityview.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        appHomeLayoutBinding.identityview.getRecycler_tab_layout().setVisibility(View.GONE);
                        appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    }
                } else {
                    //获取数据失败
                    appHomeLayoutBinding.identityview.getRecycler_tab_layout().setVisibility(View.GONE);
                    appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                }
            }
        });
        appHomeLayoutBinding.frameCloseTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the tip also forgets the stored previous company, so showIdentity will
                // not show the tip again until a new previous company is stored.
                appHomeLayoutBinding.relTip.setVisibility(View.GONE);
                ShareInfo.newInstance(AppHomeActivity.this).putObj("pre_company_" + UnificationAppModuleApplication.getAppImp().getUserId(), null);
            }
        });
        appHomeLayoutBinding.switchCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the stored previous enterprise. On success it clears the stored
                // entry and posts events to refresh the company list and validate the token.
                // Without a stored entry the tap does nothing.
                Map<String, String> preEnterpriseMap = (Map<String, String>) ShareInfo.newInstance(AppHomeActivity.this).getObject("pre_company_" + UnificationAppModuleApplication.getAppImp().getUserId());
                if (preEnterpriseMap != null) {
                    UserInfoUtils.switchUserEnterprise(StringUtils.nullToString(preEnterpriseMap.get("enterpriseId")), StringUtils.nullToString(preEnterpriseMap.get("businessDomainGateway")), new UserInfoUtils.UserInfoUtilsListener() {
                        @Override
                        public void infoUtilsListener(Object obj) {
                            if (obj != null) {
                                ShareInfo.newInstance(AppHomeActivity.this).putObj("pre_company_" + UnificationAppModuleApplication.getAppImp().getUserId(), null);
                                EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                                EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                            }
                        }
                    });
                }
            }
        });
        appHomeLayoutBinding.ivAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings web page opens only in development and only when its asset URL
                // resolves. Everywhere else an avatar tap does nothing.
                if ("development".equals(UnificationAppModuleApplication.getAppImp().getValueByKeyFromProperties("ENV"))) {
                    Intent myIntent = StartActivityTools.getActivityIntent(AppHomeActivity.this, "MyWebViewActivity");
                    myIntent.putExtra("loginTokenInfo", "");
                    String url = H5ViewUtils.getH5AssetUrl("mobile", "index.html#/settings");
                    if (!StringUtils.isBlank(url)) {
                        myIntent.putExtra("url", url);
                        myIntent.putExtra("showNativeActionbar", "0");
                        myIntent.putExtra("tokenFlag", "1");
                        startActivity(myIntent);
                    }
                }
            }
        });
    }

    /**
     * Starts three independent native-section loads with the current token. It is called from
     * getMemberInfo when viewType is "1", and from pull-to-refresh while that section is visible.
     */
    private void getAppHomeData() {
        //请求轮播图接口
        app_home_banner_view.getBannerData(loginTokenInfo);
        //请求底盘
        mybusinessroot_view.getMyBusinessRootList(loginTokenInfo);
        //请求广告接口
        home_ad_view.getHomeAdData(loginTokenInfo);
    }

    private void showIdentity() {
        // Every step below runs inside the network-config callback, whatever obj holds, because
        // obj is never inspected. The homeInitFlag entry is removed first.
        UserInfoUtils.queryNetWorkConfig(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(""), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object obj) {
                ExtraDataUtil.getInstance().remove("homeInitFlag");
                // showBack "1" shows the back button and hides the avatar and company selector.
                // Any other value does the reverse. The action bar is made visible in both cases.
                if ("1".equals(showBack)) {
                    appHomeLayoutBinding.linearActionbar1.setVisibility(View.VISIBLE);
                    appHomeLayoutBinding.linearBack.setVisibility(View.VISIBLE);
                    appHomeLayoutBinding.ivAvator.setVisibility(View.GONE);
                    appHomeLayoutBinding.selectCompany.setVisibility(View.GONE);
                } else {
                    appHomeLayoutBinding.linearActionbar1.setVisibility(View.VISIBLE);
                    appHomeLayoutBinding.linearBack.setVisibility(View.GONE);
                    appHomeLayoutBinding.ivAvator.setVisibility(View.VISIBLE);
                    appHomeLayoutBinding.selectCompany.setVisibility(View.VISIBLE);
                }

                // Re-read here so both auth web views, and the native loads that getMemberInfo may
                // start, use the token currently stored in ShareInfo.
                loginTokenInfo = ShareInfo.newInstance(AppHomeActivity.this.getApplication()).getString("login_token_info");
                homeWebView_auth.setLoginTokenInfo(loginTokenInfo);
                newUserHomeWebView.setLoginTokenInfo(loginTokenInfo);
                //头像显示
                ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("")),
                        appHomeLayoutBinding.ivAvator);
                String enterpriseName = StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "enterpriseName"));
                appHomeLayoutBinding.linearOrgan.setVisibility(View.VISIBLE);
                getMemberInfo();
                // The enterprise name is read from the freshly read token. A blank name falls back
                // to the fixed new-user workbench title.
                appHomeLayoutBinding.title.setText(StringUtils.isBlank(enterpriseName) ? "新用户工作台" : enterpriseName);
                //获取前一个企业信息
                Map<String, String> preEnterpriseMap = (Map<String, String>) ShareInfo.newInstance(AppHomeActivity.this).getObject("pre_company_" + UnificationAppModuleApplication.getAppImp().getUserId());
                // The tip shows only when a previous enterprise is stored, is non-empty and
                // differs from the current one. For example, a stored enterprise A while logged
                // into B shows the tip naming A.
                if (preEnterpriseMap != null && !preEnterpriseMap.isEmpty() && !UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("").equals(StringUtils.nullToString(preEnterpriseMap.get("enterpriseId")))) {
                    appHomeLayoutBinding.relTip.setVisibility(View.VISIBLE);
                    appHomeLayoutBinding.tvCompanyTip.setText(UserInfoUtils.getStringWithLang("home.preEnterprise") + "：" + StringUtils.nullToString(preEnterpriseMap.get("enterpriseName")));
                } else {
                    appHomeLayoutBinding.relTip.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The switch tip text is set again on every resume, so it follows the language returned by
        // getStringWithLang at that moment.
        appHomeLayoutBinding.tvSwitchCompany.setText(UserInfoUtils.getStringWithLang("home.switchEnterpriseTip"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These two calls pair with the registrations in onCreate. Without them, the EventBus and
        // local broadcast handlers would still be called after the activity is destroyed.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * EventBus delivers these events on the main thread and they are dispatched by type. The
     * updateCompanyTab check sits outside the else-if chain, but no single event can match both.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("notification_ui_after_home_myapp_success".equals(event.getType())) {
            // Ends the pull animation and scrolls back to the top, then reports success so the
            // loading overlay is removed.
            appHomeLayoutBinding.scrollView.onRefreshComplete();
            appHomeLayoutBinding.scrollView.getRefreshableView().scrollTo(0, 0);
            if ("error".equals(event.getMessage())) {
                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            } else {
                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            }
        } else if ("manager_app_refresh_app_home".equals(event.getType())) {
            // manager_app_refresh_app_home and requestLocationAfter do the same work. Both rebuild
            // the header and member state, then post events asking other listeners to reload their
            // lists and local data.
            showIdentity();
            //发消息给指南针通知刷新列表
            EventBus.getDefault().post(new EventBusObject("compass_notification_get_data"));
            //本地数据刷新
            EventBus.getDefault().post(new EventBusObject("html_submit_after_update"));

        } else if ("requestLocationAfter".equals(event.getType())) {
            LogUtils.paintE(true, "通知开始加载数据", this);
            showIdentity();
            //发消息给指南针通知刷新列表
            EventBus.getDefault().post(new EventBusObject("compass_notification_get_data"));
            //本地数据刷新
            EventBus.getDefault().post(new EventBusObject("html_submit_after_update"));
        } else if ("showDataUi".equals(event.getType())) {
            // Shows the data area and hides both auth and new-user web views, the same layout as
            // dualAuthType "1".
            appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
            appHomeLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
            appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
        } else if ("showIndex".equals(event.getType())) {
            //开始查看是否有邀请
            getInviteList();
        } else if ("queryInvite".equals(event.getType())) {
            getInviteList();
        } else if ("native_import_file".equals(event.getType())) {
            // Forwards the import payload to the current tab's page under myNativeCustomKey. An
            // empty pager or a blank payload is ignored, and the current page must be a
            // HomeWebView for the cast to succeed.
            if (appHomeLayoutBinding.viewpager.getAdapter() != null && appHomeLayoutBinding.viewpager.getAdapter().getCount() > 0) {
                String importFiles = event.getMessage();
                if (StringUtils.isBlank(importFiles)) {
                    return;
                }
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("myNativeCustomKey", importFiles);
            }
        } else if ("refreshHomeWeb".equals(event.getType())) {
            // Sends the same message to eight JS handlers on the current HomeWebView. Any other
            // page type is cast to CompassView and asked to refreshData.
            if (appHomeLayoutBinding.viewpager.getAdapter() != null && appHomeLayoutBinding.viewpager.getAdapter().getCount() > 0) {
                View view = ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab);
                if (view instanceof HomeWebView) {
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("back", event.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("createBusinessTaskWithNativeKey", event.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("openFileOrPicture", event.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("goTaskDetail", event.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("gonextcontain", event.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("chatWithNativeKey", event.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("myNativeCustomKey", event.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("jumpChatPageMethod", event.getMessage());
                } else {
                    ((CompassView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).refreshData();
                }
            }
        }
        if ("updateCompanyTab".equals(event.getType())) {
            // Asks the identity view to reload its page list, the same request getStyleTabList
            // makes for non-personal-center users.
            appHomeLayoutBinding.identityview.getIdentityPageList();
        }
    }

    /**
     * When personalCenter is true, it hides the action bar, loads the new-user style page and
     * reports success at once. When false, it shows the action bar and data area and asks the
     * identity view for its page list, whose callback builds the tabs.
     */
    private void getStyleTabList() {
        LogUtils.paintE(true, "getStyleTabList", this);
        boolean personalCenter = Boolean.parseBoolean(StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue("", "personalCenter")));
        if (personalCenter) {
            //新用户首页
            appHomeLayoutBinding.linearActionbar1.setVisibility(View.GONE);
            appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.VISIBLE);
            appHomeLayoutBinding.relShowData.setVisibility(View.GONE);
            // The style id comes from configuration. For example, homeStyleId 42 gives the asset
            // path index.html#/style/page/42.
            String homeStyleId = (String) CommonApplication.getAppImp().parseJson("cjym.homeStyleId", String.class);
            String gateway = (String) CommonApplication.getAppImp().parseJson("cjym.gateway", String.class);
            String webUrl = H5ViewUtils.getH5AssetUrl("pitayaMobile", "index.html#/style/page/" + homeStyleId);
            newUserHomeWebView.setLoginTokenInfo(loginTokenInfo);
            newUserHomeWebView.setData(webUrl);
            appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        } else {
            appHomeLayoutBinding.linearActionbar1.setVisibility(View.VISIBLE);
            appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
            appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
            //身份页面列表
            appHomeLayoutBinding.identityview.getIdentityPageList();
        }
    }

    private void getMemberInfo() {
        // The Authorization header carries the login token, and the server URL is the token's
        // business URL. The reply selects which section is visible.
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken("")));
        ConfigServer configServer = new ConfigServer() {
            @Override
            public String getServerUrl() {
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(""));
            }
        };
        CommonRequestApi.getMemberInfo(configServer, header, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        memberInfoMap = baseResponse.getData();
                        if (memberInfoMap != null && !memberInfoMap.isEmpty()) {
                            // dualAuthType "1" or blank shows the data area. Any other value loads
                            // the authentication page with that pageType and hides the data area;
                            // for example, "2" gives /independentpwdmain?pageType=2.
                            String auth = memberInfoMap.get("dualAuthType");
                            if (!StringUtils.isBlank(auth)) {
                                if ("1".equals(auth)) {
                                    appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                                    appHomeLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
                                    appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
                                } else {
                                    String url = H5ViewUtils.getH5AssetUrl("mobile", "/independentpwdmain?pageType=" + auth);
                                    homeWebView_auth.setData(url);
                                    appHomeLayoutBinding.relShowData.setVisibility(View.GONE);
                                    appHomeLayoutBinding.linearIndexWebviewAuth.setVisibility(View.VISIBLE);
                                    appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
                                }
                            } else {
                                appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                                appHomeLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
                                appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
                            }
                            // This check runs even while the auth page is shown. viewType "1"
                            // shows the native section and loads it; any other value shows the
                            // pager and identity strip, and getStyleTabList then picks the page.
                            if ("1".equals(memberInfoMap.get("viewType"))) {
                                appHomeLayoutBinding.relNativeData.setVisibility(View.VISIBLE);
                                appHomeLayoutBinding.viewpager.setVisibility(View.GONE);
                                appHomeLayoutBinding.linearIdentity.setVisibility(View.GONE);
                                appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
                                getAppHomeData();
                            } else {
                                appHomeLayoutBinding.relNativeData.setVisibility(View.GONE);
                                appHomeLayoutBinding.viewpager.setVisibility(View.VISIBLE);
                                appHomeLayoutBinding.linearIdentity.setVisibility(View.VISIBLE);
                                appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
                                getStyleTabList();
                            }

                        } else {
                            // Empty data, an invalid reply and a missing reply all end the same
                            // way: the data area with the failure state, from which the reload
                            // button retries.
                            appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                            appHomeLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
                            appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
                            appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                        }
                    } else {
                        appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                        appHomeLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
                        appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
                        appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                    appHomeLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
                    appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
                    appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }

                // The request body holds only the current enterprise id. LinkedMap keeps insertion
                // order when the map is serialized.
                Map<String, Object> map = new LinkedMap();
                map.put("enterpriseId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                // Runs after every member-info reply, success or not. A valid, non-blank result is
                // handed to the map SDK as its API key; otherwise the key is left as it was.
                UserInfoUtils.commonLoadDataJsonByPost(null, UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/basic/auth/enterprise/map/query", null, map, new RequestListener<BaseResponse<String, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<String, String> baseResponse) {
                        if (baseResponse != null && baseResponse.isVaild()) {
                            String mapKey = baseResponse.getData();
                            if (!StringUtils.isBlank(mapKey)) {
                                SDKInitializer.setApiKey(mapKey);
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 广播机制处理消息
     */
    private void onBroadcastReceived(Intent intent) {
        // Same forwarding as refreshHomeWeb, with the payload taken from the jsonData extra. The
        // pager must already have an adapter with at least one page, which the identity callback
        // sets up.
        if (appHomeLayoutBinding.viewpager.getAdapter().getCount() > 0) {
            View view = ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab);
            if (view instanceof HomeWebView) {
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("back", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("createBusinessTaskWithNativeKey", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("openFileOrPicture", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("goTaskDetail", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("gonextcontain", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("chatWithNativeKey", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("myNativeCustomKey", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).getRegisterHandler().sendToJs("jumpChatPageMethod", intent.getStringExtra("jsonData"));
            } else {
                ((CompassView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab)).refreshData();
            }
        }
    }

    /**
     * Fetches pending invitations. Only a valid reply, a resolved confirm-page URL and a non-empty
     * list open the invite dialog; every other case does nothing.
     */
    private void getInviteList() {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        ConfigServer configServer = new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        };
        RegisterRequestApi.getInviteList(configServer, header, new RequestListener<BaseResponse<List<Map<String, String>>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<List<Map<String, String>>, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        String url = H5ViewUtils.getH5AssetUrl("enterprise", "/addconfirm");
                        if (!StringUtils.isBlank(url)) {
                            if (baseResponse.getData() != null && baseResponse.getData().size() > 0) {
                                Map<String, Object> params = new LinkedMap();
                                // The list is wrapped under one key before serializing. For
                                // example, a single invite map with id 9 becomes
                                // {"inviteList":[{"id":"9"}]}.
                                params.put("inviteList", baseResponse.getData());
                                // 使用Gson对象将Map转换为JSON字符串
                                Gson gson = new Gson();
                                String json = gson.toJson(params);
                                // The web activity opens as a centered dialog without a native
                                // action bar, with the invite JSON in params and tokenFlag "1".
                                Intent myIntent = StartActivityTools.getActivityIntent(AppHomeActivity.this, "MyWebViewDialogActivity");
                                myIntent.putExtra("showDialogFlag", true);
                                myIntent.putExtra("showNativeActionbar", "0");
                                myIntent.putExtra("url", url);
                                myIntent.putExtra("params", json);
                                myIntent.putExtra("tokenFlag", "1");
                                myIntent.putExtra("gravity", "center");
                                startActivity(myIntent);
                            }
                        }
                    }
                }
            }
        });
    }



}

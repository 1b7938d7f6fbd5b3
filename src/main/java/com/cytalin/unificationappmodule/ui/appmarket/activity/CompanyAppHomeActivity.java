/*
 * Hosts the company home screen: initView builds the two auth web views and wires every listener,
 * then an update_company_data event runs showIdentity, which refreshes the header and calls
 * getMemberInfo. That response chooses between a native section (banner, business and ad loads)
 * and a tabbed pager whose pages are built as HomeWebView instances when the identity view reports
 * its template list. currTab keeps the tab strip and pager in step and is put back when the
 * network is down. EventBus events and local broadcasts forward JSON to the current page's JS
 * bridge, and both subscriptions are released in onDestroy.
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
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.ChangeCompanyTipDialog;
import com.cytalin.commonunification.dialog.CompanyHomePop;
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
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.netstate.LDNetWorkUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationapilibrary.user.livedata.UserViewModel;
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

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Extends CommonActivity and subscribes itself to the default greenrobot EventBus, which delivers
 * each posted EventBusObject to onEventMainThread on the main thread, so the handlers there can
 * change views directly.
 */
public class CompanyAppHomeActivity extends CommonActivity {
    /**
     * Set first thing in onCreate; every view access in this class goes through it, so no listener
     * or handler here can work before onCreate has assigned it.
     */
    private AppHomeLayoutBinding appHomeLayoutBinding;

    /**
     * 当前选中的tab索引
     */
    private int currTab = 0;
    /**
     * 新身份切换弹窗
     */
    private NewSelectIdentityPopView selectPop;
    /**
     * The stored login_token_info string. It is read once in onCreate and read again in
     * showIdentity, then handed to the banner, business and ad views and to both AuthWebView
     * instances.
     */
    private String loginTokenInfo;
    /**
     * 是否显示返回
     */
    private String showBack = "0";
    /**
     * Native home sections, used only by getAppHomeData when the member's viewType is "1"; each
     * one loads its own data from the loginTokenInfo it is given.
     */
    private HomeAdView home_ad_view;
    private MyHomeBusinessRootView mybusinessroot_view;
    private AppHomeBannerView app_home_banner_view;
    /**
     * 身份信息Map
     */
    private Map<String, String> memberInfoMap;
    /**
     * 存储一下首页的H5
     */
    private AuthWebView homeWebView_auth;
    /**
     * 新用户工作台
     */
    private AuthWebView newUserHomeWebView;

    /**
     * 广播接收者，收到广播后交给onBroadcastReceived处理
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // LocalBroadcastManager delivers on the main thread, so the forwarded handler can touch
        // the pager and web views without switching threads.
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceived(intent);
        }
    };

    /**
     * The order of steps matters: the binding is set before super.onCreate, the token is read
     * before initView, and EventBus registration follows initView, so events only arrive once
     * every listener exists. showBack is assigned after initView, which works because the
     * listeners installed there read it only when they fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        appHomeLayoutBinding = DataBindingUtil.setContentView(this, R.layout.app_home_layout);
        super.onCreate(savedInstanceState);
        // First read of the token. showIdentity reads the same key again, so a token stored later
        // still reaches the web views.
        loginTokenInfo = ShareInfo.newInstance(getApplication()).getString("login_token_info");
        setLightStatusBar(this, true);
        initView();
        EventBus.getDefault().register(this);

        //初始化广播信息
        IntentFilter filter = new IntentFilter();
        filter.addAction("");
        // The receiver is registered only with the local manager, so only in-process local
        // broadcasts reach it. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);

        //是否显示后退按钮
        showBack = getIntent().getStringExtra("showBack");
        // A missing extra comes back as null and is turned into "0", so an absent, null or blank
        // extra all behave as "do not show back". For example, a launch with no extra hides the
        // back row, shows the avatar and company selector, and makes the pages check the token.
        if (StringUtils.isBlank(showBack)) {
            showBack = "0";
        }
    }

    /**
     * Builds per-activity view state and installs all listeners but loads no data itself. Content
     * arrives later, through update_company_data, then showIdentity, then getMemberInfo.
     */
    private void initView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) appHomeLayoutBinding.viewActionbarStatus
                .getLayoutParams();
        // The status-bar spacer is sized as the system status height plus 20 in the same units.
        // For example, a status height of 72 gives a spacer of 92.
        layoutParams.height = DisplayUtil.getStatusHeight(this) + 20;
        appHomeLayoutBinding.viewActionbarStatus.setLayoutParams(layoutParams);
        ImageView iv_loading = appHomeLayoutBinding.netStatusView.findViewById(R.id.iv_loading);
        // Tints the loading spinner inside the status view with the theme's primary colour, so the
        // spinner follows the theme.
        iv_loading.setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));


        //重置一下当前组织身份
        ShareInfo.newInstance(this).put("current_activity_identity_" + UnificationAppModuleApplication.getAppImp().getUserId(), "");
        // Both keys carry the user id as a suffix, so each account keeps its own values. Resetting
        // the identity entry and setting the identity type to "1" here makes every new home screen
        // start from the same identity state.
        ShareInfo.newInstance(this).put("identityType_" + UnificationAppModuleApplication.getAppImp().getUserId(), "1");

        // Starts in the success-with-data state, so no loading or failure overlay shows until a
        // request result changes it.
        appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        //初始化viewpager数据
        appHomeLayoutBinding.viewpager.removeAllViewsInLayout();

        //重新创建认证页和新用户工作台的H5
        appHomeLayoutBinding.linearIndexWebviewAuth.removeAllViews();
        // Each run of initView replaces the previous AuthWebView with a fresh one. getMemberInfo
        // loads the dual-auth page into this instance, and showIdentity gives it the current
        // token.
        homeWebView_auth = new AuthWebView(this);
        appHomeLayoutBinding.linearIndexWebviewAuth.addView(homeWebView_auth, new FrameLayout.LayoutParams(FrameLayout
                .LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        appHomeLayoutBinding.linearNewuserhomeWebview.removeAllViews();
        // The second AuthWebView only receives the token in showIdentity. Every branch of
        // getMemberInfo and the showDataUi event keep its container hidden.
        newUserHomeWebView = new AuthWebView(this);
        appHomeLayoutBinding.linearNewuserhomeWebview.addView(newUserHomeWebView, new FrameLayout.LayoutParams(FrameLayout
                .LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        //原生数据下拉刷新控件模式为仅支持下拉刷新
        appHomeLayoutBinding.scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        app_home_banner_view.setStop(false);

        //切换身份
        appHomeLayoutBinding.linearSwitchCompany.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without fine location permission the identity popup does not open. A
                // requestHomeLocation event is posted instead, and this class does not handle it.
                if (EasyPermissions.hasPermissions(CompanyAppHomeActivity.this, "android.permission.ACCESS_FINE_LOCATION")) {
                    // The popup is created lazily and set back to null whenever it closes, so each
                    // opening builds a new instance with identity type "1".
                    if (selectPop == null) {
                        selectPop = new NewSelectIdentityPopView(CompanyAppHomeActivity.this, "1", "");
                    }
                    // The click acts as a toggle. A tap while the popup shows closes it, clears
                    // the selector's selected state and posts a request to hide the dimmed
                    // background.
                    if (selectPop.isShow()) {
                        selectPop.close();
                        appHomeLayoutBinding.selectCompany.setSelected(false);
                        selectPop = null;
                        EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                    } else {
                        // The background dim is requested at 0.8 before the popup shows. The
                        // matching hide is posted from both the toggle-close path and the dismiss
                        // listener, so each opening ends with exactly one path that undoes the
                        // dim.
                        EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "show", "0.8"));
                        selectPop.showAsDropDown(appHomeLayoutBinding.linearOrgan, new BasePopWindow.PopWindowCallBack() {
                            @Override
                            public void tipCallBack(Object... objects) {
                                // The callback's first argument is a string key. company_forbid
                                // shows a tip dialog and switches nothing; any other key is used
                                // to look up the company record that provides the new title.
                                String key = (String) objects[0];
                                if ("company_forbid".equals(key)) {
                                    new ChangeCompanyTipDialog(CompanyAppHomeActivity.this).tipShow();
                                } else {
                                    //显示名称处理
                                    CompanyEntity companyEntity = DbCompanyService.getInstance(UnificationAppModuleApplication
                                            .getAppImp().getApplication(), CompanyEntity.class).getCompany
                                            (UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId
                                                    (key) + UnificationAppModuleApplication.getAppImp().getUserId());
                                    // The company row is keyed by the enterprise id joined with
                                    // the user id. For example, enterprise E1 and user 42 give the
                                    // key E142. The row's enterprise name becomes the title and
                                    // the status view returns to success.
                                    appHomeLayoutBinding.title.setText(companyEntity.getEnterpriseName());
                                    appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                                }
                            }
                        });
                        //当弹窗消失时
                        selectPop.setTouchOutSide(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Dismissal by touching outside resets the same state as the
                                // toggle-close path, so the next tap creates a new popup instead
                                // of reusing a stale one.
                                appHomeLayoutBinding.selectCompany.setSelected(false);
                                selectPop = null;
                                EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                            }
                        });
                    }
                } else {
                    EventBus.getDefault().post(new EventBusObject("requestHomeLocation"));
                }
            }
        }, null));
        appHomeLayoutBinding.scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // A pull only reloads while the native section is visible. The spinner is stopped
                // by the notification_ui_after_home_myapp_success event, not by this listener.
                if (appHomeLayoutBinding.relNativeData.getVisibility() == View.VISIBLE) {
                    getAppHomeData();
                }
            }
        });

        //组织身份tab点击
        appHomeLayoutBinding.identityview.getRecycler_tab_layout().setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                // The tab strip and the pager stay in step through currTab. An online tab
                // selection records the position and moves the pager, and onPageSelected then
                // clicks the same tab again, which changes nothing further.
                if (LDNetWorkUtil.isNetworkConnected(CompanyAppHomeActivity.this)) {
                    currTab = position;
                    appHomeLayoutBinding.viewpager.setCurrentItem(position);
                } else {
                    // When offline, the selection is undone by clicking back to the last recorded
                    // currTab, and a centred network-error toast is shown after TimerUtil's delay
                    // of 100.
                    new TimerUtil(CompanyAppHomeActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {
                        }

                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(CompanyAppHomeActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                    appHomeLayoutBinding.identityview.getRecycler_tab_layout().clickTab(null, currTab);
                }
            }

            @Override
            public void onTabReselect(View view, int position) {
                // Reselecting does not change currTab. Offline it only shows the toast; online it
                // moves the pager to the given position.
                if (!LDNetWorkUtil.isNetworkConnected(CompanyAppHomeActivity.this)) {
                    new TimerUtil(CompanyAppHomeActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {

                        }

                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(CompanyAppHomeActivity.this, "", Toast.LENGTH_SHORT);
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

        //主界面切换处理
        appHomeLayoutBinding.viewpager.setOnPageChangeListener(new ViewPagerNoLimit.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This mirrors onTabSelect for swipes. Online it updates currTab and selects the
                // matching tab. Offline it snaps the pager back to currTab; for example, a swipe
                // from page 1 to page 2 with no network returns to page 1.
                if (LDNetWorkUtil.isNetworkConnected(CompanyAppHomeActivity.this)) {
                    currTab = position;
                    appHomeLayoutBinding.identityview.getRecycler_tab_layout().clickTab(null, position);
                } else {
                    new TimerUtil(CompanyAppHomeActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {

                        }

                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(CompanyAppHomeActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                    appHomeLayoutBinding.viewpager.setCurrentItem(currTab);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //更多点击
        ViewUtils.changeImgColor(appHomeLayoutBinding.ivMore, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("actionBarTheme.rightImgColor")));
        // The More button posts a dim request, looks up the current company by enterprise id plus
        // user id, and shows that company's menu popup below the icon. The dim is removed when the
        // popup is dismissed.
        appHomeLayoutBinding.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "show"));
                CompanyEntity companyEntity = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp()
                        .getApplication(), CompanyEntity.class).getCompany
                        (UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("") +
                                UnificationAppModuleApplication.getAppImp().getUserId());
                CompanyHomePop companyHomePop = new CompanyHomePop(CompanyAppHomeActivity.this, companyEntity);
                companyHomePop.showAsDropDown(appHomeLayoutBinding.ivMore, null);
                companyHomePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                    }
                });
            }
        });

        //重新加载事件监听
        appHomeLayoutBinding.netStatusView.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Reload shows the loading state and repeats only the member-info request. Its
                // callback then decides which sections to show and refill.
                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMemberInfo();
            }
        });

        appHomeLayoutBinding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back row is made visible only by showIdentity when showBack is "1", so this
                // finish is reachable only in that mode.
                finish();
            }
        });

        // Called by identityview with a map whose templateList drives the pager. Each call
        // rebuilds all pages from that list.
        appHomeLayoutBinding.identityview.setUserInfoUtilsListener(new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                List<View> viewArrayList = new ArrayList<>();
                HomePagerAdapter homeAdapter = new HomePagerAdapter();
                // A new adapter is installed and emptied before it is filled, so pages from an
                // earlier company or reload do not remain in the pager.
                appHomeLayoutBinding.viewpager.setAdapter(homeAdapter);
                //每次建议先清空一下数据
                appHomeLayoutBinding.viewpager.removeAllViewsInLayout();
                homeAdapter.clear();
                Map<String, Object> map = (Map<String, Object>) object;
                // A null map gives a null list instead of failing on map.get, and then falls into
                // the hidden-strip branch below.
                List<Map<String, Object>> templateList = map == null ? null : (List<Map<String, Object>>) map.get("templateList");
                // A failed request (null map) or a null or empty template list hides the tab strip
                // but still marks the load as successful, so the loading indicator does not spin
                // forever.
                if (templateList != null && templateList.size() > 0) {
                    appHomeLayoutBinding.identityview.getRecycler_tab_layout().setVisibility(View.VISIBLE);
                    for (int i = 0; i < templateList.size(); i++) {
                        Map<String, Object> dataMap = templateList.get(i);
                        // A null template entry adds no page, so the page count can be smaller
                        // than templateList.size().
                        if (dataMap != null) {
                            //对数据进行处理从而获取viewpager展示的数据
                            if ("5".equals(dataMap.get("linkType"))) {
                                // linkType "5" loads the personal workbench page from local H5
                                // assets. Among the special types it is the only one that also
                                // gets a tab index; types "7" and "6" load the approval and task
                                // home pages without one, and all three get the task flag.
                                HomeWebView homeWebView = new HomeWebView(CompanyAppHomeActivity.this,
                                        appHomeLayoutBinding.viewpager);
                                // This check repeats in every branch: showBack "1" turns token
                                // checking off, and any other value, including the default "0",
                                // turns it on.
                                if ("1".equals(showBack)) {
                                    homeWebView.setCheckTokenFlag(false);
                                } else {
                                    homeWebView.setCheckTokenFlag(true);
                                }
                                homeWebView.setStyleId(StringUtils.nullToString(dataMap.get("styleId")));
                                homeWebView.setTask(true);
                                homeWebView.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/personalWorkbench/index"));
                                homeWebView.setTemplateMap(dataMap);
                                homeWebView.setTabIndex(i);
                                viewArrayList.add(homeWebView);
                            } else if ("7".equals(dataMap.get("linkType"))) {
                                HomeWebView homeWebView = new HomeWebView(CompanyAppHomeActivity.this, appHomeLayoutBinding.viewpager);

                                if ("1".equals(showBack)) {
                                    homeWebView.setCheckTokenFlag(false);
                                } else {
                                    homeWebView.setCheckTokenFlag(true);
                                }
                                homeWebView.setStyleId(StringUtils.nullToString(dataMap.get("styleId")));
                                homeWebView.setTemplateMap(dataMap);
                                homeWebView.setTask(true);
                                homeWebView.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/approvePage?hideHead=true"));
                                viewArrayList.add(homeWebView);
                            } else if ("6".equals(dataMap.get("linkType"))) {
                                HomeWebView homeWebView = new HomeWebView(CompanyAppHomeActivity.this, appHomeLayoutBinding
                                        .viewpager);

                                if ("1".equals(showBack)) {
                                    homeWebView.setCheckTokenFlag(false);
                                } else {
                                    homeWebView.setCheckTokenFlag(true);
                                }
                                homeWebView.setStyleId(StringUtils.nullToString(dataMap.get("styleId")));
                                homeWebView.setTemplateMap(dataMap);
                                homeWebView.setTask(true);
                                homeWebView.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskHomeIndex"));
                                viewArrayList.add(homeWebView);
                            } else {
                                // Any other or missing linkType gets a page with its style id,
                                // template map and tab index, but without an out URL or the task
                                // flag.
                                HomeWebView homeWebView = new HomeWebView(CompanyAppHomeActivity.this, appHomeLayoutBinding
                                        .viewpager);

                                if ("1".equals(showBack)) {
                                    homeWebView.setCheckTokenFlag(false);
                                } else {
                                    homeWebView.setCheckTokenFlag(true);
                                }
                                homeWebView.setStyleId(StringUtils.nullToString(dataMap.get("styleId")));
                                homeWebView.setTemplateMap(dataMap);
                                homeWebView.setTabIndex(i);
                                viewArrayList.add(homeWebView);
                            }
                        }
                    }
                    // Pages are added in template order, so pager position i matches template
                    // index i as long as no entry was null.
                    homeAdapter.addData(viewArrayList);
                    // After TimerUtil's delay of 300, executeTask works out finalIndex and
                    // callBackAfterTask uses it to choose the starting tab and set the final
                    // status and strip visibility.
                    new TimerUtil(CompanyAppHomeActivity.this).startTimerTask(300, new
                            TimerUtil.TimerTaskListener() {
                                // Defaults to 0, so when no template matches the remembered or
                                // server key, the first tab is selected.
                                int finalIndex;

                                @Override
                                public void executeTask() {
                                    //获取切换认证后需要切换的界面
                                    for (int i = 0; i < templateList.size(); i++) {
                                        Map<String, Object> tempMap = templateList.get(i);
                                        // The preference key joins checkedKey, the user id, the
                                        // enterprise id and the template's identityId, so the
                                        // remembered tab is kept per user, company and identity.
                                        // For example, user 42, enterprise E1 and identity 7 read
                                        // checkedKey42E17.
                                        String checkedKey = ShareInfo.newInstance(CompanyAppHomeActivity.this).getString
                                                ("checkedKey" + UnificationAppModuleApplication.getAppImp().getUserId() +
                                                        UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("") + StringUtils.nullToString(tempMap.get
                                                        ("identityId")));
                                        // If nothing is remembered for this identity, the server's
                                        // checkedKey from the callback map is used as the
                                        // fallback.
                                        if (StringUtils.isEmpty(checkedKey)) {
                                            checkedKey = StringUtils.nullToString(map.get("checkedKey"));
                                        }
                                        // The first match wins. break stops the scan, so a later
                                        // template with the same templateKey is never chosen.
                                        if (StringUtils.nullToString(tempMap.get("templateKey")).equals(
                                                checkedKey)) {
                                            finalIndex = i;
                                            break;
                                        }
                                    }
                                }

                                @Override
                                public void callBackAfterTask() {
                                    // The tab is clicked only once member info has loaded and its
                                    // viewType is not "1", which is pager mode. A null
                                    // memberInfoMap skips the click and leaves the pager on its
                                    // current page.
                                    if (memberInfoMap != null && !"1".equals(memberInfoMap.get("viewType"))) {
                                        appHomeLayoutBinding.identityview.getRecycler_tab_layout().clickTab(null,
                                                finalIndex);
                                    }
                                    // The status view returns to success whichever tab was chosen,
                                    // which ends the loading state that reload started.
                                    appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus
                                            .NET_SUCCESS_HAS_DATA);
                                    String personalCenter = StringUtils.nullToString(UnificationAppModuleApplication.getAppImp
                                            ().getLoginTokenInfoValue("", "personalCenter"));
                                    // When personalCenter is true and only one template exists,
                                    // the whole identity strip is hidden because there is nothing
                                    // to switch between; otherwise it stays visible. A missing
                                    // value parses as false.
                                    if (Boolean.parseBoolean(personalCenter)) {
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
                    appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus
                            .NET_SUCCESS_HAS_DATA);
                }
            }
        });

        appHomeLayoutBinding.frameCloseTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the tip and writes null over the stored previous company, which is the
                // value showIdentity checks before showing this tip.
                appHomeLayoutBinding.relTip.setVisibility(View.GONE);
                ShareInfo.newInstance(CompanyAppHomeActivity.this).putObj
                        ("pre_company_" + UnificationAppModuleApplication.getAppImp().getUserId(), null);
            }
        });

        appHomeLayoutBinding.switchCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the stored previous company, using its enterpriseId and
                // businessDomainGateway.
                Map<String, Object> preCompanyMap = (Map<String, Object>) ShareInfo.newInstance
                        (CompanyAppHomeActivity.this).getObject("pre_company_" + UnificationAppModuleApplication.getAppImp().getUserId());
                UserInfoUtils.switchUserEnterprise(StringUtils.nullToString(preCompanyMap.get("enterpriseId")),
                        StringUtils.nullToString(preCompanyMap.get("businessDomainGateway")), new UserInfoUtils
                                .UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object object) {
                                // The stored previous company is cleared whatever the switch
                                // returns. Only a non-null user is published to UserViewModel,
                                // followed by requests to refresh the company list and validate
                                // the token.
                                ShareInfo.newInstance(CompanyAppHomeActivity.this).putObj("pre_company_" + UnificationAppModuleApplication.getAppImp().getUserId(), null);
                                if (object != null) {
                                    UserViewModel.getInstance().getUserLiveData().postValue((DbUser) object);
                                    EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                                    EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                                }
                            }
                        });
            }
        });

        appHomeLayoutBinding.ivAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens the settings page from the mobile H5 assets only when the ENV
                // property equals development; in any other environment the tap does nothing.
                if ("development".equals(UnificationAppModuleApplication.getAppImp
                        ().getValueByKeyFromProperties("ENV"))) {
                    Intent intent = StartActivityTools.getActivityIntent(CompanyAppHomeActivity.this, "MyWebViewActivity");
                    intent.putExtra("loginTokenInfo", "");
                    String h5Path = "index.html#/settings";
                    String h5AssetUrl = H5ViewUtils.getH5AssetUrl("mobile", h5Path);
                    // If the asset URL is blank, no activity is started, so the tap has no visible
                    // effect.
                    if (!StringUtils.isBlank(h5AssetUrl)) {
                        intent.putExtra("url", h5AssetUrl);
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("tokenFlag", "1");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    //获取原生当前首页数据
    private void getAppHomeData() {
        //获取轮播图信息
        app_home_banner_view.getBannerData(loginTokenInfo);
        //获取快应用信息
        mybusinessroot_view.getMyBusinessRootList(loginTokenInfo);
        //获取搜索及广告页数据
        home_ad_view.getHomeAdData(loginTokenInfo);
    }

    /**
     * Refreshes the header for the current login. It sets back-row versus avatar and selector
     * visibility from showBack, passes the re-read token to both auth web views, shows the avatar
     * and company name, starts getMemberInfo, and decides whether the previous-company tip
     * appears.
     */
    private void showIdentity() {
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
        // Read again here so that a token stored after onCreate reaches both auth web views and
        // the title lookup below.
        loginTokenInfo = ShareInfo.newInstance(getApplication()).getString("login_token_info");
        homeWebView_auth.setLoginTokenInfo(loginTokenInfo);
        newUserHomeWebView.setLoginTokenInfo(loginTokenInfo);

        //显示用户头像和用户名称
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(UnificationAppModuleApplication.getAppImp()
                .getLoginTokenInfoEnterpriseId("")), appHomeLayoutBinding.ivAvator);
        String title = StringUtils.nullToString(UnificationAppModuleApplication.getAppImp()
                .getLoginTokenInfoValue(loginTokenInfo, "enterpriseName"));
        appHomeLayoutBinding.linearOrgan.setVisibility(View.VISIBLE);
        getMemberInfo();
        // A blank enterprise name falls back to the new-user workbench label, so the title is
        // never left empty.
        if (StringUtils.isBlank(title)) {
            title = "新用户工作台";
        }
        appHomeLayoutBinding.title.setText(title);

        Map<String, Object> preCompanyMap = (Map<String, Object>) ShareInfo.newInstance(this).getObject("pre_company_"
                + UnificationAppModuleApplication.getAppImp().getUserId());
        // The tip shows only when a previous company is stored and differs from the current
        // enterprise. For example, stored enterpriseId E1 while logged into E2 shows the tip with
        // E1's name after the localised prefix.
        if (preCompanyMap == null || preCompanyMap.isEmpty() || UnificationAppModuleApplication.getAppImp()
                .getLoginTokenInfoEnterpriseId("").equals(StringUtils.nullToString(preCompanyMap.get("enterpriseId")))) {
            appHomeLayoutBinding.relTip.setVisibility(View.GONE);
        } else {
            appHomeLayoutBinding.relTip.setVisibility(View.VISIBLE);
            appHomeLayoutBinding.tvCompanyTip.setText(UserInfoUtils.getStringWithLang("home.preEnterprise") + "：" + StringUtils
                    .nullToString(preCompanyMap.get("enterpriseName")));
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreate, so neither EventBus nor
        // LocalBroadcastManager keeps delivering to this activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * 监听自己写的事件，可以在方法体里编写处理逻辑
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        // Reports the result of a native section load. The pull spinner stops and the scroll
        // returns to the top, then the message "error" shows the failure state and anything else
        // shows success.
        if ("notification_ui_after_home_myapp_success".equals(eventBusObject.getType())) {
            appHomeLayoutBinding.scrollView.onRefreshComplete();
            appHomeLayoutBinding.scrollView.getRefreshableView().scrollTo(0, 0);
            if ("error".equals(eventBusObject.getMessage())) {
                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            } else {
                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            }
        } else if ("update_company_data".equals(eventBusObject.getType())) {
            // Company data changed: showIdentity rebuilds the header and restarts the member-info
            // flow, then the compass and HTML reload requests are posted for other subscribers.
            showIdentity();
            EventBus.getDefault().post(new EventBusObject("compass_notification_get_data"));
            EventBus.getDefault().post(new EventBusObject("html_submit_after_update"));
        } else if ("showDataUi".equals(eventBusObject.getType())) {
            // Forces the relShowData container visible and both auth web containers hidden, the
            // same layout getMemberInfo uses for its native and failure cases.
            appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
            appHomeLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
            appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
        } else if ("native_import_file".equals(eventBusObject.getType())) {
            // Only acts when the pager has pages. A non-blank message is sent to the current
            // page's JS bridge under myNativeCustomKey, and the page at currTab is cast to
            // HomeWebView.
            if (appHomeLayoutBinding.viewpager.getAdapter() != null && appHomeLayoutBinding.viewpager.getAdapter().getCount() > 0) {
                String message = eventBusObject.getMessage();
                if (!StringUtils.isBlank(message)) {
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager
                            .getAdapter()).getView(currTab)).getRegisterHandler()
                            .sendToJs("myNativeCustomKey", message);
                }
            }
        } else if ("refreshHomeWeb".equals(eventBusObject.getType())) {
            //刷新主界面的webview
            if (appHomeLayoutBinding.viewpager.getAdapter() != null && appHomeLayoutBinding.viewpager.getAdapter().getCount() > 0) {
                //如果当前选中的条目数是H5
                if (((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab) instanceof HomeWebView) {
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                            .getRegisterHandler().sendToJs("back", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                            .getRegisterHandler().sendToJs("createBusinessTaskWithNativeKey", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                            .getRegisterHandler().sendToJs("openFileOrPicture", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                            .getRegisterHandler().sendToJs("goTaskDetail", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                            .getRegisterHandler().sendToJs("gonextcontain", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                            .getRegisterHandler().sendToJs("chatWithNativeKey", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                            .getRegisterHandler().sendToJs("myNativeCustomKey", eventBusObject.getMessage());
                    ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                            .getRegisterHandler().sendToJs("jumpChatPageMethod", eventBusObject.getMessage());
                } else {
                    ((CompassView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                            .refreshData();
                }
            }
        }

        //这个是更新数据操作
        if ("updateCompanyTab".equals(eventBusObject.getType())) {
            // This check sits outside the else-if chain above, so it is tested for every event. It
            // reloads only the tab list, not member info or the header.
            getStyleTabList();
        }
    }

    /**
     * 获取样式tab数据
     */
    private void getStyleTabList() {
        // Delegates to identityview. It is called from getMemberInfo's pager branch and from the
        // updateCompanyTab event.
        appHomeLayoutBinding.identityview.getIdentityPageList();
    }

    /**
     * 获取成员信息
     */
    private void getMemberInfo() {
        // Uses the app's common header map with Authorization added, carrying the current login
        // token.
        Map<String, String> getMemberHeaderMap = UnificationAppModuleApplication.getAppImp().getHeader();
        getMemberHeaderMap.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp()
                .getLoginTokenInfoToken("")));
        CommonRequestApi.getMemberInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The server URL is built from the current login's business URL when the request
                // asks for it.
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(""));
            }
        }, getMemberHeaderMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                // Each failure case (null response, invalid response, or null or empty data) shows
                // the relShowData container, hides both auth containers and sets the failure
                // state.
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        memberInfoMap = baseResponse.getData();
                        if (memberInfoMap == null || memberInfoMap.isEmpty()) {
                            appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                            appHomeLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
                            appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
                            appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                        } else {
                            // dualAuthType chooses the first area. A blank value or "1" shows
                            // relShowData; any other value loads independentpwdmain into the auth
                            // web view with that pageType, so "2" gives
                            // /independentpwdmain?pageType=2.
                            String dualAuthType = memberInfoMap.get("dualAuthType");
                            if (StringUtils.isBlank(dualAuthType)) {
                                appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                                appHomeLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
                                appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
                            } else {
                                if ("1".equals(dualAuthType)) {
                                    //1是原生
                                    appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                                    appHomeLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
                                    appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
                                } else {
                                    String path = "/independentpwdmain?pageType=" + dualAuthType;
                                    String h5AssetUrl = H5ViewUtils.getH5AssetUrl("mobile", path);
                                    homeWebView_auth.setData(h5AssetUrl);
                                    appHomeLayoutBinding.relShowData.setVisibility(View.GONE);
                                    appHomeLayoutBinding.linearIndexWebviewAuth.setVisibility(View.VISIBLE);
                                    appHomeLayoutBinding.linearNewuserhomeWebview.setVisibility(View.GONE);
                                }
                            }
                            // viewType then chooses the content style on its own. "1" shows the
                            // native section and loads banner, business and ad data; anything else
                            // shows the pager and identity strip and loads the tab list.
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

                //获取企业配置的地图key
                Map<String, Object> map = new LinkedMap();
                // Runs after every member-info response, whether it succeeded or failed. The
                // enterprise's map key, when it is non-blank, is set as the Baidu map SDK API key.
                map.put("enterpriseId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                UserInfoUtils.commonLoadDataJsonByPost(null, UnificationAppModuleApplication.getAppImp()
                        .getLoginTokenInfoBusinessUrl("") + "/basic/auth/enterprise/map/query", null, map, new RequestListener<BaseResponse<String, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<String, String> baseResponse) {
                        if (baseResponse != null) {
                            if (baseResponse.isVaild()) {
                                String data = baseResponse.getData();
                                if (!StringUtils.isBlank(data)) {
                                    SDKInitializer.setApiKey(data);
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 广播接收后对应的逻辑处理
     */
    private void onBroadcastReceived(Intent intent) {
        // Logs the receipt, then forwards the intent's jsonData extra to the current page. A
        // HomeWebView receives it under eight JS handler names; any other page is cast to
        // CompassView and refreshed. The refreshHomeWeb event uses the same dispatch.
        LogUtils.paintE(true, "AppHomeActivity", this);

        // The page count is checked first, so getView(currTab) is only called when the adapter
        // holds at least one page.
        if (appHomeLayoutBinding.viewpager.getAdapter().getCount() > 0) {
            //如果当前选中的条目数是H5
            if (((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab) instanceof HomeWebView) {
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                        .getRegisterHandler().sendToJs("back", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                        .getRegisterHandler().sendToJs("createBusinessTaskWithNativeKey", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                        .getRegisterHandler().sendToJs("openFileOrPicture", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                        .getRegisterHandler().sendToJs("goTaskDetail", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                        .getRegisterHandler().sendToJs("gonextcontain", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                        .getRegisterHandler().sendToJs("chatWithNativeKey", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                        .getRegisterHandler().sendToJs("myNativeCustomKey", intent.getStringExtra("jsonData"));
                ((HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab))
                        .getRegisterHandler().sendToJs("jumpChatPageMethod", intent.getStringExtra("jsonData"));
            } else {
                ((CompassView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager
                        .getAdapter()).getView(currTab)).refreshData();
            }
        }
    }
}

/*
 * Runs an enterprise home screen that first asks the server for member info and then, from its
 * answer, shows either an identity-check web page or the content area. The content is either a
 * native layout of banner, business list and ad sections, or a row of server-configured tabs paged
 * by a view pager. onCreate binds the layout, wires listeners in initView and ends with
 * getMemberInfo, whose callback picks the mode. The tab pages arrive later through the identity
 * view's listener, which rebuilds the pager adapter. EventBus events end a pull-to-refresh, reveal
 * the content or close this screen; registration in onCreate is undone in onDestroy.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.CompanyHomePop;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.netstate.LDNetWorkUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.entity.NavigationEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.databinding.CompanyMainLayoutBinding;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.HomePagerAdapter;
import com.cytalin.unificationappmodule.ui.appmarket.view.AppHomeBannerView;
import com.cytalin.unificationappmodule.ui.appmarket.view.AuthWebView;
import com.cytalin.unificationappmodule.ui.appmarket.view.HomeAdView;
import com.cytalin.unificationappmodule.ui.appmarket.view.HomeWebView;
import com.cytalin.unificationappmodule.ui.appmarket.view.MyHomeBusinessRootView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.viewpager.ViewPagerNoLimit;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tab strip and pager are kept in step by hand, and a tab change is refused while offline, falling
 * back to currTab.
 */
public class CompanyMainActivity extends CommonActivity {
    /**
     * Read from the launching intent; used only to build the subtitle in getStyleTabList.
     */
    private NavigationEntity navigationEntity;//跳转实体
    private String showPage;//跳转到的tab
    private String showIndex;//角标
    /**
     * Created fresh in initView; getMemberInfo loads the identity-check URL into it when
     * dualAuthType is set and not "1".
     */
    private AuthWebView homeWebView_auth;
    private AppHomeBannerView app_home_banner_view;
    private MyHomeBusinessRootView mybusinessroot_view;
    private HomeAdView home_ad_view;
    /**
     * Null until the member-info request succeeds; its "viewType" decides native versus tabbed
     * mode, and the tab listener reads it again before selecting a tab.
     */
    private Map<String, String> memberInfoMap;
    /**
     * Last tab or page accepted while online; the offline branches move the tab strip or pager
     * back to it.
     */
    private int currTab = 0;
    private CompanyMainLayoutBinding companyMainLayoutBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate, so the content view is already set when
        // the base class's onCreate runs.
        companyMainLayoutBinding = DataBindingUtil.setContentView(this, R.layout.company_main_layout);

        super.onCreate(savedInstanceState);
        CompanyMainActivity.this.setLightStatusBar(this, true);

        // initView must run before registering, because onEventMainThread uses the binding fields
        // that initView has prepared.
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        companyMainLayoutBinding.tvBack.setText(UserInfoUtils.getStringWithLang("common.back"));
        navigationEntity = (NavigationEntity) getIntent().getSerializableExtra("navigationEntity");
        showPage = getIntent().getStringExtra("showPage");
        showIndex = getIntent().getStringExtra("showIndex");
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) companyMainLayoutBinding.viewActionbarStatus.getLayoutParams();
        // Pads the fake status-bar view to the system status bar height plus 20, e.g. a height of
        // 60 gives 80.
        linearParams.height = DisplayUtil.getStatusHeight(this) + 20;
        companyMainLayoutBinding.viewActionbarStatus.setLayoutParams(linearParams);

        // loginTokenInfo is inherited from the base class and feeds the title, the auth view, the
        // request headers and the server URL.
        String enterpriseName = UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo);
        companyMainLayoutBinding.title.setText(enterpriseName);
        // Begins in the has-data state; reload later switches it to loading and every failed
        // member-info path switches it to failed.
        companyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        // The container is emptied first so only the one AuthWebView made here sits in it.
        companyMainLayoutBinding.linearIndexWebviewAuth.removeAllViews();//清除所有的view
        homeWebView_auth = new AuthWebView(CompanyMainActivity.this);
        companyMainLayoutBinding.linearIndexWebviewAuth.addView(homeWebView_auth, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        homeWebView_auth.setLoginTokenInfo(loginTokenInfo);
        // Only pulling down from the top starts a refresh.
        companyMainLayoutBinding.scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        app_home_banner_view.setStop(false);
        companyMainLayoutBinding.scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                //原生布局的首页
                if (companyMainLayoutBinding.relNativeData.getVisibility() == View.VISIBLE) {
                    getAppHomeData();
                }
            }
        });

        // Tab taps drive the pager; a tap while offline is undone.
        companyMainLayoutBinding.identityview.getRecycler_tab_layout().setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                if (LDNetWorkUtil.isNetworkConnected(CompanyMainActivity.this)) {
                    // currTab is updated only when online, so it always holds the last tab that
                    // was actually shown.
                    currTab = position;
                    companyMainLayoutBinding.viewpager.setCurrentItem(position);
                } else {
                    // Offline: a toast saying the network failed appears after a delay of 100
                    // through TimerUtil, centred on screen.
                    TimerUtil timerUtil = new TimerUtil(CompanyMainActivity.this);
                    timerUtil.startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {

                        }

                        @Override
                        public void callBackAfterTask() {
                            String errString = "网络异常，请稍后重试";
                            Toast toast = Toast.makeText(CompanyMainActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText(errString);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                    // Selects currTab again so the highlighted tab matches the page still on
                    // screen.
                    companyMainLayoutBinding.identityview.getRecycler_tab_layout().clickTab(null, currTab);
                }
            }

            @Override
            public void onTabReselect(View view, int position) {
                // Reselecting keeps the same tab, so offline there is only the toast and nothing
                // to undo; online the pager is set to that position again.
                if (!LDNetWorkUtil.isNetworkConnected(CompanyMainActivity.this)) {
                    TimerUtil timerUtil = new TimerUtil(CompanyMainActivity.this);
                    timerUtil.startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {

                        }

                        @Override
                        public void callBackAfterTask() {
                            String errString = "网络异常，请稍后重试";
                            Toast toast = Toast.makeText(CompanyMainActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText(errString);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                } else {
                    companyMainLayoutBinding.viewpager.setCurrentItem(position);
                }

            }

            @Override
            public void onTabLongClick(View view, int position) {

            }


        });
        // Swipes on the pager are mirrored to the tab strip with the same offline rule as tab
        // taps.
        companyMainLayoutBinding.viewpager.setOnPageChangeListener(new ViewPagerNoLimit.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (LDNetWorkUtil.isNetworkConnected(CompanyMainActivity.this)) {
                    currTab = position;
                    // Highlights the matching tab so a swipe and a tap leave the same state.
                    companyMainLayoutBinding.identityview.getRecycler_tab_layout().clickTab(null, position);
                } else {
                    TimerUtil timerUtil = new TimerUtil(CompanyMainActivity.this);
                    timerUtil.startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {

                        }

                        @Override
                        public void callBackAfterTask() {
                            String errString = "网络异常，请稍后重试";
                            Toast toast = Toast.makeText(CompanyMainActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText(errString);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                    // Offline: the pager is moved back to the last accepted page.
                    companyMainLayoutBinding.viewpager.setCurrentItem(currTab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        companyMainLayoutBinding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Retry shows the loading state and reruns the whole member-info flow, which again picks
        // the mode and view.
        companyMainLayoutBinding.netStatusView.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                companyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMemberInfo();
            }
        });

        // Receives the tab templates after getIdentityPageList is called from getStyleTabList, and
        // rebuilds every page.
        companyMainLayoutBinding.identityview.setUserInfoUtilsListener(new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                List<View> listViewHomePager = new ArrayList<>();
                // A new adapter is set and the old page views are removed, so a second callback
                // replaces the pages instead of adding to them.
                HomePagerAdapter homePagerAdapter = new HomePagerAdapter();
                companyMainLayoutBinding.viewpager.setAdapter(homePagerAdapter);
                companyMainLayoutBinding.viewpager.removeAllViewsInLayout();//屏蔽所有的view
                homePagerAdapter.clear();
                // The payload is expected as a map with a "templateList" list of template maps and
                // an optional "checkedKey"; a null map or list leaves the pager empty and the
                // status view unchanged.
                Map<String, Object> dataMap = (Map<String, Object>) object;
                if (dataMap != null) {
                    List<Map<String, Object>> dataList = (List) dataMap.get("templateList");
                    if (dataList != null) {
                        // Stays 0, the first tab, when no template key matches checkedKey.
                        int checkTabPos = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            Map<String, Object> itemMap = (Map<String, Object>) dataList.get(i);
                            if (itemMap != null) {
                                // linkType "5", "7" and "6" open fixed local H5 routes; any other
                                // linkType gets a page laid out by its "styleId". Null items add
                                // no page.
                                if ("5".equals(itemMap.get("linkType"))) {
                                    //本地的工作台
                                    HomeWebView homeWebView = new HomeWebView(CompanyMainActivity.this, companyMainLayoutBinding.viewpager);
                                    // Only the "5" branch and the styleId branch pass the template
                                    // map and tab index to the page.
                                    homeWebView.setCheckTokenFlag(false);
                                    homeWebView.setTask(true);
                                    homeWebView.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/personalWorkbench/index"));
                                    homeWebView.setTemplateMap(itemMap);
                                    homeWebView.setTabIndex(i);
                                    listViewHomePager.add(homeWebView);
                                } else if ("7".equals(itemMap.get("linkType"))) {
                                    //审批中心
                                    HomeWebView homeWebView = new HomeWebView(CompanyMainActivity.this, companyMainLayoutBinding.viewpager);
                                    homeWebView.setCheckTokenFlag(false);
                                    homeWebView.setTask(true);
                                    homeWebView.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/approvePage?hideHead=true"));
                                    listViewHomePager.add(homeWebView);
                                } else if ("6".equals(itemMap.get("linkType"))) {
                                    //待办事宜
                                    HomeWebView homeWebView = new HomeWebView(CompanyMainActivity.this, companyMainLayoutBinding.viewpager);
                                    homeWebView.setCheckTokenFlag(false);
                                    homeWebView.setTask(true);
                                    homeWebView.setOutUrl(H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/task/taskHomeIndex"));
                                    listViewHomePager.add(homeWebView);
                                } else {
                                    HomeWebView homeWebView = new HomeWebView(CompanyMainActivity.this, companyMainLayoutBinding.viewpager);
                                    homeWebView.setCheckTokenFlag(false);
                                    homeWebView.setStyleId(StringUtils.nullToString(itemMap.get("styleId")));//配置布局的id
                                    homeWebView.setTemplateMap(itemMap);
                                    homeWebView.setTabIndex(i);
                                    listViewHomePager.add(homeWebView);
                                }
                            }
                        }
                        // Finds the tab to open first, e.g. templateKeys "a", "b", "c" with
                        // checkedKey "b" give checkTabPos 1; the first match wins.
                        for (int i = 0; i < dataList.size(); i++) {//在这里判断当前应该选中的是哪个页面
                            String currKey = StringUtils.nullToString(((Map<String, Object>) dataList.get(i)).get("templateKey"));
                            if (currKey.equals(dataMap.get("checkedKey"))) {
                                checkTabPos = i;
                                break;
                            }
                        }
                        homePagerAdapter.addData(listViewHomePager);
                        // Skipped when memberInfoMap is null or viewType is "1", where the tab
                        // area is hidden.
                        if (memberInfoMap != null && !"1".equals(memberInfoMap.get("viewType"))) {
                            companyMainLayoutBinding.identityview.getRecycler_tab_layout().clickTab(null, checkTabPos);
                        }
                        // Reached only when the template list is present, so a missing list does
                        // not clear a failed or loading state.
                        companyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    }
                }
            }
        });
        /*****右侧点击******/
        ViewUtils.changeImgColor(companyMainLayoutBinding.ivMore, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("actionBarTheme.rightImgColor")));
        companyMainLayoutBinding.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts "show" before opening the popup; the dismiss listener posts "hide", so
                // each show is paired with a hide.
                EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "show"));
                //点击后弹出企业主页
                CompanyEntity companyEntity = DbCompanyService.getInstance(UnificationAppModuleApplication.getAppImp()
                        .getApplication(), CompanyEntity.class).getCompany(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId("") +
                        UnificationAppModuleApplication.getAppImp().getUserId());
                CompanyHomePop companyHomePop = new CompanyHomePop(CompanyMainActivity.this, companyEntity);
                companyHomePop.showAsDropDown(companyMainLayoutBinding.ivMore, null);
                companyHomePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        EventBus.getDefault().post(new EventBusObject("BackgroundStatus", "hide"));
                    }
                });

            }
        });
        // The AI button is always shown when the ENV property is "development"; otherwise it is
        // hidden only when isSpecialAppTest returns true.
        if (!"development".equals(UnificationAppModuleApplication.getAppImp().getValueByKeyFromProperties("ENV"))) {
            if (UserInfoUtils.isSpecialAppTest()) {
                companyMainLayoutBinding.ivAi.setVisibility(View.GONE);
            } else {
                companyMainLayoutBinding.ivAi.setVisibility(View.VISIBLE);
            }
        } else {
            companyMainLayoutBinding.ivAi.setVisibility(View.VISIBLE);
        }
        companyMainLayoutBinding.ivAi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same login token on and asks the AI page to show its back button.
                Intent intent = StartActivityTools.getActivityIntent(CompanyMainActivity.this, "AiWebViewActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("showBack", "1");
                startActivity(intent);
            }
        });
        //先请求memberInfo的接口
        getMemberInfo();
    }

    /**
     * Asks the three native sections to load their own data with the current login token; their
     * result comes back through EventBus, not through a return value.
     */
    private void getAppHomeData() {
        app_home_banner_view.getBannerData(loginTokenInfo);
        mybusinessroot_view.getMyBusinessRootList(loginTokenInfo);
        home_ad_view.getHomeAdData(loginTokenInfo);
    }

    /**
     * Unregistering here matches the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread because of its name, so it can touch views directly.
     */
    public void onEventMainThread(EventBusObject busObject) {
        if ("notification_ui_after_home_myapp_success".equals(busObject.getType())) {
            // Ends the pull-to-refresh and scrolls to the top before showing either the failed or
            // the has-data state; a message of "error" means failed.
            companyMainLayoutBinding.scrollView.onRefreshComplete();
            companyMainLayoutBinding.scrollView.getRefreshableView().scrollTo(0, 0);
            if ("error".equals(busObject.getMessage())) {
                companyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            } else {
                companyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            }
        } else if ("showDataUi".equals(busObject.getType())) {
            //显示出业务的内容
            companyMainLayoutBinding.relShowData.setVisibility(View.VISIBLE);
            companyMainLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
        } else if ("finish_activity".equals(busObject.getType())) {
            // The event carries a simple class name; every listening screen finishes except the
            // one named.
            String currClassName = (String) busObject.getObject();
            if (getClass().getSimpleName().equals(currClassName)) {
                return;
            } else {
                finish();
            }
        }
    }

    /**
     * Switches to tabbed mode; the tab data comes back through the identity view listener in
     * initView.
     */
    private void getStyleTabList() {
        companyMainLayoutBinding.subTitle.setText(navigationEntity.getMarketApplicationName() + "·");
        companyMainLayoutBinding.identityview.getIdentityPageList();
    }

    /**
     * Sends the member-info request with the login token as the Authorization header to the
     * business URL taken from loginTokenInfo; the callback decides every later view.
     */
    private void getMemberInfo() {
        Map<String, String> headerMap = UnificationAppModuleApplication.getAppImp().getHeader();
        // A null token is passed through nullToString before it is put in the headers.
        headerMap.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        CommonRequestApi.getMemberInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headerMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // A null response, an invalid one and empty data all end the same way: content
                // shown, auth page hidden, status set to failed, ready for reload.
                if (response != null) {
                    if (response.isVaild()) {
                        memberInfoMap = response.getData();
                        if (memberInfoMap != null && !memberInfoMap.isEmpty()) {
                            String dualAuthType = memberInfoMap.get("dualAuthType");//验证双方的webview
                            // A blank dualAuthType or "1" opens the content at once; any other
                            // value loads the identity-check page with it as pageType, e.g. "2"
                            // gives "/independentpwdmain?pageType=2".
                            if (!StringUtils.isBlank(dualAuthType)) {
                                //判断是否增加了验证页面
                                if ("1".equals(dualAuthType)) {
                                    companyMainLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                                    companyMainLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
                                } else {
                                    String h5Url = H5ViewUtils.getH5AssetUrl("mobile", "/independentpwdmain?pageType=" + dualAuthType);
                                    companyMainLayoutBinding.linearIndexWebviewAuth.setVisibility(View.VISIBLE);
                                    homeWebView_auth.setData(h5Url);
                                    companyMainLayoutBinding.relShowData.setVisibility(View.GONE);
                                }

                            } else {
                                //必须打开主页
                                companyMainLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                                companyMainLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
                            }
                            // viewType "1" picks the native layout and loads its data; any other
                            // value, including a missing one, shows the tab row and pager.
                            if ("1".equals(memberInfoMap.get("viewType"))) {
                                //自己写的模块内容数据
                                companyMainLayoutBinding.relNativeData.setVisibility(View.VISIBLE);
                                companyMainLayoutBinding.viewpager.setVisibility(View.GONE);
                                companyMainLayoutBinding.linearIdentity.setVisibility(View.GONE);
                                getAppHomeData();//获取数据
                            } else {
                                //由后台配置的Tab的页面
                                companyMainLayoutBinding.relNativeData.setVisibility(View.GONE);
                                companyMainLayoutBinding.viewpager.setVisibility(View.VISIBLE);
                                companyMainLayoutBinding.linearIdentity.setVisibility(View.VISIBLE);
                                getStyleTabList();
                            }
                        } else {
                            companyMainLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                            companyMainLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
                            companyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                        }
                    } else {
                        companyMainLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                        companyMainLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
                        companyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    //显示缺省图
                    companyMainLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                    companyMainLayoutBinding.linearIndexWebviewAuth.setVisibility(View.GONE);
                    companyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }
}

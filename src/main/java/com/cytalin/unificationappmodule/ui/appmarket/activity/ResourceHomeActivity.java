/*
 * Hosts a workspace screen whose pages are web views built from style templates fetched from the
 * server. Startup runs onCreate, then initView, then showIdentity, then getMemberInfo. Only when
 * the member-info response holds a non-empty map does getStyleTabList run, and getStyleTabListData
 * then rebuilds the pager adapter and the tab strip from the returned templateList. The tab strip
 * and the pager drive each other through currTab, and both fall back to the last accepted tab
 * while the device is offline. EventBus events and local broadcasts later push JSON into the
 * current page's JavaScript handlers, or refresh it, using currTab to find that page.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.SelectIdentityPopView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.netstate.LDNetWorkUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.config.CommonHttpConfig;
import com.cytalin.unificationapilibrary.commonapi.entity.HomeTabEntity;
import com.cytalin.unificationapilibrary.register.entity.NavigationEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.databinding.ResourceHomeLayoutBinding;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.HomePagerAdapter;
import com.cytalin.unificationappmodule.ui.appmarket.view.CompassView;
import com.cytalin.unificationappmodule.ui.appmarket.view.HomeWebView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.viewpager.ViewPagerNoLimit;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity whose state lives in the data-binding object plus a few fields; every network callback
 * and event handler writes to the views through appHomeLayoutBinding, so that binding must be set
 * before anything else runs.
 */
public class ResourceHomeActivity extends CommonActivity {

    private ResourceHomeLayoutBinding appHomeLayoutBinding;
    /**
     * Index of the page last accepted while online; it is the fallback when a switch is refused
     * offline, and it picks the page that events and broadcasts are sent to.
     */
    private int currTab = 0;
    /**
     * Data from the last valid member-info response, or null before any arrives; a non-null value
     * makes the tab loader auto-select tab 0 and decide whether the identity bar shows.
     */
    private Map<String, String> memberInfoMap;
    /**
     * Read from the launching Intent in initView; showIdentity uses its market application name
     * for the subtitle.
     */
    private NavigationEntity navigationEntity;
    /**
     * Any blank extra is replaced with "0" in onCreate, and only the exact value "1" enables the
     * back-finish behaviour.
     */
    private String showBack = "0";    //是否显示返回键

    private  SelectIdentityPopView selectPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated and bound before super.onCreate, so the content view already
        // exists when the base class's onCreate runs.
        appHomeLayoutBinding = (ResourceHomeLayoutBinding) DataBindingUtil.
                setContentView(this, R.layout.resource_home_layout);
        super.onCreate(savedInstanceState);
        // The Intent extra may be missing, so a null or blank value is normalised to "0" just
        // below, and later checks compare against "1" only.
        showBack = getIntent().getStringExtra("showBack");
        if (StringUtils.isBlank(showBack)) {
            showBack = "0";
        }
        setLightStatusBar(this, true);
        initView();
        // Registration is paired with the unregister call in onDestroy; without it
        // onEventMainThread would never receive the refresh and bridge events.
        EventBus.getDefault().register(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("");
        // The receiver forwards any matching local broadcast to onBroadcastReceived and is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Wires all listeners before showIdentity starts the first load, so that the tab and pager
     * callbacks exist by the time getStyleTabListData fills them.
     */
    private void initView() {
        appHomeLayoutBinding.tvBack.setText(UserInfoUtils.getStringWithLang("common.back"));
        navigationEntity = (NavigationEntity) getIntent().getSerializableExtra("navigationEntity");
        // Sizes the status-bar spacer to the system status height plus 20 pixels, so a status
        // height of 63 gives a spacer of 83.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) appHomeLayoutBinding.viewActionbarStatus.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusHeight(this) + 20;
        appHomeLayoutBinding.viewActionbarStatus.setLayoutParams(layoutParams);
        // The loading spinner inside NetStatusView is tinted with the theme's primary colour from
        // UserInfoUtils.
        ImageView loading = (ImageView) appHomeLayoutBinding.netStatusView.findViewById(R.id.iv_loading);
        loading.setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        // Both preference keys are suffixed with the user id, so a user id of 42 clears
        // "current_activity_identity_42" and sets "identityType_42" to "1".
        ShareInfo.newInstance(this).put("current_activity_identity_" + UnificationAppModuleApplication.getAppImp().getUserId(), "");
        ShareInfo.newInstance(this).put("identityType_" + UnificationAppModuleApplication.getAppImp().getUserId(), "1");
        // The loading state is shown until a response callback switches it to the success or
        // failure state.
        appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
        appHomeLayoutBinding.viewpager.removeAllViewsInLayout();
        // Tab clicks move the pager only while online; offline, the click is undone by
        // re-selecting currTab.
        appHomeLayoutBinding.recyclerTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                // currTab is updated before the pager moves, so the onPageSelected that follows
                // already sees the new index.
                if (LDNetWorkUtil.isNetworkConnected(ResourceHomeActivity.this)) {
                    currTab = position;
                    appHomeLayoutBinding.viewpager.setCurrentItem(position);
                } else {
                    // The warning toast is shown centered after TimerUtil's 100 delay, and its
                    // message reads "network error, please try again later".
                    new TimerUtil(ResourceHomeActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(ResourceHomeActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                        @Override
                        public void executeTask() {

                        }
                    });
                    // Re-clicks the previously accepted tab so that the strip's highlight returns
                    // to the page that is still visible.
                    appHomeLayoutBinding.recyclerTabLayout.clickTab(null, currTab);
                }
            }

            @Override
            public void onTabReselect(View view, int position) {
                // A reselected tab only re-sets the pager item and leaves currTab unchanged, since
                // the index is already current.
                if (LDNetWorkUtil.isNetworkConnected(ResourceHomeActivity.this)) {
                    appHomeLayoutBinding.viewpager.setCurrentItem(position);
                } else {
                    new TimerUtil(ResourceHomeActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(ResourceHomeActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                        @Override
                        public void executeTask() {

                        }
                    });
                }
            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });
        // Swipes are the mirror of tab clicks: online they move the tab highlight, and offline
        // they snap the pager back to currTab.
        appHomeLayoutBinding.viewpager.setOnPageChangeListener(new ViewPagerNoLimit.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with a page reached by swiping, and stores the index
                // for event routing.
                if (LDNetWorkUtil.isNetworkConnected(ResourceHomeActivity.this)) {
                    currTab = position;
                    appHomeLayoutBinding.recyclerTabLayout.clickTab(null, position);
                } else {
                    new TimerUtil(ResourceHomeActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(ResourceHomeActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                        @Override
                        public void executeTask() {

                        }
                    });
                    // Returns the pager to the last accepted page, so a swipe made while offline
                    // has no lasting effect.
                    appHomeLayoutBinding.viewpager.setCurrentItem(currTab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The retry button restarts the whole chain at getMemberInfo, so a member-info failure is
        // recovered without recreating the activity.
        appHomeLayoutBinding.netStatusView.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMemberInfo();
            }
        });
        appHomeLayoutBinding.linearSwitchCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(showBack)) {
                }
            }

        });
        // With showBack "1" the back control closes this screen. Any other value restores
        // login_token_info from foreverLoginInfo, clears foreverLoginInfo and the per-user
        // tmpSwitchFlag, and then posts two events.
        appHomeLayoutBinding.linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(showBack)) {
                    finish();
                } else {
                    ExtraDataUtil.getInstance().put("tmpSwitchFlag" + CommonApplication.getAppImp().getUserId(), "");
                    // The saved foreverLoginInfo is read before it is blanked two lines later;
                    // reversing that order would copy an empty value into login_token_info.
                    String loginTokenInfo = ShareInfo.newInstance(ResourceHomeActivity.this).getString("foreverLoginInfo");
                    ShareInfo.newInstance(ResourceHomeActivity.this).put("login_token_info", loginTokenInfo);
                    ShareInfo.newInstance(ResourceHomeActivity.this).put("foreverLoginInfo", "");

                    //通知身份切换后刷新
                    EventBus.getDefault().post(new EventBusObject("notification_update_company_list_after_switch_identity"));
                    // Posted after the token swap, so that any handler of this event reads the
                    // restored login_token_info.
                    EventBus.getDefault().post(new EventBusObject("refresh_validate_token"));
                }

            }
        });
        showIdentity();
    }

    /**
     * Sets the header controls, starts the member-info load and fills the titles; it is called at
     * startup and again on every "manager_app_refresh_app_home" event.
     */
    private void showIdentity() {
        // Both branches hide selectCompany, so showBack only decides whether the back control is
        // visible.
        if ("1".equals(showBack)) {
            appHomeLayoutBinding.linearBack.setVisibility(View.VISIBLE);
            appHomeLayoutBinding.selectCompany.setVisibility(View.GONE);
        } else {
            appHomeLayoutBinding.selectCompany.setVisibility(View.GONE);
            appHomeLayoutBinding.linearBack.setVisibility(View.GONE);
        }
        // The organization name comes from the "enterpriseName" entry of loginTokenInfo; a blank
        // value makes the title fall back to the text meaning "new user workbench".
        String organizationName = StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "enterpriseName"));
        appHomeLayoutBinding.linearOrgan.setVisibility(View.VISIBLE);
        // Each call reloads member info, which in turn reloads the tabs, so a refresh event
        // rebuilds the whole pager.
        getMemberInfo();
        //设置title
        String title = StringUtils.isBlank(organizationName) ? "新用户工作台" : organizationName;
        // The subtitle is the navigation entry's market application name followed by a middle dot,
        // with the organization title shown beside it.
        appHomeLayoutBinding.subTitle.setText(navigationEntity.getMarketApplicationName() + "·");
        appHomeLayoutBinding.title.setText(title + "");
    }

    /**
     * Undoes both registrations made in onCreate, so that neither EventBus nor
     * LocalBroadcastManager keeps delivering to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * greenrobot EventBus calls this method on the main thread because of its name, so it may
     * touch views directly; the type string picks the action.
     */
    public void onEventMainThread(EventBusObject event) {
        // An "error" message switches the status view to the failed state, and any other message
        // switches it to the has-data state.
        if ("notification_ui_after_home_myapp_success".equals(event.getType())) {
            if ("error".equals(event.getMessage())) {
                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            } else {
                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            }
        } else if ("manager_app_refresh_app_home".equals(event.getType())) {
            LogUtils.paintE(true, "通知开始加载数据", ResourceHomeActivity.this);
            showIdentity();
            EventBus.getDefault().post(new EventBusObject("compass_notification_get_data"));
            EventBus.getDefault().post(new EventBusObject("html_submit_after_update"));
        } else if ("showDataUi".equals(event.getType())) {
            appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
        } else if ("native_import_file".equals(event.getType())) {
            String message = event.getMessage();
            if (!StringUtils.isBlank(message) && appHomeLayoutBinding.viewpager.getAdapter() != null) {
                HomeWebView homeWebView = (HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab);
                homeWebView.getRegisterHandler().sendToJs("myNativeCustomKey", message);
            }
        } else if ("refreshHomeWeb".equals(event.getType()) && appHomeLayoutBinding.viewpager.getAdapter() != null) {
            Object homeView = ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab);
            // A web page gets the message on eight named JS handlers; any other page is treated as
            // a CompassView and told to refresh.
            if (homeView instanceof HomeWebView) {
                HomeWebView homeWebView = (HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab);
                homeWebView.getRegisterHandler().sendToJs("back", event.getMessage());
                homeWebView.getRegisterHandler().sendToJs("createBusinessTaskWithNativeKey", event.getMessage());
                homeWebView.getRegisterHandler().sendToJs("openFileOrPicture", event.getMessage());
                homeWebView.getRegisterHandler().sendToJs("goTaskDetail", event.getMessage());
                homeWebView.getRegisterHandler().sendToJs("gonextcontain", event.getMessage());
                homeWebView.getRegisterHandler().sendToJs("chatWithNativeKey", event.getMessage());
                homeWebView.getRegisterHandler().sendToJs("myNativeCustomKey", event.getMessage());
                homeWebView.getRegisterHandler().sendToJs("jumpChatPageMethod", event.getMessage());
            } else {
                CompassView compassView = (CompassView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab);
                compassView.refreshData();
            }

        }
        // This check stands outside the else-if chain, so a double-tap on the index always
        // re-selects tab 0, whatever the earlier branches did.
        if ("index_double_click".equals(event.getType())) {
            appHomeLayoutBinding.recyclerTabLayout.clickTab(null, 0);
        }
    }

    /**
     * Both branches of the betaFlag test make the same call, so the property does not change the
     * request that is sent.
     */
    private void getStyleTabList() {
        LogUtils.paintE(true, "getStyleTabList", ResourceHomeActivity.this);
        if ("1".equals(UnificationAppModuleApplication.getAppImp().getValueByKeyFromProperties("betaFlag"))) {
            getStyleTabListData("", "");
        } else {
            getStyleTabListData("", "");
        }
    }

    /**
     * A non-blank token is merged into the stored login_token_info JSON together with the gateway
     * URL and is used as Authorization. A blank token falls back to the token in loginTokenInfo.
     */
    private void getStyleTabListData(String businessGatewayUrl, String token) {
        final List<CustomTabEntity> tabList = new ArrayList<>();
        final List<View> shareCenterViewList = new ArrayList<>();
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        if (!StringUtils.isBlank(token)) {
            String loginTokenInfo = ShareInfo.newInstance(ResourceHomeActivity.this).getString("login_token_info");
            Gson gson = new Gson();
            // Gson parses the stored JSON into a map, and the map is written back with token and
            // businessGatewayUrl replaced, so that later reads of login_token_info see the new
            // values.
            Map<String, String> map = gson.fromJson(loginTokenInfo, Map.class);
            map.put("token", token);
            map.put("businessGatewayUrl", businessGatewayUrl);
            ShareInfo.newInstance(ResourceHomeActivity.this).put("login_token_info", gson.toJson(map));
            header.put("Authorization", token);
        } else {
            header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        }
        // Overwrites the shared static endpoint path before the request is made, so every later
        // getStyleTabList call uses this path.
        CommonHttpConfig.GET_STYLE_TAB_LIST="/basic/auth/home/style/getMyH5ResourcePageStyleList";
        CommonRequestApi.getStyleTabList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // A non-blank gateway URL takes precedence; otherwise the business URL in
                // loginTokenInfo is used, with null turned into an empty string.
                if (!StringUtils.isBlank(businessGatewayUrl)) {
                    return businessGatewayUrl;
                }
                return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
            }
        }, header, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            // The pager gets a fresh, empty adapter before the response is examined, so a failed
            // or null response still leaves an empty pager under the failure view.
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> response) {
                LogUtils.paintE(true, "tab list response " + new Gson().toJson(response), this);
                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                HomePagerAdapter homePagerAdapter = new HomePagerAdapter();
                appHomeLayoutBinding.viewpager.setAdapter(homePagerAdapter);
                homePagerAdapter.clear();
                appHomeLayoutBinding.viewpager.removeAllViewsInLayout();
                if (response != null) {
                    if (response.isVaild()) {
                        StringUtils.nullToString(response.getData().get("checkedKey"));
                        List<Map<String, Object>> templateList = (List<Map<String, Object>>) response.getData().get("templateList");
                        if (templateList != null) {
                            // Null template entries are skipped, but setTabIndex receives the raw
                            // list index. For templates [A, null, B], B is given tab index 2 while
                            // sitting at page 1.
                            for (int i = 0; i < templateList.size(); i++) {
                                final Map<String, Object> template = templateList.get(i);
                                if (template != null) {
                                    // Each tab's title is read from styleName when the strip asks
                                    // for it, and identityId, templateKey and isAdmin are stored
                                    // as tab values.
                                    HomeTabEntity homeTab = new HomeTabEntity() {
                                        @Override
                                        public String getTabTitle() {
                                            return StringUtils.nullToString(template.get("styleName"));
                                        }
                                    };
                                    homeTab.setValue("identityId", StringUtils.nullToString(template.get("identityId")));
                                    homeTab.setValue("templateKey", StringUtils.nullToString(template.get("templateKey")));
                                    homeTab.setValue("isAdmin", StringUtils.nullToString(template.get("isAdmin")));
                                    homeTab.setTabId(StringUtils.nullToString(template.get("styleId")));
                                    tabList.add(homeTab);
                                    HomeWebView view = new HomeWebView(ResourceHomeActivity.this, appHomeLayoutBinding.viewpager);
                                    view.setStyleId(StringUtils.nullToString(template.get("styleId")));
                                    view.setTemplateMap(template);
                                    view.setTabIndex(i);
                                    view.setSwitchFlag(false);
                                    shareCenterViewList.add(view);
                                }
                            }
                        }
                        // Tabs and pages are added in the same loop pass, so tab position n always
                        // matches page n of the adapter.
                        if (tabList.size() > 0) {
                            homePagerAdapter.addData(shareCenterViewList);
                            appHomeLayoutBinding.recyclerTabLayout.setTabData(tabList, 0);
                            // Tab 0 is auto-clicked only once member info is known; the identity
                            // bar shows only when there are two or more tabs, so one template
                            // hides it.
                            if (memberInfoMap != null) {
                                appHomeLayoutBinding.recyclerTabLayout.clickTab(null, 0);
                                if (tabList.size() > 1) {
                                    appHomeLayoutBinding.linearIdentity.setVisibility(View.VISIBLE);
                                } else {
                                    appHomeLayoutBinding.linearIdentity.setVisibility(View.GONE);
                                }
                            }
                            appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            // With no usable template, a single untitled tab is shown whose page
                            // loads a local H5 placeholder with the current loginTokenInfo, and
                            // the identity bar is hidden.
                            HomeTabEntity homeTab = new HomeTabEntity() {
                                @Override
                                public String getTabTitle() {
                                    return "";
                                }
                            };
                            tabList.add(homeTab);
                            HomeWebView view = new HomeWebView(ResourceHomeActivity.this, appHomeLayoutBinding.viewpager);
                            view.setOutUrl(H5ViewUtils.getH5LocalUrl("mobile","index.html#/XNoSetting"));
                            view.setLoginTokenInfo(loginTokenInfo);
                            shareCenterViewList.add(view);
                            homePagerAdapter.addData(shareCenterViewList);
                            appHomeLayoutBinding.recyclerTabLayout.setTabData(tabList, 0);
                            appHomeLayoutBinding.linearIdentity.setVisibility(View.GONE);
                            appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                            appHomeLayoutBinding.recyclerTabLayout.clickTab(null, 0);
                        }
                    } else {
                        appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }


    /**
     * Loads the member's info with the token and business URL taken from loginTokenInfo, and
     * starts the tab load only on success.
     */
    private void getMemberInfo() {
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        CommonRequestApi.getMemberInfo(new ConfigServer() {
                                           @Override
                                           public String getServerUrl() {
                                               return StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo));
                                           }
                                       },
                header, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                        if (response != null) {
                            if (response.isVaild()) {
                                // The data is stored before the emptiness check, so memberInfoMap
                                // can end up as an empty, non-null map when that branch fails.
                                memberInfoMap = response.getData();
                                // A null response, an invalid response and empty data all end the
                                // same way: relShowData is shown and the status view enters the
                                // failed state, where its retry button calls this method again.
                                if (memberInfoMap != null && !memberInfoMap.isEmpty()) {
                                    appHomeLayoutBinding.viewpager.setVisibility(View.VISIBLE);
                                    appHomeLayoutBinding.linearIdentity.setVisibility(View.VISIBLE);
                                    getStyleTabList();
                                } else {
                                    appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                                    appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                                }
                            } else {
                                appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                                appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                            }
                        } else {
                            appHomeLayoutBinding.relShowData.setVisibility(View.VISIBLE);
                            appHomeLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                        }
                    }
                });
    }

    /**
     * Delegates to onBroadcastReceived and is registered in onCreate with the local broadcast
     * manager.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceived(intent);
        }
    };

    /**
     * Sends the Intent's "jsonData" extra to the current page through the same eight JS handler
     * names used for "refreshHomeWeb", or refreshes the page when it is not a web view.
     */
    private void onBroadcastReceived(Intent intent) {
        LogUtils.paintE(true, "AppHomeActivity", this);
        // The page is found by currTab, so a broadcast always reaches the last tab accepted while
        // online.
        if (((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab) instanceof HomeWebView) {
            HomeWebView homeWebView = (HomeWebView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab);
            homeWebView.getRegisterHandler().sendToJs("back", intent.getStringExtra("jsonData"));
            homeWebView.getRegisterHandler().sendToJs("createBusinessTaskWithNativeKey", intent.getStringExtra("jsonData"));
            homeWebView.getRegisterHandler().sendToJs("openFileOrPicture", intent.getStringExtra("jsonData"));
            homeWebView.getRegisterHandler().sendToJs("goTaskDetail", intent.getStringExtra("jsonData"));
            homeWebView.getRegisterHandler().sendToJs("gonextcontain", intent.getStringExtra("jsonData"));
            homeWebView.getRegisterHandler().sendToJs("chatWithNativeKey", intent.getStringExtra("jsonData"));
            homeWebView.getRegisterHandler().sendToJs("myNativeCustomKey", intent.getStringExtra("jsonData"));
            homeWebView.getRegisterHandler().sendToJs("jumpChatPageMethod", intent.getStringExtra("jsonData"));
        } else {
            CompassView compassView = (CompassView) ((HomePagerAdapter) appHomeLayoutBinding.viewpager.getAdapter()).getView(currTab);
            compassView.refreshData();
        }
    }
}

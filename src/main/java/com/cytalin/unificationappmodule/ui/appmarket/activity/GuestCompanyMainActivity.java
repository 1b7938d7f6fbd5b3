/*
 * Shows an enterprise's home as a guest sees it: a tab strip above a swipeable pager, where each
 * tab is a web view for one style of the enterprise. onCreate sets the data-binding layout before
 * the base class runs, and bindViewsInit sets up the views and listeners, registers with EventBus
 * and starts the tab-list request. The tab listener and the page listener keep each other in step
 * through currTab. When there is no network, both snap back to currTab and show a centred error
 * toast after a short timer. The reply to the tab-list request builds the pages and tab entries
 * and moves the status view from loading to a data or no-data state, and the reload button repeats
 * that request.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.OptionListPop;
import com.cytalin.commonunification.dialog.WXshareDialog;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.netstate.LDNetWorkUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.HomeTabEntity;
import com.cytalin.unificationapilibrary.register.entity.NavigationEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.databinding.GuestCompanyMainLayoutBinding;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.HomePagerAdapter;
import com.cytalin.unificationappmodule.ui.appmarket.view.CompanyForGuestHomeWebView;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationmanagement.library.customview.viewpager.ViewPagerNoLimit;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 访客视角企业主界面
 */
public class GuestCompanyMainActivity extends CommonActivity {

    /**
     * Set from the "navigationEntity" intent extra in initView.
     */
    private NavigationEntity navigationEntity;
    /**
     * Index of the last tab reached while the network was up. Both the tab strip and the pager are
     * sent back to it when a change is tried offline. It starts at 0, matching the first tab that
     * is clicked after the tabs load.
     */
    private int currTab = 0;
    /**
     * Read from the intent with a default of false. When true, the more menu gets a second option
     * for adding a company relation.
     */
    private boolean isFromOutlinkEnterprise;

    /**
     * Assigned in onCreate before super.onCreate, so it is already set for any view setup the base
     * class starts from there.
     */
    private GuestCompanyMainLayoutBinding guestCompanyMainLayoutBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout goes in through DataBindingUtil before the base onCreate, so the binding
        // exists before the base class's own setup runs.
        guestCompanyMainLayoutBinding = DataBindingUtil.setContentView(this, R.layout.guest_company_main_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViewsInit() {
        super.bindViewsInit();
        // initView runs first because it reads the intent extras and puts the status view into its
        // loading state. The tab-list reply then relies on the views it prepared.
        initView();
        EventBus.getDefault().register(this);
        getStyleTabList();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The back label, icon tint and status-bar spacer come from localized strings and theme
        // values looked up by key.
        guestCompanyMainLayoutBinding.tvBack.setText(UserInfoUtils.getStringWithLang("common.back"));
        ViewUtils.changeImgColor(guestCompanyMainLayoutBinding.ivMore, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("actionBarTheme.rightImgColor")));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) guestCompanyMainLayoutBinding.viewActionbarStatus.getLayoutParams();
        // Adds 20 to the status-bar height from DisplayUtil, so the custom action bar sits below
        // the system status bar.
        params.height = DisplayUtil.getStatusHeight(this) + 20;
        guestCompanyMainLayoutBinding.viewActionbarStatus.setLayoutParams(params);
        navigationEntity = (NavigationEntity) getIntent().getSerializableExtra("navigationEntity");
        isFromOutlinkEnterprise = getIntent().getBooleanExtra("isFromOutlinkEnterprise", false);
        // Asks the pager to keep 3 off-screen pages, so web views for nearby tabs can stay alive
        // while the user swipes.
        guestCompanyMainLayoutBinding.viewpager.setOffscreenPageLimit(3);
        // The title and later requests take the enterprise name, id, token and business URL from
        // loginTokenInfo, a field inherited from CommonActivity.
        String enterpriseName = UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo);
        guestCompanyMainLayoutBinding.title.setText(enterpriseName);

        // Loading state until the reply in getStyleTabList switches it to a data or no-data state.
        guestCompanyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);

        // On a tap while online, the tab becomes currTab and the pager follows. Offline, the strip
        // is clicked back to currTab and a toast is shown instead. For example, on tab 0 with no
        // network, tapping tab 2 leaves the pager on 0 and the highlight returns to 0.
        guestCompanyMainLayoutBinding.recyclerTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                if (LDNetWorkUtil.isNetworkConnected(GuestCompanyMainActivity.this)) {
                    currTab = position;
                    guestCompanyMainLayoutBinding.viewpager.setCurrentItem(position);
                } else {
                    // executeTask is empty. The toast is built in callBackAfterTask, so it appears
                    // only after the 100 timer runs out.
                    new TimerUtil(GuestCompanyMainActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {

                        }

                        @Override
                        public void callBackAfterTask() {
                            // The toast is made with empty text and then given its message with
                            // setText, so it can be centred before it is shown.
                            Toast toast = Toast.makeText(GuestCompanyMainActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            //显示toast
                            toast.show();
                        }
                    });
                    guestCompanyMainLayoutBinding.recyclerTabLayout.clickTab(null, currTab);
                }
            }

            // Reselecting the current tab only shows the toast when offline. Online, it sets the
            // pager to that position without touching currTab.
            @Override
            public void onTabReselect(View view, int position) {
                if (!LDNetWorkUtil.isNetworkConnected(GuestCompanyMainActivity.this)) {
                    new TimerUtil(GuestCompanyMainActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {

                        }

                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(GuestCompanyMainActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            //显示toast
                            toast.show();
                        }
                    });
                } else {
                    guestCompanyMainLayoutBinding.viewpager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });

        // Mirror of the tab listener for swipes. Online, a new page becomes currTab and the
        // matching tab is clicked. Offline, the pager is set back to currTab, so a swipe from page
        // 1 to 2 with no network returns to page 1.
        guestCompanyMainLayoutBinding.viewpager.setOnPageChangeListener(new ViewPagerNoLimit.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (LDNetWorkUtil.isNetworkConnected(GuestCompanyMainActivity.this)) {
                    currTab = position;
                    guestCompanyMainLayoutBinding.recyclerTabLayout.clickTab(null, position);
                } else {
                    new TimerUtil(GuestCompanyMainActivity.this).startTimerTask(100, new TimerUtil.TimerTaskListener() {
                        @Override
                        public void executeTask() {
                        }

                        @Override
                        public void callBackAfterTask() {
                            Toast toast = Toast.makeText(GuestCompanyMainActivity.this, "", Toast.LENGTH_SHORT);
                            toast.setText("网络异常，请稍后重试");
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            //显示toast
                            toast.show();
                        }
                    });
                    guestCompanyMainLayoutBinding.viewpager.setCurrentItem(currTab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The share option is always added, and the relation option only when
        // isFromOutlinkEnterprise is true. Each item carries an option-type string that the popup
        // callback checks.
        guestCompanyMainLayoutBinding.ivMore.setOnClickListener(v -> {
            List<FunctionItem> functionItemList = new ArrayList<>();
            functionItemList.add(new FunctionItem(com.cytalin.instantmessage.library.R.drawable.sharehome, UserInfoUtils.getStringWithLang("home.guestHomeShareTip"), "shareAll"));
            if (isFromOutlinkEnterprise) {
                functionItemList.add(new FunctionItem(com.cytalin.commonunification.R.drawable.guest_company_add_rel, "关联单位", "addCompanyRel"));
            }
            int popBackGroudResId = com.cytalin.instantmessage.library.R.drawable.list_pop_item_selector;
            OptionListPop optionListPop = new OptionListPop(this, functionItemList, popBackGroudResId);
            optionListPop.showAsDropDown(GuestCompanyMainActivity.this.findViewById(guestCompanyMainLayoutBinding.ivMore.getId()), new BasePopWindow.PopWindowCallBack() {
                @Override
                public void tipCallBack(Object... params) {
                    // The popup passes the chosen FunctionItem as its first parameter, and the
                    // branch is chosen by its option-type string, not by its position in the list.
                    FunctionItem functionItem = (FunctionItem) params[0];
                    if ("addCompanyRel".equals(functionItem.getOptionType())) {
                        //添加关联
                        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
                        // Request body for the relation: the current app key, the enterprise id
                        // and name from the login token, and the user id. It is sent to the
                        // business URL from the same token, and the callback ignores the reply.
                        Map actionParam = new LinkedMap();
                        actionParam.put("appKey", UnificationAppModuleApplication.getAppImp().getCurrentAppKey());
                        actionParam.put("enterpriseId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                        actionParam.put("enterpriseName", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
                        actionParam.put("userId", UnificationAppModuleApplication.getAppImp().getUserId());
                        JSONObject paramJson = new JSONObject(actionParam);
                        CommonRequestApi.addCompanyRelation(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                            }
                        }, header, paramJson, new RequestListener() {
                            @Override
                            public void requestCallBack(Object callBackObject) {

                            }
                        });
                    } else if ("shareAll".equals(functionItem.getOptionType())) {
                        // Sharing passes the enterprise name and id to WXshareDialog with the type
                        // "shareMiniProgram". The dialog callback takes no action.
                        Map actionParam = new LinkedMap();
                        actionParam.put("enterpriseName", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
                        actionParam.put("enterpriseId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                        WXshareDialog wXshareDialog = new WXshareDialog(GuestCompanyMainActivity.this, actionParam, "shareMiniProgram");
                        wXshareDialog.tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object object) {
                            }
                        });
                    }
                }
            });
        });
        // Back only finishes this activity, and no result is set.
        guestCompanyMainLayoutBinding.linearBack.setOnClickListener(v -> GuestCompanyMainActivity.this.finish());
        // Reload puts the status view back into loading and runs the whole tab request again. A
        // reply rebuilds the pager with a new adapter, so old pages are replaced rather than added
        // to.
        guestCompanyMainLayoutBinding.netStatusView.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                guestCompanyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getStyleTabList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in bindViewsInit, so the bus no longer delivers events to
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. For a "finish_activity" event, the payload is a
     * class simple name: this activity stays open only if the name is "GuestCompanyMainActivity"
     * and finishes for any other name. Events of any other type are ignored.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("finish_activity".equals(eventBusObject.getType())) {
            String classSimpleName = (String) eventBusObject.getObject();
            if (this.getClass().getSimpleName().equals(classSimpleName)) {
                return;
            } else {
                finish();
            }
        }
    }

    /**
     * 获取tab列表
     */
    private void getStyleTabList() {
        // First posts the enterprise id to the accessPush path under the business URL, with an
        // empty callback. The tab request below is sent right away and does not wait for it.
        Map paramMap = new LinkedMap();
        paramMap.put("enterpriseId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
        UserInfoUtils.commonLoadDataJsonByPost(null, UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/push/personal/enterprise/accessPush", null, paramMap, new RequestListener() {
            @Override
            public void requestCallBack(Object callBackObject) {
            }
        });

        // Header from getHeader with Authorization set to the login token, which is passed through
        // StringUtils.nullToString.
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map defineParam = new LinkedMap();
        defineParam.put("enterpriseId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
        CommonRequestApi.getStyleTabListForGuest(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, defineParam, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> baseResponse) {
                // Tab entries and pages are filled in the same loop, one of each per list item, so
                // tab i and page i always match by index.
                List<CustomTabEntity> tabEntities = new ArrayList<>();
                List<View> view_containers = new ArrayList<>();

                HomePagerAdapter mAdapter = new HomePagerAdapter();
                mAdapter.clear();
                // Three cases end in the no-data state: a null response, a response that isVaild
                // rejects, or a valid but empty list.
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        List<Map<String, Object>> tabList = baseResponse.getData();
                        for (int i = 0; i < tabList.size(); i++) {
                            Map<String, Object> tempMap = tabList.get(i);
                            // The anonymous HomeTabEntity keeps this row's map and returns its
                            // "styleName" as the tab title.
                            HomeTabEntity tab = new HomeTabEntity() {
                                @Override
                                public String getTabTitle() {
                                    return StringUtils.nullToString(tempMap.get("styleName"));
                                }
                            };
                            // "identityId" is kept as a tab value. "styleId" becomes both the tab
                            // id and the style of the web view built below.
                            tab.setValue("identityId", StringUtils.nullToString(tempMap.get("identityId")));
                            tab.setTabId(StringUtils.nullToString(tempMap.get("styleId")));
                            tabEntities.add(tab);

                            // 每个tab对应一个网页视图
                            CompanyForGuestHomeWebView companyForGuestHomeTabIframeView = new CompanyForGuestHomeWebView(GuestCompanyMainActivity.this, guestCompanyMainLayoutBinding.viewpager);
                            // Each web view gets the same login token and the pager as its parent,
                            // and its style id says which page of the enterprise it shows.
                            companyForGuestHomeTabIframeView.setLoginTokenInfo(loginTokenInfo);
                            companyForGuestHomeTabIframeView.setStyleId(StringUtils.nullToString(tempMap.get("styleId")));
                            view_containers.add(companyForGuestHomeTabIframeView);
                        }

                        // The adapter is attached to the pager before the pages are added to it,
                        // all pages in one addData call.
                        guestCompanyMainLayoutBinding.viewpager.setAdapter(mAdapter);
                        mAdapter.addData(view_containers);
                        // With at least one tab, the status view shows the content, the tabs are
                        // set and tab 0 is clicked to select it. The strip is visible only for two
                        // or more tabs: one tab hides it and leaves just its page.
                        if (tabEntities.size() > 0) {
                            guestCompanyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                            guestCompanyMainLayoutBinding.recyclerTabLayout.setTabData(tabEntities);
                            guestCompanyMainLayoutBinding.recyclerTabLayout.clickTab(null, 0);
                            if (tabEntities.size() > 1)
                                guestCompanyMainLayoutBinding.recyclerTabLayout.setVisibility(View.VISIBLE);
                            else
                                guestCompanyMainLayoutBinding.recyclerTabLayout.setVisibility(View.GONE);
                        } else {
                            guestCompanyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        guestCompanyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    guestCompanyMainLayoutBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }
}

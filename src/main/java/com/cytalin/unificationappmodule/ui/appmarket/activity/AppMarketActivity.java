/*
 * Shows an app market screen: a row of category tabs above a pull-to-refresh list of market apps,
 * each tappable to open its detail page. onCreate builds the views, wires listeners, then asks the
 * business server for the categories and for the unfiltered app list. The categories request fills
 * the tabs with a leading "全部" entry, and every tab switch, pull-down or reload calls
 * getAppMarketList, which sends the selected category as a filter. The currentTab field is what
 * lets refresh and reload repeat the last query, and each list reply sets the NetStatusView to
 * loading-failed, has-data or no-data.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppCategoryDataEntity;
import com.cytalin.unificationapilibrary.application.entity.AppCategoryEntity;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppResponse;
import com.cytalin.unificationapilibrary.application.resonance.AppcategoryResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.MarketAppListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 应用市场
 */
public class AppMarketActivity extends CommonActivity {

    /**
     *应用市场Tab切换控件
     */
    private MyTabLayout tab_app_category;
    /**
     * Pull-down container; its refresh listener re-runs the list query for currentTab, and every
     * list reply ends the refresh animation.
     */
    private PullToRefreshScrollView scrollview_app;
    private ListViewForScrollView listview_marketapp_complete;
    private ListViewForScrollView listview_marketapp_uncomplete;
    /**
     * Adapter that receives the server's app list; the uncomplete adapter below is created and
     * attached but never filled here.
     */
    private MarketAppListAdapter completeAppListAdapter;
    private MarketAppListAdapter unCompleteAppListAdapter;
    private NetStatusView net_status_view;

    /**
     * Index of the selected tab, where 0 is the synthetic "全部" tab and is sent with no category
     * filter.
     */
    private int currentTab=0;

    /*******************************************  重 写 系 统 方 法 开 始 ********************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initView and setListener run after it; both
        // dereference the view fields, so these must be non-null by then.
        setContentView(R.layout.newaddapp_activity);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        initView();
        setListener();
        //获取应用分类
        getAppCategoryList();
        //获取应用市场列表
        getAppMarketList(currentTab);
    }
    /*******************************************  重 写 系 统 方 法 结 束 ********************************************/



    /*******************************************  初 始 化 自 身 方 法 开 始 ********************************************/
    private void initView() {
        //设置标题
        setActionBarTitle("应用市场", R.id.title);
        // Both adapters get loginTokenInfo from the base activity, so it must be ready before
        // initView.
        completeAppListAdapter = new MarketAppListAdapter(this,loginTokenInfo);
        listview_marketapp_complete.setAdapter(completeAppListAdapter);

        unCompleteAppListAdapter = new MarketAppListAdapter(this,loginTokenInfo);
        listview_marketapp_uncomplete.setAdapter(unCompleteAppListAdapter);
        //重新加载回调
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Retries with the tab that was last requested, not always the first one.
                getAppMarketList(currentTab);
            }
        });

    }
    /*******************************************  初 始 化 自 身 方 法 结 束 ********************************************/



    /*******************************************  设 置 监 听 开 始 ********************************************/
    private void setListener() {
        //返回事件监听
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //下拉刷新监听
        scrollview_app.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getAppMarketList(currentTab);
            }
        });

        //item点击事件
        listview_marketapp_complete.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object comes from the clicked list's own adapter, so position indexes
                // the app list that the last successful reply put there.
                final AppEntity appInfo = (AppEntity) parent.getAdapter().getItem(position);
                Intent intent;
                // The detail screen is found by class name through StartActivityTools, and it
                // receives the app's detail id under the "appId" extra.
                intent = StartActivityTools.getActivityIntent(AppMarketActivity.this, "AppInfoDetailActivity");
                //传递要展示的应用id
                intent.putExtra("appId", appInfo.getApplicationDetailsId());
                startActivity(intent);
            }
        },null));

        //应用类型切换
        tab_app_category.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                // The position is passed on as the tab index, so selecting tab 3 filters by the
                // entity in that tab.
                getAppMarketList(position);
            }

            @Override
            public void onTabReselect(View view, int position) {

            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });
        // Registered after the one in initView; this one also shows the loading state before it
        // retries.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getAppMarketList(currentTab);
            }
        });
    }
    /*******************************************  设 置 监 听 结 束 ********************************************/



    /*******************************************  初 始 化 数 据 方 法 开 始 ********************************************/
    //获取应用分类列表
    private void getAppCategoryList() {
        Map<String, String> headers = UnificationAppModuleApplication.getAppImp().getHeader();
        // nullToString keeps a null token from reaching the header map as null.
        headers.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));

        Map<String, String> params = new LinkedMap();
        // Asks for the first page of 50 categories; any categories past that page get no tab.
        params.put("pageNum",  "1");
        params.put("pageSize",  "50");
        ApplicationRequestApi.getAppCategoryList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The base URL is taken from the login token info each time the request asks for
                // it, so both requests go to the same business server.
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headers, params, new RequestListener<AppcategoryResponse>() {
            @Override
            public void requestCallBack(AppcategoryResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // A valid reply whose data is null leaves the tabs and the status view
                        // unchanged.
                        if (response.getData() != null) {
                            //展示应用分类
                            List<CustomTabEntity> categoryList = new ArrayList<>();
                            // Tab 0 is a local entity with only a name and no id, so tab p (p > 0)
                            // maps to server category p - 1; getAppMarketList relies on this by
                            // never reading an id at tab 0.
                            AppCategoryEntity customTabEntity = new AppCategoryEntity();
                            customTabEntity.setCategoryName("全部");
                            categoryList.add(customTabEntity);
                            if (((AppCategoryDataEntity) response.getData()).getList() != null) {
                                categoryList.addAll(((AppCategoryDataEntity) response.getData()).getList());

                            }
                            tab_app_category.setTabData(categoryList);
                            // Rebuilding the tabs resets the selection to "全部".
                            tab_app_category.clickTab(null, 0);
                        }

                    } else {
                        // An invalid or null reply only shows the failure view; no tabs are set.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

    //获取应用市场列表数据
    private void getAppMarketList(int tab) {
        // Saved before the request so that a refresh or reload started while this request is in
        // flight uses the same tab.
        currentTab=tab;
        Map<String, String> headers = UnificationAppModuleApplication.getAppImp().getHeader();
        headers.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));

        Map<String, String> params = new LinkedMap();
        // Fixed device type value sent with every list query.
        params.put("deviceType",  "3");
        //非"全部"时按分类筛选
        if (tab != 0) {
            // The id is read from the tab layout's current entity, not looked up by the tab
            // argument, so it depends on the layout's selection already matching tab; for example,
            // tab 2 sends the id of the second server category.
            params.put("applicationCategoryId",  ((AppCategoryEntity)tab_app_category.getCurrentTabEntity()).getId());
        }
        ApplicationRequestApi.getAppListInMarket(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headers, params, new RequestListener<AppResponse>() {
            @Override
            public void requestCallBack(AppResponse response) {
                    // Called before any check so the pull-down indicator stops on success, failure
                    // and a null reply alike.
                    scrollview_app.onRefreshComplete();
                if (response != null) {
                    if (response.isVaild()) {
                        // clear then addData replaces the list instead of appending, so repeated
                        // refreshes do not stack duplicates.
                        completeAppListAdapter.clear();
                        //取出应用集合
                        completeAppListAdapter.addData((Collection) response.getData());
                        // The empty check runs on the adapter after it is filled, so a valid reply
                        // with no apps shows the no-data view.
                        if (completeAppListAdapter.getCount()>0){
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        }else{
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        // On failure the adapter is left untouched, so the apps from the last
                        // successful query stay on screen under the failure state.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });

    }
    /*******************************************  初 始 化 数 据 方 法 结 束 ********************************************/

}

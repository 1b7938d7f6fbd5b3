/*
 * Shows the signed-in user's applications in a pull-to-refresh grid, with a delete mode, an add
 * entry and a header whose left button depends on the launching intent. onResume, pull-to-refresh
 * and the network-error reload all call getMyAppList, which rebuilds the adapter from the server
 * response and then calls showEmptyView. rightTxtStatus switches the header and pull-to-refresh
 * between the normal and delete states. The needUpdate flag is shared by the delete, add and
 * destroy paths: once set, onDestroy posts an event so listeners can refresh their app lists.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.dialog.SelectIdentityPopView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.view.HomeNoCompanyView;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.MyAppListAdapter;
import com.cytalin.unificationappmodule.ui.appmarket.dialog.DeleteMyAppDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshGridView;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 *
 * 文件名称:     MyAppListActivity
 * 功能描述:     我的应用
 */
public class MyAppListActivity extends CommonActivity {
    private MyAppListAdapter myAppListAdapter;
    private PullToRefreshGridView grid_myapp;
    private TextView title, del_cancel;
    private ImageView iv_add, iv_ann, left_icon, riv_tou, iv_select_organ;
    private LinearLayout linear_annadd;
    private RelativeLayout linear_organ;
    private boolean needUpdate = false;
    private SelectIdentityPopView selectPop;
    private NetStatusView net_status_view;
    private HomeNoCompanyView no_company_view;
    private String actionBarStyle;

    /**
     * Turns pull-to-refresh on or off. When off, the listener is cleared as well as the mode, and
     * turning it back on installs a new listener that reloads the list.
     */
    public void setListViewIsRefresh(boolean isRefresh) {

        if (isRefresh) {
            //下拉刷新
            grid_myapp.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            grid_myapp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
                @Override
                public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                    getMyAppList();
                }
            });
        } else {
            //不加上下拉刷新功能
            grid_myapp.setMode(PullToRefreshBase.Mode.DISABLED);
            grid_myapp.setOnRefreshListener((PullToRefreshBase.OnRefreshListener<GridView>) null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already runs with
        // this view hierarchy in place.
        setContentView(R.layout.myapp_list);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        setActionBarBackground(R.id.linear_actionbar_root, com.cytalin.instantmessage.library.R.color.unification_resource_module_titlecolor, -1);
        // A value of "1" selects the back-arrow header in initView; null or any other value gives
        // the avatar header.
        actionBarStyle = getIntent().getStringExtra("actionBarStyle");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        title.setText("应用管理");
        // The list is fetched on every resume, not just once, so apps added in AppMarketActivity
        // show up after returning here.
        getMyAppList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // needUpdate is set when a delete dialog opens or the add screen is launched, even if the
        // user then cancels, so the event may be posted with nothing changed.
        if (needUpdate) {
            EventBus.getDefault().post(new EventBusObject("manager_app_refresh_app_home"));//通知我的app 更新app
        }
    }

    private void initView() {
        myAppListAdapter = new MyAppListAdapter(context, loginTokenInfo);
        grid_myapp.setAdapter(myAppListAdapter);
        grid_myapp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                getMyAppList();
            }
        });

        myAppListAdapter.setDelAppListener(new MyAppListAdapter.DelAppListener() {
            @Override
            public void delApp(final AppEntity app) {
                // The flag is set before the dialog is shown, so cancelling the dialog still
                // counts as an update.
                needUpdate = true;
                DeleteMyAppDialog deleteMyAppDialog = new DeleteMyAppDialog(MyAppListActivity.this, app.getMarketApplicationId());
                deleteMyAppDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        // Only a non-null result from the dialog removes the entry from the
                        // adapter. The list is not fetched again here.
                        if (obj != null) {
                            myAppListAdapter.deleteObj(app);
                        }
                    }
                });
            }

            @Override
            public void changeUi() {
                // The adapter calls this to put the header into delete state, which also turns off
                // pull-to-refresh.
                rightTxtStatus(true);
            }
        });

        iv_ann.setVisibility(View.GONE);

        if ("1".equals(actionBarStyle)) {
            left_icon.setVisibility(View.VISIBLE);
            left_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.back);
            left_icon.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, null));
        } else {
            left_icon.setVisibility(View.GONE);

            riv_tou.setVisibility(View.VISIBLE);

            riv_tou.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //左边头像点击事件
                    if ("module_cold".equals(PropertiesUtil.readData(MyAppListActivity.this, "module_type", BaseApplication.config_file_path))) {
                        StartActivityTools.startActivity(MyAppListActivity.this, "NewMySettingActivity");
                    } else {
                        StartActivityTools.startActivity(MyAppListActivity.this, "MyMenuActivity");
                    }
                }
            }, null));

            ImageLoader.getInstance().displayImage(
                    UserInfoUtils.getAvatarUrl(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoAvator(loginTokenInfo)),
                    riv_tou, UnificationAppModuleApplication.userLogoDisplayImgOption);
        }
        // Only a value of "true", in any letter case, shows the add button. For example "TRUE"
        // shows it, while "1", "yes" or a missing value (turned into an empty string) hides it.
        String canChange = StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoValue("", "personalCenter"));
        boolean personalCenter = Boolean.parseBoolean(canChange);

        if (personalCenter) {
            iv_add.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.GONE);
        }
        iv_add.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addapplay();
            }
        }, null));

        iv_ann.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //暂无操作
            }
        }, null));

        del_cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves delete mode in two steps: the header is restored and pull-to-refresh is
                // re-enabled, then the adapter is told to hide its delete state.
                rightTxtStatus(false);
                myAppListAdapter.setVisible(false);
            }
        }, null));

        myAppListAdapter.setAddAppListener(new MyAppListAdapter.AddAppListener() {
            @Override
            public void addApp() {
                addapplay();
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // The loading state is shown first, so the view shows progress until the callback
                // sets success or failure.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMyAppList();
            }
        });
    }

    private void addapplay() {
        // Set before leaving so that destroying this screen later notifies listeners that apps may
        // have been added.
        needUpdate = true;
        Intent intent = StartActivityTools.getActivityIntent(this, "AppMarketActivity");
        intent.putExtra("loginTokenInfo", loginTokenInfo);
        startActivity(intent);
    }

    /**
     * 获取我的应用
     */
    private void getMyAppList() {
        // Authorization is put directly into the map returned by getHeader, and the request goes
        // to the business URL taken from the login token.
        Map<String, String> headers = UnificationAppModuleApplication.getAppImp().getHeader();
        headers.put("Authorization", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> params = new LinkedMap();
        params.put("deviceType", "3");
        ApplicationRequestApi.getMyAppList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, headers, params, new RequestListener<AppResponse>() {
            @Override
            public void requestCallBack(AppResponse appResponse) {
                // Each response first stops the refresh animation and empties the adapter, so a
                // reload never shows old entries together with new ones.
                grid_myapp.onRefreshComplete();
                myAppListAdapter.clear();
                if (appResponse != null) {
                    // An invalid but non-null response still counts as a successful network
                    // result: no server apps are added, but the success state and the extra entry
                    // below are still set.
                    if (appResponse.isVaild()) {
                        myAppListAdapter.addData((Collection) appResponse.getData());
                    }
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    // A single entry with market id "-1" is appended after the real apps on every
                    // non-null response. For example, two returned apps give an adapter count of
                    // 3, and an invalid response gives a count of 1.
                    AppEntity appEntity = new AppEntity();
                    appEntity.setMarketApplicationId("-1");
                    myAppListAdapter.addData(appEntity);
                    showEmptyView();
                } else {
                    // A null response leaves the adapter empty, because it was cleared above, and
                    // shows the failure view that offers reload.
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

    /**
     * Because getMyAppList always appends one entry before calling this, the count is at least 1
     * here, so the grid is made visible. The only difference between the two branches is that cold
     * mode also hides the no-company view.
     */
    private void showEmptyView() {
        if ("module_cold".equals(PropertiesUtil.readData(this, "module_type", BaseApplication.config_file_path))) {
            no_company_view.setVisibility(View.GONE);
            if (myAppListAdapter.getCount() != 0) {
                grid_myapp.setVisibility(View.VISIBLE);
            }
        } else {
            if (myAppListAdapter.getCount() != 0) {
                grid_myapp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置公告、删除前进行显示
     *
     * @param isShow
     */
    private void rightTxtStatus(boolean isShow) {
        // In delete mode, the add/announce group is replaced by a "关闭" (close) label, and
        // pull-to-refresh is disabled so a reload cannot rebuild the list while the user is
        // deleting.
        if (isShow) {
            del_cancel.setVisibility(View.VISIBLE);
            linear_annadd.setVisibility(View.GONE);
            del_cancel.setText("关闭");
            setListViewIsRefresh(false);
        } else {
            del_cancel.setVisibility(View.GONE);
            linear_annadd.setVisibility(View.VISIBLE);
            // Leaving delete mode restores the add/announce group and re-enables pull-to-refresh
            // with a new listener.
            setListViewIsRefresh(true);
        }
    }
}

/*
 * Shows the devices the account has logged in on. onCreate sets up a pull-to-refresh list backed
 * by LoginDeviceListAdapter and requests the list once, and each pull from the top sends the same
 * request again. The callback always stops the refresh indicator and replaces the adapter contents
 * on a valid response. It also switches NetStatusView between the has-data and no-data states.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.ui.setting.adapter.LoginDeviceListAdapter;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.register.response.LoginDeviceResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

/**
 * @Description 设备管理
 */

public class LoginDeviceListActivity extends CommonActivity {
    private PullToRefreshListView  listview_common;
    private NetStatusView          net_status_view;
    private TextView               tv_login_device_hint;
    private LoginDeviceListAdapter loginDeviceListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.login_device_list_layout);
        super.onCreate(savedInstanceState);
        initView();
        setListener();
        getLoginDeviceList();
    }

    private void initView() {
        setActionBarTitle("登录设备管理", R.id.title);
        setActionbarHeight(R.id.linear_actionbar_root);
        tv_login_device_hint.setText("你可以删除列表中的设备，删除后在该设备再次登录" + UnificationUserManagementApp.getAppImp().getApplicationName() + "时，将收到安全助手消息提醒。");
        // Only pull-from-start is enabled, so there is no load-more; every refresh fetches the
        // whole list again.
        listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        loginDeviceListAdapter = new LoginDeviceListAdapter(this);
        listview_common.setAdapter(loginDeviceListAdapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getLoginDeviceList();
            }
        });
    }

    /**
     * @Description 获取登录设备列表
     */
    private void getLoginDeviceList() {
        RegisterRequestApi.getLoginDeviceList(UnificationUserManagementApp.getAppImp().getHeader(), new RequestListener<LoginDeviceResponse>() {
            @Override
            public void requestCallBack(LoginDeviceResponse requestObj) {
                // Called first so the pull indicator stops whatever the response is, including
                // null.
                listview_common.onRefreshComplete();
                if (requestObj != null) {
                    if (requestObj.isVaild()) {
                        // Clearing before adding replaces the list instead of appending to it, so
                        // repeated refreshes do not duplicate devices.
                        loginDeviceListAdapter.clear();
                        loginDeviceListAdapter.addData(requestObj.getData());
                        // An empty data list leaves the count at 0 and shows the no-data state,
                        // the same as a failed request.
                        if (loginDeviceListAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        // An invalid or null response keeps whatever rows the adapter already had,
                        // while the status view switches to no-data.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }
}

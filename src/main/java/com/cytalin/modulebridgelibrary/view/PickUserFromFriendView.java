/*
 * A pull-to-refresh list of friends that the user can pick from. The constructors inflate the
 * layout, bind the widgets and call setListener. initData then stores the mode and installs a new
 * adapter, which must exist before any response arrives. Each pull runs getContractList, which
 * sends one of two friend-list requests to the registry server depending on operType. Each
 * callback stops the refresh, swaps in the new data only when the response is valid, and then sets
 * the status view from the adapter count.
 */
package com.cytalin.modulebridgelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.PickUserInFriendAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.response.ImFriendResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

/**
 * 通讯录中选择用户的界面
 */
public class PickUserFromFriendView extends LinearLayout {

    private NetStatusView net_status_view;
    private PullToRefreshListView listview_common;
    private PickUserInFriendAdapter pickUserInFriendAdapter;
    private String bussinessType;
    /**
     * Selects the request in getContractList, either "normal" or "identity". It stays null until
     * initData runs, and with any other value a refresh sends no request.
     */
    private String operType;
    private DbUser user;

    public PickUserFromFriendView(Context context) {
        super(context);
        initView();
    }

    public PickUserFromFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PickUserFromFriendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all constructors. The views must be bound before setListener runs, because
     * setListener configures the bound list and status view.
     */
    private void initView() {
        inflate(getContext(), R.layout.pick_user_infriend_layout, this);
        ViewBindUtil.bindViews(this, this);
        user = DbUserService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbUser.class).getUser(ModuleBridgeAppImp.getAppImp().getUserId());
        setListener();
    }

    /**
     * Builds a new adapter on every call, discarding the earlier one and its items. It sends no
     * request, so the list fills only when getContractList runs.
     */
    public void initData(String bussinessType, String operType, boolean isMultiPick) {
        this.bussinessType = bussinessType;
        this.operType = operType;
        pickUserInFriendAdapter = new PickUserInFriendAdapter(getContext(), bussinessType, operType, isMultiPick);
        listview_common.setAdapter(pickUserInFriendAdapter);
    }

    /**
     * Puts the status view in the has-data state and lets the list refresh only by pulling from
     * the top. Each pull starts a new request.
     */
    private void setListener(){
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getContractList();
            }
        });
    }

    /**
     * Both branches use the registry server and handle the response the same way. They differ only
     * in the endpoint they call.
     */
    public void getContractList() {
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        if ("normal".equals(operType)) {
            ImContactRequestApi.getContactList(new ConfigServer(){
                @Override
                public String getServerUrl() {
                    return ApiApplication.getRegistryServerUrl();
                }
            }, header, new RequestListener<ImFriendResponse>() {
                @Override
                public void requestCallBack(ImFriendResponse response) {
                    // Stopped before the response is checked, so the refresh indicator also ends
                    // on a null or invalid response.
                    listview_common.onRefreshComplete();
                    // The adapter is cleared only when valid data arrives, so a failed request
                    // keeps the earlier friends on screen.
                    if(response != null && response.isVaild()){
                        pickUserInFriendAdapter.clear();
                        pickUserInFriendAdapter.addData(response.getData());
                    }
                    // The status is based on what the adapter holds after this step. For example,
                    // if the adapter is empty and the request fails, the count is 0 and the
                    // no-data state is shown.
                    if(pickUserInFriendAdapter.getCount() > 0){
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    }else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                }
            });
        }else if("identity".equals(operType)){
            // Identity mode calls a different endpoint but still goes to the registry server, not
            // the user's gateway.
            ImContactRequestApi.getContactFindIdentityList(new ConfigServer(){
                @Override
                public String getServerUrl() {
                    return ApiApplication.getRegistryServerUrl();
                }
            }, header, new RequestListener<ImFriendResponse>() {
                @Override
                public void requestCallBack(ImFriendResponse response) {
                    listview_common.onRefreshComplete();
                    if(response != null && response.isVaild()){
                        pickUserInFriendAdapter.clear();
                        pickUserInFriendAdapter.addData(response.getData());
                    }
                    if(pickUserInFriendAdapter.getCount() > 0){
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    }else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                }
            });
        }
    }
}

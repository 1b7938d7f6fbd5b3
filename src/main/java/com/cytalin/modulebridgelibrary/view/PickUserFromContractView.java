/*
 * A pull-to-refresh list of contacts that the user can pick from. The constructors inflate the
 * layout and bind its widgets, and initData then sets the mode and installs a new adapter. Each
 * pull calls getContractList, which chooses an endpoint from operType. Each response callback
 * stops the refresh, replaces the adapter's contents when the response is valid, and sets the
 * status view from the adapter's item count.
 */
package com.cytalin.modulebridgelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.PickUserInContractAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.response.ImContactResponse;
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
public class PickUserFromContractView extends LinearLayout {

    private NetStatusView net_status_view;
    private PullToRefreshListView listview_common;
    private PickUserInContractAdapter pickUserInContractAdapter;
    private String bussinessType;
    /**
     * Chooses the request in getContractList, either "normal" or "identity". It is null until
     * initData runs, and any other value makes a refresh send nothing.
     */
    private String operType;
    /**
     * The current user, read from the local user store once during construction. Identity mode
     * reads its gateway URL from this object when each request is built.
     */
    private DbUser user;

    public PickUserFromContractView(Context context) {
        super(context);
        initView();
    }

    public PickUserFromContractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PickUserFromContractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors share this method. It inflates the layout into this view and binds
     * the widgets to the fields. The binding has to happen before the setMode and listener calls,
     * because those calls use the bound fields.
     */
    private void initView() {
        inflate(getContext(), R.layout.pick_user_incontract_layout, this);
        ViewBindUtil.bindViews(this, this);
        user = DbUserService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbUser.class).getUser(ModuleBridgeAppImp.getAppImp().getUserId());
        listview_common.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getContractList();
            }
        });
    }

    /**
     * Call this before any refresh. It sets operType and builds a new adapter, which replaces the
     * earlier adapter along with its items. It does not fetch anything, so the list stays empty
     * until getContractList runs.
     */
    public void initData(String bussinessType, String operType, boolean isMultiPick) {
        this.bussinessType = bussinessType;
        this.operType = operType;
        pickUserInContractAdapter = new PickUserInContractAdapter(getContext(), bussinessType, operType, isMultiPick);
        listview_common.setAdapter(pickUserInContractAdapter);
    }

    /**
     * The pull-to-refresh listener also calls this method. Results reach the adapter only through
     * the callbacks below.
     */
    public void getContractList() {
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        if ("normal".equals(operType)) {
            ImContactRequestApi.getContractListByUser(new ConfigServer(){
                @Override
                public String getServerUrl() {
                    return ApiApplication.getRegistryServerUrl();
                }
            }, header, new RequestListener<ImContactResponse>() {
                @Override
                public void requestCallBack(ImContactResponse response) {
                    // The refresh indicator is stopped first, so it also stops when the request
                    // fails.
                    listview_common.onRefreshComplete();
                    // A null or invalid response leaves the adapter untouched, so the contacts
                    // loaded earlier stay in the list.
                    if(response != null && response.isVaild()){
                        pickUserInContractAdapter.clear();
                        pickUserInContractAdapter.addData(response.getData());
                    }
                    // The status comes from the adapter count, not from this response. For
                    // example, if an earlier refresh loaded 5 contacts and this one fails, the
                    // count is still 5 and the has-data state stays.
                    if(pickUserInContractAdapter.getCount() > 0){
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    }else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                }
            });
        }else if("identity".equals(operType)){
            // This branch handles the response the same way as the normal branch. The difference
            // is the server, which is the stored user's business gateway instead of the registry
            // server.
            ImContactRequestApi.getContractListByIdentity(new ConfigServer(){
                @Override
                public String getServerUrl() {
                    return user.getBusinessGatewayUrl();
                }
            }, header, new RequestListener<ImContactResponse>() {
                @Override
                public void requestCallBack(ImContactResponse response) {
                    listview_common.onRefreshComplete();
                    if(response != null && response.isVaild()){
                        pickUserInContractAdapter.clear();
                        pickUserInContractAdapter.addData(response.getData());
                    }
                    if(pickUserInContractAdapter.getCount() > 0){
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    }else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                }
            });
        }
    }
}

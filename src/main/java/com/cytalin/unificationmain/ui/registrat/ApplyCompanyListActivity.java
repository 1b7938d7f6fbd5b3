/*
 * Shows the companies the current user has applied to join, loading the list from the server when
 * the screen opens and reloading it from the network status view. onCreate inflates the layout,
 * sets up the adapter, wires the listeners and then sends the request. The request callback
 * refills the shared adapter and switches the status view between has-data, no-data and failed.
 * Tapping a row opens the join-status screen and passes that row's application fields as intent
 * extras, so that screen needs no request of its own.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.commonapi.entity.ApplyCompanyEntity;
import com.cytalin.unificationapilibrary.commonapi.response.ApplyCompanyResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmain.ui.registrat.adapter.ApplyCompanyListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

/**
  * @className: ApplyCompanyListActivity
 * @packageName: com.cytalin.unificationmain.ui.registrat
 */
public class ApplyCompanyListActivity extends CommonActivity{
    private LinearLayout linear_back;
    private PullToRefreshListView listview_common;
    /**
     * The single adapter used by both initView and the request callback; each valid response
     * replaces its contents.
     */
    private ApplyCompanyListAdapter applyCompanyListAdapter;
    private NetStatusView net_status_view;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already inflated when the base class's
        // onCreate runs.
        setContentView(R.layout.apply_company_list_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.rel_actionbar);
        setActionBarBackground(R.id.linear_actionbar,R.color.unification_resource_module_titlecolor,Color.WHITE);
        initView();
        setListener();
        // This runs after setListener, so the reload listener is already in place if the first
        // request fails.
        getApplyCompanyList();
    }

    private void initView(){
        applyCompanyListAdapter = new ApplyCompanyListAdapter(this);
        // Pull-to-refresh is disabled; a reload only happens through the status view's reload
        // listener.
        listview_common.setMode(PullToRefreshBase.Mode.DISABLED);
        listview_common.setAdapter(applyCompanyListAdapter);
    }

    private void setListener(){
        setActionbarIcon(R.drawable.back,R.id.left_icon,null);
        linear_back.setOnClickListener(new ClickProxy(1000L,new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        },null));

        listview_common.setOnItemClickListener(new OnItemClickProxy(1000L,new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is cast straight to ApplyCompanyEntity, so the adapter must hold only
                // entities of that type.
                ApplyCompanyEntity applyCompanyEntity =(ApplyCompanyEntity) adapterView.getAdapter().getItem(i);
                Intent activityIntent =StartActivityTools.getActivityIntent(ApplyCompanyListActivity.this,"ApplyJoinCompanyStatusActivity");
                // The mobile number comes from the base class's user field; an empty string is
                // sent when there is no user.
                activityIntent.putExtra("mobile",user !=null ?user.getUserMobile() : "");
                activityIntent.putExtra("realName",applyCompanyEntity.getRealName());
                activityIntent.putExtra("companyName",applyCompanyEntity.getEnterpriseName());
                activityIntent.putExtra("companyId",applyCompanyEntity.getEnterpriseId());
                // The status screen compares this extra with the strings 1, 2 and 3 to choose its
                // text and icon.
                activityIntent.putExtra("applyStatus",applyCompanyEntity.getApplyStatus());
                activityIntent.putExtra("organName",applyCompanyEntity.getOrganName());
                startActivity(activityIntent);
            }
        },null));

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override public void reload() {
                // The loading state is shown before the request is sent again, and it stays until
                // the callback sets a final state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getApplyCompanyList();
            }
        });
    }

    private void getApplyCompanyList() {
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        RegisterRequestApi.getApplyCompanyListByAuth(header,new RequestListener<ApplyCompanyResponse>() {
            @Override public void requestCallBack(ApplyCompanyResponse response) {
                if(response != null){
                    if(response.isVaild()){
                        // Clearing first makes a reload replace the previous list rather than add
                        // to it.
                        applyCompanyListAdapter.clear();
                        applyCompanyListAdapter.addData(response.getData());
                        // The state is chosen from the adapter count after the add, so a valid
                        // response with an empty data list shows the no-data view.
                        if(applyCompanyListAdapter.getCount()>0){
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        }else{
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    }else{
                        // An invalid response and a null response both show the failed state,
                        // whose reload listener runs this method again.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                }else{
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }
}

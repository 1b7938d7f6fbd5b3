/*
 * Shows a paged, pull-to-refresh list of approval items already handled, titled 我的已办, loaded
 * through AttendanceRequestApi.getMyDoneApplyList. onCreate sets the layout, prepares the adapter,
 * wires the listeners and fetches the first page. All loads go through getDoneApprovalList, which
 * uses the shared fields index, categoryCode, taskStatus and the search box text. Refresh, search,
 * reload and a filter result set index back to 1 before loading; load-more uses index as it
 * stands. The callback replaces the rows on page 1, appends later pages, moves index forward and
 * updates the list mode and the status view.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.ApprovalEntityData;
import com.cytalin.unificationapilibrary.attendance.response.ApprovalResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.adapter.DoneApprovalListAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView.NetStatus;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 我的审批列表
 *
 */
public class KaoQinApprovalMyDoneListActivity extends CommonActivity {
    private ActionBarView actionbar;
    private PullToRefreshListView listview_wait_approval;
    private DoneApprovalListAdapter doneApprovalListAdapter;
    private NetStatusView net_status_view;

    /**
     * Next page to request. It starts at 1, goes back to 1 for a fresh list and rises by one after
     * each page with data is received.
     */
    private int index = 1;

    private ClearEditText et_search_title;
    /**
     * Definition filter returned by KaoQinApprovalSearchActivity; "type_all" or an empty value
     * leaves it out of the request.
     */
    private String categoryCode = "";
    /**
     * Status filter from the same screen; "status_all" or an empty value leaves it out of the
     * request.
     */
    private String taskStatus = "";
    private ImageView shaixuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; the view fields are used in initView without
        // being assigned anywhere in this class.
        setContentView(R.layout.myapproval_list);
        super.onCreate(savedInstanceState);

        initView();
        setListener();
        getDoneApprovalList();
    }

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity customTabEntity) {
                KaoQinApprovalMyDoneListActivity.this.finish();
            }
        });

        // Refresh reloads from page 1 and the rows are replaced; load-more leaves index as it is
        // so the next page is added below.
        listview_wait_approval.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                index = 1;
                getDoneApprovalList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDoneApprovalList();
            }
        });

        // Request code 21 pairs this launch with the branch in onActivityResult that reads the
        // chosen filters back.
        shaixuan.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(KaoQinApprovalMyDoneListActivity.this, KaoQinApprovalSearchActivity.class)
                        .putExtra("definitionId", categoryCode)
                        .putExtra("approvalStatus", taskStatus), 21);
            }
        }, null));

        et_search_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key is always consumed, but a request is sent only when the box holds
                // non-blank text; other editor actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isBlank(et_search_title.getText().toString())) {
                        index = 1;
                        getDoneApprovalList();
                    }
                    return true;
                }
                return false;
            }
        });

        // Error-view retry: switch to the loading state, then fetch page 1.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                index = 1;
                net_status_view.setNetDisConnectView(NetStatus.NET_LOADING);
                getDoneApprovalList();
            }
        });
    }


    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("我的已办");
        doneApprovalListAdapter = new DoneApprovalListAdapter(context, loginTokenInfo);
        listview_wait_approval.setAdapter(doneApprovalListAdapter);
        // Both pull directions start enabled; once the server reports its last page, the callback
        // leaves only pull-from-start.
        listview_wait_approval.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 已办审批列表
     */
    private void getDoneApprovalList() {

        // The Authorization header takes the token looked up in loginTokenInfo, run through
        // nullToString.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

        // Page position comes from the application helper given params and index; each page holds
        // 20 items.
        Map<String, String> params = new LinkedMap();
        AttendanceApplication.getAppImp().getPageNum(params, index);
        params.put("pageSize", "20");

        // The JSON body carries only active filters. With an empty search box, categoryCode "c1"
        // and taskStatus "status_all", the body is {"approvalDefinitionId":"c1"}.
        Map<String, String> body = new LinkedMap();
        if (!StringUtils.isBlank(et_search_title.getText().toString())) {
            body.put("executionTitle", et_search_title.getText().toString());
        }
        if (!StringUtils.isEmpty(categoryCode) && !"type_all".equals(categoryCode)) {
            body.put("approvalDefinitionId", categoryCode);
        }
        if (!StringUtils.isEmpty(taskStatus) && !"status_all".equals(taskStatus)) {
            body.put("status", taskStatus);
        }

        JSONObject jsonObject = new JSONObject(body);

        // The base URL is taken from loginTokenInfo each time a request is built.
        AttendanceRequestApi.getMyDoneApplyList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params, jsonObject, new RequestListener<ApprovalResponse>() {
            @Override
            public void requestCallBack(ApprovalResponse object) {
                // The pull indicator is closed before any check, so it never stays spinning after
                // a reply.
                listview_wait_approval.onRefreshComplete();
                if (object != null) {
                    if (object.isVaild()) {
                        ApprovalEntityData data = object.getData();
                        if (data != null) {
                            int pageNum = data.getPageNum();
                            int pages = data.getPages();
                            // The page number in the reply decides the reset, so rows are cleared
                            // only when page 1 has come back.
                            if (pageNum == 1) {//刷新
                                listview_wait_approval.setMode(PullToRefreshBase.Mode.BOTH);
                                doneApprovalListAdapter.clear();
                            }
                            // After the final page, load-more is disabled. Example: with pages =
                            // 3, once page 3 arrives the mode is PULL_FROM_START and index is 4.
                            if (pageNum == pages) {
                                listview_wait_approval.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            index++;
                            doneApprovalListAdapter.addData(data.getList());
                        }

                        // The status view follows the total adapter count, so an empty later page
                        // still shows data already loaded.
                        if (doneApprovalListAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        // An invalid reply and a null reply both show the failure state with its
                        // reload action.
                        net_status_view.setNetDisConnectView(NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatus.NET_FAILD);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Filter result: save both values, go back to page 1 and fetch again.
                case 21:
                    categoryCode = data.getStringExtra("definitionId");
                    taskStatus = data.getStringExtra("approvalStatus");
                    index = 1;
                    // This local map only feeds the filter icon state; getDoneApprovalList builds
                    // the actual request body from the fields.
                    Map<String, String> body = new LinkedMap();
                    body.clear();
                    if (!StringUtils.isEmpty(categoryCode) && !"type_all".equals(categoryCode)) {
                        body.put("approvalDefinitionId", categoryCode);
                    }
                    if (!StringUtils.isEmpty(taskStatus) && !"status_all".equals(taskStatus)) {
                        body.put("status", taskStatus);
                    }
                    // The filter icon is selected while any filter is set to something other than
                    // empty or an "all" value.
                    shaixuan.setSelected(!body.isEmpty());
                    getDoneApprovalList();
                    break;
            }
        }
    }
}

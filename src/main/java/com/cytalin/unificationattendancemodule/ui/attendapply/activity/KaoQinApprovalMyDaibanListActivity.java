/*
 * Shows a paged, pull-to-refresh list of pending approval items titled 我的待办, loaded from the
 * attendance service's wait-apply endpoint. onCreate sets the layout, prepares the adapter, wires
 * the listeners and requests the first page. Every load goes through getMyDaibanApprovalList,
 * which reads the shared index, search text, categoryCode and taskStatus fields. Pull-down,
 * keyboard search, reload and a returned filter result reset index to 1 before fetching, while
 * pull-up fetches at the current index. The response callback clears or appends adapter rows,
 * advances index and sets the list mode and the NetStatusView state.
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

public class KaoQinApprovalMyDaibanListActivity extends CommonActivity {
    private ActionBarView actionbar;
    private PullToRefreshListView listview_wait_approval;
    private DoneApprovalListAdapter doneApprovalListAdapter;
    private NetStatusView net_status_view;
    /**
     * Page number for the next request. It is reset to 1 for a fresh list and incremented after
     * each page with data arrives, so pull-up asks for the following page.
     */
    private int index = 1;
    /**
     * Filter chosen in KaoQinApprovalSearchActivity; empty or "type_all" means no definition
     * filter is sent.
     */
    private String categoryCode = "";
    /**
     * Status filter from the same screen; empty or "status_all" means no status filter is sent.
     */
    private String taskStatus = "";
    private ClearEditText et_search_title;
    private ImageView shaixuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initView uses the view fields right after
        // it without assigning them in this class.
        setContentView(R.layout.myapproval_list);
        super.onCreate(savedInstanceState);

        initView();
        setListener();
        getMyDaibanApprovalList();
    }

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity customTabEntity) {
                KaoQinApprovalMyDaibanListActivity.this.finish();
            }
        });

        // Pull-down restarts from page 1 and the callback clears the adapter; pull-up keeps index
        // so the next page is appended.
        listview_wait_approval.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                index = 1;
                getMyDaibanApprovalList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMyDaibanApprovalList();
            }
        });

        // Opens the filter screen with the current filters and request code 21, which
        // onActivityResult matches to read the chosen values back.
        shaixuan.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分类筛选
                startActivityForResult(new Intent(KaoQinApprovalMyDaibanListActivity.this, KaoQinApprovalSearchActivity.class)
                        .putExtra("definitionId", categoryCode)
                        .putExtra("approvalStatus", taskStatus), 21);
            }
        }, null));

        et_search_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed. A blank query consumes the key but sends no
                // request, so the list keeps its current rows.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isBlank(et_search_title.getText().toString())) {
                        index = 1;
                        getMyDaibanApprovalList();
                    }
                    return true;
                }
                return false;
            }
        });

        // Retry from the error view: show the loading state, then load page 1 again.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                index = 1;
                net_status_view.setNetDisConnectView(NetStatus.NET_LOADING);
                getMyDaibanApprovalList();
            }
        });
    }


    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("我的待办");
        doneApprovalListAdapter = new DoneApprovalListAdapter(context, loginTokenInfo);
        listview_wait_approval.setAdapter(doneApprovalListAdapter);
        // BOTH allows refresh and load-more at first; the callback narrows this to PULL_FROM_START
        // once the last page arrives.
        listview_wait_approval.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 待办审批列表
     */
    private void getMyDaibanApprovalList() {

        // The token from loginTokenInfo goes into the Authorization header; nullToString is
        // applied to the token lookup before it is put in the header.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));

        // The page position is added through the application helper, which receives params and
        // index; the page size is fixed at 20.
        Map<String, String> params = new LinkedMap();
        AttendanceApplication.getAppImp().getPageNum(params, index);
        params.put("pageSize", "20");

        // The body holds only the filters in effect. For example, with title "leave", categoryCode
        // "type_all" and taskStatus "", the JSON is {"executionTitle":"leave"}.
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

        // The server URL is read from loginTokenInfo when the request is built, not stored in this
        // activity.
        AttendanceRequestApi.getWaitApplyList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, params, jsonObject, new RequestListener<ApprovalResponse>() {
            @Override
            public void requestCallBack(ApprovalResponse object) {
                // Stops the refresh indicator first, so it ends whether the response succeeds,
                // fails or is null.
                listview_wait_approval.onRefreshComplete();
                if (object != null) {
                    if (object.isVaild()) {
                        ApprovalEntityData data = object.getData();
                        if (data != null) {
                            int pageNum = data.getPageNum();
                            int pages = data.getPages();
                            // The server's page number, not index, decides whether this is a fresh
                            // list, so old rows are dropped only when page 1 comes back.
                            if (pageNum == 1) {//刷新
                                listview_wait_approval.setMode(PullToRefreshBase.Mode.BOTH);
                                doneApprovalListAdapter.clear();
                            }
                            // Last page: pull-up is turned off. With pages = 1 both checks match,
                            // and because this one runs second the list ends in PULL_FROM_START.
                            if (pageNum == pages) {
                                listview_wait_approval.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            // Example: index 1 requests page 1, the reply arrives, index becomes
                            // 2, and the next pull-up asks for page 2.
                            index++;
                            doneApprovalListAdapter.addData(data.getList());
                        }

                        // The empty or has-data state uses the adapter's total count across all
                        // pages loaded, not only this page.
                        if (doneApprovalListAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        // Both an invalid response and a null response show the failure view,
                        // which offers reload.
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
                // Result from the filter screen opened with code 21: store both filters, restart
                // at page 1, then reload.
                case 21:
                    categoryCode = data.getStringExtra("definitionId");
                    taskStatus = data.getStringExtra("approvalStatus");
                    index = 1;
                    // This map is built only to decide whether the filter icon looks selected; the
                    // request builds its own body again from the fields.
                    Map<String, String> body = new LinkedMap();
                    body.clear();
                    if (!StringUtils.isEmpty(categoryCode) && !"type_all".equals(categoryCode)) {
                        body.put("approvalDefinitionId", categoryCode);
                    }
                    if (!StringUtils.isEmpty(taskStatus) && !"status_all".equals(taskStatus)) {
                        body.put("status", taskStatus);
                    }
                    // The icon shows as selected when at least one filter other than the "all"
                    // values is active.
                    shaixuan.setSelected(!body.isEmpty());
                    getMyDaibanApprovalList();
                    break;
            }
        }
    }
}

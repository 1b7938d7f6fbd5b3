/*
 * Lists approval items copied to the current user, twenty per page, with pull-down to reload from
 * the first page and pull-up to load the next one. Every load goes through getMyCcApprovalList. It
 * builds paging and search parameters from index, categoryCode, taskStatus and the title box. Its
 * callback then adds the page, moves index on, and sets the list mode and the status view. Setting
 * index to 1 before a call asks for the first page, and a response for page 1 clears the list
 * before adding rows. The filter screen returns new filters to onActivityResult, which stores them
 * and reloads.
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
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 抄送我的列表
 */
public class KaoQinApprovalMyCcListActivity extends CommonActivity {

    /**
     * The number of the next page to request. It starts at 1, is set back to 1 for each new
     * search, and goes up by one after each valid response that has data.
     */
    private int index = 1;
    private NetStatusView net_status_view;
    private ActionBarView actionbar;
    private DoneApprovalListAdapter doneApprovalListAdapter;

    private PullToRefreshListView listview_wait_approval;//列表
    private ImageView shaixuan;//筛选条件
    private ClearEditText et_search_title;
    /**
     * The definition id picked on the filter screen. It is sent as approvalDefinitionId unless it
     * is empty or "type_all".
     */
    private String categoryCode = "";
    /**
     * The status picked on the filter screen. It is sent as status unless it is empty or
     * "status_all".
     */
    private String taskStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.myapproval_list);
        super.onCreate(savedInstanceState);
        initView();
        setListener();
        getMyCcApprovalList();

    }

    private void setListener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity data) {
                finish();
            }
        });
        listview_wait_approval.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down asks for the first page again, while pull-up keeps index and so asks
                // for the page after the last one loaded.
                index = 1;
                getMyCcApprovalList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMyCcApprovalList();
            }
        });

        //打开筛选条件页面
        shaixuan.setOnClickListener(new ClickProxy(1000,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(KaoQinApprovalMyCcListActivity.this, KaoQinApprovalSearchActivity.class);
                intent.putExtra("definitionId", categoryCode);
                intent.putExtra("approvalStatus",taskStatus);
                // Request code 21 must match the case in onActivityResult. The current filters go
                // along with it.
                startActivityForResult(intent, 21);
            }
        },null));

        et_search_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // If the title is blank, the search key is still used up but nothing reloads.
                    // The box is read again on every request, so clearing it and then pulling down
                    // drops the title filter.
                    if (!StringUtils.isBlank(et_search_title.getText().toString())) {
                        index = 1;
                        getMyCcApprovalList();
                    }

                    return true;
                }
                return false;
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                index = 1;
                // The status view switches to loading before the first page is fetched again.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMyCcApprovalList();
            }
        });

    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("抄送我的");

        doneApprovalListAdapter = new DoneApprovalListAdapter(context, loginTokenInfo);
        listview_wait_approval.setAdapter(doneApprovalListAdapter);
        // Both pull directions start enabled; the callback turns off pull-up once the last page
        // has loaded.
        listview_wait_approval.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void getMyCcApprovalList() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        header.put("Authorization", AttendanceApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, String> pageParam = new LinkedMap();
        // index and pageParam are handed to getPageNum, and the page size is fixed at 20 next to
        // them.
        AttendanceApplication.getAppImp().getPageNum(pageParam, index);
        pageParam.put("pageSize", "20");

        Map<String, String> searchParam = new LinkedMap();
        // Each filter is added only when it is set, so with nothing chosen the search object is
        // empty.
        if (!StringUtils.isBlank(et_search_title.getText().toString())) {
            searchParam.put("executionTitle", et_search_title.getText().toString());
        }
        if (!StringUtils.isEmpty(categoryCode) && !"type_all".equals(categoryCode)) {
            searchParam.put("approvalDefinitionId", categoryCode);
        }
        if (!StringUtils.isEmpty(taskStatus) && !"status_all".equals(taskStatus)) {
            searchParam.put("status", taskStatus);
        }
        JSONObject searchParamObj = new JSONObject(searchParam);

        AttendanceRequestApi.getMyCcApplyList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, pageParam, searchParamObj, new RequestListener<ApprovalResponse>() {

            @Override
            public void requestCallBack(ApprovalResponse response) {
                // The refresh gesture is ended first, whatever the response turns out to be.
                listview_wait_approval.onRefreshComplete();
                if (response != null) {
                    if (response.isVaild()) {
                        ApprovalEntityData approvalEntityData = response.getData();
                        if (approvalEntityData != null) {
                            int pageNum = approvalEntityData.getPageNum();
                            int pages = approvalEntityData.getPages();
                            // Example with pages = 3: the first load returns pageNum 1, clears the
                            // list, and sets index to 2. Pull-up loads page 2 and sets index to 3.
                            // Page 3 equals pages, so the mode becomes PULL_FROM_START and pull-up
                            // stops. When pages is 1, both checks match and pull-up turns off at
                            // once.
                            if (pageNum == 1) {
                                listview_wait_approval.setMode(PullToRefreshBase.Mode.BOTH);
                                doneApprovalListAdapter.clear();
                            }
                            if (pageNum == pages) {
                                listview_wait_approval.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            index++;
                            doneApprovalListAdapter.addData(approvalEntityData.getList());
                        }

                        // The empty or has-data state is based on the adapter's total row count,
                        // so it covers pages loaded earlier too.
                        if (doneApprovalListAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        // On failure the rows already shown are kept, and only the status view
                        // changes.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 21: {
                    // Both values are stored so that later pulls and searches keep the same
                    // filters.
                    categoryCode = data.getStringExtra("definitionId");
                    taskStatus = data.getStringExtra("approvalStatus");

                    index = 1;
                    // This local map is used only to decide whether the filter icon is shown as
                    // selected; the request builds its own parameters from the fields.
                    Map<String,String> searchParam = new LinkedMap();
                    searchParam.clear();
                    if (!StringUtils.isEmpty(categoryCode) && !"type_all".equals(categoryCode)) {
                        searchParam.put("approvalDefinitionId", categoryCode);
                    }
                    if (!StringUtils.isEmpty(taskStatus) && !"status_all".equals(taskStatus)) {
                        searchParam.put("status", taskStatus);
                    }
                    shaixuan.setSelected(!searchParam.isEmpty());
                    getMyCcApprovalList();

                    break;
                }
            }
        }
    }
}

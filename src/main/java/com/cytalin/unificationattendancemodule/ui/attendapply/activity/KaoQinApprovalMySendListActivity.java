/*
 * Shows the paged list of approval applications the signed-in user has submitted, with
 * pull-to-refresh, a title search box and a filter screen. Pull-down, search, reload and a
 * returned filter each reset index to 1 and call getMySendApplyList; pull-up calls it with the
 * current index. That method sends the typed title plus categoryCode and taskStatus, leaving out
 * the "type_all" and "status_all" values that mean no filter. Its callback advances index, fills
 * the adapter and sets the status view. KaoQinApprovalSearchActivity, started with request code
 * 21, returns the new filter values to onActivityResult.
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

//我发起的
public class KaoQinApprovalMySendListActivity extends CommonActivity {

    private ActionBarView actionbar;
    private PullToRefreshListView listview_wait_approval;
    private NetStatusView net_status_view;
    private ClearEditText et_search_title;
    private ImageView shaixuan;

    /**
     * Number of the next page to request, starting at 1; a successful page load adds one and each
     * fresh query resets it to 1.
     */
    private int index = 1;
    /**
     * Filters passed to and returned from the search screen; an empty string or the
     * "type_all"/"status_all" value means the filter is left out of the request.
     */
    private String categoryCode = "";
    private String taskStatus = "";

    /**
     * Holds every row loaded so far; page 1 replaces its contents and later pages are appended.
     */
    private DoneApprovalListAdapter doneApprovalListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initView and setListener come afterwards
        // because they use the view fields; the first page is requested only once the listeners
        // are in place.
        setContentView(R.layout.myapproval_list);
        super.onCreate(savedInstanceState);
        initView();
        setListener();
        getMySendApplyList();
    }

    private void setListener() {
        // Any action bar click closes the screen, since this screen adds no other action bar item.
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View tabView, CustomTabEntity tabEntity) {
                finish();
            }
        });
        listview_wait_approval.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts again from page 1; the response for page 1 then clears the
                // adapter.
                index = 1;
                getMySendApplyList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up does not change index, because the last successful load already advanced
                // it to the next page.
                getMySendApplyList();
            }
        });
        shaixuan.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current filters so the search screen can preselect them; request code
                // 21 is the one handled in onActivityResult.
                Intent intent = new Intent(KaoQinApprovalMySendListActivity.this, KaoQinApprovalSearchActivity.class);
                intent.putExtra("definitionId", categoryCode);
                intent.putExtra("approvalStatus", taskStatus);
                startActivityForResult(intent, 21);
            }
        }, null));
        et_search_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled, and a blank title does not trigger a
                // reload, but the action is still consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isBlank(et_search_title.getText().toString())) {
                        index = 1;
                        getMySendApplyList();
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
                // Shows the loading state before the request, and the callback replaces it with a
                // result state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMySendApplyList();
            }
        });
    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle("我发起的");
        doneApprovalListAdapter = new DoneApprovalListAdapter(context, loginTokenInfo);
        listview_wait_approval.setAdapter(doneApprovalListAdapter);
        // Both pull directions are enabled at first; the callback switches to start-only once the
        // last page has been loaded.
        listview_wait_approval.setMode(PullToRefreshBase.Mode.BOTH);
    }

    /**
     * 我发起的申请列表
     */
    private void getMySendApplyList() {

        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // Adds the login token, converted with nullToString, to the shared header map as the
        // Authorization value.
        header.put("Authorization", StringUtils.nullToString(AttendanceApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo,
                "token")));

        // Paging goes in a separate map from the JSON body: the page number comes from index and
        // the page size is fixed at 20.
        Map pageInfoMap = new LinkedMap();
        AttendanceApplication.getAppImp().getPageNum(pageInfoMap, index);
        pageInfoMap.put("pageSize", "20");

        Map paramsMap = new LinkedMap();
        if (!StringUtils.isBlank(et_search_title.getText().toString())) {
            paramsMap.put("executionTitle", et_search_title.getText().toString());
        }

        // "type_all" and "status_all" are the ids of the search screen's "全部" entries, so choosing
        // them sends no filter at all.
        if (!StringUtils.isEmpty(categoryCode) && !"type_all".equals(categoryCode)) {
            paramsMap.put("approvalDefinitionId", categoryCode);
        }

        if (!StringUtils.isEmpty(taskStatus) && !"status_all".equals(taskStatus)) {
            paramsMap.put("status", taskStatus);
        }

        JSONObject jsonObjectEntity = new JSONObject(paramsMap);

        AttendanceRequestApi.getMyCreateApplyList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The server base URL is read from the stored login info each time a request is
                // made.
                return AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, pageInfoMap, jsonObjectEntity, new RequestListener<ApprovalResponse>() {
            @Override
            public void requestCallBack(ApprovalResponse approvalResponse) {
                // The refresh indicator is stopped first, so it ends whatever the outcome.
                listview_wait_approval.onRefreshComplete();
                if (approvalResponse != null) {
                    if (approvalResponse.isVaild()) {
                        ApprovalEntityData approvalEntityData = approvalResponse.getData();
                        if (approvalEntityData != null) {
                            int pageNum = approvalEntityData.getPageNum();
                            int pages = approvalEntityData.getPages();
                            // The page number comes from the response, not from index. With pages
                            // = 3, loading page 1 clears the list, page 2 appends, and page 3
                            // appends and disables pull-up. With pages = 1, the list is cleared
                            // and pull-up is disabled by the same response.
                            if (pageNum == 1) {
                                listview_wait_approval.setMode(PullToRefreshBase.Mode.BOTH);
                                doneApprovalListAdapter.clear();
                            }
                            if (pageNum == pages) {
                                listview_wait_approval.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            // index is advanced only after a response with data, so a failed
                            // pull-up asks for the same page again.
                            index++;
                            doneApprovalListAdapter.addData(approvalEntityData.getList());
                        }
                        // The empty or has-data state follows the whole adapter, not just this
                        // page, and it is also checked when the response carries no data object.
                        if (doneApprovalListAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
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
        // Only a confirmed result changes the filters; leaving the search screen with back returns
        // no OK result, so the filters stay as they were.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 21:
                    // An extra is missing when nothing was selected on the search screen, because
                    // that screen puts an extra only for a non-null selection.
                    categoryCode = data.getStringExtra("definitionId");
                    taskStatus = data.getStringExtra("approvalStatus");
                    index = 1;

                    // This map is built only to decide whether the filter icon shows as selected;
                    // the request builds its own parameters again from the fields.
                    Map paramsMap = new LinkedMap();
                    paramsMap.clear();

                    if (!StringUtils.isEmpty(categoryCode) && !"type_all".equals(categoryCode)) {
                        paramsMap.put("approvalDefinitionId", categoryCode);
                    }

                    if (!StringUtils.isEmpty(taskStatus) && !"status_all".equals(taskStatus)) {
                        paramsMap.put("status", taskStatus);
                    }
                    // The icon is highlighted when at least one real filter other than "全部" is in
                    // effect; the search title does not count.
                    shaixuan.setSelected(!paramsMap.isEmpty());
                    getMySendApplyList();
                    break;
                default:
                    break;
            }
        }
    }
}

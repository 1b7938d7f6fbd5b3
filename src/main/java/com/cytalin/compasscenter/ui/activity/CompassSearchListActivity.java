/*
 * Searches tasks by title as the user types and shows them in a pull-to-refresh list. A non-empty
 * text change or a pull-down resets the page index to 1 and calls getTaskListByCategory; a pull-up
 * asks for the page held in index. getTaskListByCategory picks one of seven endpoints from the tab
 * extra and tags each request with a sequence number, so only the newest reply reaches
 * getTaskSuccess. getTaskSuccess sets each task's option type, clears the adapter on page 1,
 * appends the rows, advances index and limits pulling on the last page.
 */
package com.cytalin.compasscenter.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.compasscenter.app.CompassApplication;
import com.cytalin.compasscenter.ui.adapter.CompassTaskListAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.compass.CompassRequestApi;
import com.cytalin.unificationapilibrary.compass.entity.CompassDataEntity;
import com.cytalin.unificationapilibrary.compass.entity.CompassTaskEntity;
import com.cytalin.unificationapilibrary.compass.resonance.CompassDataResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationcompasscenter.R;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class CompassSearchListActivity extends CommonActivity {

    private NetStatusView net_status_view;
    private EditText edit_search_board;
    private TextView tv_search_cancel;
    private PullToRefreshListView listview_board_search;
    private CompassTaskListAdapter compassTaskListAdapter;
    /**
     * Next page to request: starts at 1, is reset to 1 by new searches and pull-down, and is
     * incremented after each reply that carries a data entity.
     */
    private int index = 1;
    /**
     * Counter of issued requests; a callback is honoured only while its captured value still
     * equals this field, that is, only for the most recent request.
     */
    private int searchSeq;
    /**
     * 0 to 5 select specific task-list endpoints and any other value queries by categoryId; it
     * defaults to 0 when the extra is absent.
     */
    private int tab;
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.compass_search_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_bar);
        setActionBarBackground(R.id.linear_bar, com.cytalin.instantmessage.library.R.color.white, -1);
        tab = getIntent().getIntExtra("tab", 0);
        categoryId = getIntent().getStringExtra("categoryId");

        initView();
        setListener();
    }

    private void initView() {
        // The screen starts in the no-data state until a search returns rows.
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
        compassTaskListAdapter = new CompassTaskListAdapter(this);
        listview_board_search.setAdapter(compassTaskListAdapter);
    }

    private void setListener() {
        // 设置取消
        tv_search_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        listview_board_search.setOnItemClickListener(new OnItemClickProxy(1000L, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the list's own adapter at position and cast to
                // CompassTaskEntity; only its task id and this activity's loginTokenInfo are
                // passed on.
                CompassTaskEntity compassTaskEntity = (CompassTaskEntity) parent.getAdapter().getItem(position);
                UserInfoUtils.openTaskDetail(CompassSearchListActivity.this, compassTaskEntity.getTaskId(), null, "", loginTokenInfo);
            }
        }, null));

        edit_search_board.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the EditText rather than s. Each edit that leaves non-empty text fires a
                // fresh page-1 request, and searchSeq makes sure only the last reply is shown.
                // Clearing the text hides the list and sends no request.
                if (!StringUtils.isEmpty(edit_search_board.getText().toString())) {
                    listview_board_search.setVisibility(View.VISIBLE);
                    index = 1;
                    getTaskListByCategory();
                } else {
                    listview_board_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 设置拉动刷新方式
        listview_board_search.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, and getTaskSuccess clears the adapter when page 1
                // comes back.
                index = 1;
                getTaskListByCategory();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps index, which getTaskSuccess has already moved past the last loaded
                // page.
                getTaskListByCategory();

            }
        });
    }

    private void getTaskListByCategory() {
        // Headers start from the application's map, and Authorization is replaced with the token
        // taken from this activity's loginTokenInfo.
        Map<String, String> headers = CompassApplication.getAppImp().getHeader();
        headers.put("Authorization", StringUtils.nullToString(CompassApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> params = new LinkedMap();
        // index is handed to getPageNum together with params; pageSize is fixed at 20 and
        // taskTitle is the current search text.
        CompassApplication.getAppImp().getPageNum(params, index);
        params.put("pageSize", "20");
        params.put("taskTitle", edit_search_board.getText().toString());

        // Incrementing before capture gives each request its own number. For example, three quick
        // keystrokes issue numbers 1, 2 and 3, and only the reply captured with 3 reaches
        // getTaskSuccess, even if reply 1 arrives last.
        final int requestSeq = ++searchSeq;
        // For tabs 0 to 5 the JSON body mirrors params.
        JSONObject jsonObject = new JSONObject(params);
        if (tab == 0) {
            CompassRequestApi.getCompassUndoTaskList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // The server URL is resolved from loginTokenInfo when the request asks for it.
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, headers, params, jsonObject, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse compassDataResponse) {
                    // Stale replies are dropped before onRefreshComplete, so only the newest reply
                    // stops the refresh indicator. A null newest reply still goes through to show
                    // the no-data state.
                    if (requestSeq == searchSeq) {
                        getTaskSuccess(tab, compassDataResponse);
                    }
                }
            });
        } else if (tab == 1) {
            CompassRequestApi.getCompassAllotTaskList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, headers, params, jsonObject, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse compassDataResponse) {
                    if (requestSeq == searchSeq) {
                        getTaskSuccess(tab, compassDataResponse);
                    }
                }
            });
        } else if (tab == 2) {
            CompassRequestApi.getCompassOnDoingTaskList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, headers, params, jsonObject, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse compassDataResponse) {
                    if (requestSeq == searchSeq) {
                        getTaskSuccess(tab, compassDataResponse);
                    }
                }
            });
        } else if (tab == 3) {
            CompassRequestApi.getCompassDoneTaskList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, headers, params, jsonObject, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse compassDataResponse) {
                    if (requestSeq == searchSeq) {
                        getTaskSuccess(tab, compassDataResponse);
                    }
                }
            });
        } else if (tab == 4) {
            CompassRequestApi.getCompassMyCreateTaskList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, headers, params, jsonObject, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse compassDataResponse) {
                    if (requestSeq == searchSeq) {
                        getTaskSuccess(tab, compassDataResponse);
                    }
                }
            });
        } else if (tab == 5) {
            CompassRequestApi.getCompassFollowTaskList(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, headers, params, jsonObject, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse compassDataResponse) {
                    if (requestSeq == searchSeq) {
                        getTaskSuccess(tab, compassDataResponse);
                    }
                }
            });
        } else {
            // For any other tab the body holds only categoryId, while params still carries paging
            // and the title.
            Map<String, String> taskParams = new LinkedMap();
            taskParams.put("categoryId", categoryId);
            JSONObject taskJsonObject = new JSONObject(taskParams);
            CompassRequestApi.getCompassTaskByCategory(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CompassApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, headers, params, taskJsonObject, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse compassDataResponse) {
                    if (requestSeq == searchSeq) {
                        getTaskSuccess(tab, compassDataResponse);
                    }
                }
            });
        }
    }

    private void getTaskSuccess(int taskTab, CompassDataResponse compassDataResponse) {
        // Runs first so the pull indicator stops whatever the outcome.
        listview_board_search.onRefreshComplete();
        if (compassDataResponse != null) {
            if (compassDataResponse.isVaild()) {
                CompassDataEntity compassDataEntity = compassDataResponse.getData();
                if (compassDataEntity != null) {
                    if (compassDataEntity.getList() != null) {
                        for (CompassTaskEntity compassTaskEntity : compassDataEntity.getList()) {
                            // Option type by tab: tab 1 gives "1", tabs above 5 (the category
                            // query) give "2", and any other tab gives "0".
                            if (taskTab == 1) {
                                compassTaskEntity.setTaskOptionType("1");
                            } else if (taskTab > 5) {
                                compassTaskEntity.setTaskOptionType("2");
                            } else {
                                compassTaskEntity.setTaskOptionType("0");
                            }
                        }
                    }

                    // The last-page test compares pageNum with getPages. On page 1 of 3 the
                    // mode is BOTH. On page 3 it is pull-from-start only. With one page both
                    // branches apply: the adapter is cleared and only pull-down stays.
                    int currentPageIndex = compassDataEntity.getPageNum();
                    int totalPageNum = compassDataEntity.getPages();

                    // 第一页，允许前后滑动并清空旧数据
                    if (currentPageIndex == 1) {
                        listview_board_search.setMode(PullToRefreshBase.Mode.BOTH);
                        compassTaskListAdapter.clear();
                    }
                    // 是最后一页，只能向下滑动
                    if (currentPageIndex >= totalPageNum) {
                        listview_board_search.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    // index advances on every reply with a data entity, even an empty list; for
                    // example, after page 2 arrives index becomes 3 for the next pull-up.
                    index++;
                    // Appends after the clear above, so page 1 replaces the old results and later
                    // pages extend them.
                    compassTaskListAdapter.addData(compassDataEntity.getList());
                }

                // The status is decided from the adapter's total, so an empty later page still
                // shows the rows already loaded.
                if (compassTaskListAdapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                // Invalid and null replies show the no-data state but leave the adapter's rows and
                // index unchanged.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
        }
    }
}

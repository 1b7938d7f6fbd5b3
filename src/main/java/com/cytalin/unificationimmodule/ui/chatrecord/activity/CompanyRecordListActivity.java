/*
 * Shows a paged list of the chat sessions that sit under one parent session, combining a server
 * fetch with the local record store. getmessagelist asks the message-center gateway for one page
 * and stamps each returned record with the parent user session id and the login user and identity.
 * It stores each record locally, advances the page counter when the payload is non-null, and then
 * always reads back through getSessionFromLocal, the only path that clears or appends adapter
 * rows. While search text is present, refreshes skip the server and query locally; pull-up sets
 * loadMore so the local query continues after the last shown item. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy; a child-update event re-fetches one session
 * and replaces its row in place.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalRecordService;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecordDataEntity;
import com.cytalin.unificationapilibrary.im.record.response.ImRecordDataResponse;
import com.cytalin.unificationapilibrary.im.record.response.RecordInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.CompanyRecordListAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 企业会话列表
 */
public class CompanyRecordListActivity extends CommonActivity {

    /**
     * 会话列表
     */
    private PullToRefreshListMenuView list_view;
    /**
     * Built in initview with messageGatewayUrl; it also receives every raw touch coordinate from
     * dispatchTouchEvent.
     */
    private CompanyRecordListAdapter adapter;
    private ClearEditText et_search_record;

    private String sessionName;//会话名称
    /**
     * Stamped as parentId onto every stored record and used as the parent filter of the local
     * query; the group-detail button does nothing while it is blank.
     */
    private String userSessionId;//用户会话id
    /**
     * Sent to the server as parentId and handed on to the group-detail screen.
     */
    private String sessionId;
    private String sessionType;//会话类型
    /**
     * Null, or an id of "0", makes getmessagelist send queryType "1" with no enterpriseId.
     */
    private OrganEntity enterprise;//企业信息
    /**
     * Only handed to the adapter; both requests here take their URL from the logged-in user
     * instead.
     */
    private String messageGatewayUrl;
    /**
     * 页码数，从1开始
     */
    private int index = 1;
    /**
     * True only after a pull-up; getSessionFromLocal then pages from the last row and appends
     * instead of clearing.
     */
    private boolean loadMore = false;

    private NetStatusView net_status_view;//网络状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.card_record_activity);
        super.onCreate(savedInstanceState);
        super.setActionbarHeight(R.id.linear_actionbar_root);
        sessionName = this.getIntent().getStringExtra("sessionName");
        userSessionId = this.getIntent().getStringExtra("userSessionId");

        sessionId = this.getIntent().getStringExtra("sessionId");
        sessionType = this.getIntent().getStringExtra("sessionType");
        messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");
        // Read from ExtraDataUtil under this class's simple name, so the caller must store it
        // under that key before starting the activity.
        enterprise = (OrganEntity) ExtraDataUtil.getInstance().get(this.getClass().getSimpleName(), "enterprise");

        // initview must run first because the listeners and the first fetch's callback both use
        // the adapter.
        initview();
        setListener();
        getmessagelist();
        EventBus.getDefault().register(this);
    }

    /**
     * @方法功能 【加载视图】
     */
    private void initview() {
        setActionBarTitle(sessionName, R.id.title);
        // Both pull directions are enabled: pull-down resets to the first page and pull-up loads
        // more.
        list_view.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new CompanyRecordListAdapter(this, messageGatewayUrl);
        list_view.setAdapter(adapter);
    }

    /**
     * @方法功能 【设置监听】
     */
    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CompanyRecordListActivity.this.finish();
            }
        });

        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                index = 1;
                loadMore = false;
                // With search text present, only the local store is queried, filtered by that
                // text.
                if (et_search_record.length() > 0) {
                    getSessionFromLocal();
                } else {
                    getmessagelist();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // index is left as is, so the server path requests the page after the last one
                // that was fetched.
                loadMore = true;
                if (et_search_record.length() > 0) {
                    getSessionFromLocal();
                } else {
                    getmessagelist();
                }
            }
        });
        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit: non-empty text queries locally from the start, and clearing
                // the text reloads page 1 from the server.
                if (et_search_record.length() > 0) {
                    loadMore = false;
                    index = 1;
                    getSessionFromLocal();
                } else {
                    index = 1;
                    loadMore = false;
                    getmessagelist();
                }
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // The loading view stays until getSessionFromLocal sets the has-data or no-data
                // state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                index = 1;
                loadMore = false;
                getmessagelist();
            }
        });

        // The group-detail button is added only when sessionType is "15".
        if ("15".equals(sessionType)) {
            setActionbarIcon(R.drawable.group_detail, R.id.right_icon, new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isBlank(userSessionId)) {
                        return;
                    }
                    Intent intent = StartActivityTools.getActivityIntent(CompanyRecordListActivity.this, "GroupDetailActivity");
                    // The detail screen's values go through ExtraDataUtil under the key
                    // "GroupDetailActivity", not as intent extras.
                    ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionId", sessionId);
                    ExtraDataUtil.getInstance().put("GroupDetailActivity", "userSessionId", userSessionId);
                    ExtraDataUtil.getInstance().put("GroupDetailActivity", "sessionType", sessionType);
                    startActivity(intent);
                }
            }, null));
        }
    }

    /**
     * @方法功能 【获取消息】
     */
    private void getmessagelist() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        Map<String, String> urlParameter = new LinkedMap();
        Map<String, String> parameter = new LinkedMap();


        parameter.put("parentId", sessionId);

        // Example: an enterprise with id "37" adds enterpriseId "37" and queryType "2"; a null
        // enterprise or id "0" adds only queryType "1".
        if (enterprise != null) {
            if ("0".equals(enterprise.getId())) {
                parameter.put("queryType", "1");
            } else {
                parameter.put("enterpriseId", enterprise.getId());
                parameter.put("queryType", "2");
            }
        } else {
            parameter.put("queryType", "1");
        }

        //查询条件
        if (!StringUtils.isEmpty(et_search_record.getText().toString())) {
            // The current search text is also sent to the server as a sessionName filter.
            parameter.put("sessionName", et_search_record.getText().toString());
        }

        // Paging goes in the URL parameters and the filters go in the JSON body; with index 3 this
        // sends pageNum "3" and a fixed pageSize of "20".
        urlParameter.put("pageNum", index + "");
        urlParameter.put("pageSize", "20");
        JSONObject jsonObj = new JSONObject(parameter);

        ImRecordRequestApi
                .getCompanyImRecordListByPage(new ConfigServer() {
                                                  @Override
                                                  public String getServerUrl() {
                                                      return user.getMessageCenterGatewayUrl();
                                                  }
                                              }, header, jsonObj, urlParameter, new RequestListener<ImRecordDataResponse>() {
                                                  @Override
                                                  public void requestCallBack(ImRecordDataResponse response) {
                                                      if (response != null && response.isVaild()) {
                                                          ImRecordDataEntity data = response.getData();

                                                          if (data != null) {
                                                              // Each record is re-parented under this activity's
                                                              // userSessionId and tied to the current login user
                                                              // and identity, and its keyId is set to its own
                                                              // userSessionId before it is inserted locally.
                                                              for (ImRecord item : data.getList()) {
                                                                  item.setParentId(userSessionId);
                                                                  item.setLoginUserId(user.getUserId());
                                                                  item.setLoginIdentityId(user.getMyCurrentIdentity());
                                                                  item.setKeyId(item.getUserSessionId());

                                                                  LocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),
                                                                          ImRecord.class).insert(item);
                                                              }

                                                              // Advances whenever data is non-null, even for an
                                                              // empty page.
                                                              index++;
                                                          }
                                                      }

                                                      // Called on failure too, so the list still refreshes
                                                      // from the local store and the pull spinner stops.
                                                      getSessionFromLocal();
                                                  }
                                              }

                );
    }

    private void getSessionFromLocal() {
        String lastestMessageTime = "";
        // The page cursor is the last shown row's latest message time; first pages, and load-more
        // on an empty list, pass "".
        if (loadMore && adapter.getCount() > 0) {
            ImRecord imRecord = adapter.getItem(adapter.getCount() - 1);

            if (imRecord != null) {
                lastestMessageTime = imRecord.getLastestMessageTime();
            }
        }

        // Copied into an effectively final local so the anonymous task can capture it.
        String finalLastestMessageTime = lastestMessageTime;
        new AsyncTask<Void, Void, List<ImRecord>>() {
            @Override
            protected List<ImRecord> doInBackground(Void... params) {
                // Filters by login user, parent userSessionId, cursor time and the search text,
                // which is read when the background work runs.
                List<ImRecord> list = LocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),
                        ImRecord.class).getSessionListByPage(user.getUserId(), "", "", userSessionId, finalLastestMessageTime, et_search_record.getText().toString());
                return list;
            }

            @Override
            protected void onPostExecute(List<ImRecord> list) {
                super.onPostExecute(list);
                list_view.onRefreshComplete();
                // A null result leaves rows and status view untouched; only the spinner has been
                // stopped.
                if (list != null) {

                    // A reset replaces the rows and scrolls to the top; load-more appends them.
                    if (!loadMore) {
                        adapter.clear();
                    }
                    adapter.addData(list);

                    if (!loadMore) {
                        list_view.getRefreshableView().setSelection(0);
                    } else {
                        // Selects the first appended row: with 20 rows and 15 new ones, the count
                        // is 35 and selection is 35 - 15 = 20.
                        list_view.getRefreshableView().setSelection(adapter.getCount() - list.size());
                    }


                    // The status comes from the total row count, not from the size of this page.
                    if (adapter.getCount() > 0) {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    //记录触摸点的屏幕坐标，交给列表适配器使用
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        // Coordinates go to the adapter before normal dispatch, on every touch event.
        adapter.setRawXRawY(rawX, rawY);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted before unregistering so that other subscribers learn this parent session may have
        // changed.
        EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", userSessionId));
        EventBus.getDefault().unregister(this);
    }

    /**
     * Other event types are ignored; the message of a matching event is the child's userSessionId.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("notification_childrecord_update_byusersessionid".equals(eventBusObject.getType())) {

            getSessionDetail(eventBusObject.getMessage());
        }
    }

    /**
     * 获取会话详情
     */
    private void getSessionDetail(final String userSessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> parameter = new LinkedMap();
        parameter.put("userSessionId", userSessionId);
        ImRecordRequestApi.getSessionDetail(new ConfigServer() {
            public String getServerUrl() {
                return user.getMessageCenterGatewayUrl();
            }
        }, header, parameter, new RequestListener<RecordInfoResponse>() {
            public void requestCallBack(RecordInfoResponse response) {
                if (response != null && response.isVaild() && response.getData() != null) {
                    ImRecord record = response.getData();

                    // Uses the activity's field explicitly so the record is parented under this
                    // screen's session, not the child's own id.
                    record.setParentId(CompanyRecordListActivity.this.userSessionId);
                    record.setLoginUserId(user.getUserId());
                    record.setLoginIdentityId(user.getMyCurrentIdentity());
                    record.setKeyId(record.getUserSessionId());
                    LocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),
                            ImRecord.class).insert(record);
                    // The row is replaced only if the adapter currently shows that session;
                    // otherwise the record is only stored locally.
                    if (adapter.getPosition("userSessionId", userSessionId) != -1) {
                        adapter.setData(adapter.getPosition("userSessionId", userSessionId), record);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        );
    }
}

/*
 * Lists locally stored sessions so the user can pick the targets for forwarding one chat message.
 * getSessionFromLocal pages through the local record store on a background thread and keeps only
 * records whose sessionType is "1" or "2". Depending on loadMore, it either replaces the adapter
 * rows or appends to them. The send action collects the session ids of the selected records, posts
 * them with the message id and the current identity to the forward API, and closes the screen on a
 * valid response.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalRecordService;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SelectRecordListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @包：com.cytalin.unificationimmodule.ui.chatrecord.activity
 * @描述：选择会话进行消息转发
 */

public class SelectRecordListActivity extends CommonActivity {

    private PullToRefreshListView list_view;//列表
    /**
     * Holds the shown rows and the set of records the user has selected.
     */
    private SelectRecordListAdapter adapter;

    private int index = 1;
    /**
     * True only after a pull-up; pull-down and reload set it to false so the rows are replaced.
     */
    private boolean loadMore = false;

    private String messageGatewayUrl;
    private NetStatusView net_status_view;
    /**
     * The message being forwarded; the send action reads its messageId, so this extra must be
     * present.
     */
    private ImChatMessageEntity message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.select_record_activity);
        super.onCreate(savedInstanceState);
        super.setActionbarHeight(R.id.linear_actionbar_root);

        message = (ImChatMessageEntity) getIntent().getSerializableExtra("message");
        messageGatewayUrl = getIntent().getStringExtra("messageGatewayUrl");

        initview();
        setListener();
        // The list is filled only from the local store; no server request loads it.
        getSessionFromLocal();
    }

    /**
     * @方法功能 【加载视图】
     */
    private void initview() {
        setActionBarTitle("选择会话", R.id.title);
        adapter = new SelectRecordListAdapter(this);
        list_view.setAdapter(adapter);
    }

    /**
     * @方法功能 【设置监听】
     */
    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectRecordListActivity.this.finish();
            }
        });

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Shows the loading state until the local query sets has-data or no-data.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                loadMore = false;
                getSessionFromLocal();
            }
        });

        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore = false;
                getSessionFromLocal();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore = true;
                getSessionFromLocal();
            }
        });

        setTextViewVisibily("发送", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Collection<ImRecord> selectRecordList = adapter.getSelectRecordList();

                // An empty selection only shows a toast and sends nothing.
                if (selectRecordList.size() > 0) {
                    List<String> sessionIdList = new ArrayList<>();
                    // Session ids are collected in the iteration order of the selection
                    // collection.
                    for (ImRecord item : selectRecordList) {
                        sessionIdList.add(item.getSessionId());
                    }
                    Map<String, String> header = ImApplication.getAppImp().getHeader();
                    Map<String, Object> parameter = new LinkedMap();
                    // Example body for two selected sessions: messageId, fromObjectId set to the
                    // current identity, and sessionIds as the JSON array ["s1","s2"].
                    JSONArray jsonArray = new JSONArray(sessionIdList);
                    parameter.put("messageId", message.getMessageId());
                    parameter.put("fromObjectId", user.getMyCurrentIdentity());
                    parameter.put("sessionIds", jsonArray);
                    JSONObject jsonObj = new JSONObject(parameter);
                    ImChatRequestApi.forwardMessage(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            // Forwarding goes to the user's message gateway URL.
                            return user.getMessageGatewayUrl();
                        }
                    }, header, jsonObj, new RequestListener<BaseResponse>() {
                        @Override
                        public void requestCallBack(BaseResponse response) {
                            // A null response shows a generic failure toast and an invalid one
                            // shows the server's message; in both cases the screen stays open for
                            // a retry.
                            if (response != null) {
                                if (response.isVaild()) {
                                    SelectRecordListActivity.this.finish();
                                } else {
                                    ToastUtil.showToast(SelectRecordListActivity.this, response.getMessage());
                                }
                            } else {
                                ToastUtil.showToast(SelectRecordListActivity.this, "发送失败");
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(SelectRecordListActivity.this, "请选择一个会话");
                }
            }
        });
    }

    private void getSessionFromLocal() {
        new AsyncTask<Void, Void, List<ImRecord>>() {
            @Override
            protected List<ImRecord> doInBackground(Void... params) {
                String lastestMessageTime = "";
                // The cursor is the last shown row's latest message time; a reset or an empty list
                // passes "".
                if (loadMore && adapter.getCount() > 0) {
                    ImRecord imRecord = adapter.getItem(adapter.getCount() - 1);
                    if (imRecord != null) {
                        lastestMessageTime = imRecord.getLastestMessageTime();
                    }
                }

                List<ImRecord> list = LocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),
                        ImRecord.class).getSessionListByPage(user.getUserId(), "", "", "", lastestMessageTime, "");
                return list;
            }

            @Override
            protected void onPostExecute(List<ImRecord> list) {
                super.onPostExecute(list);
                list_view.onRefreshComplete();
                if (list != null) {
                    // Filtering after paging means a page can show fewer rows than the store
                    // returned, and the next cursor comes from the last kept row.
                    Collection<ImRecord> filteredCollection = ObjectUtils.checkList(list, new Predicate() {
                        @Override
                        public boolean evaluate(Object object) {
                            ImRecord imRecord = (ImRecord) object;

                            return "1".equals(imRecord.getSessionType()) || "2".equals(imRecord.getSessionType());
                        }
                    });
                    // Without load-more the filtered rows replace the list; with it they are
                    // appended.
                    if (!loadMore) {
                        adapter.clear();
                    }
                    adapter.addData(filteredCollection);
                }
                // The status is set from the total row count, even when the query returned null.
                if (adapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}

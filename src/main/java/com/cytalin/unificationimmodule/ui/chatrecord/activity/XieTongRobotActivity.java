/*
 * Shows the message history of one chat session in a pull-to-refresh list, fed by a server and a
 * local message store. The session id comes from ExtraDataUtil and selects a local record, which
 * supplies the gateway URL, title and session type. Each fetch posts the send time of the last
 * shown message and stores the returned messages locally. A background task then reads the local
 * store and fills the adapter, clearing it first for a pull-down. A dismissable tip banner's state
 * is kept per user in stored preferences as a small JSON object, and EventBus events keep the list
 * current while the screen is open.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImChatEntity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.ui.actionbarview.ActionBarItem;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ShapeRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class XieTongRobotActivity extends CommonActivity {
    private TextView tv_tip;
    private ImageView iv_close_tip;
    private PullToRefreshListView listview_common;
    private MessageAdapter adapter;
    /**
     * Loaded once in onCreate; its session id links local messages to this screen, and its gateway
     * URL is the base for requests.
     */
    private NewImRecord record;
    private String userSessionId;
    /**
     * 是否开启了下拉刷新
     */
    private boolean refresh = false;
    private ActionBarView actionbar;
    private ShapeRelativeLayout linear_tip;
    private NetStatusView net_status_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.xietong_robot_layout);
        super.onCreate(savedInstanceState);
        actionbar.setLightStatusBar();
        // The id is read from ExtraDataUtil under this class's simple name, not from the intent.
        userSessionId = StringUtils.nullToString((String) ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "userSessionId"));
        // record can be null if no local record matches. The screen then closes without loading.
        record = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(userSessionId);
        if (record == null) {
            finish();
            return;
        }
        initView();
        setListener();
        // Registration comes after the null-record check, and onDestroy returns early on a null
        // record before unregistering, so the two stay paired.
        EventBus.getDefault().register(this);
        // The loading state stays until the first fetch ends, either in getChatList or in onError.
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
    }

    protected void initView() {
        ImageView iv_loading = ((ImageView) net_status_view.findViewById(com.cytalin.instantmessage.library.R.id.iv_loading));
        iv_loading.setColorFilter(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        SoftHideKeyBoardUtil.assistActivity(this);

        actionbar.setActionBarTitle(record.getSessionName());
        tv_tip.setText(UserInfoUtils.getStringWithLang("noticeList.noticeSysTip"));
        // BOTH enables pull-down, which reloads from the start, and pull-up, which fetches
        // messages after the last one shown.
        listview_common.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new MessageAdapter(this, false, record.getMessageGatewayUrl(), loginTokenInfo, record);
        listview_common.setAdapter(adapter);
        adapter.setSessionType(record.getSessionType());

        // The first load runs with refresh false and an empty adapter, so lastMessageDate is empty
        // and the results are appended.
        getNewMessageFromServer();
        // The tip state is stored per user as JSON such as {"tip":"show"} under xietong_tip_ plus
        // the user id; any value other than "show" hides the banner.
        String spTipString = ShareInfo.newInstance(this).getString("xietong_tip_" + ImApplication.getAppImp().getUserId());
        // A blank value means this is the first visit, so the banner is shown and "show" is saved.
        if (StringUtils.isBlank(spTipString)) {
            Map<String, Object> map = new LinkedMap();
            map.put("tip", "show");
            String tipData = new Gson().toJson(map);
            ShareInfo.newInstance(this).put("xietong_tip_" + ImApplication.getAppImp().getUserId(), tipData);
            linear_tip.setVisibility(View.VISIBLE);
        } else {
            // Gson reads the JSON into a raw Map, and the "tip" value is compared as the string it
            // holds.
            Map<String, Object> map = new Gson().fromJson(spTipString, Map.class);
            Object isShow = map.get("tip");
            if ("show".equals(isShow)) {
                linear_tip.setVisibility(View.VISIBLE);
            } else {
                linear_tip.setVisibility(View.GONE);
            }
        }
    }

    private void setListener() {
        /***********************START actionbar的处理*****************************/
        List<CustomTabEntity> tabEntityList = new ArrayList<>();
        CustomTabEntity customTabEntity = new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "";
            }
        };
        customTabEntity.setTabId("tip");
        customTabEntity.setIconResource(com.cytalin.instantmessage.library.R.drawable.icon_tip);
        tabEntityList.add(customTabEntity);
        actionbar.setActionBarCenterData(true, tabEntityList);

        List<ActionBarItem> listRight = new ArrayList<>();
        ActionBarItem actionBarItem = new ActionBarItem() {
            @Override
            public String getTabTitle() {
                return "";
            }
        };
        actionBarItem.setTabId("more");
        actionBarItem.setIconResource(com.cytalin.instantmessage.library.R.drawable.more_gray);
        listRight.add(actionBarItem);
        actionbar.setActionBarRightData(true, listRight);
        // Clicks are told apart by tab id: "back" closes, "more" opens the settings screen with
        // this session id, and "tip" toggles the banner.
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity currentEntity) {
                //点击了返回
                if ("back".equals(currentEntity.getTabId())) {
                    finish();
                }

                //点击了更多
                if ("more".equals(currentEntity.getTabId())) {
                    Intent intent = StartActivityTools.getActivityIntent(XieTongRobotActivity.this, "MessageSettingActivity");
                    intent.putExtra("userSessionId", userSessionId);
                    startActivity(intent);
                }
                // The toggle reads the stored state, not the banner's visibility: stored "show"
                // hides the banner and saves "hide", any other stored value shows it and saves
                // "show", and a blank value also shows it and saves "show".
                if ("tip".equals(currentEntity.getTabId())) {
                    String spTipString = ShareInfo.newInstance(XieTongRobotActivity.this).getString("xietong_tip_" + ImApplication.getAppImp().getUserId());
                    if (StringUtils.isBlank(spTipString)) {
                        linear_tip.setVisibility(View.VISIBLE);
                        Map<String, Object> map = new LinkedMap();
                        map.put("tip", "show");
                        String tipData = new Gson().toJson(map);
                        ShareInfo.newInstance(XieTongRobotActivity.this).put("xietong_tip_" + ImApplication.getAppImp().getUserId(), tipData);
                    } else {
                        Map<String, Object> map = new Gson().fromJson(spTipString, Map.class);
                        Object isShow = map.get("tip");
                        if ("show".equals(isShow)) {
                            linear_tip.setVisibility(View.GONE);

                            Map<String, Object> toMap = new LinkedMap();
                            toMap.put("tip", "hide");
                            String tipData = new Gson().toJson(toMap);
                            ShareInfo.newInstance(XieTongRobotActivity.this).put("xietong_tip_" + ImApplication.getAppImp().getUserId(), tipData);
                        } else {
                            linear_tip.setVisibility(View.VISIBLE);

                            Map<String, Object> toMap = new LinkedMap();
                            toMap.put("tip", "show");
                            String tipData = new Gson().toJson(toMap);
                            ShareInfo.newInstance(XieTongRobotActivity.this).put("xietong_tip_" + ImApplication.getAppImp().getUserId(), tipData);
                        }
                    }
                }
            }
        });
        /***********************END actionbar的处理*****************************/

        /**
         * 提示
         */
        iv_close_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving "hide" keeps the banner hidden on later visits until the tip icon is
                // pressed.
                linear_tip.setVisibility(View.GONE);
                Map<String, Object> map = new LinkedMap();
                map.put("tip", "hide");
                String tipData = new Gson().toJson(map);
                ShareInfo.newInstance(XieTongRobotActivity.this).put("xietong_tip_" + ImApplication.getAppImp().getUserId(), tipData);
            }
        });


        listview_common.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down sets refresh, so the request sends an empty lastMessageDate and
                // getChatList clears the adapter before adding the results.
                refresh = true;
                getNewMessageFromServer();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps the list and asks for messages after the send time of the last
                // shown message.
                refresh = false;
                getNewMessageFromServer();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record is read again into a local so a changed nickname switch takes effect; the
        // field record stays as it was loaded in onCreate.
        NewImRecord record = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord
                .class).getRecordByKeyId(userSessionId);
        if (record != null) {
            // A switch value of "1" shows sender names; any other value hides them.
            adapter.showUserName("1".equals(record.getNicknameSwitch()));
        }
    }

    /**
     * 获取新消息
     */
    private void getNewMessageFromServer() {
        // With a blank session id no request is made, and the list and loading state stay as they
        // are.
        if (StringUtils.isBlank(userSessionId)) {
            return;
        }

        String lastMessageDate = "";
        // The send time of the last adapter row becomes the point to fetch from; with 3 rows, that
        // is the row at index 2.
        int count = adapter.getCount();
        if (count > 0) {
            NewImChatMessageEntity entity = adapter.getItem(adapter.getCount() - 1);
            if (entity != null) {
                lastMessageDate = entity.getSendTime();
            }
        }

        // refresh overrides that date, so a pull-down starts from an empty date.
        if (refresh) {//如果是刷新
            lastMessageDate = "";
        }

        // Captured so that getChatList later reads local messages with the same date the server
        // was asked with.
        final String lastTime = lastMessageDate;
        Map<String, String> headers = ImApplication.getAppImp().getHeader();
        // On each call, Authorization is added to the map returned by getHeader, with the token
        // for this screen's login info.
        headers.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(this.loginTokenInfo));
        Map<String, Object> bodyMap = new LinkedMap();
        bodyMap.put("lastMessageDate", lastMessageDate);
        bodyMap.put("userSessionId", userSessionId);
        JSONObject jsonObject = new JSONObject(bodyMap);
        Map<String, String> params = new LinkedMap();
        // pageSize goes as a request parameter, while the date and the session id go in the JSON
        // body.
        params.put("pageSize", "20");
        Request request = new Request();
        request.loadDataJsonByPost(record.getMessageGatewayUrl() + ImChatHttpConfig.IM_CHAT_LIST, params, jsonObject,
                BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, Object>, String> response) {
                        if (response != null) {
                            Map<String, Object> mapData = response.getData();
                            // The data map is serialized back to JSON and parsed as
                            // NewImChatEntity to get typed messages.
                            NewImChatEntity chatEntity = new Gson().fromJson(new Gson().toJson(mapData),
                                    NewImChatEntity.class);
                            List<NewImChatMessageEntity> chatListEntityList = chatEntity != null ? chatEntity.getList() : null;
                            if (chatListEntityList != null && chatListEntityList.size() > 0) {
                                for (NewImChatMessageEntity NewImChatMessageEntity : chatListEntityList) {
                                    String messageContent = NewImChatMessageEntity.getMessageContent();
                                    try {
                                        JSONObject jsonObject = new JSONObject(messageContent);
                                        String systemMsgType = jsonObject.optString("systemMsgType");

                                        // A content type "10" with systemMsgType "5" refers to
                                        // another message by target.messageId, which is deleted
                                        // from the local store. Content that is not valid JSON, or
                                        // a missing target, lands in the empty catch, and the
                                        // message is still stored.
                                        if ("10".equals(NewImChatMessageEntity.getMessageContentType()) && "5".equals(systemMsgType)) {
                                            JSONObject targetJson = jsonObject.optJSONObject("target");
                                            String messageId = targetJson.optString("messageId");
                                            NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(),
                                                    NewImChatMessageEntity.class).deleteMessageByMessageId(messageId);
                                        }
                                    } catch (Exception e) {
                                    }

                                    // Every returned message, these included, is tagged with this
                                    // record's session id and the user session id before insert,
                                    // so getChatList's lookup by record id finds it.
                                    NewImChatMessageEntity.setRecordId(record.getSessionId());
                                    NewImChatMessageEntity.setUserSessionId(userSessionId);
                                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(),
                                            NewImChatMessageEntity.class).insert(NewImChatMessageEntity);
                                }
                            }
                        }
                        // This runs even when the response is null or has no messages, so the list
                        // and loading state are updated from the local store after any success.
                        getChatList(lastTime);
                    }

                    @Override
                    public void onError() {
                        // On failure the spinner stops and the status view is set to the has-data
                        // state, but no local messages are read.
                        listview_common.onRefreshComplete();
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    }
                });
    }

    private void getChatList(final String time) {
        new AsyncTask<Void, Void, List<NewImChatMessageEntity>>() {
            @Override
            protected List<NewImChatMessageEntity> doInBackground(Void... params) {
                // Runs off the main thread; the query uses the record's session id, the same id
                // stamped on inserted messages.
                return NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity
                        .class).getMessageByRecordId(record.getSessionId(), time);
            }

            @Override
            protected void onPostExecute(List<NewImChatMessageEntity> resultList) {
                listview_common.onRefreshComplete();
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                // An empty result leaves the list as it is, even on a pull-down, because the clear
                // sits inside this check.
                if (resultList != null && resultList.size() > 0) {
                    LogUtils.paintE(true, "resultList size=" + resultList.size(), this);
                    // refresh is read when the results arrive, not when the request is made, so a
                    // newer pull changes how an older result is applied.
                    if (refresh) {
                        adapter.clear();
                    }
                    adapter.addData(resultList);
                }
                super.onPostExecute(resultList);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (record == null) {
            return;
        }
        // Sessions of type 1, 2 or 10, and of type 16 or 13 when the stored record_user_type is
        // record_customer, post a record update; every other case posts a child record update.
        // Both events carry userSessionId.
        if ("1".equals(record.getSessionType()) || "2".equals(record.getSessionType()) || ("16".equals(record.getSessionType()) && "record_customer".equals((String) ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "record_user_type"))) || "10".equals(record.getSessionType()) || ("13".equals(record.getSessionType()) && "record_customer".equals((String) ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "record_user_type")))) {
            EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", userSessionId));
        } else {
            EventBus.getDefault().post(new EventBusObject("notification_childrecord_update_byusersessionid", userSessionId));
        }
        if (StringUtils.isBlank(userSessionId)) {
            //刷新首页的消息
            EventBus.getDefault().post(new EventBusObject("notification_new_message_to_ui"));
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this method by its name and calls it on the main thread, so the adapter can
     * be changed here directly.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("notification_new_message_to_ui".equals(eventBusObject.getType())) {
            NewImChatMessageEntity NewImChatMessageEntity = (NewImChatMessageEntity) eventBusObject.getObject();
            // Only messages whose record id equals this record's session id are applied.
            if (!StringUtils.isBlank(record.getSessionId()) && record.getSessionId().equals(NewImChatMessageEntity.getRecordId())) {
                // Upsert by messageId: getPosition gives -1 when the message is absent, so a new
                // message is appended and a known one is replaced in place; the list then scrolls
                // to the last row.
                int position = adapter.getPosition("messageId", NewImChatMessageEntity.getMessageId());
                if (position == -1) {
                    adapter.addData(NewImChatMessageEntity);
                } else {
                    adapter.setData(position, NewImChatMessageEntity);
                }
                listview_common.getRefreshableView().setSelection(adapter.getCount() - 1);
            }
        } else if ("notification_chat_refresh_message".equals(eventBusObject.getType())) {
            // Clearing first empties the adapter, so the fetch starts from an empty date and the
            // whole history is reloaded; refresh is not changed.
            adapter.clear();
            getNewMessageFromServer();
            // This follow-up event carries no session id.
            EventBus.getDefault().post(new EventBusObject("notification_childrecord_update_byusersessionid"));
        }
    }
}

/*
 * Shows the chat sessions tied to one card or business item, plus the item's members who have no
 * single chat yet, and lets the user start new chats from either list. bindViewsInit reads
 * businessType and bridgeData from ExtraDataUtil, builds both adapters, wires the listeners and
 * registers with EventBus. onResume and both pull gestures call getRecordList, which loads the
 * sessions and the members, saves each session to the local record store and then hands the
 * members to dealUserData to filter. Users chosen in the picker come back as EventBus events to
 * onEventMainThread, and createSession then finds, creates and opens a single or group session. A
 * businessType of "yewu" switches every request to the business id; any other value uses the task
 * id.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.commonunification.adapter.CardMemberListAdapter;
import com.cytalin.commonunification.adapter.ChatRecordListAdapter;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.OnItemClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationapilibrary.card.response.CardMemberResponse;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Nearly every method reads bridgeData without a null check, so it must be set by the time
 * bindViewsInit ends; the "yewu" branch of getRecordList is the only place that tests it for null.
 */
public class CardChatRecordListActivity extends CommonActivity {
    private ActionBarView actionbar;
    /**
     * Pull-to-refresh container that wraps both lists. Both pull directions run the same full
     * reload, and each request callback ends the refresh.
     */
    private PullToRefreshScrollView list_view;
    /**
     * Holds the session rows. The swipe menu and the row click read records from it by position,
     * and dealUserData filters its contents against the members.
     */
    private ChatRecordListAdapter adapter;
    /**
     * Session list. It carries the swipe delete menu that setListMenuView installs.
     */
    private SwipeMenuListViewForScrollView listview_record;
    /**
     * Read once in bindViewsInit. The value "yewu" selects the business-id endpoints everywhere;
     * dealUserData also checks it for "create_card_group_chat" when it builds the temporary
     * session id.
     */
    private String businessType;
    /**
     * Carries the task id, business id, businessArgs, chat sub type and the user list that feed
     * every request and every ChatActivity hand-off.
     */
    private BridgeDataEntity bridgeData;
    /**
     * Member rows shown under the sessions; dealUserData refills it after each reload.
     */
    private CardMemberListAdapter cardMembersListAdapter;
    private ListViewForScrollView listview_memberlist;
    /**
     * Start-chat entry. initview hides it when the chat sub type is "1".
     */
    private LinearLayout linear_create_msg;
    /**
     * Empty-state view. dealUserData shows it only when both lists have no rows.
     */
    private LinearLayout linear_net_success_nodata;
    /**
     * Value of the launching intent's "aClass" extra. onDestroy sends it back in its broadcast.
     */
    private String sourceClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already inflated while the base
        // class's onCreate runs.
        setContentView(R.layout.card_record_members_activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViewsInit() {
        super.bindViewsInit();
        actionbar.setLightStatusBar();
        // Both businessType and bridgeData are read from ExtraDataUtil under this class's simple
        // name, the same key pattern this screen uses when it passes data to "ChatActivity".
        sourceClass = getIntent().getStringExtra("aClass");
        businessType = StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "businessType"));
        bridgeData = (BridgeDataEntity) ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "bridgeData");
        // initview builds the adapters before setListener adds the handlers that read from them.
        // Registering with EventBus lets onEventMainThread receive the picked users; onDestroy
        // removes the registration.
        initview();
        setListener();
        EventBus.getDefault().register(this);
    }

    private void initview() {
        // LinkedMap keeps the insertion order of the three entries. The enterprise id and name
        // come from the current login token info.
        Map<String, Object> extraMap = new LinkedMap();
        extraMap.put("showType", "showEnterprise");
        extraMap.put("enterpriseId", ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
        extraMap.put("enterpriseName", ImApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
        actionbar.setSecondRowInfo(extraMap);
        // Mode.BOTH turns on both pull-down and pull-up; setListener maps each one to
        // getRecordList.
        list_view.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new ChatRecordListAdapter(this);
        listview_record.setAdapter(adapter);
        adapter.setShowZhuti(false);

        // The member adapter gets bridgeData at construction, which is why bridgeData must be read
        // before initview runs.
        cardMembersListAdapter = new CardMemberListAdapter(this, bridgeData);
        listview_memberlist.setAdapter(cardMembersListAdapter);

        // The equals call is written on the literal, so a null sub type shows the entry.
        // bridgeData itself must not be null here.
        if ("1".equals(bridgeData.getChatSubType())) {
            linear_create_msg.setVisibility(View.GONE);
        } else {
            linear_create_msg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the swipe menu again after each reload. The creator decides per row view type which
     * items are added.
     */
    private void setListMenuView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            private void createMenu(SwipeMenu menu) {
                // Only rows of view type 1 get a menu; all other rows get no swipe actions. The
                // delete item is the only item added, so it sits at index 0, which is the case
                // menuItemClick handles.
                int itemType = menu.getViewType();

                if (itemType == 1) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(
                            CardChatRecordListActivity.this);
                    deleteItem.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("#FF7B7B")));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleColor(Color.WHITE);
                    deleteItem.setTitleSize(15);
                    // Width of 90 dp turned into pixels for the current screen density.
                    deleteItem.setWidth(DisplayUtil.dip2px(CardChatRecordListActivity.this, 90));
                    deleteItem.setIcon(com.cytalin.instantmessage.library.R.drawable.set_to_delete);
                    menu.addMenuItem(deleteItem);
                }

            }

            // The interface needs this method, but it is left empty; every menu is built in
            // create.
            @Override
            public void getView(int menuType, SwipeMenu menu) {

            }

        };
        listview_record.setMenuCreator(creator);
    }

    /**
     * Index is the menu item's position within the swiped row's menu. Only index 0 (delete) does
     * anything. A position with no record returns early.
     */
    private void menuItemClick(int position, int index) {
        NewImRecord record = adapter.getItem(position);

        if (record == null) {
            return;
        }

        switch (index) {
            case 0:
                deleteRecord(record);
                break;
            default:
                break;
        }
    }

    /**
     * Pins the session on the server at the record's own message gateway URL. The callback posts
     * "notification_record_update_byusersessionid" with the session id without looking at the
     * response, so listeners refresh that single session.
     */
    private void setRecordTop(final NewImRecord record) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("userSessionId", record.getUserSessionId());
        ImRecordRequestApi.setRecordTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", record.getUserSessionId()));
            }
        });
    }

    /**
     * Unpins the session. It follows the same request and event pattern as setRecordTop, using the
     * cancel endpoint.
     */
    private void setRecordCancelTop(final NewImRecord record) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("userSessionId", record.getUserSessionId());
        ImRecordRequestApi.setRecordCancelTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", record.getUserSessionId()));
            }
        });
    }

    /**
     * Asks the record's own message gateway to delete the session. Only on a valid response is the
     * session removed from the local store by keyId and then from the adapter; after a failure
     * both stay as they were.
     */
    private void deleteRecord(final NewImRecord record) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("userSessionId", record.getUserSessionId());
        ImRecordRequestApi.deleteRecord(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {
                    NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).deleteSessionBySessionId(record.getKeyId());
                    adapter.deleteObj(record);
                }
            }
        });
    }

    /**
     * Adds every handler: swipe menu, start-chat entry, action bar tabs, session and member row
     * clicks, and the pull gestures.
     */
    private void setListener() {
        listview_record.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                menuItemClick(position, index);
            }
        });
        linear_create_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the enterprise config JSON saved in ShareInfo under "enterpriseConfig_"
                // plus the enterprise id. Only an explicit false blocks:
                // {"createGroupChatFlag":false} shows the toast and returns, while a missing flag
                // gives null and the picker opens.
                if (ImApplication.getAppImp().parseJson(ShareInfo.newInstance(CardChatRecordListActivity.this).getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), "createGroupChatFlag", Boolean.class) != null && !(Boolean) ImApplication.getAppImp().parseJson(ShareInfo.newInstance(CardChatRecordListActivity.this).getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), "createGroupChatFlag", Boolean.class)) {
                    ToastUtil.showToast(CardChatRecordListActivity.this, "当前企业禁止创建群聊，请联系管理员");
                    return;
                }
                // The current user's name, photo, user id and identity id go into both the
                // selected map and the disabled map, keyed by user id. createSession later
                // receives maps keyed the same way.
                Map<String, Map<String, String>> disableList = new LinkedMap();
                Map<String, Map<String, String>> selectList = new LinkedMap();
                Map<String, String> map = new LinkedMap();
                map.put("userName", ImApplication.getAppImp().getLoginTokenInfoRealName(loginTokenInfo));
                map.put("userPhoto", ImApplication.getAppImp().getLoginTokenInfoAvator(loginTokenInfo));
                map.put("userId", ImApplication.getAppImp().getUserId());
                map.put("identityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                disableList.put(ImApplication.getAppImp().getUserId(), map);
                selectList.put(ImApplication.getAppImp().getUserId(), map);
                // No result is requested from the picker; the chosen users reach this screen only
                // through the EventBus events handled in onEventMainThread.
                Intent intent = StartActivityTools.getActivityIntent(CardChatRecordListActivity.this, "PickUserListActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("clearFlag", false);
                intent.putExtra("selectedList", (Serializable) selectList);
                intent.putExtra("disableList", (Serializable) disableList);
                intent.putExtra("operType", "identity");
                intent.putExtra("bussinessType", businessType);
                intent.putExtra("title", "发起沟通");
                intent.putExtra("singleSelect", false);
                startActivity(intent);
            }
        });
        // The "back" tab closes the screen. The "add" tab repeats the start-chat entry's flag
        // check and picker launch exactly.
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View v, CustomTabEntity tabEntity) {
                if ("back".equals(tabEntity.getTabId())) {
                    finish();
                } else if ("add".equals(tabEntity.getTabId())) {
                    if (ImApplication.getAppImp().parseJson(ShareInfo.newInstance(CardChatRecordListActivity.this).getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), "createGroupChatFlag", Boolean.class) != null && !(Boolean) ImApplication.getAppImp().parseJson(ShareInfo.newInstance(CardChatRecordListActivity.this).getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), "createGroupChatFlag", Boolean.class)) {
                        ToastUtil.showToast(CardChatRecordListActivity.this, "当前企业禁止创建群聊，请联系管理员");
                        return;
                    }
                    Map<String, Map<String, String>> disableList = new LinkedMap();
                    Map<String, Map<String, String>> selectList = new LinkedMap();
                    Map<String, String> map = new LinkedMap();
                    map.put("userName", ImApplication.getAppImp().getLoginTokenInfoRealName(loginTokenInfo));
                    map.put("userPhoto", ImApplication.getAppImp().getLoginTokenInfoAvator(loginTokenInfo));
                    map.put("userId", ImApplication.getAppImp().getUserId());
                    map.put("identityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                    disableList.put(ImApplication.getAppImp().getUserId(), map);
                    selectList.put(ImApplication.getAppImp().getUserId(), map);
                    Intent intent = StartActivityTools.getActivityIntent(CardChatRecordListActivity.this, "PickUserListActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    intent.putExtra("clearFlag", false);
                    intent.putExtra("selectedList", (Serializable) selectList);
                    intent.putExtra("disableList", (Serializable) disableList);
                    intent.putExtra("operType", "identity");
                    intent.putExtra("bussinessType", businessType);
                    intent.putExtra("title", "发起沟通");
                    intent.putExtra("singleSelect", false);
                    startActivity(intent);
                }
            }
        });
        // The clicked record comes from the list's own adapter. Only loginTokenInfo goes in the
        // intent; every other value is put into ExtraDataUtil under "ChatActivity" before the chat
        // screen starts.
        listview_record.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                NewImRecord record = (NewImRecord) parent.getAdapter().getItem(position);
                Intent intent = StartActivityTools.getActivityIntent(CardChatRecordListActivity.this, "ChatActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                ExtraDataUtil.getInstance().put("ChatActivity", "bridgeData", bridgeData);
                // businessArgs is passed as it is when it is already a string, and otherwise
                // serialized with Gson, so ChatActivity receives a JSON string in both cases.
                ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", UserInfoUtils.isString(bridgeData.getBusinessArgs()) ? bridgeData.getBusinessArgs() : new Gson().toJson(bridgeData.getBusinessArgs()));
                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", businessType);
                ExtraDataUtil.getInstance().put("ChatActivity", "userListMap", record.getUserListMap());
                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                startActivity(intent);
            }
        }, null));
        // Opens a single chat with the tapped member through a temporary local session. For
        // identityId "42" the keyId and userSessionId both become "tmp_42", with session type "3".
        listview_memberlist.setOnItemClickListener(new OnItemClickProxy(1000, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent intent = StartActivityTools.getActivityIntent(CardChatRecordListActivity.this, "ChatActivity");
                // Nothing happens when no intent comes back for "ChatActivity".
                if (intent != null) {
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    Member member = (Member) parent.getAdapter().getItem(position);
                    // An earlier temporary record for this member is reused if one exists, so
                    // fields that are not overwritten below keep their stored values; otherwise a
                    // blank record is built.
                    NewImRecord record = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + member.getIdentityId());
                    if (record == null) {
                        record = new NewImRecord();
                    }
                    record.setKeyId("tmp_" + member.getIdentityId());
                    record.setSessionType("3");
                    record.setSessionName(member.getUserName());
                    record.setUserSessionId("tmp_" + member.getIdentityId());
                    record.setLoginUserId(ImApplication.getAppImp().getUserId());
                    record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                    record.setIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                    record.setTargetUserId(member.getUserId());
                    // The latest message time is set to now.
                    record.setLastestMessageTime(CalendarUtil.getCurrentByString());
                    record.setMessageGatewayUrl(ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo));
                    record.setCreateEnterpriseId(ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                    record.setCreateEnterpriseName(ImApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
                    ExtraDataUtil.getInstance().put("ChatActivity", "bridgeData", bridgeData);
                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessArgs", UserInfoUtils.isString(bridgeData.getBusinessArgs()) ? bridgeData.getBusinessArgs() : new Gson().toJson(bridgeData.getBusinessArgs()));
                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", businessType);
                    ExtraDataUtil.getInstance().put("ChatActivity", "identityId", member.getIdentityId());

                    // The temporary record is saved to the local store before the chat screen
                    // starts, under the same userSessionId that was just put into ExtraDataUtil.
                    NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                    startActivity(intent);
                }
            }
        }, null));

        // Both directions reload the full list; neither pages or appends, and the adapter is
        // cleared on each load.
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MyScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getRecordList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getRecordList();
            }
        });
    }

    /**
     * Loads the sessions for this item and the members to show beside them, and then refills both
     * lists. Every path finishes the same way: clear and refill the session adapter, rebuild the
     * swipe menu, then run dealUserData on the members.
     */
    private void getRecordList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // The Authorization header is added to the map that getHeader returns. The same header map
        // is then passed to the second request in the non-"yewu" branch.
        header.put("Authorization", StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        final Map<String, String> params = new LinkedMap();

        // Business path: sessions come from the message center by businessId through a GET
        // request, and members come only from bridgeData's user list. The whole branch does
        // nothing when bridgeData is null.
        if ("yewu".equals(businessType)) {
            if (bridgeData != null) {
                params.put("businessId", bridgeData.getBusinessId());
                UserInfoUtils.commonLoadDataByPathQueryGet(null, ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl(loginTokenInfo) + "/message/center/auth/query/session/list/business", params, null, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> response) {
                        List<NewImRecord> records = new ArrayList<>();
                        // The refresh is ended before the response is checked, so it stops even
                        // when the request fails.
                        list_view.onRefreshComplete();
                        List<Map<String, Object>> userList = bridgeData.getUserList();

                        final List<Member> members = new ArrayList<>();
                        // Each raw user map is turned into a Member. These members are used both
                        // to label the sessions and to fill the member list.
                        if (userList != null) {
                            for (Map<String, Object> user : userList) {
                                members.add(MapUtil.convertMapToObj(user, Member.class));
                            }
                        }
                        // For a null or invalid response, records stays empty, so the session list
                        // is cleared; the members are still passed on.
                        if (response != null && response.isVaild()) {
                            for (Map<String, Object> data : response.getData()) {
                                NewImRecord record = MapUtil.convertMapToObj(data, NewImRecord.class);
                                records.add(record);
                            }
                            if (records != null) {
                                for (final NewImRecord record : records) {
                                    record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                    record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                    // keyId is set equal to userSessionId, so the local store keys
                                    // each session by its server id. Every session is inserted
                                    // again on each reload.
                                    record.setKeyId(record.getUserSessionId());
                                    NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                    // Sessions of type "3" or "7" are matched to the first member
                                    // whose userId equals the session's targetUserId. A non-blank
                                    // type name such as "Staff" is stored as the sub name
                                    // "##Staff##". getSessionType must not be null here.
                                    if (record.getSessionType().equals("3") || record.getSessionType().equals("7")) {
                                        Member member = (Member) CollectionUtils.find(members, new Predicate() {
                                            @Override
                                            public boolean evaluate(Object object) {
                                                Member member = (Member) object;
                                                return record.getTargetUserId().equals(member.getUserId());
                                            }
                                        });
                                        if (member != null && !StringUtils.isBlank(member.getUserTypeName())) {
                                            record.setSessionNameSub("##" + member.getUserTypeName() + "##");
                                        }
                                    }
                                }
                            }
                        }
                        // dealUserData must run after the adapter holds the new records, because
                        // it checks the adapter for existing group sessions and for members that
                        // already have single chats.
                        adapter.clear();
                        adapter.addData(records);

                        setListMenuView();

                        dealUserData(members);
                    }
                });
            }
        } else {
            // Card path: sessions come from the business URL by cardId (the task id) through a
            // POST request. The member list is then fetched with the same params and header.
            params.put("cardId", bridgeData.getTaskId());

            UserInfoUtils.commonLoadDataByPathPost(null, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/task/auth/message/query/session/queryTaskSessionList", params, null, new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                @Override
                public void requestCallBack(final BaseResponse<List<Map<String, Object>>, String> response) {
                    List<NewImRecord> records = new ArrayList<>();
                    list_view.onRefreshComplete();
                    // The member request starts only after the session response has arrived, and
                    // both results are handled inside its callback.
                    CardRequestApi.getCardMemberList(new ConfigServer() {
                        @Override
                        public String getServerUrl() {
                            return ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                        }
                    }, header, params, new RequestListener<CardMemberResponse>() {
                        @Override
                        public void requestCallBack(CardMemberResponse cardMemberResponse) {
                            List<Member> members = new ArrayList<>();
                            List<Map<String, Object>> userList = bridgeData.getUserList();
                            List<Member> members_remove = new ArrayList<>();
                            // Server members whose identityId equals a bridge user's "identityId"
                            // are set aside and the bridge users are appended afterwards, so such
                            // a person appears once, in bridge form. With server [A, B] and bridge
                            // [B'] where B' shares B's identityId, members becomes [A, B'].
                            if (cardMemberResponse != null && cardMemberResponse.isVaild()) {
                                List<Member> list = cardMemberResponse.getData();
                                if (list != null) {
                                    for (Member member : list) {
                                        if (userList != null) {
                                            for (Map<String, Object> user : userList) {
                                                if (member.getIdentityId().equals(user.get("identityId"))) {
                                                    members_remove.add(member);
                                                }
                                            }
                                        }
                                    }
                                }

                                if (list != null) {
                                    // members_remove holds the same instances taken from list, so
                                    // removeAll drops exactly those entries.
                                    list.removeAll(members_remove);
                                    for (Member member : list) {
                                        members.add(member);
                                    }
                                }
                            }

                            if (userList != null) {
                                for (Map<String, Object> user : userList) {
                                    members.add(MapUtil.convertMapToObj(user, Member.class));
                                }
                            }
                            // Sessions are processed as in the business path. Here the sub name is
                            // set for any matched member, without the blank check used in the
                            // other branch.
                            if (response != null && response.isVaild()) {
                                for (Map<String, Object> data : response.getData()) {
                                    NewImRecord record = MapUtil.convertMapToObj(data, NewImRecord.class);
                                    records.add(record);
                                }
                                if (records != null) {
                                    for (final NewImRecord record : records) {
                                        record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                        record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                        record.setKeyId(record.getUserSessionId());
                                        NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                        if (record.getSessionType().equals("3") || record.getSessionType().equals("7")) {
                                            Member member = (Member) CollectionUtils.find(members, new Predicate() {
                                                @Override
                                                public boolean evaluate(Object object) {
                                                    Member member = (Member) object;
                                                    return record.getTargetUserId().equals(member.getUserId());
                                                }
                                            });
                                            if (member != null) {
                                                record.setSessionNameSub("##" + member.getUserTypeName() + "##");
                                            }
                                        }
                                    }
                                }
                            }
                            // Same finishing order as the business path: refill the adapter,
                            // rebuild the menu, then filter the members against the new rows.
                            adapter.clear();
                            adapter.addData(records);

                            setListMenuView();

                            dealUserData(members);
                        }
                    });

                }
            });
        }
    }


    /**
     * Reloads every time the screen becomes visible, so it also runs on first display and after
     * the chat or picker screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getRecordList();
    }

    /**
     * Called with the picked-user map, keyed by user id. More than one entry starts a group
     * session, exactly one entry starts a single-chat check with that entry's identityId, and an
     * empty map does nothing. Because setListener pre-selects the current user, two picked people
     * beyond the current user give size 3 and a group.
     */
    private void createSession(final Map<String, Map<String, String>> selectList) {

        if (selectList.size() > 1) {
            if ("yewu".equals(businessType)) {
                createBusinessGroupSession(selectList);
            } else {
                createCardGroupSession(selectList);
            }
        } else if (selectList.size() == 1) {
            // The single entry goes to the business or card single-chat check only when it has an
            // "identityId" key with a non-blank value; otherwise nothing is sent.
            for (Map<String, String> map : selectList.values()) {
                if ("yewu".equals(businessType)) {
                    if (map.containsKey("identityId") && !StringUtils.isBlank(map.get("identityId") + ""))
                        checkBusinessSingleChat(map.get("identityId"));
                    else if (map.containsKey("identityId") && !StringUtils.isBlank(map.get("identityId") + "")) {
                        checkBusinessSingleChat(map.get("identityId"));
                    } else if (map.containsKey("identityId") && !StringUtils.isBlank(map.get("identityId") + "")) {
                        checkBusinessSingleChat(map.get("identityId"));
                    }
                } else {
                    if (map.containsKey("identityId") && !StringUtils.isBlank(map.get("identityId") + ""))
                        checkSingleCardChat(map.get("identityId"));
                    else if (map.containsKey("identityId") && !StringUtils.isBlank(map.get("identityId") + "")) {
                        checkSingleCardChat(map.get("identityId"));
                    } else if (map.containsKey("identityId") && !StringUtils.isBlank(map.get("identityId") + "")) {
                        checkSingleCardChat(map.get("identityId"));
                    }
                }
            }
        }
    }

    /**
     * Creates a group session for the card. businessId is the task id, businessArgs is sent as a
     * parsed map, and every selected key becomes a target, the current user's key included. A
     * valid response with data is stored locally under its userSessionId and opened; any other
     * response is ignored.
     */
    private void createCardGroupSession(final Map<String, Map<String, String>> selectList) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, Object> map = new LinkedMap();
        String businessArgsStr = UserInfoUtils.isString(bridgeData.getBusinessArgs()) ? (String) bridgeData.getBusinessArgs() : new Gson().toJson(bridgeData.getBusinessArgs());
        // Gson with a raw Map target gives values typed by the JSON, such as numbers as doubles,
        // even though the variable is declared Map<String, String>. The map is nested as an object
        // when JSONObject serializes the body.
        Map<String, String> businessArgs = new Gson().fromJson(businessArgsStr, Map.class);
        map.put("businessId", bridgeData.getTaskId());
        map.put("businessArgs", businessArgs);
        map.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
        List<String> list = new ArrayList<>();
        for (String key : selectList.keySet()) {
            list.add(key);
        }
        // JSONArray wraps the key list so the body holds a real JSON array rather than a string.
        map.put("targetIdentityList", new JSONArray(list));
        JSONObject jsonObject = new JSONObject(map);
        ImRecordRequestApi.createCardGroupSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> data = response.getData();
                    if (data != null) {
                        // Serializing the response map and reading it back turns it into a
                        // NewImRecord by matching JSON names to the record's fields.
                        NewImRecord record = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                        if (record != null) {
                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                            record.setKeyId(data.get("userSessionId"));
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                            UserInfoUtils.openRecord(CardChatRecordListActivity.this, null, record, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates a group session for the business item. Unlike the card variant, businessArgs is sent
     * as a JSON string and the current user's id is left out of the targets: keys {me, u1, u2}
     * give targetIdentityList [u1, u2].
     */
    private void createBusinessGroupSession(final Map<String, Map<String, String>> selectList) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, Object> map = new LinkedMap();
        map.put("businessId", bridgeData.getBusinessId());
        map.put("businessArgs", UserInfoUtils.isString(bridgeData.getBusinessArgs()) ? (String) bridgeData.getBusinessArgs() : new Gson().toJson(bridgeData.getBusinessArgs()));
        map.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
        List<String> list = new ArrayList<>();
        for (String key : selectList.keySet()) {
            if (!ImApplication.getAppImp().getUserId().equals(key)) {
                list.add(key);
            }
        }
        map.put("targetIdentityList", new JSONArray(list));
        JSONObject jsonObject = new JSONObject(map);
        ImRecordRequestApi.createBusinessGroupSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> data = response.getData();
                    if (data != null) {
                        NewImRecord record = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                        if (record != null) {
                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                            record.setKeyId(data.get("userSessionId"));
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                            UserInfoUtils.openRecord(CardChatRecordListActivity.this, null, record, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the message center whether a single card chat with identityId already exists for this
     * task. Returned data is stored and the chat opened. Null data, or an exception while handling
     * the data, leads to a create request at the message gateway, and getRecordList then reloads
     * the list instead of opening the chat.
     */
    private void checkSingleCardChat(final String identityId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> params = new LinkedMap();
        String businessArgsStr = UserInfoUtils.isString(bridgeData.getBusinessArgs()) ? (String) bridgeData.getBusinessArgs() : new Gson().toJson(bridgeData.getBusinessArgs());
        // businessArgs is parsed once, before the check, and the final local is captured by both
        // create paths inside the callback.
        Map<String, String> businessArgs = new Gson().fromJson(businessArgsStr, Map.class);
        params.put("taskId", bridgeData.getTaskId());
        params.put("targetIdentityId", identityId);
        ImRecordRequestApi.checkCardSingleChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    try {
                        Map<String, String> data = response.getData();
                        if (data != null) {
                            NewImRecord record = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                            if (record != null) {
                                record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                record.setKeyId(data.get("userSessionId"));
                                NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                UserInfoUtils.openRecord(CardChatRecordListActivity.this, null, record, null);
                            }
                        } else {
                            // This header and map are new locals that shadow the outer ones; each
                            // create request builds its own header.
                            Map<String, String> header = ImApplication.getAppImp().getHeader();
                            header.put("Authorization", StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                            Map<String, Object> map = new LinkedMap();

                            map.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                            map.put("targetIdentityId", identityId);
                            map.put("businessId", bridgeData.getTaskId());
                            map.put("businessArgs", businessArgs);
                            JSONObject jsonObject = new JSONObject(map);
                            ImRecordRequestApi.createCardSingleChat(new ConfigServer() {
                                @Override
                                public String getServerUrl() {
                                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                                }
                            }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                                @Override
                                public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                                    if (response != null && response.isVaild()) {
                                        Map<String, String> data = response.getData();
                                        if (data != null) {
                                            NewImRecord record = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                                            if (record != null) {
                                                record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                                record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                                record.setKeyId(data.get("userSessionId"));
                                                NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                            }
                                            // Reload runs only when the create response carries
                                            // data, and it then shows the new session in the list.
                                            getRecordList();
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any exception thrown while converting, storing or opening the checked
                        // session falls through to this create request, which is built the same
                        // way as the null-data branch.
                        Map<String, String> header = ImApplication.getAppImp().getHeader();
                        header.put("Authorization", StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                        Map<String, Object> map = new LinkedMap();

                        map.put("currentIdentityIdId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                        map.put("targetIdentityId", identityId);
                        map.put("businessId", bridgeData.getTaskId());
                        map.put("businessArgs", businessArgs);
                        JSONObject jsonObject = new JSONObject(map);
                        ImRecordRequestApi.createCardSingleChat(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                            }
                        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                            @Override
                            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                                if (response != null && response.isVaild()) {
                                    Map<String, String> data = response.getData();
                                    if (data != null) {
                                        NewImRecord record = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                                        if (record != null) {
                                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                            record.setKeyId(data.get("userSessionId"));
                                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                        }
                                        getRecordList();
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same check-then-create flow as checkSingleCardChat, keyed by businessId, with businessArgs
     * sent as a JSON string. After a successful create this variant opens the new chat directly
     * rather than reloading the list.
     */
    private void checkBusinessSingleChat(final String identityId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> params = new LinkedMap();
        params.put("businessId", bridgeData.getBusinessId());
        params.put("targetIdentityId", identityId);
        ImRecordRequestApi.checkBusinessSingleChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ImApplication.getAppImp().getLoginTokenInfoMessageCenterGatewayUrl(loginTokenInfo);
            }
        }, header, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    try {
                        Map<String, String> data = response.getData();
                        if (data != null) {
                            NewImRecord record = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                            if (record != null) {
                                record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                record.setKeyId(data.get("userSessionId"));
                                NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                UserInfoUtils.openRecord(CardChatRecordListActivity.this, null, record, null);
                            }
                        } else {
                            // Null data means no chat exists yet, so one is created at the message
                            // gateway.
                            Map<String, String> header = ImApplication.getAppImp().getHeader();
                            header.put("Authorization", StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                            Map<String, Object> map = new LinkedMap();

                            map.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                            map.put("targetIdentityId", identityId);
                            map.put("businessId", bridgeData.getBusinessId());
                            map.put("businessArgs", UserInfoUtils.isString(bridgeData.getBusinessArgs()) ? (String) bridgeData.getBusinessArgs() : new Gson().toJson(bridgeData.getBusinessArgs()));
                            JSONObject jsonObject = new JSONObject(map);
                            ImRecordRequestApi.createBusinessSingleChat(new ConfigServer() {
                                @Override
                                public String getServerUrl() {
                                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                                }
                            }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                                @Override
                                public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                                    if (response != null && response.isVaild()) {
                                        Map<String, String> data = response.getData();
                                        if (data != null) {
                                            NewImRecord record = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                                            if (record != null) {
                                                record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                                record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                                record.setKeyId(data.get("userSessionId"));
                                                NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                                UserInfoUtils.openRecord(CardChatRecordListActivity.this, null, record, null);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // An exception while handling an existing chat leads to the same
                        // create-and-open request as the null-data branch.
                        Map<String, String> header = ImApplication.getAppImp().getHeader();
                        header.put("Authorization", StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                        Map<String, Object> map = new LinkedMap();

                        map.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                        map.put("targetIdentityId", identityId);
                        map.put("businessId", bridgeData.getBusinessId());
                        map.put("businessArgs", UserInfoUtils.isString(bridgeData.getBusinessArgs()) ? (String) bridgeData.getBusinessArgs() : new Gson().toJson(bridgeData.getBusinessArgs()));
                        JSONObject jsonObject = new JSONObject(map);
                        ImRecordRequestApi.createBusinessSingleChat(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                            }
                        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                            @Override
                            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                                if (response != null && response.isVaild()) {
                                    Map<String, String> data = response.getData();
                                    if (data != null) {
                                        NewImRecord record = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                                        if (record != null) {
                                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                            record.setKeyId(data.get("userSessionId"));
                                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                            UserInfoUtils.openRecord(CardChatRecordListActivity.this, null, record, null);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Undoes the EventBus registration from bindViewsInit. It then sends a local broadcast with
     * "jsonData" and with "aClass" set to sourceClass, and clears the static
     * PickUserListActivity.userNormalMap that the picker uses.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Intent intent = new Intent("");
        intent.putExtra("jsonData", "");
        intent.putExtra("aClass", sourceClass);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        PickUserListActivity.userNormalMap.clear();
    }

    /**
     * EventBus 2 delivers this method on the main thread because of its name. Both event types
     * carry the picker's selection map and lead to createSession; other types are ignored. The
     * object is cast without a check.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("notification_card_creae_session".equals(object.getType())) {
            createSession((Map<String, Map<String, String>>) object.getObject());
        } else if ("notification_card_business_create_group_session".equals(object.getType())) {
            createSession((Map<String, Map<String, String>>) object.getObject());
        }
    }

    /**
     * Prepares the member list after a reload. It removes the current user, may add a temporary
     * group entry at the top of the sessions, removes members who already have a single session,
     * then shows the rest and updates the empty view. It changes the list it is given.
     */
    private void dealUserData(List<Member> members) {
        if (members != null) {
            // cardMemberList collects the entries for the current user, matched by identityId.
            // They are removed from members here, but they are still added to the temporary
            // record's user map below.
            Collection<Member> cardMemberList = ObjectUtils.checkList(members, new Predicate() {
                @Override
                public boolean evaluate(Object obj) {
                    Member member = (Member) obj;
                    if (member != null) {
                        return member.getIdentityId().equals(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                    }
                    return false;
                }
            });
            members.removeAll(cardMemberList);
            String sessionName = "";
            // Names are joined with "、" and the current user's real name is added last: members
            // [Ann, Bo] give "Ann、Bo、" followed by the current user's name.
            for (int i = 0; i < members.size(); i++) {
                sessionName += members.get(i).getUserName();
                sessionName += "、";
            }
            sessionName += ImApplication.getAppImp().getLoginTokenInfoRealName("");
            // 成员多于一人且尚无群聊会话时，插入一条临时的发起群聊条目
            if (members.size() > 1) {
                // Types "4" and "8" are treated as existing group sessions; any one of them in the
                // adapter stops the temporary entry from being added.
                Collection<NewImRecord> list = ObjectUtils.checkList(adapter.getList(), new Predicate() {
                    @Override
                    public boolean evaluate(final Object obj) {
                        NewImRecord newImRecord = (NewImRecord) obj;
                        if ("4".equals(newImRecord.getSessionType()) || "8".equals(newImRecord.getSessionType())) {
                            return true;
                        }
                        return false;
                    }
                });
                if (list.size() == 0) {
                    NewImRecord record = new NewImRecord();
                    // The "create_session" type marks a placeholder that exists only locally. Its
                    // id is "tmp_" plus the task id when businessType is "create_card_group_chat",
                    // and "tmp_" plus the business id otherwise, with keyId set to the same value.
                    record.setSessionType("create_session");
                    record.setSessionName(sessionName);
                    if ("create_card_group_chat".equals(businessType)) {
                        record.setUserSessionId("tmp_" + bridgeData.getTaskId());
                    } else {
                        record.setUserSessionId("tmp_" + bridgeData.getBusinessId());
                    }
                    record.setBusinessArgs(UserInfoUtils.isString(bridgeData.getBusinessArgs()) ? (String) bridgeData.getBusinessArgs() : new Gson().toJson(bridgeData.getBusinessArgs()));
                    record.setLoginUserId(ImApplication.getAppImp().getUserId());
                    record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                    record.setIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                    record.setKeyId(record.getUserSessionId());
                    record.setLastestMessageTime(CalendarUtil.getCurrentByString());
                    record.setCreateEnterpriseId(ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                    record.setCreateEnterpriseName(ImApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
                    record.setMessageGatewayUrl(ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo));
                    record.setParentId("");
                    // The placeholder is saved to the local store, and its user map is then filled
                    // with every other member and with the current user's entries, keyed by user
                    // id.
                    NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                    for (Member member : members) {
                        if (member != null) {
                            record.putToMap(member.getUserId(), MapUtil.convertObjectToMap(member));
                        }
                    }
                    for (Member member : cardMemberList) {
                        if (member != null) {
                            record.putToMap(member.getUserId(), MapUtil.convertObjectToMap(member));
                        }
                    }

                    // Index 0 puts the placeholder above all server sessions.
                    adapter.addData(0, record);
                }
            }

            // 已有单聊会话的成员不再显示在成员列表中
            Collection<Member> tmpRecordList = ObjectUtils.checkList(members, new Predicate() {
                @Override
                public boolean evaluate(final Object obj) {
                    Member member = (Member) obj;
                    // For each member the whole adapter is scanned, so the cost grows with members
                    // times sessions. The placeholder has no target user id set, so it never hides
                    // a member.
                    Collection<NewImRecord> list = ObjectUtils.checkList(adapter.getList(), new Predicate() {
                        @Override
                        public boolean evaluate(final Object obj) {
                            NewImRecord newImRecord = (NewImRecord) obj;
                            if (member != null) {
                                return member.getUserId().equals(newImRecord.getTargetUserId());
                            }
                            return false;
                        }
                    });
                    return list.size() > 0 ? true : false;
                }
            });

            // Members with a session whose targetUserId equals their userId are dropped, so a
            // person appears either as a session or as a member row, not both.
            members.removeAll(tmpRecordList);
        }

        // Both callers in getRecordList always pass a non-null list, so the null guard above is
        // skipped only when members is null.
        cardMembersListAdapter.clear();
        cardMembersListAdapter.addData(members);

        // The placeholder counts as a session row, so the empty view stays hidden whenever one was
        // added.
        if (adapter.getCount() + cardMembersListAdapter.getCount() > 0) {
            linear_net_success_nodata.setVisibility(View.GONE);
        } else {
            linear_net_success_nodata.setVisibility(View.VISIBLE);
        }
    }


}

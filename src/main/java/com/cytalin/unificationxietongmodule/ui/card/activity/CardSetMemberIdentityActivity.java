/*
 * Shows the members of one card and lets a user with edit rights add or remove them. onCreate
 * reads cardId and modifyFlag from the intent, loads the member list from the server into the
 * adapter, and registers for EventBus events. Adding goes through PickUserListActivity: the
 * current members are passed in as a preselected map. When the picker posts
 * "card_detail_select_user_in_organ", the activity reads the shared static
 * PickUserListActivity.userNormalMap, sends one batch add and then reloads. Removal, by a swipe
 * menu item or by an event carrying a Member, calls the delete endpoint, drops that entry from the
 * shared map and reloads.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationapilibrary.card.response.CardMemberResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardMemberSetIdentityAdapter;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class CardSetMemberIdentityActivity extends CommonActivity {

    private CardMemberSetIdentityAdapter memberListSelectedAdapter;
    private SwipeMenuListView list_view;
    private String cardId;
    /**
     * Only the value "1" shows the add icon here and installs the swipe delete menu in
     * setListMenuView. Any other value, or null, leaves the list read-only.
     */
    private String modifyFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_memberlist_activity);
        setLightStatusBar(R.id.view_actionbar_status);
        cardId = getIntent().getStringExtra("cardId");
        modifyFlag = getIntent().getStringExtra("modifyFlag");

        initView();
        setListener();
        getCardMemberList();
        // Registration lasts until onDestroy unregisters, and events arrive through
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setActionBarTitle("任务成员", R.id.title);
        list_view = (SwipeMenuListView) findViewById(R.id.list_view);
        memberListSelectedAdapter = new CardMemberSetIdentityAdapter(this);
        list_view.setAdapter(memberListSelectedAdapter);
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if ("1".equals(modifyFlag)) {
            setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.em_add, R.id.right_icon, new ClickProxy(1000, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = StartActivityTools.getActivityIntent(CardSetMemberIdentityActivity.this, "PickUserListActivity");
                    intent.putExtra("loginTokenInfo", loginTokenInfo);
                    // The LinkedMap keeps insertion order, so the picker gets members in adapter
                    // order. Two members with the same identityId leave only the later one's
                    // entry.
                    Map<String, Map<String, String>> map = new LinkedMap();
                    Collection<Member> memberList = memberListSelectedAdapter.getMemberList();
                    for (Member member : memberList
                            ) {
                        Map<String, String> memberMap = new LinkedMap();
                        memberMap.put("userName", member.getUserName());
                        memberMap.put("userPhoto", member.getUserPhoto());
                        // Every existing member is marked with exitFlag "1" before it is handed to
                        // the picker.
                        memberMap.put("exitFlag", "1");
                        String userType = member.getUserType();
                        memberMap.put("user_type", member.getUserType());

                        // Codes "1" to "5" each get a display label. Any other code, for example
                        // "6", gets no user_type_name entry, but its user_type is still passed.
                        if ("1".equals(userType)) {
                            memberMap.put("user_type_name", "创建者");
                        } else if ("2".equals(userType)) {
                            memberMap.put("user_type_name", "执行者");
                        } else if ("3".equals(userType)) {
                            memberMap.put("user_type_name", "跟踪者");
                        } else if ("4".equals(userType)) {
                            memberMap.put("user_type_name", "报告者");
                        } else if ("5".equals(userType)) {
                            memberMap.put("user_type_name", "审批人");
                        }
                        map.put(member.getIdentityId(), memberMap);
                    }
                    intent.putExtra("bussinessType", "task_detail_add_user");
                    intent.putExtra("operType", "identity");
                    intent.putExtra("selectedList", (Serializable) map);
                    startActivity(intent);
                }
            }, null));
        }
        list_view.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The null check skips the request when the adapter gives no member for the swiped
                // position. The menu index is ignored because the menu holds a single delete item.
                Member member = memberListSelectedAdapter.getItem(position);
                if (member != null) {
                    deleteCardUser(member);
                }
            }
        });
    }

    /**
     * Each call sets a fresh Authorization value on the shared header map before the request. On a
     * valid response it replaces the adapter contents with the server list sorted by user type.
     */
    private void getCardMemberList() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("cardId", cardId);
        CardRequestApi.getCardMembersList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, paramsMap, new RequestListener<CardMemberResponse>() {
            @Override
            public void requestCallBack(CardMemberResponse response) {

                // A null or invalid response leaves the rows already shown untouched.
                if (response != null && response.isVaild()) {
                    memberListSelectedAdapter.clear();
                    List<Member> memberCopy = new ArrayList<>();
                    List<Member> datalist = response.getData();
                    // Each member is appended and the copy is re-sorted. The final order is
                    // ascending by userType string, so types "3","1","2" end up as "1","2","3".
                    // Because the comparison is on strings, "10" would sort before "2".
                    for (int i = 0; i < datalist.size(); i++) {
                        Member member = datalist.get(i);
                        memberCopy.add(member);
                        Collections.sort(memberCopy, new Comparator<Member>() {
                            @Override
                            public int compare(Member o1, Member o2) {
                                return o1.getUserType().compareTo(o2.getUserType());
                            }
                        });
                    }
                    memberListSelectedAdapter.addData(memberCopy);
                }

            }
        });
    }

    /**
     * Splits the picker's selection in the shared userNormalMap into five id lists by user_type
     * and sends them together with taskId set to cardId. For example, {A: "2", B: "3", C: "2"}
     * gives executeIds [A, C], trackIds [B] and three empty lists. Type "1" and unknown types are
     * not sent.
     */
    private void addCardUserByBatch() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> paramsMap = new LinkedMap();
        paramsMap.put("taskId", cardId);
        List<String> executeIds = new ArrayList<>();
        List<String> trackIds = new ArrayList<>();
        List<String> reportIds = new ArrayList<>();
        List<String> approverIds = new ArrayList<>();
        List<String> forwardIds = new ArrayList<>();
        for (String okey : PickUserListActivity.userNormalMap.keySet()) {
            Map<String, String> map = PickUserListActivity.userNormalMap.get(okey);
            if ("2".equals(map.get("user_type"))) {
                executeIds.add(okey);
            }
            if ("3".equals(map.get("user_type"))) {
                trackIds.add(okey);
            }
            if ("4".equals(map.get("user_type"))) {
                reportIds.add(okey);
            }
            if ("5".equals(map.get("user_type"))) {
                approverIds.add(okey);
            }
            if ("6".equals(map.get("user_type"))) {
                forwardIds.add(okey);
            }
        }
        // Empty lists are still sent as empty JSON arrays, so the request always carries all five
        // keys.
        JSONArray executeIdsJson = new JSONArray(executeIds);
        JSONArray trackIdsJson = new JSONArray(trackIds);
        JSONArray reportIdsJson = new JSONArray(reportIds);
        JSONArray approverIdsJson = new JSONArray(approverIds);
        JSONArray forwardIdsJson = new JSONArray(forwardIds);
        paramsMap.put("executeIds", executeIdsJson);
        paramsMap.put("trackIds", trackIdsJson);
        paramsMap.put("reportIds", reportIdsJson);
        paramsMap.put("approverIds", approverIdsJson);
        paramsMap.put("forwardIds", forwardIdsJson);

        JSONObject request = new JSONObject(paramsMap);


        CardRequestApi.addCardUserByBatch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, request, new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                if (null != response) {
                    if (response.isVaild()) {
                        // Only a valid response triggers a reload. A failure leaves the list as it
                        // was, with no message.
                        getCardMemberList();
                    }
                }

            }
        });
    }

    /**
     * EventBus calls this method on the main thread because of its name. Events of any other type
     * are ignored.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("card_detail_select_user_in_organ".equals(eventBusObject.getType())) {
            addCardUserByBatch();
        } else if ("card_detail_delete_user".equals(eventBusObject.getType())) {
            // This branch expects the event object to be a Member, since it is cast directly.
            deleteCardUser((Member) eventBusObject.getObject());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posting before unregistering tells other subscribers that card info may have changed.
        // This activity ignores that event type itself.
        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
        EventBus.getDefault().unregister(this);
    }


    /**
     * Builds a swipe menu with one red, 90dp-wide delete item, and only for rows whose view type
     * is 1. The creator is installed only when modifyFlag is "1". Taps on the item reach the
     * listener set in setListener.
     */
    private void setListMenuView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            private void createMenu(SwipeMenu menu) {
                if (menu.getViewType() == 1) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(CardSetMemberIdentityActivity.this);
                    deleteItem.setBackground(new ColorDrawable(ColorUtil.getColorById(CardSetMemberIdentityActivity.this, com.cytalin.instantmessage.library.R.color.unification_resource_module_red)));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleColor(Color.WHITE);
                    deleteItem.setTitleSize(15);
                    deleteItem.setWidth(DisplayUtil.dip2px(CardSetMemberIdentityActivity.this, 90));
                    menu.addMenuItem(deleteItem);
                }
            }

            @Override
            public void getView(int position, SwipeMenu menu) {

            }
        };
        if ("1".equals(modifyFlag)) {
            list_view.setMenuCreator(creator);
        }

    }

    /**
     * Deletes by the member's taskUserId, not its identityId. The identityId is used only to
     * update the picker's shared map.
     */
    private void deleteCardUser(Member member) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("taskUserId", member.getTaskUserId());
        CardRequestApi.deleteCardUser(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, paramsMap, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                // This runs for every callback, whatever the response, including null. It removes
                // the member from the shared selection so the picker no longer preselects them,
                // then reloads from the server.
                PickUserListActivity.userNormalMap.remove(member.getIdentityId());
                getCardMemberList();

            }
        });
    }
}

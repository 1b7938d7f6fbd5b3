/*
 * Lets a user pick people and then acts on the selection according to the bussinessType extra.
 * People come from contact and organisation tabs, an optional friend tab, or a keyword search. The
 * action is one of: posting an EventBus event, creating a group chat, adding group members, or
 * sharing content to one person or to a newly created group. The selection lives in the static
 * userNormalMap and the locked people in disableMap; onCreate resets and seeds both, and the
 * confirm, share and group methods read them. Selection changes arrive as EventBus events, so the
 * activity registers in onCreate and unregisters in onDestroy. Each network call shows a loading
 * dialog that its callback hides before it either finishes the screen or shows a failure toast.
 */
package com.cytalin.modulebridgelibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.PickUserBySearchUserAdapter;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.modulebridgelibrary.dialog.ShareInAppDialog;
import com.cytalin.modulebridgelibrary.view.PickUserFromContractView;
import com.cytalin.modulebridgelibrary.view.PickUserFromFriendView;
import com.cytalin.modulebridgelibrary.view.PickUserFromOrganView;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.response.ImSearchUserResponse;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalRecordService;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationmanagement.library.customview.actionbarview.ActionBarView;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.CustomTabEntity;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class PickUserListActivity extends CommonActivity {

    /**
     * linear_pick_group and linear_pick_record open the group and recent-session pickers, and
     * onCreate shows or hides them by bussinessType. linear_select is hidden only for
     * create_single_chat.
     */
    private LinearLayout linear_pick_group;
    private LinearLayout linear_pick_record;
    private LinearLayout linear_select;
    /**
     * Tapping the count opens the selected-people list. The text is rewritten in onCreate and
     * whenever a select-count event arrives.
     */
    private TextView tv_select_count;
    private TextView tv_select_ok;
    private MyTabLayout tab_pick_user;
    //选中的人
    public static Map<String, Map<String, String>> userNormalMap = new LinkedMap();
    //不可选中的人
    public static Map<String, String> disableMap = new LinkedMap();

    /**
     * Its text controls whether frame_search_view is visible, and it supplies the keyword for both
     * search requests.
     */
    private ClearEditText et_search_record;
    private PickUserBySearchUserAdapter pickUserBySearchUserAdapter;
    private PullToRefreshListView listview_organ_search;
    /**
     * After each search this is set to the has-data or the no-data state, depending on how many
     * rows the adapter holds.
     */
    private NetStatusView net_status_view_search_organ;
    private FrameLayout frame_search_view;
    /**
     * The three picker views map to tabs 0, 1 and 2; selectTab keeps exactly one of them visible
     * for a valid tab index.
     */
    private PickUserFromContractView pick_user_from_contact;
    private PickUserFromOrganView pick_user_from_organ;
    private PickUserFromFriendView pick_user_from_friend;

    /**
     * The values "identity" and "normal" enable keyword search. "normal" also adds the friend tab
     * unless bussinessType is businessChat or create_card_group_chat.
     */
    private String operType;
    private String organType;
    private String bussinessType;
    private String messageGatewayUrl;
    /**
     * The share flows need this extra: showShareDialog and the four send methods read
     * shareContent, shareDescription, routing values and the ids of each share type from it.
     */
    private Map<String, String> shareDataMap;//分享使用的数据
    private String title;
    /**
     * Each key becomes a key in userNormalMap and disableMap, and each value is stored as that
     * person's map, which holds fields such as userName, userPhoto and identityId.
     */
    private Map<String, Map> selectedList;   //已经选中的人列表
    /**
     * Even when this is true, selectedList still fills disableMap whenever selectedEditFlag is
     * false.
     */
    private boolean clearFlag = false;      //是否需要清空userNormalMap
    /**
     * The activity only forwards this to the search adapter and the three picker views.
     */
    private boolean singleSelect = false;   //是否单选

    private boolean selectedEditFlag = false; //是否修改选中的数据（不修改，则已经选中的数据无法取消）
    /**
     * -1 means no tab has been chosen yet. initTab replaces it with 0 or 1, and the tab listener
     * later stores the tapped position.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read after the views and listeners are built, and the EventBus
        // registration comes before the static maps are reset and seeded.
        setContentView(R.layout.pick_user_activity);
        super.onCreate(savedInstanceState);
        actionbar.setLightStatusBar();
        clearFlag = getIntent().getBooleanExtra("clearFlag", false);
        selectedEditFlag = getIntent().getBooleanExtra("selectedEditFlag", false);
        operType = getIntent().getStringExtra("operType");
        organType = getIntent().getStringExtra("organType");
        bussinessType = getIntent().getStringExtra("bussinessType");
        title = getIntent().getStringExtra("title");
        shareDataMap = (Map<String, String>) getIntent().getSerializableExtra("shareDataMap");
        singleSelect = getIntent().getBooleanExtra("singleSelect", false);
        selectedList = (Map<String, Map>) getIntent().getSerializableExtra("selectedList");
        // This may be blank. In that case setgroup("1") falls back to the logged-in user's message
        // gateway.
        messageGatewayUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get("messageGatewayUrl"));
        initView();
        setlistener();
        EventBus.getDefault().register(this);
        // userNormalMap is cleared in both branches, so picks left in the static map by an earlier
        // screen never carry over. With clearFlag false, the selectedList entries are put back.
        if (clearFlag) {
            userNormalMap.clear();
        } else {
            userNormalMap.clear();
            if (selectedList != null) {
                for (String key : selectedList.keySet()) {
                    userNormalMap.put(key, selectedList.get(key));
                }
            }
        }
        // Both branches clear disableMap first, so people locked in an earlier session are free
        // again; with selectedEditFlag false the seeded people are locked.
        if (selectedEditFlag) {
            disableMap.clear();
        } else {
            disableMap.clear();
            if (selectedList != null) {
                for (String key : selectedList.keySet()) {
                    disableMap.put(key, "");
                }
            }
        }
        // Types that match no branch hide both shortcut entries. create_single_chat also hides the
        // selection bar, so it offers no count and no confirm button.
        if ("create_single_chat".equals(bussinessType)) {
            linear_pick_group.setVisibility(View.GONE);
            linear_pick_record.setVisibility(View.GONE);
            linear_select.setVisibility(View.GONE);
        } else if ("create_group_chat".equals(bussinessType)) {
            linear_pick_group.setVisibility(View.VISIBLE);
            linear_pick_record.setVisibility(View.GONE);
        } else if ("share_business_in_app".equals(bussinessType)) {
            linear_pick_group.setVisibility(View.VISIBLE);
            linear_pick_record.setVisibility(View.VISIBLE);
        } else if ("share_business_create_data_in_app".equals(bussinessType)) {//分享
            linear_pick_group.setVisibility(View.VISIBLE);
            linear_pick_record.setVisibility(View.VISIBLE);
        } else if ("share_task_in_app".equals(bussinessType)) {//分享任务
            linear_pick_group.setVisibility(View.VISIBLE);
            linear_pick_record.setVisibility(View.VISIBLE);
        }else if ("share_user_card_in_app".equals(bussinessType)) {
            linear_pick_group.setVisibility(View.VISIBLE);
            linear_pick_record.setVisibility(View.VISIBLE);
        }else if ("share_company_organ_in_app".equals(bussinessType)) {
            linear_pick_group.setVisibility(View.VISIBLE);
            linear_pick_record.setVisibility(View.VISIBLE);
        } else if ("businessChat".equals(bussinessType)) {                      //业务单据聊天
            linear_pick_group.setVisibility(View.GONE);
            linear_pick_record.setVisibility(View.GONE);
            // The current user is added to the selection and locked in disableMap, so they stay a
            // member of the chat being built and cannot be unselected.
            Map teamSubUsetMap1 = new LinkedMap();
            teamSubUsetMap1.put("userName", user.getUserRealName());
            teamSubUsetMap1.put("userPhoto", user.getUserAvator());
            teamSubUsetMap1.put("userId", user.getUserId());
            teamSubUsetMap1.put("identityId", user.getCurrentIdentityId());
            disableMap.put(user.getCurrentIdentityId(), "");
            userNormalMap.put(user.getCurrentIdentityId(), teamSubUsetMap1);

        } else if ("create_card_group_chat".equals(bussinessType)) {
            linear_pick_group.setVisibility(View.GONE);
            linear_pick_record.setVisibility(View.GONE);
            // Same as the businessChat branch: the current user is preselected and locked under
            // their current identity id.
            Map teamSubUsetMap1 = new LinkedMap();
            teamSubUsetMap1.put("userName", user.getUserRealName());
            teamSubUsetMap1.put("userPhoto", user.getUserAvator());
            teamSubUsetMap1.put("userId", user.getUserId());
            teamSubUsetMap1.put("identityId", user.getCurrentIdentityId());
            disableMap.put(user.getCurrentIdentityId(), "");
            userNormalMap.put(user.getCurrentIdentityId(), teamSubUsetMap1);
        } else {
            linear_pick_group.setVisibility(View.GONE);
            linear_pick_record.setVisibility(View.GONE);
        }
        // Example: three selectedList entries give the label 已选择:3人. For businessChat or
        // create_card_group_chat the current user is counted as well.
        int selectCount = userNormalMap.size();
        tv_select_count.setText("已选择:" + selectCount + "人");
    }

    /**
     * The adapter and all three picker views get the same bussinessType, operType and
     * singleSelect. initTab runs last, after they are configured, so the first visible tab loads
     * with these settings.
     */
    private void initView() {
        setActionBarTitle("选择人员", R.id.title);
        net_status_view_search_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        // The search list has pull-to-refresh turned off, so results change only through the IME
        // search action.
        listview_organ_search.setMode(PullToRefreshBase.Mode.DISABLED);
        frame_search_view.setVisibility(View.GONE);
        pickUserBySearchUserAdapter = new PickUserBySearchUserAdapter(this, bussinessType, operType, singleSelect);
        listview_organ_search.setAdapter(pickUserBySearchUserAdapter);

        pick_user_from_contact.initData(bussinessType, operType, singleSelect);
        pick_user_from_organ.initData(bussinessType, operType, organType, singleSelect);
        pick_user_from_friend.initData(bussinessType, operType, singleSelect);
        initTab();
    }

    private void setlistener() {
        // Any action-bar click closes the screen; the tapped entity is ignored.
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity entity) {
                finish();
            }
        });
        tab_pick_user.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                // The position is stored first because selectTab decides which view to show from
                // currentTab.
                currentTab = position;
                selectTab();
            }

            @Override
            public void onTabReselect(View view, int position) {

            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });
        //查看己选
        tv_select_count.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected-people list receives only operType and bussinessType; it finds the
                // selection in the static userNormalMap.
                Intent intent = StartActivityTools.getActivityIntent(PickUserListActivity.this, "PickUserSelectListActivity");
                intent.putExtra("operType", operType);
                intent.putExtra("bussinessType", bussinessType);
                startActivity(intent);
            }
        }, null));
        //确定
        tv_select_ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bussinessType maps to one action. The event-only branches post a type
                // string with no payload and finish, leaving the selection in the static
                // userNormalMap. The card chat branches, businessChat and the default branch pass
                // userNormalMap inside the event. The group and share branches finish later, from
                // a dialog or network callback.
                if ("task_detail_add_user".equals(bussinessType)) {
                    EventBus.getDefault().post(new EventBusObject("card_detail_select_user_in_organ"));
                    finish();
                } else if ("task_create_add_user".equals(bussinessType)) {
                    EventBus.getDefault().post(new EventBusObject("create_card_select_user_in_organ"));
                    finish();
                } else if ("task_forward".equals(bussinessType)) {
                    EventBus.getDefault().post(new EventBusObject("card_detail_task_forward"));
                    finish();
                } else if ("board_detail_add_user".equals(bussinessType)) {
                    EventBus.getDefault().post(new EventBusObject("notification_add_board_users"));
                    finish();
                } else if ("attend_group_add_join_user".equals(bussinessType)) {
                    EventBus.getDefault().post(new EventBusObject("notification_selected_user_from_friend_organ_contract"));
                    finish();
                } else if ("attend_group_add_no_join_user".equals(bussinessType)) {
                    EventBus.getDefault().post(new EventBusObject("notification_selected_no_join_user_from_friend_organ_contract"));
                    finish();
                } else if ("attend_group_add_fuzeren_user".equals(bussinessType)) {
                    EventBus.getDefault().post(new EventBusObject("notification_selected_fuzeren_user_from_friend_organ_contract"));
                    finish();
                } else if ("create_group_chat".equals(bussinessType)) { //创建群聊
                    // Flag "2" creates a new group from the selection, and its success handler
                    // then opens the chat.
                    setgroup("2");
                } else if ("group_chat_add_mem".equals(bussinessType)) { //添加群成员
                    // Flag "1" adds the selection to the session whose id is stored in
                    // ExtraDataUtil under sessionId.
                    setgroup("1");
                } else if ("create_card_group_chat".equals(bussinessType)) {
                    EventBus.getDefault().post(new EventBusObject("notification_card_creae_session", userNormalMap));
                    finish();
                } else if ("single_card_business_chat_to_group_chat".equals(bussinessType)) {
                    EventBus.getDefault().post(new EventBusObject("notification_card_business_create_group_session", userNormalMap));
                    finish();
                }  else if ("share_business_in_app".equals(bussinessType)) {//分享
                    showShareDialog();
                } else if ("share_business_create_data_in_app".equals(bussinessType)) {//分享
                    showShareDialog();
                } else if ("share_task_in_app".equals(bussinessType)) {//分享任务
                    showShareDialog();
                } else if ("share_user_card_in_app".equals(bussinessType)) {//分享用户名片
                    showShareDialog();
                } else if ("share_company_organ_in_app".equals(bussinessType)) {//分享企业组织
                    showShareDialog();
                } else if ("businessChat".equals(bussinessType)) {    //业务单据聊天
                    EventBus.getDefault().post(new EventBusObject("notification_card_creae_session", userNormalMap));
                    finish();
                } else {
                    // Any bussinessType not listed above, including null, ends up here.
                    EventBus.getDefault().post(new EventBusObject("get_selected_organ_user_list_for_apply", userNormalMap));
                    finish();
                }
            }
        }, null));
        //搜索
        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only shows or hides the results frame; a request is sent only from the
                // IME search action below.
                if (!StringUtils.isBlank(et_search_record.getText().toString())) {
                    frame_search_view.setVisibility(View.VISIBLE);
                } else {
                    frame_search_view.setVisibility(View.GONE);
                }
            }
        });
        et_search_record.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed (returns true) even when the box is blank or
                // operType is neither value, and in those cases nothing is sent. Other actions
                // return false so the default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isBlank(et_search_record.getText().toString())) {
                        if ("identity".equals(operType)) {
                            searchUserIdentity();
                        } else if ("normal".equals(operType)) {
                            searchUserIdentity();
                        }

                    }
                    return true;
                }
                return false;
            }
        });
        //选择群
        linear_pick_group.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group picker receives bussinessType and shareDataMap, but not the people
                // selected here.
                Intent intent = StartActivityTools.getActivityIntent(PickUserListActivity.this, "PickGroupListActivity");
                intent.putExtra("bussinessType", bussinessType);
                intent.putExtra("shareDataMap", (Serializable) shareDataMap);
                startActivity(intent);
            }
        }, null));
        //选择最近会话
        linear_pick_record.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recent-session picker receives the same two extras as the group picker.
                Intent intent = StartActivityTools.getActivityIntent(PickUserListActivity.this, "PickRecordListActivity");
                intent.putExtra("bussinessType", bussinessType);
                intent.putExtra("shareDataMap", (Serializable) shareDataMap);
                startActivity(intent);
            }
        }, null));
    }

    private void initTab() {
        // The contact and organisation tabs are always present. Example: operType "normal" with
        // bussinessType "create_group_chat" gives three tabs and currentTab goes from -1 to 1, so
        // the organisation tab opens. operType "identity" gives two tabs and the contact tab,
        // index 0.
        List<CustomTabEntity> tabNavs = new ArrayList<>();
        tabNavs.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "常用联系人";
            }
        });
        tabNavs.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "组织机构";
            }
        });
        if ("normal".equals(operType) && !"businessChat".equals(bussinessType) && !"create_card_group_chat".equals(bussinessType)) {
            tabNavs.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return "好友";
                }
            });
        }
        tab_pick_user.setTabData(tabNavs);
        // With three tabs, a tab already chosen is kept. With two tabs, index 0 is forced, so a
        // stale index of 2 cannot point at the missing friend tab.
        if (tabNavs.size() > 2) {
            if (currentTab == -1) {
                currentTab = 1;
            }
        } else {
            currentTab = 0;
        }
        // selectTab is also called directly so the chosen view is shown and loaded right away.
        tab_pick_user.clickTab(null, currentTab);
        selectTab();
    }

    private void selectTab() {
        // Only the view for currentTab is shown, and it is refreshed. The contact and friend views
        // refetch through getContractList, while the organisation view only redraws. A value
        // outside 0 to 2 leaves every view unchanged.
        if (currentTab == 0) {
            pick_user_from_contact.setVisibility(View.VISIBLE);
            pick_user_from_contact.getContractList();
            pick_user_from_organ.setVisibility(View.GONE);
            pick_user_from_friend.setVisibility(View.GONE);
        } else if (currentTab == 1) {
            pick_user_from_organ.setVisibility(View.VISIBLE);
            pick_user_from_organ.notifyDataChanged();
            pick_user_from_contact.setVisibility(View.GONE);
            pick_user_from_friend.setVisibility(View.GONE);
        } else if (currentTab == 2) {
            pick_user_from_contact.setVisibility(View.GONE);
            pick_user_from_organ.setVisibility(View.GONE);
            pick_user_from_friend.setVisibility(View.VISIBLE);
            pick_user_from_friend.getContractList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate; until it runs, events keep reaching this
        // instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers events here on the main thread because of the method name.
     * Event types not handled below are ignored.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("notification_pick_user_select_count".equals(eventBusObject.getType())) {
            // Locked people are left out of the count. Example: 5 selected entries, 2 of them
            // locked, give 已选择:3人. Calling selectTab then refreshes the visible tab.
            int selectCount = userNormalMap.size() - disableMap.size();
            tv_select_count.setText("已选择:" + selectCount + "人");
            selectTab();
        } else if ("finish_activity".equals(eventBusObject.getType())) {
            // The payload is the simple class name of a screen to keep open. A match leaves this
            // screen open; any other name, including null, closes it.
            String className = (String) eventBusObject.getObject();
            if (getClass().getSimpleName().equals(className)) {
                return;
            }
            finish();
        }
    }

    /**
     * flag=1 为添加成员
     */
    private void setgroup(String flag) {
        // The loading dialog stays up until a request callback hides it. targetIdentityList
        // collects each selected entry's identityId in insertion order, because LinkedMap keeps
        // that order; two picks, for example, give a two-element JSON array.
        UIHelper.showDialogForLoading(this, "", false);
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, Object> map = new LinkedMap();
        JSONArray teamSubUserAr = new JSONArray();
        for (String key : userNormalMap.keySet()) {
            Map<String, String> userNormalItem = userNormalMap.get(key);
            teamSubUserAr.put(userNormalItem.get("identityId"));
        }
        map.put("targetIdentityList", teamSubUserAr);
        if ("2".equals(flag)) {
            // Creating a group sends the creator's identity as currentIdentityId, separate from
            // the targets, and always posts to the user's message gateway.
            map.put("currentIdentityId", user.getMyCurrentIdentity());
            JSONObject obj = new JSONObject(map);
            ImGroupRequestApi.createGroup(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return user.getMessageGatewayUrl();
                }
            }, header, obj, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                @Override
                public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                    UIHelper.hideDialogForLoading();
                    onCreateGroupSuccess(baseResponse);
                }
            });
        } else if ("1".equals(flag)) {
            // Adding members targets the session id read from ExtraDataUtil.
            map.put("sessionId", ExtraDataUtil.getInstance().get("sessionId"));
            JSONObject obj = new JSONObject(map);
            ImGroupRequestApi.addGroupMem(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // The gateway captured in onCreate takes precedence, and the user's own
                    // gateway is used only when that value is blank.
                    if (!StringUtils.isBlank(messageGatewayUrl)) {
                        return messageGatewayUrl;
                    }
                    return user.getMessageGatewayUrl();
                }
            }, header, obj, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse baseResponse) {
                    UIHelper.hideDialogForLoading();
                    onsuccess(baseResponse);
                }
            });
        }
    }

    private void onCreateGroupSuccess(BaseResponse<Map<String, String>, String> baseResponse) {
        // A null or invalid response shows 创建失败. A valid response with null data does nothing and
        // leaves the screen open.
        if (baseResponse != null) {
            if (baseResponse.isVaild()) {
                Map<String, String> dataMap = baseResponse.getData();
                if (dataMap != null) {
                    // For the share types, partyType "3" marks the new group as the receiving
                    // party. The same dataMap is passed on, so the send methods use its sessionId
                    // and sessionName as the party id and name.
                    if ("share_business_in_app".equals(bussinessType)) {//分享
                        dataMap.put("partyType", "3");
                        sendShareBusinessDataInApp(dataMap);
                    } else if ("share_business_create_data_in_app".equals(bussinessType)) {//分享
                        dataMap.put("partyType", "3");
                        sendShareBusinessDataInApp(dataMap);
                    } else if ("share_user_card_in_app".equals(bussinessType)) {//分享
                        dataMap.put("partyType", "3");
                        sendShareUserCardInApp(dataMap);
                    } else if ("share_company_organ_in_app".equals(bussinessType)) {//分享
                        dataMap.put("partyType", "3");
                        sendShareCompanyOrganInApp(dataMap);
                    }  else if ("share_task_in_app".equals(bussinessType)) {//分享
                        dataMap.put("partyType", "3");
                        sendShareTaskDataInApp(dataMap);
                    } else {
                        // A Gson round trip turns the response map into an ImRecord by matching
                        // field names. The login ids and keyId, taken from userSessionId, are then
                        // set before the record is inserted into local storage.
                        ImRecord imRecord = new Gson().fromJson(new Gson().toJson(dataMap), ImRecord.class);
                        imRecord.setLoginUserId(user.getUserId());
                        imRecord.setLoginIdentityId(user.getMyCurrentIdentity());
                        imRecord.setKeyId(dataMap.get("userSessionId"));
                        LocalRecordService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), ImRecord.class).insert(imRecord);
                        Intent intent = StartActivityTools.getActivityIntent(PickUserListActivity.this, "ChatActivity");
                        // ChatActivity gets its session id through ExtraDataUtil under the
                        // "ChatActivity" key instead of an intent extra, and it is stored before
                        // startActivity is called.
                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", dataMap.get("userSessionId"));
                        startActivity(intent);
                        // Two events follow: one switches the home bottom tab to "message" and one
                        // is a finish_activity_logout event naming HomeActivity. After that this
                        // screen closes.
                        EventBus.getDefault().post(new EventBusObject("change_home_bottom_tab", "message"));
                        EventBus.getDefault().post(new EventBusObject("finish_activity_logout", "", "HomeActivity"));
                        finish();
                    }
                }
            } else {
                ToastUtil.showToast(PickUserListActivity.this, "创建失败");
            }
        } else {
            ToastUtil.showToast(PickUserListActivity.this, "创建失败");
        }
    }

    private void onsuccess(BaseResponse baseResponse) {
        // After members are added, a valid response waits 100 ms on the calling thread and then
        // finishes. Otherwise 添加成员失败 is shown and the screen stays open.
        if (baseResponse != null) {
            if (baseResponse.isVaild()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();
            } else {
                ToastUtil.showToast(PickUserListActivity.this, "添加成员失败");
            }
        } else {
            ToastUtil.showToast(PickUserListActivity.this, "添加成员失败");
        }
    }

    //搜索用户身份
    private void searchUserIdentity() {
        // The typed keyword goes to the registry server. The callback clears the adapter first, so
        // a failed or invalid reply leaves an empty list, which shows the no-data state.
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("keyWord", et_search_record.getText().toString());
        ImContactRequestApi.searchUserIdentityList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, map, new RequestListener<ImSearchUserResponse>() {
            @Override
            public void requestCallBack(ImSearchUserResponse disposeResponse) {
                pickUserBySearchUserAdapter.clear();
                if (disposeResponse != null) {
                    if (disposeResponse.isVaild()) {
                        pickUserBySearchUserAdapter.addData(disposeResponse.getData());
                    }
                }
                if (pickUserBySearchUserAdapter.getCount() > 0) {
                    net_status_view_search_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view_search_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }

    //搜索用户
    private void searchUser() {
        // This follows the same flow as searchUserIdentity but calls the searchUserList request.
        // The results replace the adapter's rows in the same way.
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("keyWord", et_search_record.getText().toString());
        ImContactRequestApi.searchUserList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, map, new RequestListener<ImSearchUserResponse>() {
            @Override
            public void requestCallBack(ImSearchUserResponse disposeResponse) {
                pickUserBySearchUserAdapter.clear();
                if (disposeResponse != null) {
                    if (disposeResponse.isVaild()) {
                        pickUserBySearchUserAdapter.addData(disposeResponse.getData());
                    }
                }
                if (pickUserBySearchUserAdapter.getCount() > 0) {
                    net_status_view_search_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view_search_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }

    private void showShareDialog() {
        // Names are joined with 、 and photos are turned into avatar URLs, both in selection order.
        // The shareTitle and shareDesc lines read shareDataMap, so a share type needs that extra.
        Map<String, Object> dialogMap = new LinkedMap();
        List<String> photoList = new ArrayList<>();
        StringBuffer sbNames = new StringBuffer();
        for (String key : userNormalMap.keySet()) {
            Map<String, String> selectUser = userNormalMap.get(key);
            sbNames.append(selectUser.get("userName") + "、");
            photoList.add(RegisterRequestApi.getUserAvatorUrl(selectUser.get("userPhoto")));
        }
        // With more than one pick, the current user is appended. Example: picks A and B with user
        // U give sessionName "A、B、U" and sessionCount "3". One pick C gives "C" and "1". No picks
        // give "" and "0".
        if (photoList.size() > 1) {
            photoList.add(RegisterRequestApi.getUserAvatorUrl(user.getUserAvator()));
            sbNames.append(user.getUserRealName() + "、");
        }

        // The substring drops the trailing 、 separator, and the length check keeps it off an empty
        // buffer.
        dialogMap.put("sessionName", sbNames.length() > 0 ? sbNames.substring(0, sbNames.length() - 1) : "");
        dialogMap.put("sessionPhoto", photoList);
        dialogMap.put("sessionCount", photoList.size() + "");
        dialogMap.put("shareTitle", shareDataMap.get("shareContent"));
        dialogMap.put("sharePhoto", "-1");
        dialogMap.put("shareDesc", shareDataMap.get("shareDescription"));
        ShareInAppDialog shareInAppDialog = new ShareInAppDialog(this, dialogMap);
        shareInAppDialog.tipShow(new BaseDialog.TipCallBack() {

            @Override
            public void tipCallBack(Object obj) {
                // A photoList size of 1 means exactly one person was picked, so the loop runs once
                // and dataMap holds that person with partyType "2". Any other size goes through
                // setgroup("2") instead, and its success handler sends the share to the new group
                // with partyType "3".
                if ("share_business_in_app".equals(bussinessType)) {//分享
                    if (photoList.size() == 1) {
                        Map<String, String> dataMap = new LinkedMap();
                        for (String key : userNormalMap.keySet()) {
                            Map<String, String> selectUser = userNormalMap.get(key);
                            dataMap.put("sessionId", key);
                            dataMap.put("sessionName", selectUser.get("userName"));
                            dataMap.put("partyType", "2");
                        }
                        sendShareBusinessDataInApp(dataMap);
                    } else {
                        setgroup("2");
                    }
                }
                else if ("share_business_create_data_in_app".equals(bussinessType)) {//分享
                    if (photoList.size() == 1) {
                        Map<String, String> dataMap = new LinkedMap();
                        for (String key : userNormalMap.keySet()) {
                            Map<String, String> selectUser = userNormalMap.get(key);
                            dataMap.put("sessionId", key);
                            dataMap.put("sessionName", selectUser.get("userName"));
                            dataMap.put("partyType", "2");
                        }
                        sendShareBusinessDataInApp(dataMap);
                    } else {
                        setgroup("2");
                    }
                }else if ("share_user_card_in_app".equals(bussinessType)) {//分享
                    if (photoList.size() == 1) {
                        Map<String, String> dataMap = new LinkedMap();
                        for (String key : userNormalMap.keySet()) {
                            Map<String, String> selectUser = userNormalMap.get(key);
                            // The user-card and company-organ shares use the entry's identityId as
                            // the party id, while the business and task branches use the map key.
                            dataMap.put("sessionId", selectUser.get("identityId"));
                            dataMap.put("sessionName", selectUser.get("userName"));
                            dataMap.put("partyType", "2");
                        }
                        sendShareUserCardInApp(dataMap);
                    } else {
                        setgroup("2");
                    }
                }else if ("share_company_organ_in_app".equals(bussinessType)) {//分享
                    if (photoList.size() == 1) {
                        Map<String, String> dataMap = new LinkedMap();
                        for (String key : userNormalMap.keySet()) {
                            Map<String, String> selectUser = userNormalMap.get(key);
                            dataMap.put("sessionId", selectUser.get("identityId"));
                            dataMap.put("sessionName", selectUser.get("userName"));
                            dataMap.put("partyType", "2");
                        }
                        sendShareCompanyOrganInApp(dataMap);
                    } else {
                        setgroup("2");
                    }
                }else if ("share_task_in_app".equals(bussinessType)) {//分享
                    if (photoList.size() == 1) {
                        Map<String, String> dataMap = new LinkedMap();
                        for (String key : userNormalMap.keySet()) {
                            Map<String, String> selectUser = userNormalMap.get(key);
                            dataMap.put("sessionId", key);
                            dataMap.put("sessionName", selectUser.get("userName"));
                            dataMap.put("partyType", "2");
                        }
                        sendShareTaskDataInApp(dataMap);
                    } else {
                        setgroup("2");
                    }
                }
            }
        });
    }

    /**
     * 应用内分享业务（发送业务）——选人发送
     */
    private void sendShareBusinessDataInApp(Map<String, String> dataMap) {
        // The party list always holds one entry built from dataMap, which is either the single
        // picked person or the newly created group.
        UIHelper.showDialogForLoading(this, "", false);
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, Object> map = new LinkedMap();
        List<Map> partyList = new ArrayList<>();
        Map<String, String> partyMap = new LinkedMap();
        partyMap.put("partyId", dataMap.get("sessionId"));
        partyMap.put("partyName", dataMap.get("sessionName"));
        partyMap.put("partyType", dataMap.get("partyType"));
        partyList.add(partyMap);
        map.put("partyList", partyList);
        // The create-data share sends menuId as businessId with shareType "2", and every other
        // business share sends businessId with shareType "1".
        if("share_business_create_data_in_app".equals(bussinessType)){//分享业务新增
            map.put("businessId", shareDataMap.get("menuId"));
            map.put("shareType", "2");
        }else{
            map.put("businessId", shareDataMap.get("businessId"));
            map.put("shareType", "1");
        }

        map.put("shareContent", shareDataMap.get("shareDescription"));
        map.put("shareDesc", shareDataMap.get("shareContent"));
        map.put("relationColumnKey", "");//关联表字段
        map.put("subMenuId", "");
        JSONObject obj = new JSONObject(map);
        RegisterRequestApi.sendShareInApp(header, new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The path is built as business gateway + "/erp/" + instantRoute +
                // "/auth/share/log/create". Java string concatenation would insert "null" if
                // instantRoute were absent.
                return user.getBusinessGatewayUrl() + "/erp/" + shareDataMap.get("instantRoute") + "/auth/share/log/create";
            }
        }, obj, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // On a valid reply the screen finishes. Any other outcome shows 分享失败 and keeps the
                // screen open with the selection intact.
                UIHelper.hideDialogForLoading();
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        finish();
                    } else {
                        ToastUtil.showToast(PickUserListActivity.this, "分享失败");
                    }
                } else {
                    ToastUtil.showToast(PickUserListActivity.this, "分享失败");
                }
            }
        });
    }

    /**
     * 应用内分享任务——选人发送
     */
    private void sendShareTaskDataInApp(Map<String, String> dataMap) {
        UIHelper.showDialogForLoading(this, "", false);
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, Object> map = new LinkedMap();
        // For tasks, the shared id comes from shareDataMap's "id", and the request posts to a
        // fixed task path on the business gateway.
        map.put("businessId", shareDataMap.get("id"));
        List<Map> partyList = new ArrayList<>();
        Map<String, String> partyMap = new LinkedMap();
        partyMap.put("partyId", dataMap.get("sessionId"));
        partyMap.put("partyName", dataMap.get("sessionName"));
        partyMap.put("partyType", dataMap.get("partyType"));
        partyList.add(partyMap);
        map.put("partyList", partyList);

        map.put("shareTitle",  shareDataMap.get("shareDescription"));
        map.put("shareDesc", shareDataMap.get("shareContent"));
        JSONObject obj = new JSONObject(map);
        RegisterRequestApi.sendShareInApp(header, new ConfigServer() {
            @Override
            public String getServerUrl() {
                return user.getBusinessGatewayUrl() + "/task/auth/share/create";
            }
        }, obj, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                UIHelper.hideDialogForLoading();
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        finish();
                    } else {
                        ToastUtil.showToast(PickUserListActivity.this, "分享失败");
                    }
                } else {
                    ToastUtil.showToast(PickUserListActivity.this, "分享失败");
                }
            }
        });
    }

    private void sendShareUserCardInApp(Map<String, String> dataMap) {
        UIHelper.showDialogForLoading(this, "", false);
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, Object> map = new LinkedMap();
        // The payload names the card being shared. No ConfigServer is passed, so the endpoint is
        // chosen inside RegisterRequestApi.sendShareUserCardInApp.
        map.put("userId", shareDataMap.get("userId"));
        map.put("identityId", shareDataMap.get("identityId"));
        map.put("enterpriseId", shareDataMap.get("enterpriseId"));
        List<Map> partyList = new ArrayList<>();
        Map<String, String> partyMap = new LinkedMap();
        partyMap.put("partyId", dataMap.get("sessionId"));
        partyMap.put("partyName", dataMap.get("sessionName"));
        partyMap.put("partyType", dataMap.get("partyType"));
        partyList.add(partyMap);
        map.put("partyList", partyList);
        JSONObject obj = new JSONObject(map);
        RegisterRequestApi.sendShareUserCardInApp(header, obj, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                UIHelper.hideDialogForLoading();
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        finish();
                    } else {
                        ToastUtil.showToast(PickUserListActivity.this, "分享失败");
                    }
                } else {
                    ToastUtil.showToast(PickUserListActivity.this, "分享失败");
                }
            }
        });
    }
    private void sendShareCompanyOrganInApp(Map<String, String> dataMap) {
        UIHelper.showDialogForLoading(this, "", false);
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        Map<String, Object> map = new LinkedMap();
        // The invitation title and description come from shareContent and shareDescription, and
        // the enterprise and organ ids name what the receiver is invited to join.
        map.put("enterpriseName", shareDataMap.get("enterpriseName"));
        map.put("enterpriseId", shareDataMap.get("enterpriseId"));
        map.put("organId", shareDataMap.get("organId"));
        map.put("organName", shareDataMap.get("organName"));
        map.put("invitationTitle", shareDataMap.get("shareContent"));
        map.put("invitationDescribe", shareDataMap.get("shareDescription"));
        List<Map> partyList = new ArrayList<>();
        Map<String, String> partyMap = new LinkedMap();
        partyMap.put("partyId", dataMap.get("sessionId"));
        partyMap.put("partyName", dataMap.get("sessionName"));
        partyMap.put("partyType", dataMap.get("partyType"));
        partyList.add(partyMap);
        map.put("partyList", partyList);
        JSONObject obj = new JSONObject(map);
        RegisterRequestApi.sendShareUserJoinCompanyOrganInApp(header, obj, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                UIHelper.hideDialogForLoading();
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        finish();
                    } else {
                        ToastUtil.showToast(PickUserListActivity.this, "分享失败");
                    }
                } else {
                    ToastUtil.showToast(PickUserListActivity.this, "分享失败");
                }
            }
        });
    }


}

/*
 * Lets the user pick people and then acts on the pick according to the "bussinessType" intent
 * extra: start a chat or group, add group members, hand the pick to task, board or attendance
 * screens, or share content inside the app. onCreate reads the intent, rebuilds the public static
 * userNormalMap and disableMap from selectedList and disableList, builds the tabs and sets the
 * count label. Because both maps are public static, the tab views, the search adapter and other
 * screens can reach the current selection without it being passed to them. A
 * "notification_pick_user_select_count" event makes this screen re-count the selection and refresh
 * the visible tab. The confirm button does one of three things: it posts an EventBus event and
 * finishes, it calls setgroup, or it opens ShareInAppDialog, whose confirmation either shares to
 * one person directly or creates a group first and shares into it from onCreateGroupSuccess.
 */
package com.cytalin.commonunification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickUserBySearchUserAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.databinding.PickUserActivityBinding;
import com.cytalin.commonunification.dialog.ShareInAppDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.response.ImSearchUserResponse;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class PickUserListActivity extends CommonActivity {
    private PickUserActivityBinding pickUserActivityBinding;
    /**
     * Index of the tab to show; -1 means none has been chosen yet. initTab turns -1 into 1 when
     * there are more than two tabs, and uses 0 in every case with two tabs or fewer. onTabSelect
     * overwrites it with the tapped position.
     */
    private int currentTab = -1;
    /**
     * Tab ids from the "tabType" extra. Only "contact", "organ" and "friend" produce tabs, and a
     * null or empty array falls back to contact plus organ.
     */
    private String[] tabType;
    /**
     * When true, onCreate starts with an empty selection and ignores selectedList. When false, the
     * selection is copied from selectedList.
     */
    private boolean clearFlag = false;
    private String operType;
    private String organType;
    private String bussinessType;
    /**
     * Passed unchanged to the search adapter and to all three pick views.
     */
    private boolean singleSelect = false;
    //选中用户
    private Map<String, Map> selectedList;
    //不可选择的
    private Map<String, Map> disableList;
    //选中用户
    public static Map<String, Map<String, String>> userNormalMap = new LinkedMap();
    //不可选择用户的key
    public static Map<String, String> disableMap = new LinkedMap();

    //分享信息
    private Map<String, String> shareDataMap;

    /**
     * Gateway read from ExtraDataUtil in onCreate. Only the add-member request in setgroup("1")
     * uses it, and only when it is non-blank; group creation always uses the login token's
     * gateway.
     */
    private String messageGatewayUrl;

    /**
     * Holds the keyword search results; it is cleared and refilled on every search response,
     * including failed ones.
     */
    private PickUserBySearchUserAdapter pickUserBySearchUserAdapter;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate, so pickUserActivityBinding is already set
        // while the base class's onCreate runs.
        pickUserActivityBinding = DataBindingUtil.setContentView(this, R.layout.pick_user_activity);
        super.onCreate(savedInstanceState);
        pickUserActivityBinding.actionbar.setLightStatusBar();
        tabType = getIntent().getStringArrayExtra("tabType");
        clearFlag = getIntent().getBooleanExtra("clearFlag", false);
        operType = getIntent().getStringExtra("operType");
        organType = getIntent().getStringExtra("organType");
        bussinessType = getIntent().getStringExtra("bussinessType");
        title = getIntent().getStringExtra("title");
        // Share payload. The share paths read keys from it such as menuId, businessId, id, userId,
        // identityId, enterpriseId, organId, shareContent and shareDescription, and it is
        // forwarded to the group and recent-session pickers.
        shareDataMap = (Map<String, String>) getIntent().getSerializableExtra("shareDataMap");

        singleSelect = getIntent().getBooleanExtra("singleSelect", false);
        // Both maps are keyed by user key. Only the keys of disableList are used, while the values
        // of selectedList become the per-user attribute maps in userNormalMap.
        selectedList = (Map<String, Map>) getIntent().getSerializableExtra("selectedList");
        disableList = (Map<String, Map>) getIntent().getSerializableExtra("disableList");

        messageGatewayUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get("messageGatewayUrl"));

        // A missing selectedList becomes an empty map, so the copy below always has a map to
        // iterate and starts the screen with nothing picked.
        if (selectedList == null) {
            selectedList = new LinkedMap();
        }
        // Note the order: initView runs the pick views' initData and initTab, which selects a tab
        // and asks its view to load, before userNormalMap is rebuilt below. At that moment the
        // static map still holds whatever the previous use of this screen left in it.
        initView();
        setlistener();
        // Registered here and unregistered in onDestroy; events are delivered to
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // Both branches clear the static map first because it outlives any single instance of this
        // screen; without the clear, a previous pick would carry over and be merged with
        // selectedList.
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
        // disableMap only records which user keys cannot be picked; its values carry no meaning.
        // It is rebuilt on every creation so keys disabled by an earlier caller do not remain.
        disableMap.clear();
        if (disableList != null) {
            for (String key : disableList.keySet()) {
                disableMap.put(key, "");
            }
        }
        // Count label. For the four group-type business types the limit is read from the
        // enterprise config cached in ShareInfo under "enterpriseConfig_" plus the enterprise id.
        // A null limit, 0, or 999 and above shows just the count. Otherwise the limit is appended,
        // so 3 picked with a limit of 50 shows "已选择:3/50". All other types show only the count.
        // onEventMainThread repeats this logic.
        int pickCount = userNormalMap.size();
        if ("create_group_chat".equals(bussinessType) || "group_chat_add_mem".equals(bussinessType)
                || "create_card_group_chat".equals(bussinessType) || "yewu".equals(bussinessType)) {
            Integer groupChatNumLimit = (Integer) CommonApplication.getAppImp().parseJson(ShareInfo.newInstance(PickUserListActivity.this).getString("enterpriseConfig_" + CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), "groupChatNumLimit", Integer.class);
            if (groupChatNumLimit != null) {
                if (groupChatNumLimit == 0 || groupChatNumLimit >= 999) {
                    pickUserActivityBinding.tvSelectCount.setText("已选择:" + pickCount);
                } else {
                    pickUserActivityBinding.tvSelectCount.setText("已选择:" + pickCount + "/" + groupChatNumLimit);
                }
            } else {
                pickUserActivityBinding.tvSelectCount.setText("已选择:" + pickCount);
            }
        } else {
            pickUserActivityBinding.tvSelectCount.setText("已选择:" + pickCount);
        }
        // Sets which entry rows are visible for each business type. A single chat hides the group
        // picker, the recent-session picker and the linearSelect bar. Group creation shows only
        // the group picker. Each of the five share types shows both pickers. Every other type
        // hides both pickers but leaves linearSelect alone.
        if ("create_single_chat".equals(bussinessType)) {
            pickUserActivityBinding.linearPickGroup.setVisibility(View.GONE);
            pickUserActivityBinding.linearPickRecord.setVisibility(View.GONE);
            pickUserActivityBinding.linearSelect.setVisibility(View.GONE);
        } else if ("create_group_chat".equals(bussinessType)) {
            pickUserActivityBinding.linearPickGroup.setVisibility(View.VISIBLE);
            pickUserActivityBinding.linearPickRecord.setVisibility(View.GONE);
        } else if ("share_business_in_app".equals(bussinessType)) {
            pickUserActivityBinding.linearPickGroup.setVisibility(View.VISIBLE);
            pickUserActivityBinding.linearPickRecord.setVisibility(View.VISIBLE);
        } else if ("share_business_create_data_in_app".equals(bussinessType)) {
            pickUserActivityBinding.linearPickGroup.setVisibility(View.VISIBLE);
            pickUserActivityBinding.linearPickRecord.setVisibility(View.VISIBLE);
        } else if ("share_task_in_app".equals(bussinessType)) {
            pickUserActivityBinding.linearPickGroup.setVisibility(View.VISIBLE);
            pickUserActivityBinding.linearPickRecord.setVisibility(View.VISIBLE);
        } else if ("share_user_card_in_app".equals(bussinessType)) {//分享名片
            pickUserActivityBinding.linearPickGroup.setVisibility(View.VISIBLE);
            pickUserActivityBinding.linearPickRecord.setVisibility(View.VISIBLE);
        } else if ("share_company_organ_in_app".equals(bussinessType)) {//分享公司机构
            pickUserActivityBinding.linearPickGroup.setVisibility(View.VISIBLE);
            pickUserActivityBinding.linearPickRecord.setVisibility(View.VISIBLE);
        } else if ("yewu".equals(bussinessType)) {
            pickUserActivityBinding.linearPickGroup.setVisibility(View.GONE);
            pickUserActivityBinding.linearPickRecord.setVisibility(View.GONE);
        } else if ("create_card_group_chat".equals(bussinessType)) {
            pickUserActivityBinding.linearPickGroup.setVisibility(View.GONE);
            pickUserActivityBinding.linearPickRecord.setVisibility(View.GONE);
        } else {
            pickUserActivityBinding.linearPickGroup.setVisibility(View.GONE);
            pickUserActivityBinding.linearPickRecord.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // The confirm button's fill follows the theme's "colorRes.primary" value.
        pickUserActivityBinding.shapeLinearOk.setAttrFillColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        // The search result area starts hidden and in the has-data state. Pull-to-refresh is
        // turned off because results only come from the IME search action, and the text watcher
        // shows the area once the box holds non-blank text.
        pickUserActivityBinding.netStatusViewSearchOrgan.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        pickUserActivityBinding.listviewOrganSearch.setMode(PullToRefreshBase.Mode.DISABLED);
        pickUserActivityBinding.frameSearchView.setVisibility(View.GONE);

        // The adapter gets the same type strings and single-select flag as the tab views, so
        // search results follow the same picking rules.
        pickUserBySearchUserAdapter = new PickUserBySearchUserAdapter(this, bussinessType, operType, singleSelect);
        pickUserActivityBinding.listviewOrganSearch.setAdapter(pickUserBySearchUserAdapter);

        // Each pick view gets the same business type, operation type, single-select flag and login
        // token; only the organ view also receives organType.
        pickUserActivityBinding.pickUserFromContact.initData(bussinessType, operType, singleSelect, loginTokenInfo);
        pickUserActivityBinding.pickUserFromOrgan.initData(bussinessType, operType, organType, singleSelect, loginTokenInfo);
        pickUserActivityBinding.pickUserFromFriend.initData(bussinessType, operType, singleSelect, loginTokenInfo);
        // initTab runs last here because it immediately calls selectTab, which loads or refreshes
        // the chosen pick view after that view's initData above.
        initTab();
    }

    private void setlistener() {
        // The action bar listener closes the screen whatever entity was tapped, so leaving this
        // way posts nothing and keeps userNormalMap as it is.
        pickUserActivityBinding.actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity entity) {
                finish();
            }
        });
        // Tapping a tab stores its position and swaps which pick view is visible; reselect and
        // long click do nothing.
        pickUserActivityBinding.tabPickUser.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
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
        // Opens the selected-users list. Only the login token and the two type strings go into the
        // intent; the selection itself is reachable there through the public static userNormalMap.
        pickUserActivityBinding.tvSelectCount.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(PickUserListActivity.this, "PickUserSelectListActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("operType", operType);
                intent.putExtra("bussinessType", bussinessType);
                startActivity(intent);
            }
        }, null));

        // Confirm. The enterprise group size limit and the selection size are read once, and then
        // bussinessType picks the outcome. The task, board and attendance types post an event that
        // carries no map and then close. The group types enforce the limit before acting. The
        // share types open the share dialog. Any other type posts the map under
        // "get_selected_organ_user_list_for_apply" and finishes.
        pickUserActivityBinding.tvSelectOk.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is read from ShareInfo on every tap rather than cached, and only the
                // four group-type branches below use it.
                Integer groupChatNumLimit = (Integer) CommonApplication.getAppImp().parseJson(ShareInfo.newInstance(PickUserListActivity.this).getString("enterpriseConfig_" + CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), "groupChatNumLimit", Integer.class);
                int select = userNormalMap.size();
                if ("task_detail_add_user".equals(bussinessType)) {
                    EventBus.getDefault().post(new EventBusObject("card_detail_select_user_in_organ"));
                    finish();
                } else if ("task_create_add_user".equals(bussinessType)) {
                    EventBus.getDefault().post(new EventBusObject("create_card_select_user_in_organ"));
                    finish();
                } else if ("task_forward".equals(bussinessType)) {//任务转交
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
                } else if ("create_group_chat".equals(bussinessType)) {
                    if (groupChatNumLimit != null) {
                        if (groupChatNumLimit != 0) {
                            if (select <= groupChatNumLimit) {
                                setgroup("2");
                            } else {
                                ToastUtil.showToast(PickUserListActivity.this, "人员数量超过最高限制，无法发起群聊");
                            }
                        } else {
                            setgroup("2");
                        }
                    } else {
                        setgroup("2");
                    }
                } else if ("group_chat_add_mem".equals(bussinessType)) {
                    if (groupChatNumLimit != null) {
                        if (groupChatNumLimit != 0) {
                            if (select <= groupChatNumLimit) {
                                setgroup("1");
                            } else {
                                ToastUtil.showToast(PickUserListActivity.this, "人员数量超过最高限制，无法发起群聊");
                            }
                        } else {
                            setgroup("1");
                        }
                    } else {
                        setgroup("1");
                    }
                } else if ("create_card_group_chat".equals(bussinessType)) {
                    if (groupChatNumLimit != null) {
                        if (groupChatNumLimit == 0 || groupChatNumLimit >= 999) {
                            EventBus.getDefault().post(new EventBusObject("notification_card_creae_session", userNormalMap));
                            finish();
                        } else {//有数量限制
                            if (select <= groupChatNumLimit) {
                                EventBus.getDefault().post(new EventBusObject("notification_card_creae_session", userNormalMap));
                                finish();
                            } else {
                                ToastUtil.showToast(PickUserListActivity.this, "人员数量超过最高限制，无法发起群聊");
                            }
                        }
                    } else {
                        EventBus.getDefault().post(new EventBusObject("notification_card_creae_session", userNormalMap));
                        finish();
                    }
                } else if ("yewu".equals(bussinessType)) {
                    if (groupChatNumLimit != null) {
                        if (groupChatNumLimit == 0 || groupChatNumLimit >= 999) {
                            EventBus.getDefault().post(new EventBusObject("notification_card_business_create_group_session", userNormalMap));
                            finish();
                        } else {//有数量限制
                            if (select <= groupChatNumLimit) {
                                EventBus.getDefault().post(new EventBusObject("notification_card_business_create_group_session", userNormalMap));
                                finish();
                            } else {
                                ToastUtil.showToast(PickUserListActivity.this, "人员数量超过最高限制，无法发起群聊");
                            }
                        }
                    } else {
                        EventBus.getDefault().post(new EventBusObject("notification_card_business_create_group_session", userNormalMap));
                        finish();
                    }
                } else if ("share_business_in_app".equals(bussinessType)) {
                    showShareDialog();
                } else if ("share_business_create_data_in_app".equals(bussinessType)) {
                    showShareDialog();
                } else if ("share_task_in_app".equals(bussinessType)) {
                    showShareDialog();
                } else if ("share_user_card_in_app".equals(bussinessType)) {//分享名片
                    showShareDialog();
                } else if ("share_company_organ_in_app".equals(bussinessType)) {//分享公司机构
                    showShareDialog();
                } else {
                    EventBus.getDefault().post(new EventBusObject("get_selected_organ_user_list_for_apply", userNormalMap));
                    finish();
                }
            }
        }, null));
        // Only toggles the result area as the text changes; the search itself waits for the IME
        // search action.
        pickUserActivityBinding.etSearchRecord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtils.isBlank(pickUserActivityBinding.etSearchRecord.getText().toString())) {
                    pickUserActivityBinding.frameSearchView.setVisibility(View.VISIBLE);
                } else {
                    pickUserActivityBinding.frameSearchView.setVisibility(View.GONE);
                }
            }
        });
        // The search action is consumed whether or not a search starts. No search starts for blank
        // text, or for an operType other than "identity" or "normal", both of which call
        // searchUserIdentity. Other editor actions return false so default handling continues.
        pickUserActivityBinding.etSearchRecord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        if (!StringUtils.isBlank(pickUserActivityBinding.etSearchRecord.getText().toString())) {
                            if ("identity".equals(operType)) {
                                searchUserIdentity();
                            } else if ("normal".equals(operType)) {
                                searchUserIdentity();
                            }
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });


        // Opens the group picker with the login token, business type and share payload, so an
        // existing group can be chosen as the target instead of people.
        pickUserActivityBinding.linearPickGroup.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(PickUserListActivity.this, "PickGroupListActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("bussinessType", bussinessType);
                intent.putExtra("shareDataMap", (Serializable) shareDataMap);
                startActivity(intent);
            }
        }, null));
        // Opens the recent-session picker with the business type and share payload; unlike the
        // group picker, no login token goes into the intent.
        pickUserActivityBinding.linearPickRecord.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(PickUserListActivity.this, "PickRecordListActivity");
                intent.putExtra("bussinessType", bussinessType);
                intent.putExtra("shareDataMap", (Serializable) shareDataMap);
                startActivity(intent);
            }
        }, null));
    }

    /**
     * 初始化选项卡
     */
    private void initTab() {
        // Tabs follow the order of tabType and skip unknown ids. Each occurrence adds a tab, so a
        // repeated id gives a repeated tab, and an array with only unknown ids gives no tabs at
        // all.
        List<CustomTabEntity> localCustomTabEntities = new ArrayList<>();
        if (tabType != null && tabType.length > 0) {
            for (String type : tabType) {
                if ("contact".equals(type)) {
                    CustomTabEntity localCustomTabEntity = new CustomTabEntity() {
                        @Override
                        public String getTabTitle() {
                            return "常用联系人";
                        }
                    };
                    localCustomTabEntity.setTabId(type);
                    localCustomTabEntities.add(localCustomTabEntity);
                } else if ("organ".equals(type)) {
                    CustomTabEntity localCustomTabEntity = new CustomTabEntity() {
                        @Override
                        public String getTabTitle() {
                            return "组织机构";
                        }
                    };
                    localCustomTabEntity.setTabId(type);
                    localCustomTabEntities.add(localCustomTabEntity);
                } else if ("friend".equals(type)) {
                    CustomTabEntity localCustomTabEntity = new CustomTabEntity() {
                        @Override
                        public String getTabTitle() {
                            return "好友";
                        }
                    };
                    localCustomTabEntity.setTabId(type);
                    localCustomTabEntities.add(localCustomTabEntity);
                }
            }
        } else {
            // Without tabType the screen offers the contact and organ tabs, in that order.
            CustomTabEntity localCustomTabEntity1 = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return "常用联系人";
                }
            };
            localCustomTabEntity1.setTabId("contact");
            localCustomTabEntities.add(localCustomTabEntity1);
            CustomTabEntity localCustomTabEntity2 = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return "组织机构";
                }
            };
            localCustomTabEntity2.setTabId("organ");
            localCustomTabEntities.add(localCustomTabEntity2);
        }
        pickUserActivityBinding.tabPickUser.setTabData(localCustomTabEntities);
        // Default tab. With three or more tabs, index 1 is used unless a tab is already set, so
        // contact, organ, friend opens on organ. With one or two tabs, index 0 is always used, so
        // the default pair opens on contact.
        if (localCustomTabEntities.size() > 2) {
            if (currentTab == -1) {//选择选项卡
                currentTab = 1;
            }
        } else {
            currentTab = 0;
        }
        // A single tab needs no strip, so the strip is hidden, but that tab is still clicked and
        // shown below.
        if (localCustomTabEntities.size() == 1) {
            pickUserActivityBinding.tabPickUser.setVisibility(View.GONE);
        }
        // selectTab reads the strip's current entity, so clickTab goes first to make that the
        // chosen tab.
        pickUserActivityBinding.tabPickUser.clickTab(null, currentTab);
        selectTab();
    }

    /**
     * 选择选项卡
     */
    private void selectTab() {
        // Works from the tab id, not the position, so the order of tabs does not matter. The
        // contact and friend views are shown and sent getContractList, while the organ view is
        // shown and sent only notifyDataChanged. An unknown id leaves visibility unchanged.
        String tabId = pickUserActivityBinding.tabPickUser.getCurrentTabEntity().getTabId();
        if ("contact".equals(tabId)) {
            pickUserActivityBinding.pickUserFromContact.setVisibility(View.VISIBLE);
            pickUserActivityBinding.pickUserFromContact.getContractList();
            pickUserActivityBinding.pickUserFromOrgan.setVisibility(View.GONE);
            pickUserActivityBinding.pickUserFromFriend.setVisibility(View.GONE);
        } else if ("organ".equals(tabId)) {
            pickUserActivityBinding.pickUserFromOrgan.setVisibility(View.VISIBLE);
            pickUserActivityBinding.pickUserFromOrgan.notifyDataChanged();
            pickUserActivityBinding.pickUserFromContact.setVisibility(View.GONE);
            pickUserActivityBinding.pickUserFromFriend.setVisibility(View.GONE);
        } else if ("friend".equals(tabId)) {
            pickUserActivityBinding.pickUserFromContact.setVisibility(View.GONE);
            pickUserActivityBinding.pickUserFromOrgan.setVisibility(View.GONE);
            pickUserActivityBinding.pickUserFromFriend.setVisibility(View.VISIBLE);
            pickUserActivityBinding.pickUserFromFriend.getContractList();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so a finished screen no longer receives count or
        // finish events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for every posted EventBusObject, following this
     * EventBus's onEventMainThread naming. A select-count notification recomputes the label as
     * onCreate does and calls selectTab, so the visible list redraws with the new selection. A
     * "finish_activity" event closes this screen unless its payload equals this class's simple
     * name, which lets a sender keep this screen while closing others.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("notification_pick_user_select_count".equals(object.getType())) {
            int pickCount = userNormalMap.size();
            if ("create_group_chat".equals(bussinessType) || "group_chat_add_mem".equals(bussinessType)
                    || "create_card_group_chat".equals(bussinessType) || "yewu".equals(bussinessType)) {
                Integer groupChatNumLimit = (Integer) CommonApplication.getAppImp().parseJson(ShareInfo.newInstance(PickUserListActivity.this).getString("enterpriseConfig_" + CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId("")), "groupChatNumLimit", Integer.class);
                if (groupChatNumLimit != null) {
                    if (groupChatNumLimit == 0 || groupChatNumLimit >= 999) {
                        pickUserActivityBinding.tvSelectCount.setText("已选择:" + pickCount);
                    } else {
                        pickUserActivityBinding.tvSelectCount.setText("已选择:" + pickCount + "/" + groupChatNumLimit);
                    }
                } else {
                    pickUserActivityBinding.tvSelectCount.setText("已选择:" + pickCount);
                }
            } else {
                pickUserActivityBinding.tvSelectCount.setText("已选择:" + pickCount);
            }
            selectTab();
        } else if ("finish_activity".equals(object.getType())) {
            // The payload is cast to String before the comparison, so this event type is expected
            // to carry a class name.
            String className = (String) object.getObject();
            if (this.getClass().getSimpleName().equals(className)) {
                return;
            }
            finish();
        }
    }

    /**
     * 创建群聊或添加群成员
     */
    private void setgroup(String type) {
        // Shows a loading dialog that the request callbacks hide. Only the types "2" (create a
        // group) and "1" (add members) send a request.
        UIHelper.showDialogForLoading(this, "", false);
        // The Authorization header is the token taken from loginTokenInfo and passed through
        // nullToString.
        Map<String, String> headerMap = CommonApplication.getAppImp().getHeader();
        headerMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, Object> params = new LinkedMap();
        JSONArray targetIdentityList = new JSONArray();
        // Identity ids go into the JSON array in userNormalMap's iteration order, which LinkedMap
        // keeps as insertion order, so members are sent in the order they were picked.
        for (String key : userNormalMap.keySet()) {
            Map<String, String> userTempMap = userNormalMap.get(key);
            targetIdentityList.put(userTempMap.get("identityId"));
        }
        params.put("targetIdentityList", targetIdentityList);
        // Creation also sends the current identity id; adding members sends the target session id
        // instead.
        if ("2".equals(type)) {
            params.put("currentIdentityId", CommonApplication.getAppImp().getLoginTokenInfoIdentityId(""));
            JSONObject jsonParams = new JSONObject(params);
            // Group creation always goes to the message gateway from the login token info.
            ImGroupRequestApi.createGroup(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    return CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                }
            }, headerMap, jsonParams, new RequestListener<BaseResponse<Map<String, String>, String>>() {
                @Override
                public void requestCallBack(BaseResponse<Map<String, String>, String> responseBean) {
                    UIHelper.hideDialogForLoading();
                    // The response is passed on even when null; onCreateGroupSuccess turns that
                    // case into a failure toast.
                    onCreateGroupSuccess(responseBean);
                }
            });

        } else if ("1".equals(type)) {
            // The session to extend comes from ExtraDataUtil, not from the intent.
            params.put("sessionId", ExtraDataUtil.getInstance().get("sessionId"));
            JSONObject jsonParams = new JSONObject(params);
            ImGroupRequestApi.addGroupMem(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // A non-blank messageGatewayUrl from ExtraDataUtil overrides the token's
                    // gateway.
                    if (!StringUtils.isBlank(messageGatewayUrl)) {
                        return messageGatewayUrl;
                    }
                    return CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                }
            }, headerMap, jsonParams, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse responseBean) {
                    UIHelper.hideDialogForLoading();
                    onsuccess(responseBean);
                }
            });
        }
    }

    /**
     * Runs after a group is created, either from the group-chat confirm or from the share dialog
     * with several people. For share types the new group becomes the share target: partyType "3"
     * is added to the response map, and the matching send method reads sessionId and sessionName
     * from it. Any other type stores the response as a local session and opens the chat. A valid
     * response with null data does nothing and keeps the screen open.
     */
    private void onCreateGroupSuccess(BaseResponse<Map<String, String>, String> responseObj) {
        if (responseObj != null) {
            if (responseObj.isVaild()) {
                Map<String, String> json = responseObj.getData();
                if (json != null) {
                    if ("share_business_in_app".equals(bussinessType)) {
                        json.put("partyType", "3");
                        sendShareBusinessDataInApp(json);
                    } else if ("share_business_create_data_in_app".equals(bussinessType)) {
                        json.put("partyType", "3");
                        sendShareBusinessDataInApp(json);
                    } else if ("share_user_card_in_app".equals(bussinessType)) {//分享名片
                        json.put("partyType", "3");
                        sendShareUserCardInApp(json);
                    } else if ("share_company_organ_in_app".equals(bussinessType)) {//分享公司机构
                        json.put("partyType", "3");
                        sendShareCompanyOrganInApp(json);
                    } else if ("share_task_in_app".equals(bussinessType)) {
                        json.put("partyType", "3");
                        sendShareTaskDataInApp(json);
                    } else {
                        // Gson round-trips the map into NewImRecord, so fields are filled from
                        // response keys with matching names. The login user, login identity and
                        // keyId (from userSessionId) are then set by hand.
                        Gson gson = new Gson();
                        NewImRecord session = gson.fromJson(gson.toJson(json), NewImRecord.class);
                        session.setLoginUserId(CommonApplication.getAppImp().getUserId());
                        session.setLoginIdentityId(CommonApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                        session.setKeyId(json.get("userSessionId"));
                        // The record is inserted into the local NewImRecord store before the chat
                        // screen is started.
                        NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(session);
                        Intent intent = StartActivityTools.getActivityIntent(this, "ChatActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        // The session id reaches ChatActivity through ExtraDataUtil under
                        // "ChatActivity", not through the intent.
                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", json.get("userSessionId"));
                        startActivity(intent);
                        //切换菜单
                        EventBus.getDefault().post(new EventBusObject("change_home_bottom_tab", "message"));
                        EventBus.getDefault().post(new EventBusObject("finish_activity_logout", "", "HomeActivity"));
                        finish();
                    }
                }
            } else {
                // An invalid or null response shows the creation-failed toast and keeps the screen
                // and the selection as they are.
                ToastUtil.showToast(this, "创建失败");
            }
        } else {
            ToastUtil.showToast(this, "创建失败");
        }
    }

    /**
     * Handles the add-member result. A valid response waits 100 ms on the calling thread and then
     * finishes. An invalid or null response shows the add-member-failed toast and stays open.
     */
    private void onsuccess(BaseResponse responseObj) {
        if (responseObj != null) {
            if (responseObj.isVaild()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();
            } else {
                ToastUtil.showToast(this, "添加成员失败");
            }
        } else {
            ToastUtil.showToast(this, "添加成员失败");
        }
    }

    /**
     * Keyword search against the registry server. The adapter is cleared before the response is
     * checked, so a failed, invalid or null response leaves an empty list and switches the status
     * view to no-data.
     */
    private void searchUserIdentity() {
        Map<String, String> headerMap = CommonApplication.getAppImp().getHeader();
        headerMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> params = new LinkedMap();
        params.put("keyWord", pickUserActivityBinding.etSearchRecord.getText().toString());
        ImContactRequestApi.searchUserIdentityList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, headerMap, params, new RequestListener<ImSearchUserResponse>() {
            @Override
            public void requestCallBack(ImSearchUserResponse responseObj) {
                pickUserBySearchUserAdapter.clear();
                if (responseObj != null) {
                    if (responseObj.isVaild()) {
                        pickUserBySearchUserAdapter.addData((Collection) responseObj.getData());
                    }
                }

                if (pickUserBySearchUserAdapter.getCount() > 0) {
                    pickUserActivityBinding.netStatusViewSearchOrgan.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    pickUserActivityBinding.netStatusViewSearchOrgan.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });

    }

    /**
     * Same flow as searchUserIdentity, with the same keyword, server and result handling; only the
     * API method differs (searchUserList).
     */
    private void searchUser() {
        Map<String, String> headerMap = CommonApplication.getAppImp().getHeader();
        headerMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> params = new LinkedMap();
        params.put("keyWord", pickUserActivityBinding.etSearchRecord.getText().toString());
        ImContactRequestApi.searchUserList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, headerMap, params, new RequestListener<ImSearchUserResponse>() {
            @Override
            public void requestCallBack(ImSearchUserResponse responseObj) {
                pickUserBySearchUserAdapter.clear();
                if (responseObj != null) {
                    if (responseObj.isVaild()) {
                        pickUserBySearchUserAdapter.addData((Collection) responseObj.getData());
                    }
                }

                if (pickUserBySearchUserAdapter.getCount() > 0) {
                    pickUserActivityBinding.netStatusViewSearchOrgan.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    pickUserActivityBinding.netStatusViewSearchOrgan.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }

    /**
     * Builds the preview for ShareInAppDialog. Each selected user's name is appended with "、" and
     * their avatar added. With more than one user, the current user's avatar and real name are
     * added too, since that case creates a group. For example, users A and B give sessionName
     * "A、B、" followed by the current user's name, and sessionCount 3, while user A alone gives "A"
     * and a count of 1.
     */
    private void showShareDialog() {
        Map<String, Object> dataMap = new LinkedMap();
        List<String> photoList = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        for (String key : userNormalMap.keySet()) {
            Map<String, String> userMap = userNormalMap.get(key);
            sb.append(userMap.get("userName") + "、");
            photoList.add(UserInfoUtils.getAvatarUrl(userMap.get("userPhoto")));
        }
        if (photoList.size() > 1) {
            photoList.add(UserInfoUtils.getAvatarUrl(CommonApplication.getAppImp().getLoginTokenInfoAvator(loginTokenInfo)));
            sb.append(CommonApplication.getAppImp().getLoginTokenInfoRealName("") + "、");
        }
        // Removes the trailing separator; an empty selection gives an empty name and a
        // sessionCount of 0.
        dataMap.put("sessionName", sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
        dataMap.put("sessionPhoto", photoList);
        dataMap.put("sessionCount", photoList.size() + "");
        dataMap.put("shareTitle", shareDataMap.get("shareContent"));
        dataMap.put("sharePhoto", "-1");
        dataMap.put("shareDesc", shareDataMap.get("shareDescription"));

        ShareInAppDialog shareInAppDialog = new ShareInAppDialog(this, dataMap);
        // On confirm, a photo list of exactly one entry means one person was picked, so the
        // content goes straight to that person with partyType "2". Any other size, including an
        // empty selection, goes to setgroup("2"), and onCreateGroupSuccess then shares into the
        // new group.
        shareInAppDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object obj) {
                if ("share_business_in_app".equals(bussinessType)) {
                    // Only one user is selected on this path, so the loop runs once. Business and
                    // task shares use the map key as sessionId.
                    if (photoList.size() == 1) {
                        Map<String, String> json = new LinkedMap();
                        for (String key : userNormalMap.keySet()) {
                            Map<String, String> userMap = userNormalMap.get(key);
                            json.put("sessionId", key);
                            json.put("sessionName", userMap.get("userName"));
                            json.put("partyType", "2");
                        }
                        sendShareBusinessDataInApp(json);
                    } else {
                        setgroup("2");
                    }
                } else if ("share_business_create_data_in_app".equals(bussinessType)) {
                    if (photoList.size() == 1) {
                        Map<String, String> json = new LinkedMap();
                        for (String key : userNormalMap.keySet()) {
                            Map<String, String> userMap = userNormalMap.get(key);
                            json.put("sessionId", key);
                            json.put("sessionName", userMap.get("userName"));
                            json.put("partyType", "2");
                        }
                        sendShareBusinessDataInApp(json);
                    } else {
                        setgroup("2");
                    }
                } else if ("share_user_card_in_app".equals(bussinessType)) {
                    if (photoList.size() == 1) {
                        Map<String, String> json = new LinkedMap();
                        for (String key : userNormalMap.keySet()) {
                            Map<String, String> userMap = userNormalMap.get(key);
                            // Card and company shares use the user's identityId as sessionId, not
                            // the map key.
                            json.put("sessionId", userMap.get("identityId"));
                            json.put("sessionName", userMap.get("userName"));
                            json.put("partyType", "2");
                        }
                        sendShareUserCardInApp(json);
                    } else {
                        setgroup("2");
                    }
                } else if ("share_company_organ_in_app".equals(bussinessType)) {//分享公司机构
                    if (photoList.size() == 1) {
                        Map<String, String> json = new LinkedMap();
                        for (String key : userNormalMap.keySet()) {
                            Map<String, String> userMap = userNormalMap.get(key);
                            json.put("sessionId", userMap.get("identityId"));
                            json.put("sessionName", userMap.get("userName"));
                            json.put("partyType", "2");
                        }
                        sendShareCompanyOrganInApp(json);
                    } else {
                        setgroup("2");
                    }
                } else if ("share_task_in_app".equals(bussinessType)) {
                    if (photoList.size() == 1) {
                        Map<String, String> json = new LinkedMap();
                        for (String key : userNormalMap.keySet()) {
                            Map<String, String> userMap = userNormalMap.get(key);
                            json.put("sessionId", key);
                            json.put("sessionName", userMap.get("userName"));
                            json.put("partyType", "2");
                        }
                        sendShareTaskDataInApp(json);
                    } else {
                        setgroup("2");
                    }
                }
            }
        });
    }

    /**
     * 发送应用内分享内容
     */
    private void sendShareBusinessDataInApp(Map<String, String> jsonObject) {
        // Records an in-app share of a business record to the single party described by
        // jsonObject's sessionId, sessionName and partyType. partyType is "2" when one user was
        // picked and "3" for a newly created group.
        UIHelper.showDialogForLoading(this, "", false);
        Map<String, String> headerMap = CommonApplication.getAppImp().getHeader();
        headerMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        // The share payload's menuId is also sent as the Menu-ID header.
        headerMap.put("Menu-ID", shareDataMap.get("menuId"));
        Map<String, Object> params = new LinkedMap();
        List<Map<String, String>> parties = new ArrayList<>();
        Map<String, String> partiesMap = new LinkedMap();
        partiesMap.put("partyId", jsonObject.get("sessionId"));
        partiesMap.put("partyName", jsonObject.get("sessionName"));
        partiesMap.put("partyType", jsonObject.get("partyType"));
        parties.add(partiesMap);
        params.put("partyList", parties);
        // A create-data share sends the menu id as businessId with shareType "2"; every other
        // business share sends businessId with shareType "1".
        if ("share_business_create_data_in_app".equals(bussinessType)) {
            params.put("businessId", shareDataMap.get("menuId"));
            params.put("shareType", "2");
        } else {
            params.put("businessId", shareDataMap.get("businessId"));
            params.put("shareType", "1");
        }
        params.put("shareContent", shareDataMap.get("shareDescription"));
        params.put("shareDesc", shareDataMap.get("shareContent"));
        params.put("relationColumnKey", "");
        params.put("subMenuId", "");
        JSONObject jsonParams = new JSONObject(params);

        // The URL is the login token's business URL plus the share log path.
        RegisterRequestApi.sendShareInApp(headerMap, new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/erp/route/auth/share/log/create";
            }
        }, jsonParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse responseBean) {
                UIHelper.hideDialogForLoading();
                if (responseBean != null) {
                    if (responseBean.isVaild()) {
                        // Success closes the screen; an invalid or null response shows the
                        // share-failed toast and leaves the screen open.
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
     * Same single-party structure as the business share, but the businessId is the task id from
     * shareDataMap "id", and the request goes to the task share path under the business URL.
     */
    private void sendShareTaskDataInApp(Map<String, String> jsonObject) {
        UIHelper.showDialogForLoading(this, "", false);
        Map<String, String> headerMap = CommonApplication.getAppImp().getHeader();
        headerMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, Object> params = new LinkedMap();
        params.put("businessId", shareDataMap.get("id"));
        List<Map<String, String>> parties = new ArrayList<>();
        Map<String, String> partiesMap = new LinkedMap();
        partiesMap.put("partyId", jsonObject.get("sessionId"));
        partiesMap.put("partyName", jsonObject.get("sessionName"));
        partiesMap.put("partyType", jsonObject.get("partyType"));
        parties.add(partiesMap);
        params.put("partyList", parties);
        params.put("shareTitle", shareDataMap.get("shareDescription"));
        params.put("shareDesc", shareDataMap.get("shareContent"));
        JSONObject jsonParams = new JSONObject(params);

        RegisterRequestApi.sendShareInApp(headerMap, new ConfigServer() {
            @Override
            public String getServerUrl() {
                return CommonApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/task/auth/share/create";
            }
        }, jsonParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse responseBean) {
                UIHelper.hideDialogForLoading();
                if (responseBean != null) {
                    if (responseBean.isVaild()) {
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
     * Shares a user card. The card owner's user, identity and enterprise ids come from
     * shareDataMap and the one recipient from jsonObject; the server address is chosen inside
     * RegisterRequestApi.
     */
    private void sendShareUserCardInApp(Map<String, String> jsonObject) {
        UIHelper.showDialogForLoading(this, "", false);
        Map<String, String> headerMap = CommonApplication.getAppImp().getHeader();
        headerMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, Object> params = new LinkedMap();
        params.put("userId", shareDataMap.get("userId"));
        params.put("identityId", shareDataMap.get("identityId"));
        params.put("enterpriseId", shareDataMap.get("enterpriseId"));
        List<Map<String, String>> parties = new ArrayList<>();
        Map<String, String> partiesMap = new LinkedMap();
        partiesMap.put("partyId", jsonObject.get("sessionId"));
        partiesMap.put("partyName", jsonObject.get("sessionName"));
        partiesMap.put("partyType", jsonObject.get("partyType"));
        parties.add(partiesMap);
        params.put("partyList", parties);
        JSONObject jsonParams = new JSONObject(params);

        RegisterRequestApi.sendShareUserCardInApp(headerMap, jsonParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse responseBean) {
                UIHelper.hideDialogForLoading();
                if (responseBean != null) {
                    if (responseBean.isVaild()) {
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
     * Sends an invitation to join the enterprise and organ named in shareDataMap, with title and
     * description taken from the share texts, to the single party in jsonObject. Success closes
     * the screen; failure shows a toast.
     */
    private void sendShareCompanyOrganInApp(Map<String, String> jsonObject) {
        UIHelper.showDialogForLoading(this, "", false);
        Map<String, String> headerMap = CommonApplication.getAppImp().getHeader();
        headerMap.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, Object> params = new LinkedMap();
        params.put("enterpriseName", shareDataMap.get("enterpriseName"));
        params.put("enterpriseId", shareDataMap.get("enterpriseId"));
        params.put("organId", shareDataMap.get("organId"));
        params.put("organName", shareDataMap.get("organName"));
        params.put("invitationTitle", shareDataMap.get("shareContent"));
        params.put("invitationDescribe", shareDataMap.get("shareDescription"));
        List<Map<String, String>> parties = new ArrayList<>();
        Map<String, String> partiesMap = new LinkedMap();
        partiesMap.put("partyId", jsonObject.get("sessionId"));
        partiesMap.put("partyName", jsonObject.get("sessionName"));
        partiesMap.put("partyType", jsonObject.get("partyType"));
        parties.add(partiesMap);
        params.put("partyList", parties);
        JSONObject jsonParams = new JSONObject(params);

        RegisterRequestApi.sendShareUserJoinCompanyOrganInApp(headerMap, jsonParams, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse responseBean) {
                UIHelper.hideDialogForLoading();
                if (responseBean != null) {
                    if (responseBean.isVaild()) {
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

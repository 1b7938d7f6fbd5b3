/*
 * Lets the user pick members for a new group chat from two tabbed sources, common contacts or the
 * organisation tree, or by keyword search, and keeps the picks in the static userNormalMap that
 * other screens read. onCreate fills that map and disableMap from the launching Intent, then
 * builds views, tabs and listeners in that order and registers for EventBus events. Tapping the
 * count label opens PickUserSelectListForCreateSessionActivity, whose onDestroy posts a count
 * event that makes this screen redraw its label. The OK button checks the count against an
 * enterprise-configured group size limit before returning RESULT_OK.
 */
package com.cytalin.commonunification.activity;

import android.app.Activity;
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

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.PickUserBySearchUserAdapter;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.databinding.PickUserForCreateSessionActivityBinding;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.ui.customtab.listener.OnTabSelectListener;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.view.PickUserFromContractForCreateSessionView;
import com.cytalin.commonunification.view.PickUserFromOrganForCreateSessionView;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.response.ImSearchUserResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickUserListForCreateSessionActivity extends CommonActivity {

    //当前选中的人
    public static Map<String, Map<String, String>> userNormalMap = new LinkedMap();
    //不可选的人
    public static Map<String, String> disableMap = new LinkedMap();
    private ActionBarView actionbar;
    private PullToRefreshListView listview_organ_search;
    private PickUserBySearchUserAdapter pickUserBySearchUserAdapter;
    private NetStatusView net_status_view_search_organ;
    private ClearEditText et_search_record;
    private PickUserForCreateSessionActivityBinding pickUserForCreateSessionActivityBinding;
    private TextView tv_select_count;
    private TextView tv_select_ok;
    private LinearLayout linear_select;
    private MyTabLayout tab_pick_user;
    private PickUserFromContractForCreateSessionView pick_user_from_contact;
    private PickUserFromOrganForCreateSessionView pick_user_from_organ;
    /**
     * Starts at -1 and is overwritten with the tapped position, but selectTab decides what to show
     * from the tab layout's current entity, not from this field.
     */
    private int currentTab = -1;
    private FrameLayout frame_search_view;
    //是否清空选择人
    private boolean clearFlag = false;
    /**
     * Raw map from the Intent extra, keyed by user id; onCreate replaces a missing extra with an
     * empty LinkedMap, so later code never sees null here.
     */
    private Map<String, Map> selectedList;//已选人员列表
    /**
     * Only its keys are used, each becoming a key in disableMap with an empty value; stays null
     * when the extra is absent.
     */
    private Map<String, Map> disableList;//不可选人员列表，如已经被邀请入群

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both the plain and the data-binding setContentView run before super.onCreate, and view
        // fields are first dereferenced only after super.onCreate returns, so new view access
        // belongs after that call.
        setContentView(R.layout.pick_user_for_create_session_activity);
        pickUserForCreateSessionActivityBinding = DataBindingUtil.setContentView(this,
                R.layout.pick_user_for_create_session_activity);
        super.onCreate(savedInstanceState);
        actionbar.setLightStatusBar();
        // With clearFlag true the screen starts with an empty selection and ignores selectedList;
        // with false, selectedList is copied into the shared map.
        clearFlag = getIntent().getBooleanExtra("clearFlag", false);
        selectedList = (Map<String, Map>) getIntent().getSerializableExtra("selectedList");
        disableList = (Map<String, Map>) getIntent().getSerializableExtra("disableList");
        if (selectedList == null) {
            selectedList = new LinkedMap();
        }
        // initView, which also builds the tabs, runs before setlistener, so the tab listener is
        // not yet attached when initTab clicks the default tab.
        initView();
        setlistener();
        // Paired with unregister in onDestroy; events posted before this point are not delivered
        // to this instance.
        EventBus.getDefault().register(this);
        if (clearFlag) {
            // Cleared in both branches because the static map outlives earlier instances of this
            // screen and keeps whatever they left in it.
            userNormalMap.clear();
        } else {
            userNormalMap.clear();
            if (selectedList != null) {
                for (String userId :
                        selectedList.keySet()) {
                    userNormalMap.put(userId, selectedList.get(userId));
                }
            }
        }
        // Rebuilt from scratch on each launch; with no disableList extra it stays empty, so no
        // user is blocked.
        disableMap.clear();
        if (disableList != null) {
            for (String userId :
                    disableList.keySet()) {
                disableMap.put(userId, "");
            }
        }
        // Taken after the map is filled, so with clearFlag true the label always starts at 0.
        int selectedCount = userNormalMap.size();
        ShareInfo shareInfo = ShareInfo.newInstance(this);
        // The limit is parsed from an enterprise config JSON string stored under a key ending in
        // the enterprise id; a null result falls through to the plain label.
        String enterpriseConfigStr = shareInfo.getString("enterpriseConfig_" +
                CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
        Integer upperLimit = (Integer) CommonApplication.getAppImp().parseJson(enterpriseConfigStr,
                "groupChatNumLimit", Integer.class);
        // Example: limit 50 with 3 picked shows 已选择:3/50, while a limit of 0, 999 or null shows
        // 已选择:3. The same lookup and rule recur in the OK handler and onEventMainThread, so a
        // change to it must be made in all three.
        if (upperLimit != null) {
            //0 和大于等于 999无效
            if (upperLimit == 0 || upperLimit >= 999) {
                tv_select_count.setText("已选择:" + selectedCount);
            } else {
                tv_select_count.setText("已选择:" + selectedCount + "/" + upperLimit);
            }

        } else {
            tv_select_count.setText("已选择:" + selectedCount);
        }
    }

    private void initView() {
        pickUserForCreateSessionActivityBinding.shapeLinearOk.setAttrFillColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        // The search status view starts in the has-data state so no empty-result placeholder shows
        // before the first search; pull-to-refresh is off because results arrive only from the
        // keyboard search action.
        net_status_view_search_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        listview_organ_search.setMode(PullToRefreshBase.Mode.DISABLED);
        // The search overlay stays hidden until the search box holds non-blank text.
        frame_search_view.setVisibility(View.GONE);
        pickUserBySearchUserAdapter = new PickUserBySearchUserAdapter(this, "create_group_chat", "normal", false);
        listview_organ_search.setAdapter(pickUserBySearchUserAdapter);
        pick_user_from_contact.initData("create_group_chat", "normal", false, loginTokenInfo);
        pick_user_from_organ.initData("create_group_chat", "normal",
                "", false, loginTokenInfo);
        // Must run after both picker views are initialised, because it immediately shows and
        // refreshes one of them.
        initTab();
    }

    private void setlistener() {
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity customTabEntity) {
                // Any action bar tap closes the screen without setting a result.
                finish();
            }
        });
        tab_pick_user.setOnTabSelectListener(new OnTabSelectListener() {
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
                //tab按钮上的长按监听
            }
        });
        // Opens the screen named PickUserSelectListForCreateSessionActivity, which reads the picks
        // from userNormalMap rather than from this Intent; its onDestroy posts the count event
        // that refreshes the label here.
        tv_select_count.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(PickUserListForCreateSessionActivity.this,
                        "PickUserSelectListForCreateSessionActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("operType", "normal");
                intent.putExtra("bussinessType", "create_group_chat");
                startActivity(intent);
            }
        }, null));
        pickUserForCreateSessionActivityBinding.shapeLinearOk.setOnClickListener(new ClickProxy(1000,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-reads the limit on every tap. Example with limit 50: 50 picked
                        // finishes with RESULT_OK, 51 shows the over-limit toast and keeps the
                        // screen open. The result carries no Intent data; the selection stays in
                        // userNormalMap.
                        ShareInfo shareInfo = ShareInfo.newInstance(PickUserListForCreateSessionActivity.this);
                        String enterpriseConfigStr = shareInfo.getString("enterpriseConfig_" +
                                CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                        Integer upperLimit = (Integer) CommonApplication.getAppImp().parseJson(enterpriseConfigStr, "groupChatNumLimit", Integer.class);
                        int selectCount = userNormalMap.size();
                        if (upperLimit != null) {
                            //0 和大于等于 999无效
                            if (upperLimit == 0 || upperLimit >= 999) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                if (selectCount <= upperLimit) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                } else {
                                    ToastUtil.showToast(PickUserListForCreateSessionActivity.this,
                                            "人员数量超过最高限制，无法发起群聊");
                                }
                            }
                        } else {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                }, null));
        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only toggles the overlay; typing alone never sends a request.
                if (!StringUtils.isBlank(et_search_record.getText().toString())) {
                    frame_search_view.setVisibility(View.VISIBLE);
                } else {
                    frame_search_view.setVisibility(View.GONE);
                }
            }
        });
        et_search_record.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                // Returns true for the search action even when the text is blank, so the press is
                // consumed without a request; other actions return false and get default handling.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    if (!StringUtils.isBlank(et_search_record.getText().toString())) {
                        searchUserIdentity();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds two tabs in fixed order, contact at index 0 and organ at index 1, so clickTab(null,
     * 1) opens the organisation tab. selectTab is called explicitly because the tab listener is
     * attached later, in setlistener.
     */
    private void initTab() {
        List<CustomTabEntity> customTabEntityList = new ArrayList<>();
        CustomTabEntity customTabEntity = new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "按常用联系人选";
            }
        };
        customTabEntity.setTabId("contact");
        customTabEntityList.add(customTabEntity);
        customTabEntity = new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "按组织机构选";
            }
        };
        customTabEntity.setTabId("organ");
        customTabEntityList.add(customTabEntity);
        tab_pick_user.setTabData(customTabEntityList);
        tab_pick_user.clickTab(null, 1);
        selectTab();
    }

    /**
     * 选择某一个tab
     */
    private void selectTab() {
        // Branches on the tab id, not the position; an id other than contact or organ changes
        // nothing. The contact view reloads its list on every switch, while the organ view only
        // redraws its current data.
        String tabId = tab_pick_user.getCurrentTabEntity().getTabId();
        if ("contact".equals(tabId)) {
            pick_user_from_contact.setVisibility(View.VISIBLE);
            pick_user_from_contact.getContractList();
            pick_user_from_organ.setVisibility(View.GONE);
        } else if ("organ".equals(tabId)) {
            pick_user_from_organ.setVisibility(View.VISIBLE);
            pick_user_from_organ.notifyDataChanged();
            pick_user_from_contact.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 已选人数变化及关闭页面的通知
     *
     * @param eventBusObject
     */
    public void onEventMainThread(com.cytalin.unificationroot.event.EventBusObject eventBusObject) {
        // EventBus delivers to this method on the main thread because of its onEventMainThread
        // name. A count event redraws the label with the same limit rule as onCreate and refreshes
        // the contact picker view.
        if ("notification_pick_user_select_count".equals(eventBusObject.getType())) {
            int selectedCount = userNormalMap.size();
            ShareInfo shareInfo = ShareInfo.newInstance(this);
            String enterpriseConfigStr = shareInfo.getString("enterpriseConfig_" +
                    CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
            Integer upperLimit = (Integer) CommonApplication.getAppImp().parseJson(enterpriseConfigStr,
                    "groupChatNumLimit", Integer.class);
            if (upperLimit != null) {
                //0 和大于等于 999无效
                if (upperLimit == 0 || upperLimit >= 999) {
                    tv_select_count.setText("已选择:" + selectedCount);
                } else {
                    tv_select_count.setText("已选择:" + selectedCount + "/" + upperLimit);
                }

            } else {
                tv_select_count.setText("已选择:" + selectedCount);
            }
            pick_user_from_contact.notifyDataSetChanged();
        } else if ("finish_activity".equals(eventBusObject.getType())) {
            // A payload equal to this class's simple name leaves this screen open; any other name,
            // including null, finishes it.
            String className = (String) eventBusObject.getObject();
            //发送消息的源是接收通知后的activity，则不关闭
            if (this.getClass().getSimpleName().equals(className)) {

            } else {
                finish();
            }
        }
    }

    /**
     * Sends the search box text as keyWord to the registry server, with the login token in the
     * Authorization header; nullToString keeps a missing token from becoming a null header value.
     */
    private void searchUserIdentity() {
        Map<String, String> header = CommonApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, String> params = new LinkedMap();
        params.put("keyWord", et_search_record.getText().toString());
        ImContactRequestApi.searchUserIdentityList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, params, new RequestListener<ImSearchUserResponse>() {
            @Override
            public void requestCallBack(ImSearchUserResponse imSearchUserResponse) {
                // Cleared before the response is checked, so a null or invalid response leaves an
                // empty list and shows the no-data state instead of stale results.
                pickUserBySearchUserAdapter.clear();
                if (imSearchUserResponse != null && imSearchUserResponse.isVaild()) {
                    pickUserBySearchUserAdapter.addData((Collection) imSearchUserResponse.getData());
                }
                if (pickUserBySearchUserAdapter.getCount() > 0) {
                    net_status_view_search_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view_search_organ.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        });
    }
}

/*
 * Lets the user name a group chat, pick an enterprise and members, then creates the group on the
 * server and opens the new chat. initView sets localized labels and seeds the member grid with one
 * "addUser" placeholder. setListener wires the action bar, the confirm button and the enterprise
 * picker; both create actions pass the same enterprise permission gate before calling setgroup.
 * Picked members arrive in onActivityResult and rebuild the grid list. The inherited
 * loginTokenInfo supplies the enterprise id, token, gateway URL and identity for every request,
 * and an enterprise switch replaces it.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.dialog.NoEnterpriseDialog;
import com.cytalin.commonunification.dialog.SwitchEnterpriseDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.group.adapter.CreateGroupUserListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class CreateGroupSessionActivity extends CommonActivity {
    private EditText edit_session_name;
    private ShapeLinearLayout linear_create_session;
    private GridViewForScrollView gridview;
    private TextView tv_count;
    /**
     * Holds the grid rows as maps keyed by userName, userId and identityId; rows whose userName is
     * "addUser" or "deleteUser" are placeholders that the member handling below skips.
     */
    private CreateGroupUserListAdapter createGroupUserListAdapter;
    private ActionBarView actionbar;
    private NewTitleView titleview_company;
    private TextView tv_group_name_label;
    private TextView tv_group_company_label;
    private TextView tv_group_user_label;
    private TextView tv_create_group_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views exist before any view binding done
        // from the parent's onCreate.
        setContentView(R.layout.create_group_session_layout);
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void bindViewsInit() {
        // The parent binds first, then initView creates the adapter; setListener must run after it
        // because it calls setEnterpriseId on that adapter.
        super.bindViewsInit();
        initView();
        setListener();


    }

    private void initView() {
        actionbar.setLightStatusBar();
        actionbar.setActionBarTitle(UserInfoUtils.getStringWithLang("createGroup.createGroupTitle"));

        tv_group_name_label.setText(UserInfoUtils.getStringWithLang("chatDetail.groupName"));
        edit_session_name.setHint(UserInfoUtils.getStringWithLang("createGroup.inputGroupNameTip"));
        tv_group_company_label.setText(UserInfoUtils.getStringWithLang("createGroup.groupEnterpriseTip"));
        tv_group_user_label.setText(UserInfoUtils.getStringWithLang("createGroup.groupMemberTip"));
        tv_create_group_confirm.setText(UserInfoUtils.getStringWithLang("createGroup.createGroupBtn"));
        createGroupUserListAdapter = new CreateGroupUserListAdapter(this);
        gridview.setAdapter(createGroupUserListAdapter);
        // Seeds the list with only the add placeholder; setgroup and onActivityResult recognise it
        // by its userName and never send it as a member.
        LinkedMap map = new LinkedMap();
        map.put("userName", "addUser");
        createGroupUserListAdapter.addData(map);
    }

    private void setListener() {

        // parseBoolean is true only for the text "true", ignoring case, so a missing or other
        // personalCenter value takes the enterprise branch.
        if (Boolean.parseBoolean(StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoValue("", "personalCenter")))) {

            titleview_company.setTitle("暂无单位");
            // An empty selected value makes setgroup's enterprise check fail, so creation stops
            // with the "select an enterprise" toast.
            titleview_company.setSelectType("", "");

        } else {
            titleview_company.setTitle(ImApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
            titleview_company.setSelectType("", ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
            // The adapter is given the same enterprise id as the title so the two stay in step.
            createGroupUserListAdapter.setEnterpriseId(ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
        }
        actionbar.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity actionBarEntity) {
                if ("back".equals(actionBarEntity.getTabId())) {
                    finish();
                } else if ("createSession".equals(actionBarEntity.getTabId())) {
                    // Reads the enterprise config cached under "enterpriseConfig_" plus the
                    // enterprise id; a missing createGroupChatFlag allows creation, true allows
                    // it, and false shows a toast saying the enterprise forbids group chats.
                    if (ImApplication.getAppImp().parseJson(ShareInfo
                                    .newInstance(CreateGroupSessionActivity.this)
                                    .getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo)),
                            "createGroupChatFlag", Boolean.class) != null) {
                        // The config is parsed a second time here to read the flag value that the
                        // null check above has already confirmed is present.
                        if ((Boolean) ImApplication.getAppImp().parseJson(ShareInfo
                                        .newInstance(CreateGroupSessionActivity.this)
                                        .getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo)),
                                "createGroupChatFlag", Boolean.class)) {
                            setgroup();
                        } else {
                            ToastUtil.showToast(CreateGroupSessionActivity.this, "当前企业禁止创建群聊，请联系管理员");
                        }
                    } else {
                        setgroup();
                    }

                }
            }
        });
        // Applies the same permission gate as the action bar's "createSession" tab, so both entry
        // points behave identically.
        linear_create_session.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ImApplication.getAppImp().parseJson(ShareInfo
                                        .newInstance(CreateGroupSessionActivity.this)
                                        .getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo)),
                                "createGroupChatFlag", Boolean.class) != null) {
                            if ((Boolean) ImApplication.getAppImp().parseJson(ShareInfo
                                            .newInstance(CreateGroupSessionActivity.this)
                                            .getString("enterpriseConfig_" + ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo)),
                                    "createGroupChatFlag", Boolean.class)) {
                                setgroup();
                            } else {
                                ToastUtil.showToast(CreateGroupSessionActivity.this, "当前企业禁止创建群聊，请联系管理员");
                            }
                        } else {
                            setgroup();
                        }

            }
        });


        titleview_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In personal mode only an explanatory dialog is shown; otherwise the switch
                // dialog opens with the current enterprise id preselected.
                if (Boolean.parseBoolean(StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoValue("", "personalCenter")))) {
                    new NoEnterpriseDialog(CreateGroupSessionActivity.this, "暂无所属单位", "您还没有单位，有单位后，您可以与这些单位的成员们互动、协作").tipShow();
                } else {
                    new SwitchEnterpriseDialog(CreateGroupSessionActivity.this, ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo)).tipShow(new BaseDialog.TipCallBack() {
                        @Override
                        public void tipCallBack(Object dataInfo) {
                            // switchEnterprise reports the new login token info; a blank result
                            // leaves the page and current enterprise unchanged.
                            UserInfoUtils.switchEnterprise(StringUtils.nullToString(dataInfo), new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object obj) {
                                    String newLoginTokenInfo = StringUtils.nullToString(obj);
                                    if (!StringUtils.isBlank(newLoginTokenInfo)) {
                                        // Replacing loginTokenInfo makes later requests use the
                                        // new enterprise's token, gateway URL and identity.
                                        loginTokenInfo = newLoginTokenInfo;
                                        titleview_company.setTitle(ImApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
                                        titleview_company.setSelectType("", ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                                        createGroupUserListAdapter.setEnterpriseId(ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                                        // Members picked under the old enterprise are dropped and
                                        // the list is reset to the single add placeholder.
                                        createGroupUserListAdapter.clear();
                                        LinkedMap map = new LinkedMap();
                                        map.put("userName", "addUser");
                                        createGroupUserListAdapter.addData(map);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 1000 is handled; it carries the picked members as a
        // JSON array in the "jsonData" extra, and a blank value leaves the list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                String jsonData = data.getStringExtra("jsonData");
                if (!StringUtils.isBlank(jsonData)) {
                    createGroupUserListAdapter.clear();
                    // Gson reads the array as a plain List whose elements are maps of the JSON
                    // objects' fields.
                    List<Map<String, String>> maps = new Gson().fromJson(jsonData, List.class);
                    if (maps != null && maps.size() > 0) {
                        // Drops both placeholders and the current user from the picked list; the
                        // current user is reinserted at the front below, so it appears only once.
                        Collection collection = ObjectUtils.checkList(maps, new Predicate() {
                            @Override
                            public boolean evaluate(Object object) {
                                Map<String, String> map = (Map<String, String>) object;
                                if ("deleteUser".equals(map.get("userName"))
                                        || "addUser".equals(map.get("userName"))
                                        || ImApplication.getAppImp().getUserId().equals(map.get("userId"))) {
                                    return false;
                                }
                                return true;
                            }
                        });
                        createGroupUserListAdapter.addData(collection);
                    }
                    LinkedMap map = new LinkedMap();
                    map.put("userName", "addUser");
                    createGroupUserListAdapter.addData(map);
                    // After the add placeholder, the count is picked members plus one, so this
                    // branch needs at least two picked members. Example: 3 picked gives count 4,
                    // and 4 - 2 = 2 > 0; adding self and deleteUser makes 6, and the label shows 6
                    // - 2 = 4 members, the three picked plus self. With one picked the count is 2,
                    // so the list keeps only that member and the add tile and the counter is
                    // hidden.
                    if (createGroupUserListAdapter.getCount() - 2 > 0) {
                        LinkedMap linkedMap = new LinkedMap();
                        linkedMap.put("userName", ImApplication.getAppImp().getLoginTokenInfoRealName(loginTokenInfo));
                        linkedMap.put("userId", ImApplication.getAppImp().getUserId());

                        createGroupUserListAdapter.addData(0, linkedMap);
                        LinkedMap map1 = new LinkedMap();
                        map1.put("userName", "deleteUser");
                        createGroupUserListAdapter.addData(map1);
                        tv_count.setVisibility(View.VISIBLE);
                        tv_count.setText((createGroupUserListAdapter.getCount() - 2) + "名成员");
                    } else {
                        tv_count.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    private void setgroup() {
        // The group name is checked first, so an empty name stops creation before the enterprise
        // and member checks run.
        if (StringUtils.isBlank(edit_session_name.getText().toString())) {
            ToastUtil.showToast(CreateGroupSessionActivity.this, "请输入群名称");
            return;
        }
        // Requires a selected enterprise with a non-blank value; personal mode sets an empty one
        // and ends at the "select an enterprise" toast.
        if (titleview_company.getSelectType() != null && !StringUtils.isBlank(titleview_company.getSelectType().getLabelValue())) {
            Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
            // The Authorization header takes the token of the current loginTokenInfo, so it
            // follows any enterprise switch.
            headerMap.put("Authorization", StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
            LinkedMap parmsObject = new LinkedMap();

            JSONArray enterpriseUserIdList = new JSONArray();
            // Skips empty rows, the two placeholders and the current user, and sends identityId
            // when present, otherwise userId. For example, {userId:"u7", identityId:""}
            // contributes "u7".
            for (Map<String, String> info : createGroupUserListAdapter.getList()) {
                if (info == null) {
                    continue;
                }
                if (info.get("userName").equals("addUser")) {
                    continue;
                }
                if (info.get("userName").equals("deleteUser")) {
                    continue;
                }
                if (ImApplication.getAppImp().getUserId().equals(info.get("userId"))) {
                    continue;
                }

                enterpriseUserIdList.put(!StringUtils.isBlank(info.get("identityId")) ? info.get("identityId") : info.get("userId"));
            }

            parmsObject.put("groupName", edit_session_name.getText().toString());
            parmsObject.put("targetIdentityList", enterpriseUserIdList);

            // The body holds groupName and targetIdentityList. If no members remain after
            // filtering, a toast asks the user to pick group members and no request is sent.
            JSONObject body = new JSONObject(parmsObject);
            if (enterpriseUserIdList.length() == 0) {
                ToastUtil.showToast(CreateGroupSessionActivity.this, "请选择群成员");
                return;
            }

            // The loading dialog shown here is hidden first thing in the callback, whatever the
            // outcome.
            UIHelper.showDialogForLoading(this, "", false);
            ImGroupRequestApi.createGroup(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // The gateway URL is read from loginTokenInfo when the request is made, so it
                    // matches the enterprise selected at that time.
                    return ImApplication.getAppImp().
                            getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                }
            }, headerMap,
                    body,
                    new RequestListener<BaseResponse<Map<String, String>, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<Map<String, String>, String> baseResponse) {
                            UIHelper.hideDialogForLoading();
                            if (baseResponse != null) {
                                if (baseResponse.isVaild()) {
                                    Map<String, String> dataInfo = baseResponse.getData();
                                    if (dataInfo != null) {
                                        // The response map is round-tripped through JSON into a
                                        // NewImRecord, stamped with the login user and identity,
                                        // keyed by userSessionId and stored locally before the
                                        // chat opens.
                                        NewImRecord newImRecord = new Gson().fromJson(new Gson().toJson(dataInfo), NewImRecord.class);
                                        newImRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
                                        newImRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                        newImRecord.setKeyId(dataInfo.get("userSessionId"));
                                        NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(newImRecord);

                                        // The chat screen gets loginTokenInfo as an intent extra,
                                        // while the session id is passed through ExtraDataUtil
                                        // under the "ChatActivity" key.
                                        Intent intent = StartActivityTools.getActivityIntent(CreateGroupSessionActivity.this,"ChatActivity");
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", dataInfo.get("userSessionId"));


                                        startActivity(intent);
                                        // Posts two EventBus events: one switches the home bottom
                                        // tab to "message", the other carries the
                                        // "finish_activity_logout" tag naming HomeActivity; this
                                        // screen then closes.
                                        EventBus.getDefault().post(new EventBusObject("change_home_bottom_tab", "message"));
                                        EventBus.getDefault().post(new EventBusObject("finish_activity_logout", "", "HomeActivity"));

                                        finish();
                                    } else {
                                        // A valid response without data is treated as a failure
                                        // and gets the same toast as the other failure paths.
                                        ToastUtil.showToast(CreateGroupSessionActivity.this, "创建群聊失败");
                                    }
                                } else {

                                    // An invalid response shows the same failure toast and keeps
                                    // the screen open, so the user can retry.
                                    ToastUtil.showToast(CreateGroupSessionActivity.this, "创建群聊失败");
                                }

                            } else {
                                // A null response also shows the failure toast; the loading dialog
                                // has already been hidden above.
                                ToastUtil.showToast(CreateGroupSessionActivity.this, "创建群聊失败");
                            }
                        }
                    });


        } else {
            // Reached when no enterprise value is selected, which includes personal mode.
            ToastUtil.showToast(CreateGroupSessionActivity.this, "请选择所属单位");
        }
    }

}

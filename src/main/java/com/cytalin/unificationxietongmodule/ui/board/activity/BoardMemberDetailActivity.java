/*
 * Shows one board member's details and lets the viewer change that member's role, remove them from
 * the board, phone them, open a chat or send a friend request. onCreate reads the member and the
 * viewer's role code from the intent, wires the views, fills the title and role label locally,
 * then starts three separate requests: contact info, department and post list, and friend status.
 * Role changes and deletion both check isEdit, which compares the viewer's memberType with the
 * member's userType. A role change goes through a role-setting screen under request code 1008, and
 * a successful role update or deletion posts the update_board_mems_list event.
 */
package com.cytalin.unificationxietongmodule.ui.board.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.dialog.CallPhoneDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAccountEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImAccountResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImUserInfoResponse;
import com.cytalin.unificationapilibrary.im.contact.response.ImUserOrganResponse;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.slidingLayout.SlidingLayout;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.board.adapter.BoardMemberOrganListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the call, message, voice and add-friend buttons, and
 * SlidingLayout.SildingListener so that sliding linear_del to delete calls delete(), which removes
 * the member.
 */
public class BoardMemberDetailActivity extends CommonActivity implements View.OnClickListener, SlidingLayout.SildingListener {
    /**
     * Sliding layout whose delete callback starts the removal; each failed removal calls
     * initScroll on it.
     */
    private SlidingLayout linear_del;
    private BoardMemberOrganListAdapter memOrganListAdapter;
    /**
     * Member shown on this screen, read from the "member" intent extra; the request methods take
     * its userId and identityId from here.
     */
    private BoardMemberEntity member;
    private TextView phone_nub;
    private TextView addfriend;
    private TextView user_username;
    private ImageView user_head_avatar;
    private NewTitleView titleview_role;
    private LinearLayout linear_mem_organ;
    /**
     * Viewer's own role code from the "curMemberType" extra; isEdit sets it to "1" when it is
     * empty.
     */
    private String memberType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.board_member_detail);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        DisplayUtil.getScreenSize(this);//初始化屏幕宽高
        // Every request built below reads this member, so it must be set before initView and the
        // request calls run.
        member = (BoardMemberEntity) getIntent().getSerializableExtra("member");
        memberType = getIntent().getStringExtra("curMemberType");
        // initView creates the adapter and sets the click targets before the requests start,
        // because getUserOrganInfo's callback fills that adapter.
        initView();
        // Each of these requests updates only its own views in its callback, so the code does not
        // depend on the order the responses arrive in.
        getUserInfo();
        setData();
        getUserOrganInfo();
        checkFriendStatus();
        setListener();
    }

    private void initView() {
        ScrollView user_info_scrollview = (ScrollView) findViewById(R.id.user_info_scrollview);
        ListViewForScrollView listview_mem_organ = (ListViewForScrollView) findViewById(R.id.listview_mem_organ);
        // Keeping the embedded list unfocusable stops it from taking focus inside the scroll view.
        listview_mem_organ.setFocusable(false);
        LinearLayout mind = (LinearLayout) findViewById(R.id.mind);
        TextView send = (TextView) findViewById(R.id.send);
        TextView voice = (TextView) findViewById(R.id.voice);

        mind.setOnClickListener(this);
        send.setOnClickListener(this);
        voice.setOnClickListener(this);
        addfriend.setOnClickListener(this);
        memOrganListAdapter = new BoardMemberOrganListAdapter(this);

        listview_mem_organ.setAdapter(memOrganListAdapter);

        // The scroll view is passed as the sliding layout's parent so the two can share touch
        // handling.
        linear_del.setsildingListener(this);
        linear_del.setParent(user_info_scrollview);

    }

    private void setListener() {
        // The role label opens the role-setting screen only when isEdit allows it; otherwise a
        // toast says the viewer has no permission to change it.
        titleview_role.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit()) {
                    Intent intent1 = StartActivityTools.getActivityIntent(BoardMemberDetailActivity.this, "BoardMemberRoleSettingActivity");
                    // The current selection is passed along so the setting screen can start from
                    // it; its result comes back in onActivityResult under 1008.
                    intent1.putExtra("selectType", titleview_role.getSelectType());
                    startActivityForResult(intent1, 1008);
                } else {
                    ToastUtil.showToast(BoardMemberDetailActivity.this, "您没有权限修改");
                }
            }
        }, null));
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void setData() {
        if (member != null) {
            setActionBarTitle(member.getBoardUserName(), R.id.title);
            // Maps the member's userType code to a display label: "1" is participant, "2" is
            // administrator, and any other value, "0" included, is shown as creator.
            String labelValue = "1".equals(member.getUserType()) ? "参与者" :
                    "2".equals(member.getUserType()) ? "管理员" : "创建者";
            // The label and the raw userType are stored together, so
            // getSelectType().getLabelValue() later returns the role code rather than the text.
            titleview_role.setSelectType(labelValue, member.getUserType());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for 1008, the code setListener starts with, sends the chosen
        // SelectType to the server.
        if (resultCode == RESULT_OK && requestCode == 1008) {
            SelectType selectType = (SelectType) data.getSerializableExtra("selectType");
            updateMemRole(selectType);
        }
    }


    /***
     * 删除成员
     */
    private void delBoardMember() {
        // The permission is checked here as well as on the slide, so a viewer without rights gets
        // a toast and a reset slider and no request is sent.
        if (isEdit()) {
            Map<String, String> header = XietongApplication.getAppImp().getHeader();
            // Each request puts the login token into the header map from getHeader() under
            // Authorization before sending.
            header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
            Map<String, String> param = new LinkedMap();
            param.put("boardId", member.getBoardId());
            param.put("identityId", member.getIdentityId());
            BoardRequestApi.deleteBoardUser(new ConfigServer() {
                @Override
                public String getServerUrl() {
                    // Board changes go to the business URL taken from the login token info.
                    return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                }
            }, header, param, new RequestListener<BaseResponse>() {

                @Override
                public void requestCallBack(BaseResponse response) {
                    if (response != null) {
                        if (response.isVaild()) {
                            // On success the event tells listeners to reload the board member
                            // list, and this screen closes because the member is gone.
                            EventBus.getDefault().post(new EventBusObject("update_board_mems_list"));
                            finish();
                        } else {
                            // If the server rejects the removal, initScroll runs so the slide can
                            // be tried again, and the server's message is shown.
                            linear_del.initScroll();
                            ToastUtil.showToast(BoardMemberDetailActivity.this, response.getMessage());
                        }
                    } else {
                        // A null response is handled as a failure too, with the slider reset and a
                        // generic failure toast.
                        linear_del.initScroll();
                        ToastUtil.showToast(BoardMemberDetailActivity.this, "删除失败");
                    }
                }
            });
        } else {
            // No permission: the slider is reset the same way as after a failed request.
            ToastUtil.showToast(this, "您没有权限删除");
            linear_del.initScroll();
        }
    }

    /***
     * 更新成员角色
     */
    private void updateMemRole(SelectType selectType) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        param.put("boardId", member.getBoardId());
        param.put("identityId", member.getIdentityId());
        // userType takes the SelectType's label value, which carries the role code, not the
        // display text.
        param.put("userType", selectType.getLabelValue());
        // Unlike the delete call, this API takes the parameters as a JSON body, built from the
        // map.
        JSONObject jsonObject = new JSONObject(param);
        BoardRequestApi.updateBoardUserRoleInBoard(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {
                    // The view and the in-memory member change only after the server accepts the
                    // change, so isEdit then checks against the new role; on failure nothing
                    // changes and nothing is shown.
                    titleview_role.setSelectType(selectType);
                    // Reads the code back from the title view so member.userType matches exactly
                    // what the view now shows.
                    member.setUserType(titleview_role.getSelectType().getLabelValue());
                    EventBus.getDefault().post(new EventBusObject("update_board_mems_list"));
                }
            }
        });
    }

    /**
     * Decides whether the viewer may change or remove this member. For example, with memberType
     * "2" the answer is true for a member whose userType is "1" and false for one whose userType
     * is "2".
     */
    private boolean isEdit() {
        // An empty code is set to "1" in the field itself, and "1" falls through to false, so such
        // a viewer can never edit.
        if (StringUtils.isEmpty(memberType)) {
            memberType = "1";
        }
        if ("0".equals(memberType)) {
            // A viewer with code "0" may edit anyone whose userType is not "0".
            return !"0".equals(member.getUserType());
        } else if ("2".equals(memberType)) {
            // A viewer with code "2" may edit only members whose userType is "1".
            return "1".equals(member.getUserType());
        } else {
            return false;
        }
    }

    /***
     * 获取用户部门岗位信息
     */
    private void getUserOrganInfo() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        // Looks the member up by userId, not identityId.
        param.put("userId", member.getUserId());

        ImContactRequestApi.getUserAndOrganInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, param, new RequestListener<ImUserOrganResponse>() {
            @Override
            public void requestCallBack(ImUserOrganResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // Clearing before adding replaces the list, so a repeated load does not
                        // add the same entries twice.
                        memOrganListAdapter.clear();
                        memOrganListAdapter.addData(response.getData());
                    } else {
                        ToastUtil.showToast(BoardMemberDetailActivity.this, response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(BoardMemberDetailActivity.this, "获取数据失败");
                }
                // Visibility is decided after every outcome, so the department section is hidden
                // whenever the adapter is empty, whether the call failed or returned zero rows.
                if (memOrganListAdapter.getCount() == 0) {
                    linear_mem_organ.setVisibility(View.GONE);
                } else {
                    linear_mem_organ.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void checkFriendStatus() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        // The friend check uses the member's identityId as the target and goes to the registry
        // server, not the business URL.
        param.put("targetIdentityId", member.getIdentityId());

        ImContactRequestApi.checkFriendStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, param, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {
                    // A true value means the two are already friends.
                    boolean data = (boolean) response.getData();
                    // false shows the add-friend button and true hides it; an invalid or null
                    // response leaves its visibility as it was.
                    if (!data) {
                        addfriend.setVisibility(View.VISIBLE);
                    } else {
                        addfriend.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void getUserInfo() {
        Map<String, String> param = new LinkedMap();
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        param.put("userId", member.getUserId());
        // getContactInfo takes the param map before the header map, the reverse of the other calls
        // here, so the argument order must be kept.
        ImContactRequestApi.getContactInfo(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, param, header, new RequestListener<ImUserInfoResponse>() {
            @Override
            public void requestCallBack(ImUserInfoResponse response) {
                // Failures are ignored, so the name, phone and avatar keep whatever they showed
                // before.
                if (response != null && response.isVaild()) {
                    userInfoSuccess(response.getData());
                }
            }
        });
    }

    private void userInfoSuccess(ImUserInfoEntity body) {
        if (body != null) {
            user_username.setText(body.getUserName());
            // The call button reads its number back from this TextView, so calling before this
            // response arrives uses whatever text was already there.
            phone_nub.setText(body.getMobile());
            // The avatar URL is built from the photo field by UserInfoUtils and loaded with the
            // shared user-logo display options.
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(body.getUserPhoto()), user_head_avatar, XietongApplication.userLogoDisplayImgOption);
        }
    }


    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mind) {// 拨打电话
            // Dials the number shown in phone_nub, not a value kept on the member.
            CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this, phone_nub.getText().toString());
            callPhoneDialog.tipShow(null);
        } else if (id == R.id.send) {// 发消息
            checkMessageChat();
        } else if (id == R.id.voice) {// 语音
            // The voice button shows a toast saying the feature is not open yet and does not start
            // a call.
            ToastUtil.showToast(this, "该功能暂不开放");
        } else if (id == R.id.addfriend) {// 申请添加好友
            addfriend();
        }
    }


    @Override
    public void delete() {
        delBoardMember();
    }


    /**
     * Finds or creates the chat session with this member, stores it locally and opens
     * ChatActivity. A session map from the server is used as given; a null map, or an exception
     * while handling the map, builds a temporary local session instead.
     */
    private void checkMessageChat() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        param.put("friendId", member.getIdentityId());
        ImRecordRequestApi.checkMessageChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // Chat sessions come from the message gateway URL, not the business or registry
                // server.
                return XietongApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, header, param, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    try {
                        Map<String, String> resultMap = response.getData();
                        if (resultMap != null) {
                            // Turning the map into JSON and back lets Gson fill NewImRecord fields
                            // whose names match the map keys.
                            NewImRecord record = new Gson().fromJson(new Gson().toJson(resultMap), NewImRecord.class);
                            if (record != null) {
                                record.setLoginUserId(XietongApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                                // The local key is the server's userSessionId, so inserting the
                                // same session again uses the same key.
                                record.setKeyId(record.getUserSessionId());
                                NewLocalRecordService.getInstance(XietongApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                String userSessionId = resultMap.get("userSessionId");
                                Intent intent = StartActivityTools.getActivityIntent(BoardMemberDetailActivity.this, "ChatActivity");
                                // ChatActivity's arguments go through ExtraDataUtil under the
                                // "ChatActivity" key, not as intent extras.
                                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", userSessionId);
                                ExtraDataUtil.getInstance().put("ChatActivity", "identityId", member.getIdentityId());
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                                startActivity(intent);
                            }
                        } else {
                            String sessionName = member.getBoardUserName();
                            // No server session: the key is "tmp_" plus the member's identityId
                            // (identityId "42" gives "tmp_42"), so any record saved earlier under
                            // that key is loaded and reused.
                            NewImRecord imRecord = NewLocalRecordService.getInstance(XietongApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + member.getIdentityId());
                            if (imRecord == null) {
                                imRecord = new NewImRecord();
                            }
                            imRecord.setUserSessionId("tmp_" + member.getIdentityId());
                            imRecord.setLoginUserId(XietongApplication.getAppImp().getUserId());
                            imRecord.setLoginIdentityId(XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                            // Both the login identity and the record's identity are set to the
                            // viewer's own identityId, and the target is the member.
                            imRecord.setIdentityId(XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                            imRecord.setTargetUserId(member.getIdentityId());
                            imRecord.setKeyId(imRecord.getUserSessionId());
                            imRecord.setSessionName(sessionName);
                            imRecord.setSessionType("1");
                            // The current time is stored as the latest message time for the new or
                            // reused temporary session.
                            imRecord.setLastestMessageTime(CalendarUtil.getCurrentByString());
                            imRecord.setMessageGatewayUrl(XietongApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo));
                            imRecord.setParentId("");
                            NewLocalRecordService.getInstance(XietongApplication.getAppImp().getApplication(), NewImRecord.class).insert(imRecord);
                            Intent intent = StartActivityTools.getActivityIntent(BoardMemberDetailActivity.this, "ChatActivity");
                            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", imRecord.getUserSessionId());
                            ExtraDataUtil.getInstance().put("ChatActivity", "identityId", member.getIdentityId());
                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        // Any exception while handling the response takes the same
                        // temporary-session path as a null map, so the chat still opens.
                        String sessionName = member.getBoardUserName();
                        NewImRecord imRecord = NewLocalRecordService.getInstance(XietongApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + member.getIdentityId());
                        if (imRecord == null) {
                            imRecord = new NewImRecord();
                        }
                        imRecord.setUserSessionId("tmp_" + member.getIdentityId());
                        imRecord.setLoginUserId(XietongApplication.getAppImp().getUserId());
                        imRecord.setLoginIdentityId(XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                        imRecord.setIdentityId(XietongApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                        imRecord.setTargetUserId(member.getIdentityId());
                        imRecord.setKeyId(imRecord.getUserSessionId());
                        imRecord.setSessionName(sessionName);
                        imRecord.setSessionType("1");
                        imRecord.setLastestMessageTime(CalendarUtil.getCurrentByString());
                        imRecord.setMessageGatewayUrl(XietongApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo));
                        imRecord.setParentId("");
                        NewLocalRecordService.getInstance(XietongApplication.getAppImp().getApplication(), NewImRecord.class).insert(imRecord);
                        Intent intent = StartActivityTools.getActivityIntent(BoardMemberDetailActivity.this, "ChatActivity");
                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", imRecord.getUserSessionId());
                        ExtraDataUtil.getInstance().put("ChatActivity", "identityId", member.getIdentityId());
                        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 申请添加好友
     */
    private void addfriend() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        // The apply reason is fixed text meaning "request to add friend"; the request goes to the
        // registry server as a JSON body.
        param.put("applyReason", "申请添加好友");
        param.put("friendIdentityId", member.getIdentityId());
        JSONObject jsonObject = new JSONObject(param);
        ImContactRequestApi.addFriendApply(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                onfriendsuccess(response);
            }
        });
    }

    private void onfriendsuccess(BaseResponse response) {
        // Only a valid response shows the success toast; a rejected or null response is not
        // reported to the user.
        if (response != null && response.isVaild()) {
            ToastUtil.showToast((Activity) context, "申请添加成功");
        }
    }

    /**
     * Gets the member's IM account and opens VoiceCallActivity with its IM username as
     * "huanxinId"; nothing opens if the response is invalid, has no data or has an empty username.
     */
    private void callVoice() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        param.put("userId", member.getUserId());
        ImContactRequestApi.getContactImAccountByUser(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The IM account lookup uses the member's userId on the registry server.
                return ApiApplication.getRegistryServerUrl();
            }
        }, header, param, new RequestListener<ImAccountResponse>() {
            @Override
            public void requestCallBack(ImAccountResponse response) {
                if (response != null && response.isVaild()) {
                    ImAccountEntity imAccountInfo = response.getData();
                    if (imAccountInfo != null) {
                        String huanxinId = imAccountInfo.getImUsername();
                        // An empty IM username stops the call screen from opening.
                        if (!StringUtils.isEmpty(huanxinId)) {
                            Intent intent = StartActivityTools.getActivityIntent(BoardMemberDetailActivity.this, "VoiceCallActivity");
                            intent.putExtra("huanxinId", huanxinId);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

}

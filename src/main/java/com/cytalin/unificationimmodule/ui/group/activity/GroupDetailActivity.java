/*
 * Shows and edits one group chat session's settings: the member preview, group name, your
 * nickname, the announcement, several switches, an AI-assistant configuration, and actions to
 * leave, disband, clear or report the group. onCreate reads session keys from ExtraDataUtil under
 * this class's simple name and loads the local NewImRecord. initView then picks a loading path by
 * sessionType, and setListener wires the controls. Ordinary groups load in a chain that ends in
 * infoSuccess, which fills the binding and adapter and recomputes editFlag. Service-group types
 * load through getServiceGroupMembers instead. Most edits post to the message gateway and then
 * reload through the same sessionType branch.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.activity.PickUserListForCreateSessionActivity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImGroupInfoEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.dialog.CommonBottomOptionDialog;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.dialog.SelectHourMinutesGroupDialog;
import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.response.ServiceGroupUserResponse;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.ActivityGroupDetailsBinding;
import com.cytalin.unificationimmodule.ui.group.adapter.GroupMemListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class GroupDetailActivity extends CommonActivity {

    /**
     * Action bar for this screen. initView sets its title by sessionType, and setListener makes
     * any tab click close the screen.
     */
    private ActionBarView include_view;
    /**
     * Binding for activity_group_details. Every view except the member grid is reached through it,
     * and setGroupMap and setGroupInfo feed the layout's binding expressions.
     */
    private ActivityGroupDetailsBinding activityGroupDetailsBinding;
    /**
     * Session keys are read once in onCreate and passed through StringUtils.nullToString.
     * sessionId is sent as groupId or sessionId, and userSessionId keys the local record.
     * sessionType is compared against the string constants "10", "12", "13", "16", "28" and "33".
     */
    private String userSessionId, sessionId, sessionName, sessionType;
    /**
     * Local session record found by userSessionId. The switch handlers change its flags and
     * re-insert it, so local state follows the screen. initView falls back to all-off switches
     * when it is null.
     */
    private NewImRecord curRecord;
    //群内头像列表
    private GroupMemListAdapter adapter;
    /**
     * Sets the member-preview cap (13 when true, 14 when false) and gates announcement editing. It
     * starts false. initView's branches never set it true; only infoSuccess and the placeholder
     * rules there change it.
     */
    private boolean editFlag = false;
    /**
     * Full member list from the latest infoSuccess. It is null before any load, and infoSuccess
     * resets it to null first, so a null entity leaves it null. exitGrop, onActivityResult's 1001
     * branch and addUserInGroup read it.
     */
    private List<ImGroupMemEntity> groupMemAll;
    /**
     * Insertion-ordered map handed to the layout binding. initView puts sessionType and
     * userSessionId into it before binding.
     */
    private Map<String, String> groupMap = new LinkedMap();
    // 请求地址
    private String messageGatewayUrl;
    // 成员信息（userId、userName、userPhoto）
    private Map<String, Map<String, String>> userListMap;
    /**
     * AI model list from queryModelList. Each entry is read for modelId and modelName, both by the
     * model picker dialog and when infoSuccess matches the saved aiModelType to a name.
     */
    private List<Map<String, Object>> ailist;
    /**
     * Holds the AI configuration keys id, aiSwitch, aiStartTime, aiEndTime and aiModelType. The
     * config query in infoSuccess replaces it, the pickers write into it, and setRecordAiSwitch
     * sends it.
     */
    private Map<String, Object> aiDataMap;//企顾问设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both setContentView calls happen before super.onCreate, so the content view is already
        // in place when the base class runs.
        setContentView(R.layout.activity_group_details);
        activityGroupDetailsBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_details);
        super.onCreate(savedInstanceState);
        // A blank gateway URL is not an error: every ConfigServer in this class then falls back to
        // the login token's gateway URL.
        messageGatewayUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "messageGatewayUrl"));
        userSessionId = StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(),
                "userSessionId"));
        sessionType = StringUtils.nullToString(ExtraDataUtil.getInstance().get(
                getClass().getSimpleName(), "sessionType"));
        sessionId = StringUtils.nullToString(ExtraDataUtil.getInstance().get(
                getClass().getSimpleName(), "sessionId"));
        sessionName = StringUtils.nullToString(ExtraDataUtil.getInstance().get(
                getClass().getSimpleName(), "sessionName"));
        // Unchecked cast of a map keyed by member, whose values carry userId, userName and
        // userPhoto. Only getGroupInfo's not-joined branch reads it.
        userListMap = (Map<String, Map<String, String>>) ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "userListMap");
        // Looked up by userSessionId, so it depends on the extras read just above.
        curRecord = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),NewImRecord.class).getRecordByKeyId(userSessionId);
        // initView must run before setListener: it creates the adapter and sets the initial switch
        // states the listeners later flip.
        initView();
        setListener();
        // Registration comes last, so onEventMainThread can only reach fully wired views.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

    }

    private void initView() {

        // Each of the six switch icons is tinted with the theme's colorRes.primary value,
        // converted to a colour int.
        ViewUtils.changeImgColor((ImageView) activityGroupDetailsBinding.switchNickFlagBlock.findViewById(com.cytalin.instantmessage.library.R.id.iv_switch_open), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor((ImageView) activityGroupDetailsBinding.switchDisturbBlock.findViewById(com.cytalin.instantmessage.library.R.id.iv_switch_open), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor((ImageView) activityGroupDetailsBinding.switchTopFlagBlock.findViewById(com.cytalin.instantmessage.library.R.id.iv_switch_open), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor((ImageView) activityGroupDetailsBinding.switchAutoJoinCompany.findViewById(com.cytalin.instantmessage.library.R.id.iv_switch_open), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor((ImageView) activityGroupDetailsBinding.switchAddUserByUser.findViewById(com.cytalin.instantmessage.library.R.id.iv_switch_open), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor((ImageView) activityGroupDetailsBinding.switchSessionAi.findViewById(com.cytalin.instantmessage.library.R.id.iv_switch_open), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        // Row titles come from UserInfoUtils.getStringWithLang keys, not from layout strings, so
        // they follow the user's language setting.
        activityGroupDetailsBinding.titleviewClearMsg.setTitle(UserInfoUtils.getStringWithLang("chatDetail.clearMessage"));
        activityGroupDetailsBinding.titleviewSearchMessage.setTitle(UserInfoUtils.getStringWithLang("chatDetail.searchMessage"));
        activityGroupDetailsBinding.titleviewGroupName.setTitle(UserInfoUtils.getStringWithLang("chatDetail.groupName"));
        activityGroupDetailsBinding.titleviewGroupCompany.setTitle(UserInfoUtils.getStringWithLang("chatDetail.groupCompany"));
        activityGroupDetailsBinding.titleviewProhibitMessage.setTitle(UserInfoUtils.getStringWithLang("chatDetail.groupForbiddenSetting"));
        activityGroupDetailsBinding.newtitleSessionTop.setTitle(UserInfoUtils.getStringWithLang("chatDetail.sessionTopSetting"));
        activityGroupDetailsBinding.titleviewReport.setTitle(UserInfoUtils.getStringWithLang("chatDetail.reportMessage"));
        // Only sessionType "12" uses the approvalGroupDetailTitle key; every other type uses
        // groupDetailTitle.
        if ("12".equals(sessionType)) {
            include_view.setActionBarTitle(UserInfoUtils.getStringWithLang("chatDetail.approvalGroupDetailTitle"));
        } else {
            include_view.setActionBarTitle(UserInfoUtils.getStringWithLang("chatDetail.groupDetailTitle"));
        }
        include_view.setLightStatusBar();

        GridViewForScrollView gridView = (GridViewForScrollView) findViewById(R.id.gridview);
        // The grid is found by id rather than through the binding. The adapter gets sessionId,
        // userSessionId and the gateway URL, and every member-preview rebuild in this class goes
        // through it.
        gridView.setAdapter(adapter = new GroupMemListAdapter(GroupDetailActivity.this, this.sessionId,userSessionId,messageGatewayUrl));

        // These two entries must be in place before setGroupMap, because the layout reads them
        // when the map is bound.
        groupMap.put("sessionType", sessionType);
        groupMap.put("userSessionId", userSessionId);
        activityGroupDetailsBinding.setGroupMap(groupMap);
        // "10", "13" and "16" mark the content as loaded at once, and "13" and "16" also hide the
        // people-count row. "33" queries a business-driven model first. Every other type only
        // resets editFlag.
        if ("10".equals(sessionType)) {
            editFlag = false;
            activityGroupDetailsBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        } else if ("13".equals(sessionType)) {
            editFlag = false;
            activityGroupDetailsBinding.linearPeopleCount.setVisibility(View.GONE);
            activityGroupDetailsBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        } else if ("16".equals(sessionType)) {
            editFlag = false;
            activityGroupDetailsBinding.linearPeopleCount.setVisibility(View.GONE);
            activityGroupDetailsBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        } else if("33".equals(sessionType)) {
            // For "33", the creating enterprise's business URL is resolved first, then the model
            // query is posted with modelId and roleCode from the record. A blank URL skips the
            // query and leaves linearSessionAi as the layout set it.
            UserInfoUtils.getEnterpriseBusinessUrl(curRecord.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object obj) {
                    String url = StringUtils.nullToString(obj);
                    if(!StringUtils.isBlank(url)){
                        Map<String, Object> reqParams =new LinkedMap();
                        reqParams.put("modelId",curRecord.getBusinessDrivenId());
                        reqParams.put("roleCode",curRecord.getSessionSubType());
                        UserInfoUtils.commonLoadDataJsonByPost(null,url+"/basic/auth/business/driven/model/query",null,reqParams,new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                            @Override
                            public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                                if (baseResponse != null) {
                                    if (baseResponse.isVaild()) {
                                        Map<String, Object> result = baseResponse.getData();
                                        if (result != null && !result.isEmpty()) {
                                            // The AI row is shown only for a valid reply whose
                                            // non-empty data has aiSwitch equal to "1" after
                                            // nullToString. A null reply, an invalid one or empty
                                            // data all hide it.
                                            if("1".equals(StringUtils.nullToString(result.get("aiSwitch")))){
                                                activityGroupDetailsBinding.linearSessionAi.setVisibility(View.VISIBLE);
                                            }else{
                                                activityGroupDetailsBinding.linearSessionAi.setVisibility(View.GONE);
                                            }
                                        } else {
                                            activityGroupDetailsBinding.linearSessionAi.setVisibility(View.GONE);
                                        }
                                    } else {
                                        activityGroupDetailsBinding.linearSessionAi.setVisibility(View.GONE);
                                    }
                                }else{
                                    activityGroupDetailsBinding.linearSessionAi.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            editFlag = false;
        }
        // Second dispatch on the same type. "10" loads nothing, "13" and "16" fetch service-group
        // members, and everything else, "33" included, runs the getGroupInfo chain.
        if (!"10".equals(sessionType)) {
            if ("13".equals(sessionType)) {
                getServiceGroupMembers();
            } else if("16".equals(sessionType)){
                getServiceGroupMembers();
            }else{
                getGroupInfo();
            }
        }
        // Each of the three switches is on only when the record's flag is exactly "1". For
        // example, a topFlag of "0" or null shows the pin switch off.
        if (this.curRecord != null) {
            activityGroupDetailsBinding.switchNickFlagBlock.setSwitchStatus("1".equals(this.curRecord.getNicknameSwitch()));
            activityGroupDetailsBinding.switchDisturbBlock.setSwitchStatus("1".equals(this.curRecord.getDisturbSwitch()));
           activityGroupDetailsBinding.switchTopFlagBlock.setSwitchStatus("1".equals(this.curRecord.getTopFlag()));
        } else {
            activityGroupDetailsBinding.switchNickFlagBlock.setSwitchStatus(false);
            activityGroupDetailsBinding.switchDisturbBlock.setSwitchStatus(false);
            activityGroupDetailsBinding.switchTopFlagBlock.setSwitchStatus(false);
        }
    }

    private void setListener() {
        include_view.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity entity) {
                // Any action-bar click closes the screen; the clicked entity is not examined.
                finish();
            }
        });
        activityGroupDetailsBinding.netStatusView.setReloadListener(new
                                                                            NetStatusView.ReloadListner() {
                                                                                @Override
                                                                                public void reload() {
                                                                                    // The loading state is shown before the request. For
                                                                                    // "10" and "16" no request follows, so that state
                                                                                    // remains until something else changes it.
                                                                                    activityGroupDetailsBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                                                                                    if ("10".equals(sessionType)) {

                                                                                    } else if ("13".equals(sessionType)) {
                                                                                        getServiceGroupMembers();
                                                                                    } else if ("16".equals(sessionType)) {

                                                                                    } else {
                                                                                        getGroupInfo();
                                                                                    }
                                                                                }
                                                                            }

        );
        //查看全部成员
        activityGroupDetailsBinding.linearPeopleCount.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editFlag is passed as it stands now. Before infoSuccess has run it is still
                // false.
                Intent intent = StartActivityTools.getActivityIntent(GroupDetailActivity.this, "GroupMemberListActivity");
                intent.putExtra("userSessionId", userSessionId);
                intent.putExtra("sessionId", sessionId);
                intent.putExtra("editFlag", editFlag);
                intent.putExtra("messageGatewayUrl", messageGatewayUrl);
                startActivity(intent);
            }
        }, null));
        // 修改群名称
        activityGroupDetailsBinding.titleviewGroupName.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The new name is not read back here. The name row changes only on the next
                    // reload, for example after an html_submit_after_update event.
                    Intent intent = StartActivityTools.getActivityIntent(GroupDetailActivity.this, "UpdateGroupNameActivity");
                    intent.putExtra("userSessionId", userSessionId);
                    startActivity(intent);
            }
        }, null));
        // 群通告
        activityGroupDetailsBinding.newtitleGroupAnnounce.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission comes from editFlag. It is false until infoSuccess grants it, so a
                // tap before the group loads always shows the refusal toast.
                if (editFlag) {
                    Intent intent = StartActivityTools.getActivityIntent(GroupDetailActivity.this, "GroupAnnouncementReleaseActivity");
                    intent.putExtra("groupId", sessionId);
                    intent.putExtra("messageGatewayUrl", messageGatewayUrl);
                    startActivity(intent);

                } else {
                    ToastUtil.showToast(GroupDetailActivity.this, "您没有权限发布群公告");
                }
            }
        }, null));
        // 群管理员管理
        activityGroupDetailsBinding.titleviewAdminManager.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the announcement row, this screen opens without an editFlag check.
                Intent intent = StartActivityTools.getActivityIntent(GroupDetailActivity.this, "GroupAdminManagerActivity");
                intent.putExtra("sessionId", sessionId);
                intent.putExtra("messageGatewayUrl", messageGatewayUrl);
                startActivity(intent);

            }
        }, null));

        //查找聊天记录
        activityGroupDetailsBinding.titleviewSearchMessage.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sessionType travels with the search screen, so it can tell session kinds apart
                // the same way this screen does.
                Intent intent = StartActivityTools.getActivityIntent(GroupDetailActivity.this, "ChatSearchMainActivity");
                intent.putExtra("userSessionId", userSessionId);
                intent.putExtra("sessionType", sessionType);
                intent.putExtra("messageGatewayUrl", messageGatewayUrl);
                startActivity(intent);
            }
        }, null));

        // 设置我在本群的昵称
        activityGroupDetailsBinding.titleviewNickname.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SingleTxtInputDialog(GroupDetailActivity.this, "我在本群昵称", "请输入本群昵称", "1").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        // An empty entry stops here with a toast and sends nothing. Any other text
                        // is sent as newNickName.
                        if (StringUtils.isEmpty(result.toString())) {
                            ToastUtil.showToast(GroupDetailActivity.this, "群昵称不能为空！");
                        } else {
                            Map<String, String> header = ImApplication.getAppImp().getHeader();
                            Map<String, String> params = new LinkedMap();
                            params.put("userSessionId", userSessionId);
                            params.put("newNickName", result.toString());
                            // The map becomes a JSON body. The reply is not checked for validity;
                            // any callback triggers the reload below, which redraws the nickname
                            // row from the server's data.
                            JSONObject object = new JSONObject(params);
                            ImGroupRequestApi.updateGroupNickName(new ConfigServer() {
                                @Override
                                public String getServerUrl() {
                                    if (!StringUtils.isBlank(messageGatewayUrl)) {
                                        return messageGatewayUrl;
                                    }
                                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
                                }
                            }, header, object, new RequestListener<BaseResponse>() {
                                @Override
                                public void requestCallBack(BaseResponse baseResponse) {
                                    if ("10".equals(sessionType)) {

                                    } else if ("13".equals(sessionType)) {
                                        getServiceGroupMembers();
                                    }  else if ("16".equals(sessionType)) {
                                        getServiceGroupMembers();
                                    } else {
                                        getGroupInfo();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }, null));

        // 是否启用群昵称
        activityGroupDetailsBinding.switchNickFlagBlock.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the switch and stores the new nicknameSwitch in the local record before
                // the request is sent. The local value stays even if the server call fails.
                if (activityGroupDetailsBinding.switchNickFlagBlock.isSwitchOpen()) {
                    activityGroupDetailsBinding.switchNickFlagBlock.setSwitchStatus(false);
                    if (GroupDetailActivity.this.curRecord != null) {
                        curRecord.setNicknameSwitch("0");
                        NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),NewImRecord.class).insert(curRecord);
                    }
                } else {
                    activityGroupDetailsBinding.switchNickFlagBlock.setSwitchStatus(true);
                    if (GroupDetailActivity.this.curRecord != null) {
                        curRecord.setNicknameSwitch("1");
                        NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),NewImRecord.class).insert(curRecord);
                    }
                }
                // Read after the flip, so the value sent is the new state. For example, off before
                // the click sends "1".
                setGroupNickNameSwitch(activityGroupDetailsBinding.switchNickFlagBlock.isSwitchOpen() ? "1" : "0");
            }
        }, null));

        activityGroupDetailsBinding.switchTopFlagBlock.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch flips at once and the server is called to pin or unpin the session.
                // Only a valid reply saves the local record; a failed one redraws the switch.
                if (activityGroupDetailsBinding.switchTopFlagBlock.isSwitchOpen()) {
                    activityGroupDetailsBinding.switchTopFlagBlock.setSwitchStatus(false);
                    setRecordCancelTop();
                } else {
                    activityGroupDetailsBinding.switchTopFlagBlock.setSwitchStatus(true);
                    setRecordTop();
                }
            }
        }, null));

        // 是否启用会话免打扰
        activityGroupDetailsBinding.switchDisturbBlock.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the nickname switch: the switch and the local disturbSwitch
                // change first, then setSessionDisturbSwitch sends the new value.
                if (activityGroupDetailsBinding.switchDisturbBlock.isSwitchOpen()) {
                    activityGroupDetailsBinding.switchDisturbBlock.setSwitchStatus(false);
                    if (GroupDetailActivity.this.curRecord != null) {
                        curRecord.setDisturbSwitch("0");
                        NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),NewImRecord.class).insert(curRecord);
                    }
                } else {
                    activityGroupDetailsBinding.switchDisturbBlock.setSwitchStatus(true);
                    if (GroupDetailActivity.this.curRecord != null) {
                        curRecord.setDisturbSwitch("1");
                        NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),NewImRecord.class).insert(curRecord);
                    }
                }
                setSessionDisturbSwitch(activityGroupDetailsBinding.switchDisturbBlock.isSwitchOpen() ? "1" : "0");
            }
        }, null));

        //同企业员工自动加群
        activityGroupDetailsBinding.switchAutoJoinCompany.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No local record is touched. The reload that follows any reply runs infoSuccess
                // for ordinary groups, which sets this switch again from the server's
                // autoAuditFlag.
                if (activityGroupDetailsBinding.switchAutoJoinCompany.isSwitchOpen()) {
                    activityGroupDetailsBinding.switchAutoJoinCompany.setSwitchStatus(false);
                } else {
                    activityGroupDetailsBinding.switchAutoJoinCompany.setSwitchStatus(true);
                }
                setGroupAutoAuditSwitch(activityGroupDetailsBinding.switchAutoJoinCompany.isSwitchOpen() ? "1" : "0");
            }
        }, null));

        //是否启用群成员邀请好友功能
        activityGroupDetailsBinding.switchAddUserByUser.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the reload, infoSuccess also recomputes editFlag from addUserFlag, so this
                // switch can change whether add markers appear in the preview.
                if (activityGroupDetailsBinding.switchAddUserByUser.isSwitchOpen()) {
                    activityGroupDetailsBinding.switchAddUserByUser.setSwitchStatus(false);
                } else {
                    activityGroupDetailsBinding.switchAddUserByUser.setSwitchStatus(true);
                }
                setGroupAddUserSwitch(activityGroupDetailsBinding.switchAddUserByUser.isSwitchOpen() ? "1" : "0");
            }
        }, null));

        // 清空聊天记录
        activityGroupDetailsBinding.linearClearMsg.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearMessageByRecord();
            }
        }, null));

        // 退出该群
        activityGroupDetailsBinding.btnExitGrp.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving happens only after the HintDialog confirms; exitGrop does the request
                // and the cleanup.
                new HintDialog(GroupDetailActivity.this, UserInfoUtils.getStringWithLang("chatDetail.exitGroupDialogTitle"), true).
                        tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object result) {
                                exitGrop();
                            }
                        });
            }
        }, null));
        activityGroupDetailsBinding.btnExitdelGrp.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirm-then-act flow as leaving, but disBandedGrop sends only the groupId.
                new HintDialog(GroupDetailActivity.this, "确定要解散群?", true).
                        tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object result) {
                                disBandedGrop();
                            }
                        });
            }
        }, null));

        //打开群主页
        activityGroupDetailsBinding.titleviewGroupCompanyHome.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A blank local H5 URL makes the tap do nothing. The params extra is a
                // Gson-encoded map of groupId and groupStyleId. groupStyleId is empty until
                // infoSuccess has bound the group info.
                String groupHomePageUrl = H5ViewUtils.getH5LocalUrl("componentMobile", "index.html#/groupHomePage");
                if(!StringUtils.isBlank(groupHomePageUrl)) {
                    Intent intent = StartActivityTools.getActivityIntent(GroupDetailActivity.this, "MyWebViewActivity");
                    intent.putExtra("url", groupHomePageUrl);
                    intent.putExtra("tokenFlag", "0");
                    intent.putExtra("showNativeActionbar", "0");
                    Map<String, String> urlParams = new LinkedMap();
                    urlParams.put("groupId", sessionId);
                    if (activityGroupDetailsBinding.getGroupInfo() != null) {
                        urlParams.put("groupStyleId", activityGroupDetailsBinding.getGroupInfo().getGroupStyleId());
                    } else {
                        urlParams.put("groupStyleId", "");
                    }
                    intent.putExtra("params", new Gson().toJson(urlParams));
                    startActivity(intent);
                }

            }
        }, null));

        //举报群
        activityGroupDetailsBinding.titleviewReport.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the local report page with no group parameters; a blank URL does nothing.
                String reportUrl = H5ViewUtils.getH5LocalUrl("mobile", "index.html#/reportList");
                if( !StringUtils.isBlank(reportUrl)){
                    Intent intent = StartActivityTools.getActivityIntent(GroupDetailActivity.this, "MyWebViewActivity");
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("url",reportUrl);
                    intent.putExtra("tokenFlag", "1");
                    startActivity(intent);
                }
            }
        }, null));

        //群禁言
        activityGroupDetailsBinding.titleviewProhibitMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike most rows, this one has no ClickProxy wrapper. userSessionId and the
                // gateway URL are joined into the query string as they are.
                String bannedSpeakUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/prohibitSpeech?sessionId=" + userSessionId + "&messageGatewayUrl=" + messageGatewayUrl);

                if(!StringUtils.isBlank(bannedSpeakUrl)){
                    Intent intent = StartActivityTools.getActivityIntent(GroupDetailActivity.this, "MyWebViewActivity");
                    intent.putExtra("showNativeActionbar", "0");
                    intent.putExtra("url",bannedSpeakUrl);
                    intent.putExtra("tokenFlag", "1");
                    startActivity(intent);
                }
            }
        });
        //企顾问开关设置

        activityGroupDetailsBinding.switchSessionAi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The switch flips, then the whole AI configuration is sent. setRecordAiSwitch
                // reads the switch's new state, not the one before the tap.
                activityGroupDetailsBinding.switchSessionAi.setSwitchStatus(!activityGroupDetailsBinding.switchSessionAi.isSwitchOpen());
                setRecordAiSwitch();
            }
        });
        activityGroupDetailsBinding.titleviewAi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each model becomes an option with modelName as the title and modelId as the
                // option type. The chosen option type is stored as aiModelType.
                List<FunctionItem> aiNameList = new ArrayList<>();
                for (Map<String, Object> dataMap : ailist) {
                    aiNameList.add(new FunctionItem(-1, StringUtils.nullToString(dataMap.get("modelName")), StringUtils.nullToString(dataMap.get("modelId"))));
                }
                new CommonBottomOptionDialog(GroupDetailActivity.this, aiNameList).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        FunctionItem aiBack = (FunctionItem) result;
                        activityGroupDetailsBinding.titleviewAi.setSelectType(aiBack.getTitle(), aiBack.getOptionType());
                        // aiDataMap is created here if no configuration was loaded, so the pick is
                        // still kept and sent.
                        if (aiDataMap == null) {
                            aiDataMap = new LinkedMap();
                        }
                        aiDataMap.put("aiModelType", aiBack.getOptionType());
                        setRecordAiSwitch();
                    }
                });
            }
        });
        activityGroupDetailsBinding.titleviewTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectHourMinutesGroupDialog(GroupDetailActivity.this, "选择时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        String[] array = (String[]) result;
                        // The time picker result is a String array. Only exactly two entries are
                        // used, as start then end; any other length changes nothing.
                        if (array.length == 2) {
                            if (aiDataMap == null) {
                                aiDataMap = new LinkedMap();
                            }
                            aiDataMap.put("aiStartTime", array[0]);
                            aiDataMap.put("aiEndTime", array[1]);
                            setRecordAiSwitch();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取群信息
     */
    private void getGroupInfo() {
        // A blank userSessionId means the user has not joined. The preview is then built from the
        // userListMap extra, with no request: each value's userId, userName and userPhoto fill one
        // entity.
        if (StringUtils.isBlank(userSessionId)) {//未加群聊
            activityGroupDetailsBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            activityGroupDetailsBinding.titleviewGroupName.setSelectType(sessionName, sessionName);
            adapter.clear();
            List<ImGroupMemEntity> has_join_members = new ArrayList<>();
            for (Map<String, String> imMap : userListMap.values()) {
                ImGroupMemEntity groupMem = new ImGroupMemEntity();
                groupMem.setIdentityId(imMap.get("userId"));
                groupMem.setUserNickName(imMap.get("userName"));
                groupMem.setUserNickName(imMap.get("userName"));
                groupMem.setIdentityPhoto(imMap.get("userPhoto"));
                has_join_members.add(groupMem);
            }
            if (has_join_members.size() > 0) {
                // The cap is 13 when editFlag is true, else 14, and the preview takes the first
                // min(size, cap) members. For example, 20 entries with editFlag false show 14
                // members, then the marker.
                adapter.addData(has_join_members.subList(0, (has_join_members.size() >= (editFlag ? 13 : 14) ? (editFlag ? 13 : 14) : has_join_members.size())));
            }
            ImGroupMemEntity gmEntity_add = new ImGroupMemEntity();
            // A marker entry with only the nickname "addUser" set and no identity. It always goes
            // after the real members in this branch.
            gmEntity_add.setUserNickName("addUser");
            adapter.addData(gmEntity_add);
            if (has_join_members.size() > 0) {
                activityGroupDetailsBinding.linearPeopleCount.setVisibility(View.VISIBLE);
                // The count text is formatted with the full member count, not the capped preview
                // size. For example, 20 members read 20 even though 14 are shown.
                activityGroupDetailsBinding.tvCount.setText(String.format(UserInfoUtils.getStringWithLang("chatDetail.queryAllUser"), has_join_members.size()));
            } else {
                activityGroupDetailsBinding.linearPeopleCount.setVisibility(View.GONE);
            }
            return;
        }
        // Joined groups load in three chained requests: the enterprise business URL, then the AI
        // model list, then the group detail. A blank URL or an invalid model-list reply stops the
        // chain, so infoSuccess never runs and the group detail is not fetched.
        UserInfoUtils.getEnterpriseBusinessUrl(curRecord.getCreateEnterpriseId(),new UserInfoUtils.UserInfoUtilsListener(){
            @Override
            public void infoUtilsListener(Object obj) {
                String businessUrl = StringUtils.nullToString(obj);
                if(!StringUtils.isBlank(businessUrl)){
                    Map<String, Object> reqParam =new LinkedMap();
                    reqParam.put("enterpriseId",curRecord.getCreateEnterpriseId());
                    UserInfoUtils.commonLoadDataJsonByPost(null,businessUrl+"/basic/auth/chatbda/model/queryModelList",null,reqParam,new RequestListener<BaseResponse<List<Map<String, Object>>, String>>() {
                        @Override
                        public void requestCallBack(BaseResponse<List<Map<String, Object>>, String> result) {
                            if(result!=null && result.isVaild()){
                                ailist = result.getData();
                                Map<String, String> params = new LinkedMap();
                                params.put("userSessionId", userSessionId);
                                // Same fallback as the ConfigServer overrides: the passed-in
                                // gateway, else the login token's gateway.
                                String messageUrl = !StringUtils.isBlank(messageGatewayUrl) ? messageGatewayUrl : ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");

                                UserInfoUtils.getGroupDetail(userSessionId, messageUrl, new UserInfoUtils.UserInfoUtilsListener() {
                                    @Override
                                    public void infoUtilsListener(Object obj) {
                                        BaseResponse baseResult = (BaseResponse) obj;
                                        if (baseResult != null && baseResult.isVaild()) {
                                            // The untyped data map is serialised with Gson and
                                            // parsed back into NewImGroupInfoEntity to get typed
                                            // fields. A null map or an invalid reply skips
                                            // infoSuccess, so the view state stays as it was.
                                            Map<String, String> map = (Map<String, String>) baseResult.getData();
                                            if (map != null) {
                                                Gson gson = new Gson();
                                                String group_info_json = gson.toJson(map);
                                                NewImGroupInfoEntity entity = gson.fromJson(group_info_json, NewImGroupInfoEntity.class);
                                                infoSuccess(entity);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Binds the entity, fills the rows and switches, and starts the AI config query. It then
     * rebuilds the member preview with placeholder markers and recomputes editFlag. A null entity
     * shows the failed network state instead.
     */
    private void infoSuccess(NewImGroupInfoEntity entity) {
        groupMemAll = null;
        if (entity != null) {

            activityGroupDetailsBinding.setGroupInfo(entity);
            activityGroupDetailsBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            activityGroupDetailsBinding.titleviewGroupName.setSelectType(entity.getGroupName(), "");
            // The company name comes from the local record, not from the group entity.
            activityGroupDetailsBinding.titleviewGroupCompany.setSelectType(curRecord.getCreateEnterpriseName(), "");
            activityGroupDetailsBinding.titleviewNickname.setSelectType(entity.getNickName(), "");
            activityGroupDetailsBinding.newtitleGroupAnnounce.setSelectType(entity.getGroupAnnouncement(), "");
            activityGroupDetailsBinding.switchAutoJoinCompany.setSwitchStatus("1".equals(entity.getAutoAuditFlag()));
            activityGroupDetailsBinding.switchAddUserByUser.setSwitchStatus("1".equals(entity.getAddUserFlag()));

            //非33类型会话隐藏企顾问入口
            if (!"33".equals(curRecord.getSessionType())) {
                if ("2".equals(entity.getUserType())) {
                    activityGroupDetailsBinding.linearSessionAi.setVisibility(View.GONE);
                } else {

                    activityGroupDetailsBinding.linearSessionAi.setVisibility(View.GONE);

                }
            }
            // 获取企顾问开关配置
            Map<String, Object> reqParams = new LinkedMap();
            // AI config query to the login token's business URL. A valid, non-empty reply replaces
            // aiDataMap. An empty or invalid reply leaves aiDataMap and the AI rows as they were.
            reqParams.put("sessionId", sessionId);
            reqParams.put("userSessionId", userSessionId);
            reqParams.put("sessionType", curRecord.getSessionType());
            UserInfoUtils.commonLoadDataJsonByPost(null,ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo)+"/basic/auth/message/ai/config/query",null,reqParams,new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                @Override
                public void requestCallBack(BaseResponse<Map<String, Object>, String> baseResponse) {
                    if(baseResponse != null && baseResponse.isVaild()){
                        if(baseResponse.getData()!=null&&!baseResponse.getData().isEmpty()){
                            aiDataMap=baseResponse.getData();
                            // The value is an Object, so only a String exactly equal to "1" turns
                            // the switch on. When it is on, the model and time rows and both
                            // divider lines become visible.
                            activityGroupDetailsBinding.switchSessionAi.setSwitchStatus("1".equals(aiDataMap.get("aiSwitch")));
                            if(activityGroupDetailsBinding.switchSessionAi.isSwitchOpen()){
                                activityGroupDetailsBinding.titleviewAi.setVisibility(View.VISIBLE);
                                activityGroupDetailsBinding.titleviewTime.setVisibility(View.VISIBLE);
                                activityGroupDetailsBinding.viewLineAi1.setVisibility(View.VISIBLE);
                                activityGroupDetailsBinding.viewLineAi2.setVisibility(View.VISIBLE);
                                // The time row shows start and end joined by a hyphen. For
                                // example, aiStartTime "08:00" and aiEndTime "20:00" display
                                // "08:00-20:00".
                                activityGroupDetailsBinding.titleviewTime.setSelectType(StringUtils.nullToString(aiDataMap.get("aiStartTime"))+"-"+StringUtils.nullToString(aiDataMap.get("aiEndTime")),StringUtils.nullToString(aiDataMap.get("aiStartTime"))+"-"+StringUtils.nullToString(aiDataMap.get("aiEndTime")));
                                if(ailist!=null&&ailist.size()>0){
                                    // Finds the first model whose modelId string equals
                                    // aiModelType. If nothing matches, or ailist is empty, a
                                    // placeholder title is shown with an empty option type.
                                    Map<String, Object> data = (Map<String, Object>) CollectionUtils.find(ailist, new Predicate() {
                                        @Override
                                        public boolean evaluate(Object object) {
                                            return StringUtils.nullToString(((Map<String,Object>) object).get("modelId")).equals(StringUtils.nullToString(aiDataMap.get("aiModelType")));
                                        }
                                    });
                                    if(data!=null){
                                        activityGroupDetailsBinding.titleviewAi.setSelectType(StringUtils.nullToString(data.get("modelName")),StringUtils.nullToString(aiDataMap.get("aiModelType")));
                                    }else{
                                        activityGroupDetailsBinding.titleviewAi.setSelectType("暂无","");
                                    }
                                }else {
                                    activityGroupDetailsBinding.titleviewAi.setSelectType("暂无","");
                                }
                            }else{
                                activityGroupDetailsBinding.titleviewAi.setVisibility(View.GONE);
                                activityGroupDetailsBinding.titleviewTime.setVisibility(View.GONE);
                                activityGroupDetailsBinding.viewLineAi1.setVisibility(View.GONE);
                                activityGroupDetailsBinding.viewLineAi2.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            });

            // The config request is asynchronous, so this rebuild runs before its reply arrives.
            adapter.clear();
            groupMemAll = entity.getUserList();
            List<ImGroupMemEntity> has_join_members = new ArrayList<>();
            if (groupMemAll != null && groupMemAll.size() > 0) {
                // The cap uses editFlag from before this call, because the branches below
                // recompute it afterwards. On the first load editFlag is false, so 14 members are
                // shown.
                has_join_members.addAll(groupMemAll.subList(0, (groupMemAll.size() >= (editFlag ? 13 : 14) ? (editFlag ? 13 : 14) : groupMemAll.size())));
            }
            // The first matching rule wins. "12" appends an add marker and grants edit. "28"
            // appends nothing and revokes edit. A "33" record appends a tkaddUser marker and
            // leaves editFlag alone. userType "2" appends add and delete markers and grants edit.
            // addUserFlag "1" appends add and grants edit. Anything else revokes edit.
            if ("12".equals(sessionType)) {
                ImGroupMemEntity gmEntity_add = new ImGroupMemEntity();
                gmEntity_add.setUserNickName("addUser");
                has_join_members.add(gmEntity_add);
                editFlag = true;
            } else if ("28".equals(sessionType)) {
                editFlag = false;
            } else if ("33".equals(curRecord.getSessionType())){
                ImGroupMemEntity gmEntity_add = new ImGroupMemEntity();
                gmEntity_add.setUserNickName("tkaddUser");
                has_join_members.add(gmEntity_add);
            } else if ("2".equals(entity.getUserType())) {
                ImGroupMemEntity gmEntity_add = new ImGroupMemEntity();
                gmEntity_add.setUserNickName("addUser");
                has_join_members.add(gmEntity_add);
                ImGroupMemEntity gmEntity_del = new ImGroupMemEntity();
                gmEntity_del.setUserNickName("deleteUser");
                has_join_members.add(gmEntity_del);
                editFlag = true;
            } else if ("1".equals(entity.getAddUserFlag())) {
                ImGroupMemEntity gmEntity_add = new ImGroupMemEntity();
                gmEntity_add.setUserNickName("addUser");
                has_join_members.add(gmEntity_add);
                editFlag = true;
            } else {
                editFlag = false;
            }
            adapter.addData(has_join_members);

            if (groupMemAll != null && groupMemAll.size() > 0) {
                // The count row appears whenever any member exists, and it uses the full list
                // size. The 1001 result path uses a different rule.
                activityGroupDetailsBinding.linearPeopleCount.setVisibility(View.VISIBLE);
                activityGroupDetailsBinding.tvCount.setText(String.format(UserInfoUtils.getStringWithLang("chatDetail.queryAllUser"), groupMemAll.size()));
            } else {
                activityGroupDetailsBinding.linearPeopleCount.setVisibility(View.GONE);
            }
        } else {
            activityGroupDetailsBinding.netStatusView.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    /**
     * 添加到置顶
     */
    private void setRecordTop() {
        // Sends userSessionId as a plain map. Because the listener is untyped, the reply is
        // checked with instanceof before use.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("userSessionId", userSessionId);
        ImRecordRequestApi.setRecordTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, params, new RequestListener() {

            @Override
            public void requestCallBack(Object result) {
                if (!(result instanceof BaseResponse) || !((BaseResponse) result).isVaild()) {
                    // getTopFlag is written only on success, so it still holds the value from
                    // before the click. For example, a topFlag of "0", a switch turned on and an
                    // invalid reply set the switch back off.
                    activityGroupDetailsBinding.switchTopFlagBlock.setSwitchStatus(curRecord != null && "1".equals(curRecord.getTopFlag()));
                    return;
                }
                if (curRecord != null) {
                    curRecord.setTopFlag("1");
                    NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),NewImRecord.class).insert(curRecord);
                }
            }

        });
    }

    /**
     * 移除置顶
     */
    private void setRecordCancelTop() {
        // Mirror of setRecordTop: it saves topFlag "0" only on a valid reply and otherwise redraws
        // the switch from the stored flag.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("userSessionId", userSessionId);
        ImRecordRequestApi.setRecordCancelTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, params, new RequestListener() {

            @Override
            public void requestCallBack(Object result) {
                if (!(result instanceof BaseResponse) || !((BaseResponse) result).isVaild()) {
                    activityGroupDetailsBinding.switchTopFlagBlock.setSwitchStatus(curRecord != null && "1".equals(curRecord.getTopFlag()));
                    return;
                }
                if (curRecord != null) {
                    curRecord.setTopFlag("0");
                    NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),NewImRecord.class).insert(curRecord);
                }
            }

        });
    }

    /**
     * 会话免打扰设置
     *
     * @param flag 0：不开启；1：开启
     */
    private void setSessionDisturbSwitch(String flag) {
        // Body keys are disturbSwitchOn and userSessionId. The reload runs only on a valid reply.
        // A failure leaves both the switch and the local record at the value the click set.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("disturbSwitchOn", flag);
        params.put("userSessionId", userSessionId);
        JSONObject jsonBody = new JSONObject(params);
        ImRecordRequestApi.setSessionDisturbSwitch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, jsonBody, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    if ("10".equals(sessionType)) {

                    } else if ("13".equals(sessionType)) {
                        getServiceGroupMembers();
                    } else if ("16".equals(sessionType)) {
                        getServiceGroupMembers();
                    } else {
                        getGroupInfo();
                    }
                }
            }
        });
    }

    //设置企顾问开关
    private void setRecordAiSwitch() {
        // Sends the whole configuration on each change: the stored id, both session ids, the
        // record's type, the switch state, and the time and model fields as strings. A valid reply
        // reruns getGroupInfo, whose config query redraws the AI rows.
        Map params = new LinkedMap();
        params.put("id", aiDataMap.get("id"));
        params.put("sessionId", sessionId);
        params.put("userSessionId", userSessionId);
        params.put("sessionType", curRecord.getSessionType());
        params.put("aiSwitch", activityGroupDetailsBinding.switchSessionAi.isSwitchOpen() ? "1" : "0");
        params.put("aiStartTime", StringUtils.nullToString(aiDataMap.get("aiStartTime")));
        params.put("aiEndTime", StringUtils.nullToString(aiDataMap.get("aiEndTime")));
        params.put("aiModelType",  StringUtils.nullToString(aiDataMap.get("aiModelType")));
        UserInfoUtils.commonLoadDataJsonByPost(null,ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo)+"/basic/auth/message/ai/config/setting",null,params,new RequestListener<BaseResponse<Boolean,String>>(){
            @Override
            public void requestCallBack(BaseResponse<Boolean,String> baseResult) {
                if(baseResult!=null && baseResult.isVaild()){
                    getGroupInfo();
                }
            }
        });
    }

    /**
     * 退出该群
     */
    private void exitGrop() {
        // Posts sessionId and a JSON array of user session ids to deleteGroupMem. A valid reply
        // deletes the local session by the record's keyId, posts notification_disbanded_group and
        // closes the screen. An invalid reply changes nothing on screen.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("sessionId", sessionId);
        if ("12".equals(sessionType)) {
            // For type 12, leaving is refused while groupMemAll has one entry or fewer.
            // Leaving is also refused while groupMemAll has not been loaded by infoSuccess.
            if (groupMemAll == null || groupMemAll.size() <= 1) {
                ToastUtil.showToast(GroupDetailActivity.this, "请添加其他管理员后，在退出");
                return;
            }
        }
        JSONArray array = new JSONArray();
        // Only the current user's own userSessionId is sent, and the loop stops at the first
        // match. If no member matches the logged-in user id, an empty list is sent. Until the
        // member list is loaded (service groups never load it), this screen's own userSessionId,
        // the same id, is sent.
        if (groupMemAll == null) {
            array.put(userSessionId);
        } else {
            for (ImGroupMemEntity groupMem : groupMemAll) {
                // Each member is matched on getUserId against the logged-in user's id, not on
                // identityId.
                if (ImApplication.getAppImp().getUserId().equals(groupMem.getUserId())) {
                    array.put(groupMem.getUserSessionId());
                    break;
                }
            }
        }
        params.put("userSessionIdList", array);
        JSONObject jsonBody = new JSONObject(params);

        ImGroupRequestApi.deleteGroupMem(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, jsonBody, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                if (result != null && result.isVaild()) {
                    // Leaving posts the same event type as disbanding, so listeners handle both
                    // the same way.
                    NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),NewImRecord.class).deleteSessionBySessionId(curRecord.getKeyId());
                    EventBus.getDefault().post(new EventBusObject("notification_disbanded_group"));
                    GroupDetailActivity.this.finish();
                }
            }

        });
    }

    /**
     * 解散群
     */
    private void disBandedGrop() {
        // Only groupId is sent, as a plain map rather than a JSON body. Success clears the local
        // session and closes the screen, just as leaving does.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("groupId", sessionId);


        ImGroupRequestApi.disBandedGroup(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                if (result != null && result.isVaild()) {
                    NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),NewImRecord.class).deleteSessionBySessionId(curRecord.getKeyId());
                    EventBus.getDefault().post(new EventBusObject("notification_disbanded_group"));/**解散群**/
                    GroupDetailActivity.this.finish();
                }
            }

        });
    }

    /**
     * 设置是否自动加群
     */
    private void setGroupAutoAuditSwitch(String autoAuditFlag) {

        // Body keys are groupId and autoAuditFlag. The reload runs after any reply without a
        // validity check, so the server's value redraws the switch.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("groupId", sessionId);
        params.put("autoAuditFlag", autoAuditFlag);
        JSONObject jsonBody = new JSONObject(params);

        ImGroupRequestApi.setGroupAutoAuditSwitch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, jsonBody, new RequestListener() {
            @Override
            public void requestCallBack(Object object) {
                if ("10".equals(sessionType)) {

                } else if ("13".equals(sessionType)) {
                    getServiceGroupMembers();
                } else if ("16".equals(sessionType)) {
                    getServiceGroupMembers();
                } else {
                    getGroupInfo();
                }
            }

        });
    }

    /**
     * 设置是否允许成员加人
     */
    private void setGroupAddUserSwitch(String addUserFlag) {
        // Body keys are groupId and addUserFlag. The reload after any reply also lets infoSuccess
        // recompute editFlag and the add marker.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("groupId", sessionId);
        params.put("addUserFlag", addUserFlag);
        JSONObject jsonBody = new JSONObject(params);

        ImGroupRequestApi.setGroupAddUserSwitch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, jsonBody, new RequestListener() {
            @Override
            public void requestCallBack(Object object) {
                if ("10".equals(sessionType)) {

                } else if ("13".equals(sessionType)) {
                    getServiceGroupMembers();
                } else if ("16".equals(sessionType)) {
                    getServiceGroupMembers();
                } else {
                    getGroupInfo();
                }
            }

        });
    }

    /**
     * 设置我在本群的昵称开关
     */
    private void setGroupNickNameSwitch(String nicknameSwitch) {
        // Body keys are nicknameSwitchOn and userSessionId. Like the other group switches, the
        // reload runs whatever the reply.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("nicknameSwitchOn", nicknameSwitch);
        params.put("userSessionId", userSessionId);
        JSONObject jsonBody = new JSONObject(params);
        ImGroupRequestApi.setGroupNickNameSwitch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, jsonBody, new RequestListener() {
            @Override
            public void requestCallBack(Object object) {
                if ("10".equals(sessionType)) {

                } else if ("13".equals(sessionType)) {
                    getServiceGroupMembers();
                } else if ("16".equals(sessionType)) {
                    getServiceGroupMembers();
                } else {
                    getGroupInfo();
                }
            }

        });
    }

    /**
     * 根据聊天记录清空聊天信息
     */
    private void clearMessageByRecord() {

        // After confirmation, the server clears by userSessionId. On a valid reply the local
        // messages are deleted by sessionId, and notification_chat_refresh_message is posted so
        // open chat views reload.
        new HintDialog(GroupDetailActivity.this, UserInfoUtils.getStringWithLang("chatDetail.clearMessageDialogTitle"), true).
                tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {
                        Map<String, String> header = ImApplication.getAppImp().getHeader();
                        Map<String, String> params = new LinkedMap();

                        params.put("userSessionId", userSessionId);

                        ImRecordRequestApi.clearMessageList(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                if (!StringUtils.isBlank(messageGatewayUrl)) {
                                    return messageGatewayUrl;
                                }
                                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
                            }
                        }, header, params, new RequestListener<BaseResponse>() {
                            @Override
                            public void requestCallBack(BaseResponse result) {
                                if (result != null && result.isVaild()) {
                                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(),NewImChatMessageEntity.class).deleteMessageByRecord(sessionId);
                                    EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
                                }
                            }

                        });
                    }
                });

    }

    /**
     * 获取服务群成员
     */
    private void getServiceGroupMembers() {
        // Loads service-group members by sessionId. A valid reply replaces the preview with the
        // full list: no cap, no markers, and groupMemAll is not set. An invalid or null reply
        // leaves the adapter untouched.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("sessionId", sessionId);

        ImChatRequestApi.getServiceGroupUserList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, header, params, new RequestListener<ServiceGroupUserResponse>() {
            @Override
            public void requestCallBack(ServiceGroupUserResponse baseResult) {
                if (baseResult != null) {
                    if (baseResult.isVaild()) {
                        adapter.clear();
                        List<ImGroupMemEntity> groupMemberList = baseResult.getData();
                        if (groupMemberList != null && groupMemberList.size() > 0) {
                            adapter.addData(groupMemberList);
                        }
                    }
                }
                adapter.getCount();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy, so other screens refresh group info once this one closes.
        EventBus.getDefault().post(new EventBusObject("update_group_info"));

        EventBus.getDefault().unregister(this);
        // The picker's selection map is static and shared. Clearing it here stops its selections
        // from carrying into the next pick.
        PickUserListForCreateSessionActivity.userNormalMap.clear();
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusObject. Only
     * html_submit_after_update triggers a reload, using the same sessionType dispatch as
     * elsewhere.
     */
    public void onEventMainThread(EventBusObject result) {
        if ("html_submit_after_update".equals(result.getType())) {// 更新
            if ("10".equals(sessionType)) {
            } else if ("13".equals(sessionType)) {
                getServiceGroupMembers();
            } else if ("16".equals(sessionType)) {
                getServiceGroupMembers();
            } else {
                getGroupInfo();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request 1000 adds picked members and request 1001
        // removes deleted ones.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                String jsonData = data.getStringExtra("jsonData");
                if (!StringUtils.isBlank(jsonData)) {
                    // jsonData is a JSON list of maps. Each item contributes identityId, or userId
                    // when identityId is blank. For example,
                    // [{userId:u1},{identityId:i2,userId:u2}] sends [u1, i2].
                    List<Map<String, String>> result = new Gson().fromJson(jsonData, List.class);
                    if (result != null && result.size() > 0) {
                        Map<String, String> header = ImApplication.getAppImp().getHeader();
                        // The Authorization header is set from the login token on the header map
                        // before the add request.
                        header.put("Authorization", StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
                        Map<String, Object> params = new LinkedMap();
                        JSONArray array = new JSONArray();
                        for (Map<String, String> item : result) {
                            if(StringUtils.isBlank(item.get("identityId"))){
                                array.put(item.get("userId"));
                            }else{
                                array.put(item.get("identityId") );
                            }
                        }
                        params.put("targetIdentityList", array);
                        params.put("sessionId", curRecord.getSessionId());
                        JSONObject jsonBody = new JSONObject(params);
                        ImGroupRequestApi.addGroupMem(new ConfigServer() {
                            @Override
                            public String getServerUrl() {
                                if (!StringUtils.isBlank(messageGatewayUrl)) {
                                    return messageGatewayUrl;
                                }
                                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                            }
                        }, header, jsonBody, new RequestListener<BaseResponse>() {
                            @Override
                            public void requestCallBack(BaseResponse result) {
                                // After any reply, the loading dialog is hidden, the callback
                                // pauses 500 ms, the chat refresh event is posted and the member
                                // list reloads by sessionType.
                                UIHelper.hideDialogForLoading();
                                try {
                                    Thread.sleep(500);
                                } catch (Exception e) {
                                }
                                EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
                                if ("10".equals(sessionType)) {

                                } else if ("13".equals(sessionType)) {
                                    getServiceGroupMembers();
                                } else if ("16".equals(sessionType)) {
                                    getServiceGroupMembers();
                                } else {
                                    getGroupInfo();
                                }
                            }
                        });
                    }
                }
            }
            if (requestCode == 1001 && data != null) {
                // Members whose userSessionId appears in deleteList are removed from groupMemAll
                // in place, then the preview is rebuilt from what remains.
                List<String> deleteList = (List<String>) data.getSerializableExtra("deleteList");
                if (groupMemAll != null) {
                    Iterator<ImGroupMemEntity> iterator = groupMemAll.iterator();
                    while (iterator.hasNext()) {
                        ImGroupMemEntity memEntity = iterator.next();
                        for (String del : deleteList) {
                            if (memEntity.getUserSessionId().equals(del)) {
                                iterator.remove();
                            }
                        }
                    }
                    adapter.clear();

                    if (groupMemAll.size() > 0) {
                        adapter.addData(groupMemAll.subList(0, (groupMemAll.size() >= (editFlag ? 13 : 14) ? (editFlag ? 13 : 14) : groupMemAll.size())));
                    }
                    // With editFlag true, add and delete markers follow the members. For example,
                    // 15 remaining members show 13 plus both markers.
                    if (editFlag) {
                        List<ImGroupMemEntity> has_join_members = new ArrayList<>();
                        ImGroupMemEntity gmEntity_add = new ImGroupMemEntity();
                        gmEntity_add.setUserNickName("addUser");
                        has_join_members.add(gmEntity_add);
                        ImGroupMemEntity gmEntity_del = new ImGroupMemEntity();
                        gmEntity_del.setUserNickName("deleteUser");
                        has_join_members.add(gmEntity_del);
                        adapter.addData(has_join_members);
                    }

                    // Here the count row appears only when the list exceeds the cap, and its text
                    // is built literally. For example, 15 members with editFlag true show the row
                    // with 15.
                    if (groupMemAll.size() > (editFlag ? 13 : 14)) {
                        activityGroupDetailsBinding.linearPeopleCount.setVisibility(View.VISIBLE);

                        activityGroupDetailsBinding.tvCount.setText("查看全部成员(" + groupMemAll.size() + "人)");
                    } else {
                        activityGroupDetailsBinding.linearPeopleCount.setVisibility(View.GONE);
                    }
                }

            }
        }
    }


    /**
     * Builds targetIdentityList from the shared picker map, skipping any identity already in
     * groupMemAll. The sessionId comes from ExtraDataUtil's single-key lookup, not the
     * class-scoped one. After any reply it pauses 800 ms, posts the chat refresh and reloads.
     */
    private void addUserInGroup() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo)));
        Map<String, Object> params = new LinkedMap();
        JSONArray array = new JSONArray();

        for (String key : PickUserListForCreateSessionActivity.userNormalMap.keySet()) {
            final Map<String, String> valueMap = PickUserListForCreateSessionActivity.userNormalMap.get(key);
            if (valueMap != null) {
                // checkList returns the members whose identityId equals the picked one. Only an
                // empty result puts the identity in the request.
                List<ImGroupMemEntity> exitsGroups = ObjectUtils.checkList(groupMemAll, new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        return ((ImGroupMemEntity) object).getIdentityId().equals(valueMap.get("identityId"));
                    }
                });
                if (exitsGroups.size() <= 0) {
                    array.put(valueMap.get("identityId"));
                }
            }
        }
        params.put("targetIdentityList", array);
        params.put("sessionId", ExtraDataUtil.getInstance().get("sessionId"));
        JSONObject jsonBody = new JSONObject(params);
        ImGroupRequestApi.addGroupMem(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, header, jsonBody, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                UIHelper.hideDialogForLoading();
                try {
                    Thread.sleep(800);
                } catch (Exception e) {

                }
                EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
                if ("10".equals(sessionType)) {

                } else if ("13".equals(sessionType)) {
                    getServiceGroupMembers();
                }  else if ("16".equals(sessionType)) {
                    getServiceGroupMembers();
                } else {
                    getGroupInfo();
                }

            }
        });

    }


}

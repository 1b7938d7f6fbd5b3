/*
 * Shows the settings screen for one customer chat session. It loads the local record for the
 * session id in the intent, and the record of an optional parent session for the display name. It
 * then fills the title rows and two switches from that data and wires clicks to server requests.
 * The pin switch is flipped at once and stored locally only after the server accepts, while the
 * do-not-disturb switch is stored locally first and then sent. Every request goes to
 * messageGatewayUrl when it is not blank, else to the gateway URL from the login token, and
 * clearing history asks for confirmation before calling the server and deleting local messages.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.activity.PickUserListForCreateSessionActivity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.ui.actionbarview.ActionBarView;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.ActivityCustomDetailsBinding;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * <p>
 * 功能描述: 客户详情
 */
public class CustomDetailActivity extends CommonActivity {
    /**
     * Key of the session shown here, from the intent extra; it looks up curRecord and is sent as
     * the session key when clearing messages and opening search.
     */
    private String userSessionId;
    /**
     * Optional parent session key; when it is not blank, its record supplies the name shown in the
     * name row instead of curRecord's.
     */
    private String pUserSessionId;

    private ActivityCustomDetailsBinding activityCustomDetailsBinding;
    private ActionBarView include_view;

    //当前记录
    private NewImRecord curRecord;
    /**
     * Record for pUserSessionId; stays null when that extra is blank or no local record matches
     * it.
     */
    private NewImRecord pRecord;

    /**
     * Gateway address stored in ExtraDataUtil under this class's simple name; when it is blank,
     * every getServerUrl below falls back to the gateway URL from the login token.
     */
    private String messageGatewayUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is created before super.onCreate, so the layout is already in place when the
        // base class runs.
        activityCustomDetailsBinding = DataBindingUtil.setContentView(this, R.layout.activity_custom_details);
        super.onCreate(savedInstanceState);
        messageGatewayUrl = StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "messageGatewayUrl"));

        userSessionId = getIntent().getStringExtra("userSessionId");
        pUserSessionId = getIntent().getStringExtra("pUserSessionId");

        // May be null when no local record exists for the id; initView then shows both switches
        // off, and the local saves are skipped.
        curRecord = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(userSessionId);
        if (!StringUtils.isBlank(pUserSessionId)) {
            pRecord = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId(pUserSessionId);
        }
        initView();
        setListener();
        // Registered after the view and listeners are set up; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * Empty handler; greenrobot EventBus's register call requires the subscriber to declare at
     * least one onEvent method, so this lets the registration in onCreate succeed.
     */
    public void onEventMainThread(EventBusObject event) {

    }

    /**
     * Colours the open-state icon of both switches with the theme primary colour and sets the
     * localized titles before any field of curRecord is read.
     */
    private void initView() {
        //设置开关默认颜色
        ViewUtils.changeImgColor((ImageView) activityCustomDetailsBinding.switchDisturbBlock.findViewById(com.cytalin.instantmessage.library.R.id.iv_switch_open), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        ViewUtils.changeImgColor((ImageView) activityCustomDetailsBinding.switchTopFlagBlock.findViewById(com.cytalin.instantmessage.library.R.id.iv_switch_open), ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        //设置title名称
        activityCustomDetailsBinding.titleviewSearchMessage.setTitle(UserInfoUtils.getStringWithLang("chatDetail.searchMessage"));
        activityCustomDetailsBinding.titleviewGroupName.setTitle(UserInfoUtils.getStringWithLang("chatDetail.customName"));
        include_view.setActionBarTitle(UserInfoUtils.getStringWithLang("common.detail"));
        activityCustomDetailsBinding.titleviewGroupCompany.setTitle(UserInfoUtils.getStringWithLang("chatDetail.customEnterprise"));
        activityCustomDetailsBinding.titleviewCustomTop.setTitle(UserInfoUtils.getStringWithLang("chatDetail.sessionTopSetting"));

        activityCustomDetailsBinding.tvDeletemessage.setText(UserInfoUtils.getStringWithLang("chatDetail.customClearMessage"));
        include_view.setLightStatusBar();
        if (curRecord != null) {
            // A flag counts as on only when it is exactly "1"; null, "0" or any other value shows
            // the switch off.
            activityCustomDetailsBinding.switchDisturbBlock.setSwitchStatus("1".equals(curRecord.getDisturbSwitch()));
            activityCustomDetailsBinding.switchTopFlagBlock.setSwitchStatus("1".equals(curRecord.getTopFlag()));
            // The enterprise id travels with the name in the company row; the company click reads
            // the id from curRecord again when opening the enterprise page.
            activityCustomDetailsBinding.titleviewGroupCompany.setSelectType(curRecord.getCreateEnterpriseName(), curRecord.getCreateEnterpriseId());
            // A parent record, when found, wins for the displayed name.
            if (pRecord != null) {
                activityCustomDetailsBinding.titleviewGroupName.setSelectType(pRecord.getSessionName(), "");
            } else {
                activityCustomDetailsBinding.titleviewGroupName.setSelectType(curRecord.getSessionName(), "");
            }
            // Session type "15" hides the name, company, search and clear rows; type "17" hides
            // only search and clear; any other type leaves all rows shown.
            if ("15".equals(curRecord.getSessionType())) {
                activityCustomDetailsBinding.linearGroupName.setVisibility(View.GONE);
                activityCustomDetailsBinding.linearCompany.setVisibility(View.GONE);
                activityCustomDetailsBinding.titleviewSearchMessage.setVisibility(View.GONE);
                activityCustomDetailsBinding.tvDeletemessage.setVisibility(View.GONE);
            } else if ("17".equals(curRecord.getSessionType())) {
                activityCustomDetailsBinding.titleviewSearchMessage.setVisibility(View.GONE);
                activityCustomDetailsBinding.tvDeletemessage.setVisibility(View.GONE);
            }
        } else {
            activityCustomDetailsBinding.switchDisturbBlock.setSwitchStatus(false);
            activityCustomDetailsBinding.switchTopFlagBlock.setSwitchStatus(false);
        }

    }

    private void setListener() {
        // Every action bar click closes the screen; the tab id is not checked.
        include_view.setOnTabSelectListener(new ActionBarView.OnActionBarClickListener() {
            @Override
            public void onActionBarClick(View view, CustomTabEntity data) {
                CustomDetailActivity.this.finish();
            }
        });
        //置顶开关
        activityCustomDetailsBinding.switchTopFlagBlock.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is flipped in the UI before the request is sent and is saved locally
                // only on a valid reply; setRecordTop and setRecordCancelTop read curRecord without
                // a null check.
                if (activityCustomDetailsBinding.switchTopFlagBlock.isSwitchOpen()) {
                    activityCustomDetailsBinding.switchTopFlagBlock.setSwitchStatus(false);
                    setRecordCancelTop();
                } else {
                    activityCustomDetailsBinding.switchTopFlagBlock.setSwitchStatus(true);
                    setRecordTop();
                }
            }
        }, null));
        //免打扰开关
        activityCustomDetailsBinding.switchDisturbBlock.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip, save locally, then send the new state read back from the switch.
                if (activityCustomDetailsBinding.switchDisturbBlock.isSwitchOpen()) {
                    activityCustomDetailsBinding.switchDisturbBlock.setSwitchStatus(false);
                    if (curRecord != null) {
                        curRecord.setDisturbSwitch("0");
                        NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(curRecord);
                    }
                } else {
                    activityCustomDetailsBinding.switchDisturbBlock.setSwitchStatus(true);
                    if (curRecord != null) {
                        curRecord.setDisturbSwitch("1");
                        NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(curRecord);
                    }
                }
                // The switch is read after the flip, so a tap on an open switch sends "0" and a
                // tap on a closed one sends "1".
                setSessionDisturbSwitch(activityCustomDetailsBinding.switchDisturbBlock.isSwitchOpen() ? "1" : "0");
            }
        }, null));
        //清空聊天记录
        activityCustomDetailsBinding.tvDeletemessage.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearMessageByRecord();
            }
        }, null));
        //搜索消息
        activityCustomDetailsBinding.titleviewSearchMessage.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen is resolved by name through StartActivityTools and receives
                // the session key, the record's session type and the gateway address.
                Intent intent = StartActivityTools.getActivityIntent(CustomDetailActivity.this, "ChatSearchMainActivity");
                intent.putExtra("userSessionId", userSessionId);
                intent.putExtra("sessionType", curRecord.getSessionType());
                intent.putExtra("messageGatewayUrl", messageGatewayUrl);
                CustomDetailActivity.this.startActivity(intent);
            }
        }, null));
        //所属企业
        activityCustomDetailsBinding.titleviewGroupCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoUtils.openEnterprise(CustomDetailActivity.this, curRecord.getCreateEnterpriseId());
            }
        });
    }

    /**
     * 删除消息
     */
    private void clearMessageByRecord() {
        // Nothing is sent until the user confirms in the hint dialog; the request runs from its
        // callback.
        new HintDialog(CustomDetailActivity.this, UserInfoUtils.getStringWithLang("chatDetail.clearMessageDialogTitle"), true).tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object obj) {
                Map<String, String> heads = ImApplication.getAppImp().getHeader();
                Map<String, String> params = new LinkedMap();
                // The server is asked to clear by userSessionId, while the local delete below keys
                // on curRecord's sessionId, a different field of the record.
                params.put("userSessionId", userSessionId);
                ImRecordRequestApi.clearMessageList(new ConfigServer() {
                    @Override
                    public String getServerUrl() {
                        if (!StringUtils.isBlank(messageGatewayUrl)) {
                            return messageGatewayUrl;
                        }
                        return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
                    }
                }, heads, params, new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse response) {
                        // Local messages are removed only after a valid reply, followed by a
                        // "notification_chat_refresh_message" event for subscribers; on a failed
                        // or null reply nothing changes locally and no message is shown.
                        if (response != null && response.isVaild()) {
                            NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity
                                    .class).deleteMessageByRecord(curRecord.getSessionId());
                            EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
                        }
                    }
                });
            }
        });

    }

    /**
     * 设置记录为置顶
     */
    private void setRecordTop() {
        // Only a valid response saves the local flag; otherwise the switch is redrawn from the
        // unchanged record.
        Map<String, String> heads = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        // The key sent comes from curRecord.getUserSessionId(), not from the intent extra.
        params.put("userSessionId", curRecord.getUserSessionId());
        ImRecordRequestApi.setRecordTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, heads, params, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                // Example: the switch was off and the tap drew it on, but the server fails; the
                // record's topFlag is still "0", so the switch is redrawn off.
                if (!(response instanceof BaseResponse) || !((BaseResponse) response).isVaild()) {
                    activityCustomDetailsBinding.switchTopFlagBlock.setSwitchStatus(curRecord != null && "1".equals(curRecord.getTopFlag()));
                    return;
                }
                // On success topFlag becomes "1", and the whole record object is passed to insert,
                // including the disturb flag it currently holds.
                if (curRecord != null) {
                    curRecord.setTopFlag("1");
                    NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(curRecord);
                }
            }
        });
    }

    /**
     * 取消记录置顶
     */
    private void setRecordCancelTop() {
        // Mirror of setRecordTop with the same check of the response.
        Map<String, String> heads = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("userSessionId", curRecord.getUserSessionId());
        ImRecordRequestApi.setRecordCancelTopStatus(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, heads, params, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                // Example: the switch was on and the tap drew it off, but the reply is invalid;
                // topFlag is still "1", so the switch returns to on.
                if (!(response instanceof BaseResponse) || !((BaseResponse) response).isVaild()) {
                    activityCustomDetailsBinding.switchTopFlagBlock.setSwitchStatus(curRecord != null && "1".equals(curRecord.getTopFlag()));
                    return;
                }
                if (curRecord != null) {
                    curRecord.setTopFlag("0");
                    NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(curRecord);
                }
            }
        });
    }

    /**
     * 修改免打扰开关状态
     */
    private void setSessionDisturbSwitch(String disturbSwitchOn) {
        // Unlike the pin requests, this one sends a JSON body instead of a parameter map.
        Map<String, String> heads = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("disturbSwitchOn", disturbSwitchOn);
        params.put("userSessionId", curRecord.getUserSessionId());
        // The body has two keys, e.g. {"disturbSwitchOn":"1","userSessionId":"…"}, built from the
        // map above.
        JSONObject dataMap = new JSONObject(params);
        ImRecordRequestApi.setSessionDisturbSwitch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
            }
        }, heads, dataMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // The reply is not acted on: the switch and the local record already hold the new
                // state, and a failed request leaves them as they were set.
                if (response != null) {
                    response.isVaild();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts "update_group_info" to subscribers once the screen is being destroyed, then
        // unregisters this screen from EventBus.
        EventBus.getDefault().post(new EventBusObject("update_group_info"));
        EventBus.getDefault().unregister(this);
        // Empties the static userNormalMap owned by PickUserListForCreateSessionActivity, dropping
        // any entries put there while this screen was open.
        PickUserListForCreateSessionActivity.userNormalMap.clear();
    }

}

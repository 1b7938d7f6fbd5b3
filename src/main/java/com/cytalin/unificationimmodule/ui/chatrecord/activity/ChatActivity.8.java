package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.androidaudioconverter.AndroidAudioConverterUtil;
import com.cytalin.commonunification.utils.androidaudioconverter.callback.IConvertCallback;
import com.cytalin.commonunification.utils.androidaudioconverter.model.AudioFormat;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressEditTextView;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Chat screen for one session held in record. It decides whether the input bar is usable, and
 * creates single or group sessions on the server before the first message is sent.
 */
public class ChatActivity extends CommonActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private NewImRecord record;
    private ExpressEditTextView et_sendmessage;
    public View btn_send;
    public Button btn_more;
    public ImageView iv_emoticons_normal;
    private String identityId;
    private Map userListMap;
    private MessageAdapter adapter;
    private BridgeDataEntity bridgeData;
    private View btn_set_mode_keyboard;
    private View btn_set_mode_voice;
    private View bottom_bg;
    private TextView forbidden_message;
    private String businessArgs;
    private String userSessionId;
    Map<String, String> taskBusinessArgsMap;

    /**
     * Order of checks matters: an experience login is tested before the kick-out flag, and either
     * one hides the editor and makes every input control unclickable. Only when neither applies
     * are the controls enabled. bottom_bg ends up GONE on every path.
     */
    private void dealZhuanjie() {
        if("1".equals(ExtraDataUtil.getInstance().get("experienceLogin"))){
            forbidden_message.setVisibility(View.VISIBLE);
            forbidden_message.setText(UserInfoUtils.getStringWithLang("chatDetail.experienceTip"));
            et_sendmessage.setVisibility(View.GONE);
            btn_set_mode_voice.setClickable(false);
            btn_set_mode_keyboard.setClickable(false);
            iv_emoticons_normal.setClickable(false);
            btn_more.setClickable(false);
            btn_send.setClickable(false);
            bottom_bg.setVisibility(View.GONE);
            return;
        }
        // A kick-out flag of null is turned into a string by nullToString, so it does not equal
        // "1" and leaves input enabled.
        if ("1".equals(StringUtils.nullToString(record.getKickOutFlag()))) {//被移出
            forbidden_message.setVisibility(View.VISIBLE);
            forbidden_message.setText(UserInfoUtils.getStringWithLang("chatDetail.transferTip"));
            et_sendmessage.setVisibility(View.GONE);
            btn_set_mode_voice.setClickable(false);
            btn_set_mode_keyboard.setClickable(false);
            iv_emoticons_normal.setClickable(false);
            btn_more.setClickable(false);
            btn_send.setClickable(false);
            bottom_bg.setVisibility(View.GONE);
            return;
        }
        forbidden_message.setVisibility(View.GONE);
        et_sendmessage.setVisibility(View.VISIBLE);
        btn_set_mode_voice.setClickable(true);
        btn_set_mode_keyboard.setClickable(true);
        iv_emoticons_normal.setClickable(true);
        btn_more.setClickable(true);
        btn_send.setClickable(true);
        bottom_bg.setVisibility(View.GONE);
    }

    /**
     * Asks the server for the group detail and sets the input bar from the reply. The callback
     * runs later, so the bar keeps its current state until the reply arrives. An invalid response
     * or a null data map falls back to enabled input, not disabled.
     */
    private void forbiddenChat() {
        UserInfoUtils.getGroupDetail(userSessionId, record.getMessageGatewayUrl(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                BaseResponse baseResponse = (BaseResponse) object;
                if (baseResponse != null && baseResponse.isVaild()) {
                    Map dataMap = (Map) baseResponse.getData();
                    if (dataMap != null) {
                        // A userType of "2" skips the groupForbiddenFlag check entirely, so such a
                        // member can still send while the group is muted.
                        if ("2".equals(StringUtils.nullToString(dataMap.get("userType")))) {//群主管理员
                            forbidden_message.setVisibility(View.GONE);
                            et_sendmessage.setVisibility(View.VISIBLE);
                            btn_set_mode_voice.setClickable(true);
                            btn_set_mode_keyboard.setClickable(true);
                            iv_emoticons_normal.setClickable(true);
                            btn_more.setClickable(true);
                            btn_send.setClickable(true);
                            bottom_bg.setVisibility(View.GONE);
                        } else {
                            // The mute flag is only consulted for members whose userType is not
                            // "2".
                            if ("1".equals(StringUtils.nullToString(dataMap.get("groupForbiddenFlag")))) {//被禁言
                                forbidden_message.setVisibility(View.VISIBLE);
                                forbidden_message.setText(UserInfoUtils.getStringWithLang("chatDetail.noSpeaking"));
                                et_sendmessage.setVisibility(View.GONE);
                                btn_set_mode_voice.setClickable(false);
                                btn_set_mode_keyboard.setClickable(false);
                                iv_emoticons_normal.setClickable(false);
                                btn_more.setClickable(false);
                                btn_send.setClickable(false);
                                bottom_bg.setVisibility(View.GONE);
                            } else {
                                forbidden_message.setVisibility(View.GONE);
                                et_sendmessage.setVisibility(View.VISIBLE);
                                btn_set_mode_voice.setClickable(true);
                                btn_set_mode_keyboard.setClickable(true);
                                iv_emoticons_normal.setClickable(true);
                                btn_more.setClickable(true);
                                btn_send.setClickable(true);
                                bottom_bg.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        forbidden_message.setVisibility(View.GONE);
                        et_sendmessage.setVisibility(View.VISIBLE);
                        btn_set_mode_voice.setClickable(true);
                        btn_set_mode_keyboard.setClickable(true);
                        iv_emoticons_normal.setClickable(true);
                        btn_more.setClickable(true);
                        btn_send.setClickable(true);
                        bottom_bg.setVisibility(View.GONE);
                    }
                } else {
                    forbidden_message.setVisibility(View.GONE);
                    et_sendmessage.setVisibility(View.VISIBLE);
                    btn_set_mode_voice.setClickable(true);
                    btn_set_mode_keyboard.setClickable(true);
                    iv_emoticons_normal.setClickable(true);
                    btn_more.setClickable(true);
                    btn_send.setClickable(true);
                    bottom_bg.setVisibility(View.GONE);
                }
                //体验账号不能发消息
                if("1".equals(ExtraDataUtil.getInstance().get("experienceLogin"))){
                    forbidden_message.setVisibility(View.VISIBLE);
                    forbidden_message.setText(UserInfoUtils.getStringWithLang("chatDetail.experienceTip"));
                    et_sendmessage.setVisibility(View.GONE);
                    btn_set_mode_voice.setClickable(false);
                    btn_set_mode_keyboard.setClickable(false);
                    iv_emoticons_normal.setClickable(false);
                    btn_more.setClickable(false);
                    btn_send.setClickable(false);
                    bottom_bg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Thin wrapper around the converter. The result is delivered only through convertCallback, not
     * as a return value.
     */
    private void convertAmr2Wav(File amrFile, AudioFormat mediumAmrToWav, IConvertCallback convertCallback) {
        AndroidAudioConverterUtil.with(this)
                .setFile(amrFile)
                .setFormat(mediumAmrToWav)
                .setCallback(convertCallback)
                .convert();
    }

    /**
     * Deletes the currently selected messages by their historyId in one request, e.g. two selected
     * messages send {"historyIds":["h1","h2"]}. The local database and the visible list are
     * changed only after a valid response, so a failed request leaves both untouched.
     */
    private void deleteMessageBatch() {
        final Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        // The header map from getHeader gets the Authorization entry put into it directly before
        // it is passed to the request.
        headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> dataMap = new LinkedMap();
        List<String> historyIds=new ArrayList<>();
        for(NewImChatMessageEntity newImChatMessageEntity:adapter.getSelectedList()){
            historyIds.add(newImChatMessageEntity.getHistoryId());
        }
        dataMap.put("historyIds", new JSONArray(historyIds));
        JSONObject paramsObject = new JSONObject(dataMap);
        ImChatRequestApi.deleteMesaageBatch(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerMap, paramsObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {
                    // The local delete and removeAll both read adapter.getSelectedList() at
                    // callback time, so the selection must not change between sending the request
                    // and this reply.
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageBatch(adapter.getSelectedList());
                    adapter.getList().removeAll(adapter.getSelectedList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Creates a business single chat, stores the returned session locally, then sends the pending
     * message into it.
     */
    private void createBusinessSigleChat(final String content, String localExtra, String messageContentType) {
        final Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> dataMap = new LinkedMap();
        dataMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
        // When identityId is empty it is taken from userListMap. Each value overwrites the
        // previous one, so with several entries the last one iterated wins. With an empty map
        // identityId stays empty.
        if (StringUtils.isEmpty(identityId)) {
            for (Object dataMapTmp : userListMap.values()) {
                identityId = ((Map<String, String>) dataMapTmp).get("identityId");
            }
        }
        dataMap.put("targetIdentityId", identityId);
        // businessId is added only when taskBusinessArgsMap exists. It is resolved in this order:
        // an explicit businessId, then the businessId inside businessVariablesJson, then
        // bridgeData. For example, with businessId blank and businessVariablesJson
        // {"businessId":"b1"} the value sent is "b1".
        if(taskBusinessArgsMap != null){
            String businessVariablesJson = taskBusinessArgsMap.get("businessVariablesJson");
            String businessId = taskBusinessArgsMap.get("businessId");
            if(StringUtils.isBlank(businessId) && !StringUtils.isBlank(businessVariablesJson)) {
                try {
                    businessId = new JSONObject(businessVariablesJson).optString("businessId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dataMap.put("businessId", StringUtils.isBlank(businessId) ? bridgeData.getBusinessId() : businessId);
        }
        dataMap.put("businessArgs", businessArgs);
        final JSONObject paramsObject = new JSONObject(dataMap);
        ImRecordRequestApi.createBusinessSingleChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerMap, paramsObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> dataMap = response.getData();
                    if (dataMap != null) {
                        // Serialising the response map and parsing it again with Gson maps its
                        // keys onto NewImRecord fields.
                        record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                        if (record != null) {
                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                            record.setKeyId(userSessionId);
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                        }
                        // userSessionId is updated only after the record has been inserted.
                        // sendText runs last so the message goes to the session just created.
                        userSessionId = dataMap.get("userSessionId");
                        adapter.setRecord(record);
                        sendText(content, localExtra, messageContentType);
                    }
                }
            }
        });
    }

    /**
     * Creates a card single chat. Unlike the business variant, taskBusinessArgsMap is read without
     * a null check. Its taskId becomes businessId and the whole map is sent as a JSON string in
     * businessArgs.
     */
    private void createCardSigleChat(final String content, String localExtra, String messageContentType) {
        final Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> dataMap = new LinkedMap();
        dataMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
        if (StringUtils.isEmpty(identityId)) {
            for (Object dataMapTmp : userListMap.values()) {
                identityId = ((Map<String, String>) dataMapTmp).get("identityId");
            }
        }
        dataMap.put("targetIdentityId", identityId);
        dataMap.put("businessId",taskBusinessArgsMap.get("taskId"));
        // Every entry of taskBusinessArgsMap, taskId included, ends up in businessArgs.
        JSONObject businessArgsJson=new JSONObject(taskBusinessArgsMap);
        dataMap.put("businessArgs", businessArgsJson.toString());
        final JSONObject paramsObject = new JSONObject(dataMap);
        ImRecordRequestApi.createCardSingleChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerMap, paramsObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> dataMap = response.getData();
                    if (dataMap != null) {
                        record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                        if (record != null) {
                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                            record.setKeyId(userSessionId);
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                        }
                        userSessionId = dataMap.get("userSessionId");
                        adapter.setRecord(record);
                        sendText(content, localExtra, messageContentType);
                    }
                }
            }
        });
    }

    /**
     * Creates a card group session with the selected users. Here businessArgs is sent as a nested
     * JSON object rather than as a string.
     */
    private void createCardGroupSession(final String content, String localExtra, String messageContentType, Map<String, Map<String, String>> userResults) {
        final Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> dataMap = new LinkedMap();
        dataMap.put("businessId", taskBusinessArgsMap.get("taskId"));
        dataMap.put("businessArgs", new JSONObject(taskBusinessArgsMap));
        dataMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
        List<String> targetIdentityIds = new ArrayList<>();
        Map<String, String> userResult;
        // friendUserId takes priority over userId for each user. An entry with neither key adds no
        // target, so the list can be empty.
        for (Map.Entry<String, Map<String, String>> userEntry : userResults.entrySet()) {
            userResult = userEntry.getValue();
            if (userResult.containsKey("friendUserId")) {//好友
                targetIdentityIds.add(userResult.get("friendUserId"));
            } else if (userResult.containsKey("userId")) {//同事
                targetIdentityIds.add(userResult.get("userId"));
            }
        }
        dataMap.put("targetIdentityList", new JSONArray(targetIdentityIds));
        JSONObject paramsObject = new JSONObject(dataMap);
        ImRecordRequestApi.createCardGroupSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerMap, paramsObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> dataMap = response.getData();
                    if (dataMap != null) {
                        record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                        if (record != null) {
                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                            record.setKeyId(userSessionId);
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                        }
                        userSessionId = dataMap.get("userSessionId");
                        adapter.setRecord(record);
                        sendText(content, localExtra, messageContentType);
                    }
                }
            }
        });
    }

    /**
     * Creates a business group session. businessId is resolved as in the single business chat:
     * explicit value, then businessVariablesJson, then bridgeData. Here taskBusinessArgsMap must
     * be non-null.
     */
    private void createBusinessGroupSession(final String content, String localExtra, String messageContentType, Map<String, Map<String, String>> userResults) {
        final Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> dataMap = new LinkedMap();
        String businessVariablesJson = taskBusinessArgsMap.get("businessVariablesJson");
        String businessId = taskBusinessArgsMap.get("businessId");
        if(StringUtils.isBlank(businessId) && !StringUtils.isBlank(businessVariablesJson)) {
            try {
                businessId = new JSONObject(businessVariablesJson).optString("businessId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        dataMap.put("businessId",StringUtils.isBlank(businessId) ? bridgeData.getBusinessId() : businessId);
        dataMap.put("businessArgs", businessArgs);
        dataMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
        List<String> targetIdentityIds = new ArrayList<>();
        Map<String, String> userResult;
        // Same target rule as for card groups: friendUserId first, then userId, and entries with
        // neither key are skipped.
        for (Map.Entry<String, Map<String, String>> userEntry : userResults.entrySet()) {
            userResult = userEntry.getValue();
            if (userResult.containsKey("friendUserId")) {//好友
                targetIdentityIds.add(userResult.get("friendUserId"));
            } else if (userResult.containsKey("userId")) {//同事
                targetIdentityIds.add(userResult.get("userId"));
            }
        }
        dataMap.put("targetIdentityList", new JSONArray(targetIdentityIds));
        JSONObject paramsObject = new JSONObject(dataMap);
        ImRecordRequestApi.createBusinessGroupSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return record.getMessageGatewayUrl();
            }
        }, headerMap, paramsObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null && response.isVaild()) {
                    Map<String, String> dataMap = response.getData();
                    if (dataMap != null) {
                        record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                        if (record != null) {
                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(""));
                            record.setKeyId(userSessionId);
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                        }
                        userSessionId = dataMap.get("userSessionId");
                        adapter.setRecord(record);
                        sendText(content, localExtra, messageContentType);
                    }
                }
            }
        });
    }

    /**
     * Creates a plain single chat. The gateway URL comes from the login token, not from record,
     * and the one returned in the reply is handed to the adapter.
     */
    private void createSingleSession(final String content, String localExtra, String messageContentType) {
        final Map<String, String> headerMap = ImApplication.getAppImp().getHeader();
        headerMap.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> dataMap = new LinkedMap();
        dataMap.put("currentIdentityId", ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
        dataMap.put("targetIdentityId", identityId);
        final JSONObject paramsObject = new JSONObject(dataMap);
        ImRecordRequestApi.createSingleChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, headerMap, paramsObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // Only a null response is rejected here. A reply that is not valid but still
                // carries data is still used to build the session.
                if (response != null) {
                    Map<String, String> dataMap = response.getData();
                    if (dataMap != null) {
                        userSessionId = dataMap.get("userSessionId");
                        adapter.setMessageGatewayUrl(dataMap.get("messageGatewayUrl"));
                        record = new Gson().fromJson(new Gson().toJson(dataMap), NewImRecord.class);
                        if (record != null) {
                            //更新聊天记录表
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).deleteSessionBySessionIdAndUserId("tmp_" + identityId);
                            record.setLoginUserId(ImApplication.getAppImp().getUserId());
                            record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                            record.setKeyId(userSessionId);
                            NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                        }
                        adapter.setRecord(record);
                        // Sending waits until the session exists, so the first message always
                        // carries the new session.
                        sendText(content, localExtra, messageContentType);
                    }
                }
            }
        });

    }

}

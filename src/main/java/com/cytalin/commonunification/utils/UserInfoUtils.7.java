package com.cytalin.commonunification.utils;
import android.content.Context;
import android.content.Intent;
import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.view.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;

/**
 * These are helpers for user-related actions that open chat sessions and report back through
 * UserInfoUtilsListener.
 */
public final class UserInfoUtils {


    /**
     * 接口回调
     */
    public interface UserInfoUtilsListener {
        /**
         * This receives the result of an asynchronous step; in this class the value is converted
         * to a string and treated as login token info, with blank meaning nothing should open.
         */
        void infoUtilsListener(Object data);
    }


    /**
     * Opens a chat session with a user: checks the chat on the server, stores a local record and
     * starts the chat screen, switching enterprise first when the user belongs to one.
     */
    public static void checkMessageChat(final Context context, final String loginTokenInfo, final BridgeDataEntity associatesEntity) {
        Map<String, String> mHeaderParams = CommonApplication.getAppImp().getHeader();
        // The Authorization header is set on the map returned by getHeader, so that map is changed
        // in place.
        mHeaderParams.put("Authorization", StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "token")));
        // LinkedMap keeps the request parameters in insertion order.
        Map map = new LinkedMap();
        map.put("friendId", associatesEntity.getIdentityId());
        // The loading dialog is shown with cancelable set to false, so it stays up until the
        // request callback hides it.
        UIHelper.showDialogForLoading(context, "", false);
        ImRecordRequestApi.checkMessageChat(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The gateway URL is read from the login token info each time the request asks for
                // it.
                return StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageCenterGatewayUrl"));
            }
        }, mHeaderParams, map, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // The loading dialog is hidden before any branch runs, so it closes whether or not
                // a screen opens.
                UIHelper.hideDialogForLoading();
                // A null response does not stop the chat. The else branch below still builds a
                // temporary session and opens the screen.
                if (response != null) {
                    if (!response.isVaild()) {
                        // The name stays "" in the enterprise branch; the switch callback computes
                        // its own name.
                        String name = "";
                        if (StringUtils.isBlank(associatesEntity.getEnterpriseId())) {
                            // The session name prefers the user name and falls back to the real
                            // name when the user name is blank.
                            name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                            // A temporary session key is "tmp_" plus the identity id; for example,
                            // identity "42" gives "tmp_42". An existing record under that key is
                            // reused, so fields not set below keep their stored values.
                            NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                            if (localRecordService == null)
                                localRecordService = new NewImRecord();

                            localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                            localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                            localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            // The key id mirrors the session id, so the getRecordByKeyId lookup
                            // above finds this record on the next call.
                            localRecordService.setKeyId(localRecordService.getUserSessionId());
                            localRecordService.setSessionName(name);
                            // Every locally built record in this method gets session type "1".
                            localRecordService.setSessionType("1");
                            localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                            localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                            localRecordService.setTargetUserId(associatesEntity.getUserId());
                            // A user with no enterprise gets empty enterprise fields, so a reused
                            // record does not carry over old enterprise values.
                            localRecordService.setCreateEnterpriseId("");
                            localRecordService.setCreateEnterpriseName("");
                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                            Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                            // The session id, identity id and business type are stored in
                            // ExtraDataUtil under "ChatActivity", not on the intent. Only
                            // loginTokenInfo travels as an intent extra.
                            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                            ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            context.startActivity(intent);
                        } else {
                            // For a user who belongs to an enterprise, the chat opens only after
                            // switchEnterprise calls back with a non-blank token-info string. A
                            // blank result opens nothing and stores no record.
                            switchEnterprise(associatesEntity.getEnterpriseId(), new UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object data) {

                                    // The callback value is converted to a string and then checked
                                    // for blank below. Nothing further happens when it is blank.
                                    String newLoginTokenInfo = StringUtils.nullToString(data);
                                    if (!StringUtils.isBlank(newLoginTokenInfo)) {

                                        String name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                                        NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                                        if (localRecordService == null)
                                            localRecordService = new NewImRecord();

                                        localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                                        localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                        // The login identity id and the message gateway still come
                                        // from the loginTokenInfo passed in, while the intent
                                        // below carries newLoginTokenInfo.
                                        localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                        localRecordService.setKeyId(localRecordService.getUserSessionId());
                                        localRecordService.setSessionName(name);
                                        localRecordService.setSessionType("1");
                                        localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                        localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                                        localRecordService.setTargetUserId(associatesEntity.getUserId());
                                        // For an enterprise user, the enterprise id and name come
                                        // from the entity itself.
                                        localRecordService.setCreateEnterpriseId(associatesEntity.getEnterpriseId());
                                        localRecordService.setCreateEnterpriseName(associatesEntity.getEnterpriseName());
                                        NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                                        Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                                        ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                                        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                                        // The chat screen receives the token info returned by the
                                        // switch, not the one this method was called with.
                                        intent.putExtra("loginTokenInfo", newLoginTokenInfo);
                                        context.startActivity(intent);
                                    }

                                }
                            });
                        }


                        // This return ensures the response data below is read only when isVaild()
                        // is true. An invalid response always ends in the temporary-session path
                        // above.
                        return;
                    }
                    // Any exception while converting or storing the server record lands in the
                    // catch, which builds the temporary session instead.
                    try {
                        Map<String, String> data = response.getData();
                        // Null data falls back to the same temporary-session handling as an
                        // invalid response.
                        if (data != null) {
                            // The server map is turned back into JSON and parsed as NewImRecord,
                            // so response keys fill the record fields whose names match; keys with
                            // no matching field are dropped.
                            NewImRecord record = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                            // If Gson yields no record, no screen opens; the loading dialog has
                            // already been hidden at this point.
                            if (record != null) {
                                record.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                record.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                // The key id is the server's session id, so a later
                                // getRecordByKeyId finds this record, and a repeat insert for the
                                // same session uses the same key.
                                record.setKeyId(record.getUserSessionId());
                                NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                                // The chat screen gets the session id from the raw response map,
                                // not from the parsed record. No loginTokenInfo extra is put on
                                // this intent, unlike the other paths.
                                String userSessionId = data.get("userSessionId");
                                Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", userSessionId);
                                ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");

                                context.startActivity(intent);
                            }
                        } else {
                            String name = "";
                            if (StringUtils.isBlank(associatesEntity.getEnterpriseId())) {
                                name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                                NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                                if (localRecordService == null)
                                    localRecordService = new NewImRecord();

                                // When the identity id is empty, the user id stands in. For
                                // example, identity "" and user "u7" give "tmp_u7". The lookup
                                // just above still used "tmp_" plus the identity id.
                                localRecordService.setUserSessionId("tmp_" + (StringUtils.isEmpty(associatesEntity.getIdentityId()) ? associatesEntity.getUserId() : associatesEntity.getIdentityId()));
                                localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                localRecordService.setKeyId(localRecordService.getUserSessionId());
                                localRecordService.setSessionName(name);
                                localRecordService.setSessionType("1");
                                localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                                localRecordService.setTargetUserId(associatesEntity.getUserId());
                                // In this path the enterprise id and name are read from the
                                // current login token info rather than set empty.
                                localRecordService.setCreateEnterpriseId(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo));
                                localRecordService.setCreateEnterpriseName(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(loginTokenInfo));
                                NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                                Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                                ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                                // This uses the same identity-or-user fallback as the session id,
                                // so the extra matches the id the session key was built from.
                                ExtraDataUtil.getInstance().put("ChatActivity", "identityId", StringUtils.isEmpty(associatesEntity.getIdentityId()) ? associatesEntity.getUserId() : associatesEntity.getIdentityId());
                                ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                                intent.putExtra("loginTokenInfo", loginTokenInfo);
                                context.startActivity(intent);
                            } else {

                                switchEnterprise(associatesEntity.getEnterpriseId(), new UserInfoUtilsListener() {
                                    @Override
                                    public void infoUtilsListener(Object data) {

                                        String newLoginTokenInfo = StringUtils.nullToString(data);
                                        if (!StringUtils.isBlank(newLoginTokenInfo)) {

                                            String name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                                            NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                                            if (localRecordService == null)
                                                localRecordService = new NewImRecord();

                                            localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                                            localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                            localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                            localRecordService.setKeyId(localRecordService.getUserSessionId());
                                            localRecordService.setSessionName(name);
                                            localRecordService.setSessionType("1");
                                            localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                            localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                                            localRecordService.setTargetUserId(associatesEntity.getUserId());
                                            localRecordService.setCreateEnterpriseId(associatesEntity.getEnterpriseId());
                                            localRecordService.setCreateEnterpriseName(associatesEntity.getEnterpriseName());
                                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                                            Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                                            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                                            intent.putExtra("loginTokenInfo", newLoginTokenInfo);
                                            context.startActivity(intent);
                                        }

                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        String name = "";
                        if (StringUtils.isBlank(associatesEntity.getEnterpriseId())) {
                            name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                            NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                            if (localRecordService == null)
                                localRecordService = new NewImRecord();

                            localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                            localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                            localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                            localRecordService.setKeyId(localRecordService.getUserSessionId());
                            localRecordService.setSessionName(name);
                            localRecordService.setSessionType("1");
                            localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                            localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                            localRecordService.setTargetUserId(associatesEntity.getUserId());
                            // Here the enterprise values are read with an empty token-info string,
                            // not with loginTokenInfo.
                            localRecordService.setCreateEnterpriseId(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                            localRecordService.setCreateEnterpriseName(CommonApplication.getAppImp().getLoginTokenInfoEnterpriseName(""));
                            NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                            Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                            ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                            ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                            ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                            intent.putExtra("loginTokenInfo", loginTokenInfo);
                            context.startActivity(intent);
                        } else {
                            switchEnterprise(associatesEntity.getEnterpriseId(), new UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object data) {

                                    String newLoginTokenInfo = StringUtils.nullToString(data);
                                    if (!StringUtils.isBlank(newLoginTokenInfo)) {

                                        String name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                                        NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                                        if (localRecordService == null)
                                            localRecordService = new NewImRecord();

                                        localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                                        localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                        localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                        localRecordService.setKeyId(localRecordService.getUserSessionId());
                                        localRecordService.setSessionName(name);
                                        localRecordService.setSessionType("1");
                                        localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                        localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                                        localRecordService.setTargetUserId(associatesEntity.getUserId());
                                        localRecordService.setCreateEnterpriseId(associatesEntity.getEnterpriseId());
                                        localRecordService.setCreateEnterpriseName(associatesEntity.getEnterpriseName());
                                        NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                                        Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                                        ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                                        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                                        intent.putExtra("loginTokenInfo", newLoginTokenInfo);
                                        context.startActivity(intent);
                                    }

                                }
                            });
                        }
                    }
                } else {

                    // When there is no response at all, this builds the same temporary session as
                    // the invalid-response path, with empty enterprise fields for a user without
                    // an enterprise.
                    String name = "";
                    if (StringUtils.isBlank(associatesEntity.getEnterpriseId())) {
                        name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                        NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                        if (localRecordService == null)
                            localRecordService = new NewImRecord();

                        localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                        localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                        localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                        localRecordService.setKeyId(localRecordService.getUserSessionId());
                        localRecordService.setSessionName(name);
                        localRecordService.setSessionType("1");
                        localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                        localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                        localRecordService.setTargetUserId(associatesEntity.getUserId());
                        localRecordService.setCreateEnterpriseId("");
                        localRecordService.setCreateEnterpriseName("");
                        NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                        Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                        ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        context.startActivity(intent);
                    } else {

                        // The enterprise case waits for switchEnterprise here as well, and opens
                        // nothing if the returned token info is blank.
                        switchEnterprise(associatesEntity.getEnterpriseId(), new UserInfoUtilsListener() {
                            @Override
                            public void infoUtilsListener(Object data) {

                                String newLoginTokenInfo = StringUtils.nullToString(data);
                                if (!StringUtils.isBlank(newLoginTokenInfo)) {

                                    String name = StringUtils.isBlank(associatesEntity.getUserName()) ? associatesEntity.getRealName() : associatesEntity.getUserName();
                                    NewImRecord localRecordService = NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).getRecordByKeyId("tmp_" + associatesEntity.getIdentityId());
                                    if (localRecordService == null)
                                        localRecordService = new NewImRecord();

                                    localRecordService.setUserSessionId("tmp_" + associatesEntity.getIdentityId());
                                    localRecordService.setLoginUserId(CommonApplication.getAppImp().getUserId());
                                    localRecordService.setLoginIdentityId(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "identityId")));
                                    localRecordService.setKeyId(localRecordService.getUserSessionId());
                                    localRecordService.setSessionName(name);
                                    localRecordService.setSessionType("1");
                                    localRecordService.setLastestMessageTime(CalendarUtil.getCurrentByString());
                                    localRecordService.setMessageGatewayUrl(StringUtils.nullToString(CommonApplication.getAppImp().getLoginTokenInfoValue(loginTokenInfo, "messageGatewayUrl")));
                                    localRecordService.setTargetUserId(associatesEntity.getUserId());
                                    localRecordService.setCreateEnterpriseId(associatesEntity.getEnterpriseId());
                                    localRecordService.setCreateEnterpriseName(associatesEntity.getEnterpriseName());
                                    NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(localRecordService);
                                    Intent intent = StartActivityTools.getActivityIntent(context, "ChatActivity");
                                    ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", localRecordService.getUserSessionId());
                                    ExtraDataUtil.getInstance().put("ChatActivity", "identityId", associatesEntity.getIdentityId());
                                    ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                                    intent.putExtra("loginTokenInfo", newLoginTokenInfo);
                                    context.startActivity(intent);
                                }

                            }
                        });
                    }
                }
            }
        });
    }


}

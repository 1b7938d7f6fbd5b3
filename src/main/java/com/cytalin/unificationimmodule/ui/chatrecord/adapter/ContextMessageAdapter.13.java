package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.view.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    private int rawX;// 触摸点坐标
    private int rawY;
    private String helpUrl = null; //帮助中心地址
    private boolean showUserName = true;//是否显示对方昵称
    private String sessionType;
    private String userSessionId;//当前会话的userSessionId
    private String messageGatewayUrl = null;
    private String organBusinessUrl = null;//管理员模式下的业务地址

    private String loginTokenInfo;//登陆信息

    private NewImRecord record;

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable across inserts or removals.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType must return values in the range 0..42.
        return 43;
    }

    private void sendMessageInAdapter(final NewImChatMessageEntity entity) {
        Map<String, String> param = new LinkedMap();
        param.put("fromObjectId", entity.getFromObjectId());
        param.put("messageContent", entity.getMessageContent());
        param.put("messageContentType", entity.getMessageContentType());
        param.put("messageType", "1");
        param.put("sessionId", entity.getRecordId());
        JSONObject jsonObject = new JSONObject(param);
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        head.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        ImChatRequestApi.createChatMessage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // In admin mode the business URL takes precedence over any message gateway. The
                // order is business URL, then the set gateway, then the login gateway.
                if (!StringUtils.isBlank(organBusinessUrl)) {  //管理员模式下使用业务地址回复
                    return organBusinessUrl + "/basic/auth/message/sendByOrganId";
                }
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl + ImChatHttpConfig.IM_CHAT_SEND_MESSAGE;
                } else {
                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo) + ImChatHttpConfig.IM_CHAT_SEND_MESSAGE;
                }
            }
        }, head, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> data) {

                if (data != null) {
                    if (data.isVaild()) {
                        Map<String, String> data1 = data.getData();
                        String jsonObject = new Gson().toJson(data1);
                        // The local placeholder is removed from the list, and its stored row is
                        // deleted by the old messageId. The server's copy, marked sent ("1"), then
                        // takes its place in both.
                        deleteObj(entity);
                        NewImChatMessageEntity newImChatMessageEntity = new Gson().fromJson(jsonObject, NewImChatMessageEntity.class);
                        // Session and enterprise fields are copied from the local entity so the
                        // stored server copy stays tied to the same record and enterprise.
                        newImChatMessageEntity.setRecordId(entity.getRecordId());
                        newImChatMessageEntity.setUserSessionId(entity.getUserSessionId());
                        newImChatMessageEntity.setEnterpriseId(entity.getEnterpriseId());
                        newImChatMessageEntity.setEnterpriseName(entity.getEnterpriseName());
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(entity.getMessageId());

                        newImChatMessageEntity.setSendStatus("1");
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                        addData(newImChatMessageEntity);
                    } else {
                        // "-1" marks a failed send. The entity is stored with that status so the
                        // failure persists after the list is rebuilt.
                        entity.setSendStatus("-1");
                        notifyDataSetChanged();
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(entity);
                    }
                } else {
                    entity.setSendStatus("-1");
                    notifyDataSetChanged();
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(entity);
                }
            }
        });
    }

    private void uploadFile(final NewImChatMessageEntity messageEntity, final Map<String, Object> map, final boolean isPicture) {
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        head.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        String defaultMessageGatewayUrl = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
        String messageUrl = StringUtils.isBlank(messageGatewayUrl) ? defaultMessageGatewayUrl : messageGatewayUrl;
        // Appending "" turns a missing localPath into the string "null", which is then passed as
        // the file path.
        new UpLoadFileCommonTask(mContext, ImChatRequestApi.getChatFileUploadUrl(messageUrl), head, null, null, "file", map.get("localPath") + "", false, true, -1) {
            @Override
            public void onSuccess(String json) {//发送，并把状态改为已发送成功
                UploadFileResponse uploadFileResponse = new Gson().fromJson(json, UploadFileResponse.class);
                if (uploadFileResponse != null) {
                    if (uploadFileResponse.isVaild()) {
                        Map<String, String> param = new LinkedMap();
                        param.put("fileId", uploadFileResponse.getData().getFileId());
                        param.put("fileName", uploadFileResponse.getData().getFileName());
                        param.put("fileSize", uploadFileResponse.getData().getFileSize() + "");
                        String dGateway = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                        // Falls back to the login gateway. Appending "" turns a null value into
                        // the string "null".
                        param.put("messageGatewayUrl", StringUtils.isBlank(messageGatewayUrl) ? dGateway + "" : messageGatewayUrl);
                        // Content type "4" also carries the "second" value taken from the map. It
                        // becomes "null" when absent.
                        if ("4".equals(messageEntity.getMessageContentType())) {
                            param.put("second", map.get("second") + "");
                        }
                        if (isPicture){
                            try {
                                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(map.get("localPath")+""));
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // Only the image bounds are read, so no bitmap memory is
                                // allocated. The width and height go into the message so receivers
                                // know the size before downloading. If the file is missing, width
                                // and height are left out of the content.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(bis, null, options);

                                param.put("width", options.outWidth+"");
                                param.put("height", options.outHeight+"");
                            } catch (FileNotFoundException e) {

                            }
                        }
                        String content = new Gson().toJson(param);
                        // The uploaded file's metadata replaces the message content, and the
                        // entity is then sent as a normal chat message.
                        messageEntity.setMessageContent(content);
                        sendMessageInAdapter(messageEntity);
                    } else {
                        messageEntity.setSendStatus("-1");
                        notifyDataSetChanged();
                    }
                } else {
                    messageEntity.setSendStatus("-1");
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
                // An upload error marks the message failed in the list only. Unlike a failed send,
                // nothing is written to the local store here.
                messageEntity.setSendStatus("-1");
                notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * These are raw screen coordinates of the last touch.
     */
    public void setRawXRawY(int rawX, int rawY) {
        this.rawX = rawX;
        this.rawY = rawY;
    }

    /**
     * Redraws the list so the nickname visibility change shows immediately.
     */
    public void showUserName(boolean isShow) {
        this.showUserName = isShow;
        notifyDataSetChanged();
    }

    public void setBusinessUrl(String organBusinessUrl) {
        this.organBusinessUrl = organBusinessUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    // 同步获取企业的消息网关地址，需在后台线程调用
    private String getEnterpriseMessageGatewayInfo(String enterpriseId) {
        // Blocks the calling thread until the request callback counts down. The callback counts
        // down on every path, so a failed or invalid response still releases the wait and the
        // method returns null. The callback must not be delivered on the thread that is waiting
        // here, or await never returns.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand its result back to this method. It
        // stays null unless the server returns a non-blank URL.
        final String[] enterpriseMessageGatewayUrl = new String[1];
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("enterpriseId", enterpriseId);
        RegisterRequestApi.getEnterpriseMessageGatewayUrlByEnterpriseId(header, map, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (response != null && response.isVaild()) {
                    String messageGatewayUrl = response.getData();
                    if (!StringUtils.isBlank(messageGatewayUrl)) {
                        enterpriseMessageGatewayUrl[0] = messageGatewayUrl;
                    }
                }
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return enterpriseMessageGatewayUrl[0];
    }

    private NewImRecord getAdminRecord(final String enterpriseId, final String messageGatewayUrl) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Same latch-and-array pattern as the gateway lookup. The result stays null unless the
        // response is valid and carries a non-empty data map.
        final NewImRecord[] adminRecord = {null};
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("enterpriseId", enterpriseId);
        JSONObject jsonObject = new JSONObject(map);
        ImRecordRequestApi.skipToAuditSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl + "/message/process";
                } else {
                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo) + "/message/process";
                }
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, String> data = response.getData();
                        if (data != null && !data.isEmpty()) {
                            NewImRecord record = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                            adminRecord[0] = record;
                        }
                    }
                }
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return adminRecord[0];
    }

    private void registryCallAdmin(NewImChatMessageEntity entity) {
        // The loading dialog is shown before parsing. Both exits hide it: onPostExecute after the
        // lookups, or the catch when the content is not valid JSON.
        UIHelper.showDialogForLoading(mContext, "", false);
        try {
            String messageContent = entity.getMessageContent();
            // messageContent must be a JSON object whose "messageBodyJson" field is itself a JSON
            // string. If either parse fails, the user gets the "cannot reach admin" toast.
            JSONObject jsonObject = new JSONObject(messageContent);
            String messageBodyJson = jsonObject.optString("messageBodyJson");
            final JSONObject messageBodyJsonObject = new JSONObject(messageBodyJson);

            // The two blocking lookups run one after the other off the UI thread. The gateway is
            // fetched first because the admin session request is sent to it. When it comes back
            // null, getAdminRecord falls back to the login gateway.
            new AsyncTask<Void, Void, NewImRecord>() {

                @Override
                protected NewImRecord doInBackground(Void... voids) {
                    String enterpriseMessageGatewayInfo = getEnterpriseMessageGatewayInfo(messageBodyJsonObject.optString("enterpriseId"));
                    NewImRecord adminRecord = getAdminRecord(messageBodyJsonObject.optString("enterpriseId"), enterpriseMessageGatewayInfo);
                    return adminRecord;
                }

                @Override
                protected void onPostExecute(final NewImRecord adminRecord) {
                    super.onPostExecute(adminRecord);
                    UIHelper.hideDialogForLoading();
                    if (adminRecord != null) {
                        adminRecord.setLoginUserId(ImApplication.getAppImp().getUserId());
                        adminRecord.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                        // The record is keyed by its userSessionId, so it is stored locally under
                        // that key before the chat screen opens.
                        adminRecord.setKeyId(adminRecord.getUserSessionId());

                        NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(adminRecord);

                        Intent personalChatIntent = StartActivityTools.getActivityIntent(mContext, "ChatActivity");
                        personalChatIntent.putExtra("loginTokenInfo", loginTokenInfo);
                        // These extras are stored by target activity name rather than put on the
                        // Intent. Only loginTokenInfo travels on the Intent itself.
                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", adminRecord.getUserSessionId());
                        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                        ExtraDataUtil.getInstance().put("ChatActivity", "record_user_type", "record_customer");
                        ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");
                        mContext.startActivity(personalChatIntent);
                    } else {
                        ToastUtil.showToast(mContext, "无法联系到管理员");
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            UIHelper.hideDialogForLoading();
            ToastUtil.showToast(mContext, "无法联系到管理员");
        }
    }

    private void getRegistryApplyInfo(String applyId, final String sessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("applyId", applyId);
        RegisterRequestApi.getRegistryApplyInfo(header, map, new RequestListener<BaseResponse<Map<String, String>, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> data) {
                // Nothing is shown to the user when the request fails or the detail is empty.
                if (data != null && data.isVaild()) {
                    Map<String, String> data1 = data.getData();
                    if (data1 != null && !data1.isEmpty()) {

                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("showNativeActionbar", "0");
                        // A blank local H5 URL means the page is not bundled, so the user is told
                        // to use the web version instead.
                        String h5Url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/bindUser/bindIndex");
                        if (!StringUtils.isBlank(h5Url)) {
                            intent.putExtra("url", h5Url);
                            Map<String, Object> params = new LinkedMap();
                            params.put("detail", data1);
                            params.put("sessionId", sessionId);
                            // The business URL comes from the apply detail's
                            // "businessDomainGateway" field, not from this adapter's
                            // organBusinessUrl.
                            params.put("businessUrl", data1.get("businessDomainGateway"));
                            params.put("messageGatewayUrl", messageGatewayUrl);
                            intent.putExtra("params", new Gson().toJson(params));
                            mContext.startActivity(intent);
                        } else {
                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                        }
                    }
                }
            }
        });
    }

    private void applyCancel(String applyId, final String sessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("applyId", applyId);
        RegisterRequestApi.setApplyCancel(header, map, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse data) {
                if (data != null && data.isVaild()) {
                    // The session's business is finished only after the cancel succeeds. A failed
                    // cancel leaves the session untouched.
                    finishBusiness(sessionId);
                }
            }
        });
    }

    private void finishBusiness(String sessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        param.put("sessionId", sessionId);
        ConfigServer configServer = new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The same gateway fallback as sending: the set gateway, else the login gateway.
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                } else {
                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                }
            }
        };
        ImRecordRequestApi.handleFinishBusiness(configServer, header, param, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse data) {
                if (data != null && data.isVaild()) {
                    //通知会话更新
                    EventBus.getDefault().post(new EventBusObject("notification_childrecord_update_byusersessionid", userSessionId));
                    //聊天消息界面刷新
                    EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
                }
            }
        });
    }

    private void getEnterpriseInfo(String enterpriseId, final DictEntity curOrgan) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> map = new LinkedMap();
        map.put("enterpriseId", enterpriseId);
        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, map, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (response != null && response.isVaild()) {
                    String messageGatewayUrl = response.getData();
                    if (!StringUtils.isBlank(messageGatewayUrl)) {

                        // curOrgan is updated with the fetched URL before it is sent to the next
                        // screen. Nothing happens if the URL is blank or the request fails.
                        curOrgan.setDomainGatewayUrl(messageGatewayUrl);

                        Intent intent = StartActivityTools.getActivityIntent(mContext, "RegistUserConfigCompanyInfoActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        intent.putExtra("curOrgan", curOrgan);
                        intent.putExtra("from", "chat_share");
                        mContext.startActivity(intent);
                    }
                }
            }
        });
    }

    //获取任务详情
    private void getEnterpriseInfo(final JSONObject messageContentJson) {

        String businessVariablesJson = messageContentJson.optString("businessVariablesJson");

        // Stays "" when businessVariablesJson is missing or not JSON, and the lookup is then sent
        // with an empty enterpriseId.
        String enterpriseId = "";

        try {
            JSONObject businessObject = new JSONObject(businessVariablesJson);
            enterpriseId = businessObject.optString("enterpriseId");
        } catch (Exception ex) {
        }
        String loginEnterpriseId = ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo);

        boolean isSame = false;

        if (loginEnterpriseId.equals(enterpriseId)) {
            isSame = true;
        }
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> param = new LinkedMap();
        param.put("enterpriseId", enterpriseId);
        // The returned gateway only decides whether the task detail opens. Its value is not passed
        // on.
        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, param, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {

                if (response != null && response.isVaild()) {
                    String gatewayUrl = response.getData();

                    if (!StringUtils.isBlank(gatewayUrl)) {
                        Map<String, String> viewParams = new LinkedMap();
                        viewParams.put("showBottomEnterprise", "true");
                        viewParams.put("showAllList", "true");
                        // The task is opened by the message's businessId, with the enterprise
                        // footer and full list shown.
                        UserInfoUtils.openTaskDetail(mContext, messageContentJson.optString("businessId"), viewParams, "", loginTokenInfo);
                    }
                }
            }
        });
    }

    public void setMessageGatewayUrl(String messageGatewayUrl) {
        this.messageGatewayUrl = messageGatewayUrl;
    }

    private void startVideoSession(NewImChatMessageEntity chatMessageEntity) {
        try {
            JSONObject messageJsonObject = new JSONObject(chatMessageEntity.getMessageContent());
            String meetingTimeEnd = messageJsonObject.optString("meetingTimeEnd");
            // A blank end time skips the check entirely.
            if(!StringUtils.isBlank(meetingTimeEnd)) {
                // Both times are compared at minute precision. For example, a meeting ending at
                // "2000-01-01 10:30" counts as over from 10:30 onward, because currentDate is no
                // longer before endDate.
                Date endDate = CalendarUtil.stringToDate1(StringUtils.nullToString(meetingTimeEnd), "yyyy-MM-dd HH:mm");
                Date currentDate = CalendarUtil.stringToDate1(StringUtils.nullToString(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm")), "yyyy-MM-dd HH:mm");
                if(currentDate.before(endDate)){

                }else{
                    ToastUtil.showToast(mContext, "会议已结束，不能继续参加");
                    return;
                }
            }
        }catch (Exception ex){

        }
    }
}

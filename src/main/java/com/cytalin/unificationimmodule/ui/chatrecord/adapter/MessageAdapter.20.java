package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.Intent;

import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.view.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    private String loginTokenInfo;
    private NewImRecord record;
    private String userSessionId;
    private String messageGatewayUrl;//im消息网关
    private String aiBusinessUrl;//ai对话网关

    private List<FunctionItem> extraList;//更多功能列表

    private boolean aiSend;//是否是ai会话

    private void registryCallAdmin(final NewImChatMessageEntity messageEntity) {
        UIHelper.showDialogForLoading(mContext, "", false);
        try {
            // The message content is JSON whose "messageBodyJson" field is itself a JSON string,
            // so it is parsed twice; a parse failure in either step falls to the catch below,
            // which hides the loading dialog and shows the same toast as a null result.
            String messageBodyJson = new JSONObject(messageEntity.getMessageContent()).optString("messageBodyJson");
            final JSONObject jsonObject = new JSONObject(messageBodyJson);
            // Both network lookups run off the main thread; the dialog shown above is hidden only
            // in onPostExecute or in the catch, so every path must reach one of them.
            new AsyncTask<Void, Void, NewImRecord>() {
                @Override
                protected NewImRecord doInBackground(Void... voids) {
                    String messageGatewayInfo = getEnterpriseMessageGatewayInfo(jsonObject.optString("enterpriseId"));
                    return getAdminRecord(jsonObject.optString("enterpriseId"), messageGatewayInfo);
                }

                @Override
                protected void onPostExecute(NewImRecord record) {
                    super.onPostExecute(record);
                    UIHelper.hideDialogForLoading();
                    if (record != null){
                        // The fetched record is stamped with the current login user and identity
                        // and keyed by its userSessionId before it is stored locally, so
                        // ChatActivity can find it by that session id.
                        record.setLoginUserId(ImApplication.getAppImp().getUserId());
                        record.setLoginIdentityId(ImApplication.getAppImp().getLoginTokenInfoIdentityId(loginTokenInfo));
                        record.setKeyId(record.getUserSessionId());
                        //保存chatrecord
                        NewLocalRecordService.getInstance(CommonApplication.getAppImp().getApplication(), NewImRecord.class).insert(record);
                        Intent intent= StartActivityTools.getActivityIntent(mContext, "ChatActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        // ChatActivity reads these values from ExtraDataUtil rather than from the
                        // intent, so they must be put before startActivity.
                        ExtraDataUtil.getInstance().put("ChatActivity", "userSessionId", record.getUserSessionId());
                        ExtraDataUtil.getInstance().put("ChatActivity", "businessType", "normal");
                        ExtraDataUtil.getInstance().put("ChatActivity", "record_user_type", "record_customer");
                        ExtraDataUtil.getInstance().put("JoinEnterpriseApplyInfoActivity", "apply_user_type", "personal");
                        mContext.startActivity(intent);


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


    private void getRegistryApplyInfo(String dataId, final String sessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // The Authorization header is set on the map returned by getHeader on every call,
        // overwriting any earlier token with the one for this loginTokenInfo.
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, Object> parameters = new LinkedMap();
        parameters.put("applyId", dataId);

        RegisterRequestApi.getRegistryApplyInfo(header, parameters, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                // An invalid response or empty data ends silently with no toast; only a missing
                // local H5 page reports to the user.
                if (response == null || !response.isVaild()) {
                    return;
                }
                Map<String, String> data = response.getData();
                if (data == null || data.isEmpty()) {
                    return;
                }
                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("showNativeActionbar", "0");
                // If the local H5 bundle has no bind page, the web view is not opened at all.
                String url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/bindUser/bindIndex");
                if (!StringUtils.isBlank(url)) {
                    intent.putExtra("url", url);
                } else {
                    ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                    return;
                }
                // The web page receives one JSON "params" string holding the apply detail, the
                // session id, the enterprise business gateway taken from the detail, and this
                // adapter's message gateway, which may be null.
                Map<String, Object> map = new LinkedMap();
                map.put("detail", data);
                map.put("sessionId", sessionId);
                map.put("businessUrl", data.get("businessDomainGateway"));
                map.put("messageGatewayUrl", messageGatewayUrl);
                String json = new Gson().toJson(map);
                intent.putExtra("params", json);
                mContext.startActivity(intent);
            }
        });
    }

    private void applyCancel(String dataId, final String sessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, Object> parameters = new LinkedMap();
        parameters.put("applyId", dataId);

        RegisterRequestApi.setApplyCancel(header, parameters, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response == null || !response.isVaild()) {
                    return;
                }
                // The business session is finished only after the cancel request succeeds, so a
                // failed cancel leaves the session open.
                finishBusiness(sessionId);
            }
        });
    }

    private void finishBusiness(final String sessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, Object> parameters = new LinkedMap();
        parameters.put("sessionId", sessionId);

        ImRecordRequestApi.handleFinishBusiness(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // A message gateway set on the adapter takes precedence; otherwise the gateway
                // from the login token info is used.
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                } else {
                    return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
                }
            }
        }, header, parameters, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response == null || !response.isVaild()) {
                    return;
                }
                // The refresh event carries the adapter's userSessionId field, not the sessionId
                // argument that was finished.
                EventBus.getDefault().post(new EventBusObject("notification_childrecord_update_byusersessionid", userSessionId));
                EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
            }
        });
    }


    private void getEnterpriseInfo(String enterpriseId, final DictEntity curOrgan) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, Object> parameters = new LinkedMap();
        parameters.put("enterpriseId", enterpriseId);

        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, parameters, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                String data;
                // The gateway string is assigned inside the condition so it is read only once; a
                // blank gateway stops the flow before the organ entity is updated.
                if (response == null || !response.isVaild() || StringUtils.isBlank((data = response.getData()))) {
                    return;
                }
                // The organ is sent to the next screen carrying the gateway returned for its
                // enterprise.
                curOrgan.setDomainGatewayUrl(data);
                Intent intent = StartActivityTools.getActivityIntent(mContext, "RegistUserConfigCompanyInfoActivity");
                intent.putExtra("loginTokenInfo", loginTokenInfo);
                intent.putExtra("curOrgan", curOrgan);
                intent.putExtra("from", "chat_share");
                mContext.startActivity(intent);
            }
        });
    }

    private void getEnterpriseInfo(final JSONObject data) {
        String businessVariablesJson = data.optString("businessVariablesJson");
        String enterprisId = "";
        // A missing or unparsable businessVariablesJson leaves the enterprise id empty, and the
        // gateway request is still sent with that empty value.
        try {
            enterprisId = new JSONObject(businessVariablesJson).optString("enterpriseId");
        } catch (Exception e) {
        }

        final String loginOrgId = ImApplication.getAppImp().getLoginTokenInfoEnterpriseId(loginTokenInfo);

        // The result of this comparison is discarded; it only throws if the login enterprise id is
        // null.
        loginOrgId.equals(enterprisId);

        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        Map<String, Object> parameters = new LinkedMap();
        parameters.put("enterpriseId", enterprisId);

        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, parameters, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                // The returned gateway is only checked for being non-blank and is not otherwise
                // used; the task detail opens with the business id from the message.
                if (response == null || !response.isVaild() || StringUtils.isBlank(response.getData())) {
                    return;
                }
                Map<String, Object> parmas = new LinkedMap();
                parmas.put("showBottomEnterprise", "true");
                parmas.put("showAllList", "true");
                UserInfoUtils.openTaskDetail(mContext, data.optString("businessId"), parmas, "", loginTokenInfo);
            }
        });
    }

    public void setMessageGatewayUrl(String messageGatewayUrl) {
        this.messageGatewayUrl = messageGatewayUrl;
    }

    private void startVideoSession(NewImChatMessageEntity messageEntity){
        try {
            JSONObject data = new JSONObject(messageEntity.getMessageContent());
            String meetingTimeEnd = data.optString("meetingTimeEnd");
            // A blank meetingTimeEnd means no end time and no check. The current time is formatted
            // and reparsed at minute precision so both dates compare at the same resolution, and a
            // meeting whose end minute has been reached counts as ended.
            if(!StringUtils.isBlank(meetingTimeEnd)){
               Date meetingDate = CalendarUtil.stringToDate1(StringUtils.nullToString(meetingTimeEnd), "yyyy-MM-dd HH:mm");
                Date currentDate = CalendarUtil.stringToDate1(StringUtils.nullToString(CalendarUtil.getCurrentDate("yyyy-MM-dd HH:mm")), "yyyy-MM-dd HH:mm");
                if(!currentDate.before(meetingDate)){
                    ToastUtil.showToast(mContext, "会议已结束，不能继续参加");
                }
            }
        } catch (Exception e) {
        }
    }

    public String getAiBusinessUrl() {
        return aiBusinessUrl;
    }

    public void setAiBusinessUrl(String aiBusinessUrl) {
        this.aiBusinessUrl = aiBusinessUrl;
    }

    public void setExtraList(List<FunctionItem> extraList) {
        this.extraList = extraList;
    }

    public boolean isAiSend() {
        return aiSend;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType must return values in the range 0 to 44 to stay within this count.
        return 45;
    }
}

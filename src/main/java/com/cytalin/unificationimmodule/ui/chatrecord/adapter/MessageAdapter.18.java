package com.cytalin.unificationimmodule.ui.chatrecord.adapter;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 消息列表展示适配器
 */
public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {

    private boolean flag = false;
    private String messageGatewayUrl;
    private String loginTokenInfo;
    private String aiBusinessUrl;
    private NewImRecord record;

    private void switchEnterprise(final NewImChatMessageEntity sysMessage, final JSONObject messageContentJson) {
        UserInfoUtils.switchEnterpriseGuestOrOfficial(sysMessage.getEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                final String tokenInfo = StringUtils.nullToString(object);
                if (!StringUtils.isBlank(tokenInfo)) {
                    String dataSource = messageContentJson.optString("dataSource");
                    if ("14".equals(sysMessage.getMessageContentType())) {
                        //移动端打开业务页面
                        String multiDeviceUrl = messageContentJson.optString("multiDeviceUrl");
                        if (StringUtils.isValidUrl(multiDeviceUrl)) {
                            Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            webViewIntent.putExtra("loginTokenInfo", tokenInfo);
                            webViewIntent.putExtra("showNativeActionbar", "1");
                            webViewIntent.putExtra("url", multiDeviceUrl);
                            webViewIntent.putExtra("tokenFlag", "1");
                            webViewIntent.putExtra("nativeTitle", messageContentJson.optString("moduleName"));
                            mContext.startActivity(webViewIntent);
                        } else {
                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                        }

                    } else {
                        getDomainInfo(dataSource, sysMessage, messageContentJson, tokenInfo);
                    }
                } else {
                    ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                }
            }
        });
    }

    /**
     * 切换企业后，需要根据快链数据判断获取正确的网关地址以及获取h5Url
     */
    private void getDomainInfo(String dataSource, final NewImChatMessageEntity sysMessage, final JSONObject messageContentJson, final String tokenInfo) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("enterpriseId", sysMessage.getEnterpriseId());
        RegisterRequestApi.getEnterpriseGatewayUrlByEnterpriseId(header, paramsMap, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> value) {
                if (value != null && value.isVaild()) {
                    String domain = value.getData();
                    if (!StringUtils.isBlank(domain)) {
                        getBussinessInfoByDomain(domain, messageContentJson, tokenInfo);
                    }
                }
            }
        });
    }

    /**
     * 获取业务信息
     */
    private void getBussinessInfoByDomain(String domain, JSONObject messageContentJson, final String tokenInfo) {
        //获取h5访问地址
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
        Map<String, String> paramsMap = new LinkedMap();
        try {
            //会话类型：33：快聊会话 ，取businessDrivenId，其他的都取businessId业务模板id
            if ("33".equals(record.getSessionType())) {
                paramsMap.put("relationBusinessId", record.getBusinessDrivenId());
            } else {
                paramsMap.put("relationBusinessId", record.getBusinessId());
            }
            paramsMap.put("roleCode", record.getSessionSubType());
            String businessVariablesJson = messageContentJson.optString("businessVariablesJson");
            String linkResourceCode = messageContentJson.optString("linkResourceCode");
            if (!StringUtils.isBlank(businessVariablesJson)) {
                paramsMap.put("businessVariablesJson", businessVariablesJson);
            }
            paramsMap.put("linkResourceCode", linkResourceCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserInfoUtils.commonLoadDataJsonByPost(header, domain + "/basic/auth/message/business/detail/getRoleResourceLinkMeta", null, paramsMap, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> value) {
                if (value != null && value.isVaild()) {
                    final Map<String, String> valueInfo = value.getData();
                    if (valueInfo != null) {
                        Intent webViewIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        webViewIntent.putExtra("loginTokenInfo", tokenInfo);
                        webViewIntent.putExtra("showNativeActionbar", "0");
                        String h5Url = H5ViewUtils.getH5LocalUrl(valueInfo.get("h5LocalKey"), valueInfo.get("h5LocalUrl"));
                        if (StringUtils.isBlank(h5Url)) {
                            h5Url = valueInfo.get("h5Url");
                        }
                        if (!StringUtils.isBlank(h5Url)) {
                            if (h5Url.contains("#{token}")) {
                                String token = Uri.encode(CommonApplication.getAppImp().getLoginTokenInfoToken(tokenInfo));
                                h5Url = h5Url.replace("#{token}", token);
                                webViewIntent.putExtra("tokenFlag", "1");
                            } else if (h5Url.contains("#{noToken}")) {
                                h5Url = h5Url.replace("#{noToken}", "");
                                webViewIntent.putExtra("tokenFlag", "1");
                            }
                            webViewIntent.putExtra("url", h5Url);
                            webViewIntent.putExtra("appendParams", true);
                            Map<String, String> params = new LinkedMap();
                            params.put("sessionId", record.getSessionId());
                            webViewIntent.putExtra("appendParam", (Serializable) params);
                            mContext.startActivity(webViewIntent);
                        } else {
                            ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                        }
                    } else {
                        ToastUtil.showToast(mContext, "暂未开放,请到web端查看");
                    }
                }
            }
        });
    }

    /**
     * 跳转去转发页面
     */
    private void goForwardMessageIntent(NewImChatMessageEntity forwardMessageContent) {
        Intent activityIntent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
        String h5Url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/shareInnerSelectView");
        if (!StringUtils.isBlank(h5Url)) {
            activityIntent.putExtra("url", h5Url);
            activityIntent.putExtra("showNativeActionbar", "0");
            activityIntent.putExtra("tokenFlag", "1");
            Map<String, Object> map = new LinkedMap();
            map.put("share", forwardMessageContent);
            map.put("popType", "msgForward");
            activityIntent.putExtra("params", new Gson().toJson(map));
            mContext.startActivity(activityIntent);
        }

    }


    /**
     * 删除消息
     */
    private void deleteMessage(final NewImChatMessageEntity msg) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        final Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("historyId", msg.getHistoryId());
        ImChatRequestApi.deleteMesaage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, header, paramsMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse value) {
                if (value != null && value.isVaild()) {
                    //删除成功则删除数据源里面的对象 刷新
                    deleteObj(msg);
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByHistoryId(msg.getHistoryId());
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 撤回消息
     */
    private void chehuiMessage(final NewImChatMessageEntity msg) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        final Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("sessionId", msg.getRecordId());
        paramsMap.put("messageId", msg.getMessageId());
        ImChatRequestApi.chehuiMesaage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (!StringUtils.isBlank(messageGatewayUrl)) {
                    return messageGatewayUrl;
                }
                return ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
            }
        }, header, paramsMap, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse value) {
                if (value != null && value.isVaild()) {
                    //撤回成功则删除数据源里面的对象 刷新
                    deleteObj(msg);
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(msg.getMessageId());
                    notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 返回选中项
     */
    public Collection<NewImChatMessageEntity> getSelectedList() {
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                return ((NewImChatMessageEntity) object).isSelected();
            }
        });
    }

    /**
     * 改变选择状态
     */
    public void setSelectUi(boolean flag) {
        this.flag = flag;
        for (NewImChatMessageEntity chatMessage : list) {
            chatMessage.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 选中与取消全部
     */
    public void setSelectAllData(boolean flag) {
        for (NewImChatMessageEntity chatMessage : list) {
            chatMessage.setSelected(flag);
        }
        notifyDataSetChanged();
    }

    /**
     * 发送消息
     */
    private void checkAi(final NewImChatMessageEntity msg, TextView msgStatus) {
        sendMessageInAdapter(msg, msgStatus);

    }

    /**
     * 组装发送消息
     */
    private void customAiSend(final NewImChatMessageEntity msg) {
        Map<String, Object> params = new LinkedMap();
        params.put("messageDomainId", record.getMessageDomainId());
        params.put("fromObjectId", msg.getFromObjectId());
        params.put("messageContent", msg.getMessageContent());//消息内容
        params.put("messageContentType", msg.getMessageContentType());//消息类型
        params.put("messageType", "1");//消息类型 普通消息类型
        params.put("sessionId", msg.getRecordId());
        params.put("quoteId", msg.getQuoteId());
        //发送对象所属企业
        params.put("enterpriseId", record.getCreateEnterpriseId());
        JSONObject paramsJSONObject = new JSONObject(params);
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        ImChatRequestApi.createChatMessage(new ConfigServer() {
            @Override
            public String getServerUrl() {//确定请求地址
                return aiBusinessUrl + "/basic/auth/enterprise/robot/send";
            }
        }, header, paramsJSONObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> value) {
                if (value != null) {
                    if (value.isVaild()) {
                        Map<String, String> valueInfo = value.getData();
                        //成功删除之前发出的失败消息
                        String toJson = new Gson().toJson(valueInfo);
                        deleteObj(msg);
                        NewImChatMessageEntity newImChatMessageEntity = new Gson().fromJson(toJson, NewImChatMessageEntity.class);
                        ///创建消息成功 再次保存
                        //重新赋值
                        newImChatMessageEntity.setRecordId(msg.getRecordId());
                        newImChatMessageEntity.setUserSessionId(msg.getUserSessionId());
                        newImChatMessageEntity.setEnterpriseId(msg.getEnterpriseId());
                        newImChatMessageEntity.setEnterpriseName(msg.getEnterpriseName());
                        ///删除之前的消息
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(msg.getMessageId());
                        newImChatMessageEntity.setSendStatus("1");
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                        addData(newImChatMessageEntity);
                    } else {
                        msg.setSendStatus("-1");
                        notifyDataSetChanged();
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(msg);
                    }
                } else {
                    msg.setSendStatus("-1");
                    notifyDataSetChanged();
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(msg);
                }
            }
        });
    }

    /**
     * 发送消息adapter
     */
    private void commonSendMsg(final NewImChatMessageEntity msg) {
        String loginTokenInfoMessageGatewayUrl = ImApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl(loginTokenInfo);
        if (!StringUtils.isBlank(messageGatewayUrl)) {
            loginTokenInfoMessageGatewayUrl = messageGatewayUrl;
        }
        Map<String, Object> paramsMap = new LinkedMap();
        paramsMap.put("userSessionId", record.getUserSessionId());
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        String url = "";
        //群聊判断ai是否开启
        if ("2".equals(record.getSessionType()) || "4".equals(record.getSessionType()) || "8".equals(record.getSessionType())
                || "10".equals(record.getSessionType()) || "12".equals(record.getSessionType()) || "13".equals(record.getSessionType())
                || "14".equals(record.getSessionType()) || "16".equals(record.getSessionType())|| "28".equals(record.getSessionType())
                || "30".equals(record.getSessionType()) ||
                "33".equals(record.getSessionType())) {
            paramsMap.put("groupId", record.getSessionId());
            url = "/message/process/auth/query/whether/group/ai/started";
        } else {
            url = "/message/process/auth/query/whether/single/ai/started";
        }
        JSONObject paramsJSONObject = new JSONObject(paramsMap);
        Request request = new Request();
        request.loadDataJsonByPost(loginTokenInfoMessageGatewayUrl + url, null, paramsJSONObject, BaseResponse.class, header, new Request.OnNetWorkListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void onSuccess(BaseResponse<Map<String, Object>, String> infoBaseResponse) {
                if (infoBaseResponse != null) {
                    if (infoBaseResponse.isVaild()) {
                        Map<String, Object> valueInfo = infoBaseResponse.getData();
                        //为空或者为空集合正常走流程
                        if (valueInfo != null && !valueInfo.isEmpty()) {
                            Boolean startedFlag = Boolean.parseBoolean(StringUtils.nullToString(valueInfo.get("startedFlag")));
                            if (startedFlag) {
                                sendAiMessageInAdapter(valueInfo, msg);
                            } else {
                                sendMessageInAdapter(msg, null);
                            }
                        } else {
                            sendMessageInAdapter(msg, null);
                        }
                    } else {
                        sendMessageInAdapter(msg, null);
                    }
                } else {
                    sendMessageInAdapter(msg, null);
                }
            }

            @Override
            public void onError() {
                sendMessageInAdapter(msg, null);
            }
        });


    }

    /**
     * Ai发送消息adapter
     */
    private void sendAiMessageInAdapter(Map<String, Object> valueInfo, final NewImChatMessageEntity entity) {
        Map<String, Object> params = new LinkedMap();
        params.put("aiModelType", StringUtils.nullToString(valueInfo.get("modelType")));
        params.put("messageDomainId", record.getMessageDomainId());
        params.put("fromObjectId", entity.getFromObjectId());
        params.put("messageContent", entity.getMessageContent());//消息内容
        params.put("messageContentType", entity.getMessageContentType());//消息类型
        params.put("messageType", "1");//消息类型 普通消息类型
        params.put("sessionId", entity.getRecordId());
        params.put("quoteId", entity.getQuoteId());
        JSONObject paramsJSONObject = new JSONObject(params);
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        ImChatRequestApi.createChatMessage(new ConfigServer() {
            @Override
            public String getServerUrl() {//确定请求地址
                String url = "";
                if ("02".equals(record.getSessionSubType())) {
                    url = "/basic/auth/runtime/modelSend";
                } else {
                    url = "/basic/auth/runtime/send";
                }
                return aiBusinessUrl + url;
            }
        }, header, paramsJSONObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> value) {
                if (value != null) {
                    if (value.isVaild()) {
                        Map<String, String> valueInfo = value.getData();
                        //成功删除之前发出的失败消息
                        String toJson = new Gson().toJson(valueInfo);
                        deleteObj(entity);
                        NewImChatMessageEntity newImChatMessageEntity = new Gson().fromJson(toJson, NewImChatMessageEntity.class);
                        ///创建消息成功 再次保存
                        //重新赋值
                        newImChatMessageEntity.setRecordId(entity.getRecordId());
                        newImChatMessageEntity.setUserSessionId(entity.getUserSessionId());
                        newImChatMessageEntity.setEnterpriseId(entity.getEnterpriseId());
                        newImChatMessageEntity.setEnterpriseName(entity.getEnterpriseName());
                        ///删除之前的消息
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(entity.getMessageId());
                        newImChatMessageEntity.setSendStatus("1");
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                        addData(newImChatMessageEntity);
                    } else {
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

}

package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalMessageService;
import com.cytalin.commonunification.utils.OkHttpUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity;
import com.tencent.bugly.crashreport.CrashReport;

import io.noties.markwon.Markwon;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * List adapter for one chat session's messages. It sends text, streams AI answers and uploads
 * files, then replaces rows and the local message store with the server's copy.
 */
public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    private NewImRecord record;
    private ListView listView;
    private String loginTokenInfo;
    private String organBusinessUrl;
    private String helpUrl;
    private ChatActivity chatActivity;
    private Markwon markwon;
    private String sessionType;
    private String userSessionId;
    private int rawX;
    private int rawY;

    private boolean showUserName = true;

    /**
     * Posts the message to the business gateway. On success the optimistic local row is swapped
     * for the server's copy; on any failure the local entity is kept, marked "-1" and saved so it
     * can be retried.
     */
    private void sendMessageInAdapter(NewImChatMessageEntity entity, TextView tv_chatContent) {
        Map keyValues = new LinkedMap();
        keyValues.put("fromObjectId", entity.getFromObjectId());
        keyValues.put("messageContent", entity.getMessageContent());
        keyValues.put("messageContentType", entity.getMessageContentType());
        keyValues.put("messageType", "1");
        keyValues.put("sessionId", entity.getRecordId());
        keyValues.put("quoteId", entity.getQuoteId());
        keyValues.put("atUserList", entity.getAtUserList());
        keyValues.put("sessionType", record.getSessionType());
        keyValues.put("userSessionId", record.getUserSessionId());
        keyValues.put("messageDomainId", record.getMessageDomainId());
        // sessionSubType is only sent for session type "16" with subtype "02"; every other session
        // omits the key.
        if ("16".equals(record.getSessionType()) && "02".equals(record.getSessionSubType())) {
            keyValues.put("sessionSubType", record.getSessionSubType());
        }
        JSONObject jsonObject = new JSONObject(keyValues);

        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        String businessGatewayUrl = record.getBusinessGatewayUrl();
        // A blank record gateway falls back to the business URL taken from the login token.
        String finalUrl = !StringUtils.isBlank(businessGatewayUrl) ? businessGatewayUrl + "/basic/auth/message/runtime/send" : ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/basic/auth/message/runtime/send";
        ImChatRequestApi.createChatMessage(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return finalUrl;
            }
        }, header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        //网络请求成功，返回消息
                        Map<String, String> data = response.getData();
                        // The response map is round-tripped through Gson to build a full entity.
                        // The fields set below come from the sent entity because the server reply
                        // is not relied on to carry them.
                        String json = new Gson().toJson(data);
                        // The optimistic row is removed from the adapter before the server copy is
                        // added, so the list never shows the message twice.
                        deleteObj(entity);
                        NewImChatMessageEntity newImChatMessageEntity = new Gson().fromJson(json, NewImChatMessageEntity.class);
                        newImChatMessageEntity.setRecordId(entity.getRecordId());
                        newImChatMessageEntity.setUserSessionId(entity.getUserSessionId());
                        newImChatMessageEntity.setEnterpriseId(entity.getEnterpriseId());
                        newImChatMessageEntity.setEnterpriseName(entity.getEnterpriseName());
                        //先删除之前插入的消息，再插入最新的返回的Im消息
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).deleteMessageByMessageId(entity.getMessageId());
                        newImChatMessageEntity.setSendStatus("1");
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(newImChatMessageEntity);
                        addData(newImChatMessageEntity);
                    } else {
                        //网络请求失败，返回消息
                        entity.setSendStatus("-1");
                        MessageAdapter.this.notifyDataSetChanged();
                        //网络请求失败，保存到本地
                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(entity);
                        // Both failure branches report the URL and request body so the failing
                        // send can be traced. The null-response branch has no server message to
                        // append.
                        CrashReport.postCatchedException(new Throwable(finalUrl + ">>>>" + jsonObject.toString() + response.getMessage()));

                    }
                } else {
                    //网络请求失败，返回错误
                    entity.setSendStatus("-1");
                    MessageAdapter.this.notifyDataSetChanged();
                    //网络请求失败，保存到本地
                    NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(entity);
                    CrashReport.postCatchedException(new Throwable(finalUrl + ">>>>" + jsonObject.toString()));
                }
            }
        });
    }

    /**
     * Set while a stream response is being read; cleared on completion or on an exception.
     */
    private boolean aiSend;

    /**
     * Sends a message to the streaming endpoint and reads the reply as "id:" event lines and
     * "data:" JSON lines. It shows the stop button while the answer streams and restores the input
     * buttons when it ends or fails.
     */
    public void sendStreamMessageInAdapter(NewImChatMessageEntity entity, TextView tv_chatContent) {
        Map keyValues = new LinkedMap();
        keyValues.put("fromObjectId", entity.getFromObjectId());
        keyValues.put("messageContent", entity.getMessageContent());
        keyValues.put("messageContentType", entity.getMessageContentType());
        keyValues.put("messageType", "1");
        keyValues.put("sessionId", entity.getRecordId());
        keyValues.put("quoteId", entity.getQuoteId());
        keyValues.put("atUserList", entity.getAtUserList());
        keyValues.put("sessionType", record.getSessionType());
        keyValues.put("userSessionId", record.getUserSessionId());
        keyValues.put("messageDomainId", record.getMessageDomainId());
        if ("16".equals(record.getSessionType()) && "02".equals(record.getSessionSubType())) {
            keyValues.put("sessionSubType", record.getSessionSubType());
        }

        Map header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));

        String businessGatewayUrl = record.getBusinessGatewayUrl();
        // The entity is flagged as an AI exchange before the request starts, whatever the outcome.
        entity.setAiAnswer(true);
        // Unlike the plain send, there is no fallback when the record's gateway URL is blank.
        OkHttpUtil.sendPostRequest(header, businessGatewayUrl + "/basic/auth/message/stream/send", keyValues, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so every view change is posted to the
                // list view.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        chatActivity.iv_ai_stop.setVisibility(View.GONE);
                        chatActivity.btn_send.setVisibility(View.VISIBLE);
                        chatActivity.btn_more.setVisibility(View.VISIBLE);
                        chatActivity.iv_emoticons_normal.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                StringBuilder sb = new StringBuilder();
                StringBuilder think = new StringBuilder();
                // try-with-resources closes the response body on every path, including parse
                // errors.
                try (ResponseBody responseBody = response.body()) {
                    aiSend = true;
                    if (responseBody != null) {
                        int n;
                        byte[] buff = new byte[1024];
                        InputStream in = responseBody.byteStream();
                        JsonValidator validator = new JsonValidator();
                        while ((n = in.read(buff)) != -1) {
                            // Each chunk is decoded on its own. A multi-byte character split
                            // across two reads, or a line split across chunks, reaches the parser
                            // in pieces; "data:" pieces are accumulated in sb until they form a
                            // complete JSON object.
                            String chunk = new String(buff, 0, n);
                            String[] lines = chunk.split("\n");
                            for (String line : lines) {
                                if (line.startsWith("id:")) {
                                    //事件
                                    if (line.contains("id:question_ack")) {
                                        listView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                chatActivity.iv_ai_stop.setVisibility(View.VISIBLE);
                                                chatActivity.btn_send.setVisibility(View.GONE);
                                                chatActivity.btn_more.setVisibility(View.GONE);
                                                chatActivity.iv_emoticons_normal.setVisibility(View.GONE);
                                            }
                                        });
                                    } else if (line.contains("id:answer_ack")) {
                                        //答案消息确认
                                    } else if (line.contains("id:think_start")) {
                                        //开始思考
                                    } else if (line.contains("id:message_ack")) {
                                        //消息确认
                                    } else if (line.contains("id:complete")) {
                                        //结束
                                        aiSend = false;
                                        // On completion the accumulated answer text is written
                                        // into the last row, which is assumed to be the AI answer
                                        // row. It is persisted and that single row is redrawn.
                                        NewImChatMessageEntity item = getItem(getCount() - 1);
                                        item.setMessageContent(think.toString());
                                        NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(item);
                                        setData(getCount() - 1, item);
                                        listView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                updateSingleRow1(listView, getCount() - 1); // 更新最后一项
                                                chatActivity.iv_ai_stop.setVisibility(View.GONE);
                                                chatActivity.btn_send.setVisibility(View.VISIBLE);
                                                chatActivity.btn_more.setVisibility(View.VISIBLE);
                                                chatActivity.iv_emoticons_normal.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                } else {
                                    sb.append(line.replace("data:", ""));
                                    // sb holds every "data:" fragment since the last complete
                                    // object. It is reset only after a full JSON object parses, so
                                    // a line split across reads is rejoined, for example
                                    // "{\"content\":\"ab" followed by "c\"}".
                                    if (validator.isJsonObject(sb.toString())) {
                                        Map dataValue = new Gson().fromJson(sb.toString(), Map.class);
                                        // A "message" value that contains "{" is a whole message
                                        // object, added as a new row. Anything else is treated as
                                        // answer text and appended to think.
                                        if (StringUtils.nullToString(dataValue.get("message")).contains("{")) {
                                            NewImChatMessageEntity messageServer = new Gson().fromJson(new Gson().toJson(dataValue.get("message")), NewImChatMessageEntity.class);
                                            messageServer.setRecordId(record.getSessionId());
                                            messageServer.setUserSessionId(record.getUserSessionId());
                                            messageServer.setSendStatus("1");
                                            NewLocalMessageService.getInstance(ImApplication.getAppImp().getApplication(), NewImChatMessageEntity.class).insert(messageServer);
                                            listView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    addData(messageServer);
                                                }
                                            });
                                        } else {
                                            if(!StringUtils.isBlank(StringUtils.nullToString(dataValue.get("content")))){
                                                think.append(dataValue.get("content"));
                                            }
                                            listView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Only the visible view of the last row is
                                                    // re-rendered as Markdown on each fragment, which
                                                    // avoids rebinding the whole list. If that row is
                                                    // scrolled off screen, nothing is drawn until
                                                    // completion.
                                                    View itemView = UserInfoUtils.getItemView(listView, getCount() - 1);
                                                    if (itemView != null) {
                                                        TextView tv_chatcontent = itemView.findViewById(com.cytalin.unificationimmodule.R.id.tv_chatcontent);
                                                        markwon.setMarkdown(tv_chatcontent, think.toString());
                                                    }
                                                }
                                            });
                                        }
                                        sb = new StringBuilder();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any read or parse error ends the stream state and restores the input
                    // buttons, like onFailure does.
                    LogUtils.paintE(true, "e>>>>>" + e.getMessage(), this);
                    aiSend = false;
                    listView.post(new Runnable() {
                        @Override
                        public void run() {
                            chatActivity.iv_ai_stop.setVisibility(View.GONE);
                            chatActivity.btn_send.setVisibility(View.VISIBLE);
                            chatActivity.btn_more.setVisibility(View.VISIBLE);
                            chatActivity.iv_emoticons_normal.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * 卡顿优化刷新
     *
     * @param listView
     * @param index
     */
    public void updateSingleRow1(AbsListView listView, int index) {
        if (listView != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                if (index == i) {
                    // The +1 offset assumes one extra child, such as a header view, sits above the
                    // first data row. Without it, the wrong child view would be rebound.
                    View childAt = listView.getChildAt(i + 1 - firstVisiblePosition);
                    getView(i, childAt, listView);
                    break;
                }
            }
        }
    }

    /**
     * Uploads the local file, then sends a message whose content is JSON file info. Any upload
     * failure marks the message "-1" without saving it locally.
     */
    private void uploadFile(NewImChatMessageEntity messageEntity, Map<String, Object> item, boolean isCompress) {
        Map header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        String businessGatewayUrl = record.getBusinessGatewayUrl();
        String finalUrl = StringUtils.isBlank(businessGatewayUrl) ? ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) : businessGatewayUrl;
        new UpLoadFileCommonTask(mContext, finalUrl + "/storage/auth/upload", header, null, null, "file", item.get("localPath") + "", false, true, -1) {

            @Override
            public void onSuccess(String result) {
                UploadFileResponse uploadFileResponse = new Gson().fromJson(result, UploadFileResponse.class);
                Map resultMap = new Gson().fromJson(result, Map.class);
                if (uploadFileResponse != null) {
                    if (uploadFileResponse.isVaild()) {
                        Map data = (Map) resultMap.get("data");
                        if (data == null || data.isEmpty()) {
                            //网络请求失败，返回消息
                            messageEntity.setSendStatus("-1");
                            MessageAdapter.this.notifyDataSetChanged();
                            return;
                        }
                        Map<String, String> infoMap = new LinkedMap();
                        infoMap.put("fileId", StringUtils.nullToString(data.get("fileId")));
                        infoMap.put("fileName", StringUtils.nullToString(data.get("fileName")));
                        infoMap.put("fileSize", StringUtils.nullToString(data.get("fileSize")));
                        infoMap.put("gatewayUrl", StringUtils.nullToString(data.get("gatewayUrl")));
                        // Content type "4" also carries the "second" value from the item.
                        if ("4".equals(messageEntity.getMessageContentType())) {
                            infoMap.put("second", "" + item.get("second"));
                        }
                        // For compressed images only the bounds are decoded (inJustDecodeBounds),
                        // so width and height are read without loading the pixels. A missing file
                        // just omits both fields.
                        if (isCompress) {
                            try {
                                BufferedInputStream bffis = new BufferedInputStream(new FileInputStream("" + item.get("localPath")));
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(bffis, null, options);
                                infoMap.put("width", "" + options.outWidth);
                                infoMap.put("height", "" + options.outHeight);
                            } catch (FileNotFoundException e) {

                            }
                        }

                        String messageContent = new Gson().toJson(infoMap);
                        messageEntity.setMessageContent(messageContent);
                        // The upload result is not sent directly; it is passed on through checkAi.
                        checkAi(messageEntity, null);
                    } else {
                        //网络请求失败，返回消息
                        messageEntity.setSendStatus("-1");
                        MessageAdapter.this.notifyDataSetChanged();

                    }
                } else {
                    //网络请求失败，返回消息
                    messageEntity.setSendStatus("-1");
                    MessageAdapter.this.notifyDataSetChanged();


                }
            }

            @Override
            public void onError() {
                //网络请求失败，返回消息
                messageEntity.setSendStatus("-1");
                MessageAdapter.this.notifyDataSetChanged();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    public void setRawXRawY(int rawX, int rawY) {
        this.rawX = rawX;
        this.rawY = rawY;
    }

    /**
     * Changing this option redraws every row.
     */
    public void showUserName(boolean showUserName) {
        this.showUserName = showUserName;
        notifyDataSetChanged();
    }

    public void setBusinessUrl(String businessUrl) {
        this.organBusinessUrl = businessUrl;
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

    /**
     * Blocks the calling thread until the gateway lookup calls back, so it must not run on the
     * main thread if the callback is delivered there. It returns null on failure, on a blank
     * result or on interruption.
     */
    private String getEnterpriseMessageGatewayInfo(String enterpriseId) {
        CountDownLatch latch = new CountDownLatch(1);
        String[] enterpriseMessageGatewayInfo = new String[1];
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map keyValues = new LinkedMap();
        keyValues.put("enterpriseId", enterpriseId);
        RegisterRequestApi.getEnterpriseMessageGatewayUrlByEnterpriseId(header, keyValues, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        String data = response.getData();
                        if (!StringUtils.isBlank(data)) {
                            enterpriseMessageGatewayInfo[0] = data;
                        }
                    }
                }
                // The latch is counted down on every path; a skipped countDown would leave await
                // blocked forever.
                latch.countDown();
            }
        });

        try {
            // 等待异步结果返回
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return enterpriseMessageGatewayInfo[0];
    }

    /**
     * Blocks until the audit-session request returns. It returns null when the response is
     * missing, invalid or has empty data, or when the wait is interrupted.
     */
    private NewImRecord getAdminRecord(String enterpriseId, String businessGatewayUrl) {
        CountDownLatch latch = new CountDownLatch(1);
        NewImRecord[] imRecord = {null};
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map keyValues = new LinkedMap();
        keyValues.put("enterpriseId", enterpriseId);
        JSONObject jsonObject = new JSONObject(keyValues);
        ImRecordRequestApi.skipToAuditSession(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // A blank gateway falls back to the message gateway URL from the login token, not
                // to the business URL.
                if (!StringUtils.isBlank(businessGatewayUrl)) {
                    return businessGatewayUrl + "/message/process";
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
                        // Empty data returns early, so the latch must be released here as well.
                        if (data == null || data.isEmpty()) {
                            latch.countDown();
                            return;
                        }
                        NewImRecord newImRecord = new Gson().fromJson(new Gson().toJson(data), NewImRecord.class);
                        imRecord[0] = newImRecord;
                    }
                }
                latch.countDown();
            }
        });
        try {
            // 等待异步结果返回
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return imRecord[0];
    }

}

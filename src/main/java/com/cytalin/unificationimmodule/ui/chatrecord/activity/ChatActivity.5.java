package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.LDFileAccessor;
import com.cytalin.commonunification.utils.PermissionUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressEditTextView;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressView;
import com.cytalin.commonunification.view.PermissionWindow;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAccountEntity;
import com.cytalin.unificationapilibrary.im.contact.response.ImAccountResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageAdapter;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.QuickOptionListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ChatActivity extends CommonActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private NewImRecord record;
    private LinearLayout linear_edit_layout;
    private ExpressEditTextView et_sendmessage;
    private View btn_press_to_speak;
    private View btn_set_mode_voice;
    private View btn_set_mode_keyboard;
    private ExpressView ll_face_container;
    private View more;
    public Button btn_more;
    private GridView gridview_chat_option;
    public View btn_send;
    private PullToRefreshListView listview_common;
    private QuickOptionListAdapter quickOptionListAdapter;
    private MessageAdapter adapter;
    private String businessType;
    private Map userListMap;
    private String identityId;
    //引用消息
    private ShapeLinearLayout linear_msg_quote;
    private NewImChatMessageEntity quoteMsg;

    private Map<String, String> BtnItemMap;
    private int recodeTime = 0;

    //摄像机路径
    private String filePath;

    private PermissionWindow permissionWindow;
    private String userSessionId;
    private List<String> atList = new ArrayList<>();
    private List<String> atuserIdList = new ArrayList<>();


    //添加UI发送消息
    private void sendAndShowMessae(Map<String, Object> params) {
        // The server echoes the shared message. It is tagged with this session's ids locally
        // before being added, so it shows up in the current list.
        UserInfoUtils.commonLoadDataJsonByPost(null, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl("") + "/basic/auth/message/session/menu/sendShare", null, params, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Object>, String> stringBaseResponse) {
                // An invalid or null response adds nothing and gives no feedback.
                if (stringBaseResponse != null && stringBaseResponse.isVaild()) {
                    NewImChatMessageEntity turn = MapUtil.convertMapToObj(stringBaseResponse.getData(), NewImChatMessageEntity.class);
                    turn.setRecordId(record.getSessionId());
                    turn.setUserSessionId(userSessionId);
                    adapter.addData(turn);
                }
            }
        });
    }

    private void dealExtraFun(Map<String, String> item) {
        if (quickOptionListAdapter.isDisabled()) {
            return;
        }
        // Session type "16" with kick-out flag "1" blocks all quick-option actions and shows the
        // transferred toast instead.
        if ("16".equals(record.getSessionType()) && "1".equals(record.getKickOutFlag())) {
            ToastUtil.showToast(this, UserInfoUtils.getStringWithLang("chatDetail.transfered"));
            return;
        }
        this.BtnItemMap = item;
        // The action goes ahead only after a non-empty token comes back for the session's creating
        // enterprise. An empty token silently drops the click.
        UserInfoUtils.switchEnterpriseGuestOrOfficial(this.record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
            @Override
            public void infoUtilsListener(Object object) {
                String token = (String) object;
                if (!StringUtils.isEmpty(token)) {
                    String functionJson = "";
                    functionJson = StringUtils.nullToString((item.get("functionJson")));
                    Map<String, String> params = new LinkedMap();
                    params.put("userId", record.getTargetUserId());
                    params.put("customerName", record.getSessionName());
                    params.put("enterpriseId", record.getCreateEnterpriseId());
                    params.put("userSessionId", record.getUserSessionId());
                    params.put("sessionId", record.getSessionId());
                    // For session type "33", customId comes from the record's business-driven id,
                    // not from the clicked item.
                    if ("33".equals(record.getSessionType())) {
                        params.put("customId", record.getBusinessDrivenId());
                    } else {
                        params.put("customId", item.get("customId"));
                    }
                    params.put("functionJson", functionJson);
                    params.put("tokenInfo", token);
                    params.put("pageTitle", item.get("functionName"));
                    params.put("AiType", "intention");
                    UserInfoUtils.dealExtraFun(ChatActivity.this, params);
                }
            }
        });

    }

    //转人工
    private void toArtificial() {
        Map<String, String> params = new LinkedMap();
        params.put("sessionId", this.record.getSessionId());
        UserInfoUtils.commonLoadDataJsonByPost(null, this.record.getMessageGatewayUrl() + "/message/process/auth/custom/toArtificial", null, params, new RequestListener() {
            @Override
            public void requestCallBack(Object response) {
                // After a successful switch to a human agent, the first quick option becomes the
                // end button. Its functionJson type is rewritten to "custom_people_end", which is
                // the value sendText checks to choose its send path.
                Map<String, String> item = (Map<String, String>) quickOptionListAdapter.getItem(0);
                item.put("functionName", UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStopBtn"));
                // functionJson is parsed, edited and written back in the same item map, so the
                // change lives only in the adapter's data.
                Map<String, Object> gson = new Gson().fromJson(item.get("functionJson"), Map.class);
                gson.put("type", "custom_people_end");
                item.put("functionJson", new Gson().toJson(gson));
                quickOptionListAdapter.setDisabled(false);
                quickOptionListAdapter.notifyDataSetChanged();
            }
        });
    }

    //人工结束
    private void endArtificial() {
        HintDialog hintDialog = new HintDialog(this, UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStopTitle"), UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStopDesc"), "结束服务");
        hintDialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object o) {
                Map<String, String> params = new LinkedMap();
                params.put("sessionId", record.getSessionId());
                //结束会话
                String url = record.getMessageGatewayUrl() + "/message/process/auth/custom/kf/end";
                // Sub-type "01" ends the session through the "kh" endpoint; all other sub-types
                // use "kf".
                if ("01".equals(record.getSessionSubType())) {
                    //客户结束会话
                    url = record.getMessageGatewayUrl() + "/message/process/auth/custom/kh/end";
                }
                String finalUrl = url;
                UserInfoUtils.commonLoadDataJsonByPost(null, finalUrl, null, params, new RequestListener() {
                    @Override
                    public void requestCallBack(Object response) {
                        // Only sub-type "01" in a type "16" session flips the first option back to
                        // the start button ("custom_people_start"). All other cases just re-enable
                        // the adapter.
                        if ("01".equals(record.getSessionSubType()) && "16".equals(record.getSessionType())) {
                            Map<String, String> item = (Map<String, String>) quickOptionListAdapter.getItem(0);
                            item.put("functionName", UserInfoUtils.getStringWithLang("chatDetail.customerPeopleStartBtn"));
                            Map<String, Object> gson = new Gson().fromJson(item.get("functionJson"), Map.class);
                            gson.put("type", "custom_people_start");
                            item.put("functionJson", new Gson().toJson(gson));
                            quickOptionListAdapter.notifyDataSetChanged();
                        } else {
                            quickOptionListAdapter.setDisabled(false);
                            quickOptionListAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_send) {

            String content = et_sendmessage.getText().toString();
            //文本内容为空时不发送消息
            if (StringUtils.isBlank(content)) {
                return;
            }
            sendText(content, null, "1");


        } else if (i == R.id.iv_emoticons_normal) {
            // The emoji panel and the quick-option grid take turns to show; opening emoji also
            // hides the keyboard.
            if (ll_face_container.getVisibility() == View.GONE) {
                ll_face_container.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
                gridview_chat_option.setVisibility(View.GONE);
                ImApplication.getAppImp().hideSoftKeyboard(et_sendmessage);
                int count = adapter.getCount();
                // Both branches scroll to the last message, clamped to 0 for an empty list.
                listview_common.getRefreshableView().setSelection(count > 0 ? count - 1 : 0);
            } else {
                ll_face_container.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
                gridview_chat_option.setVisibility(View.VISIBLE);
                int count = adapter.getCount();
                listview_common.getRefreshableView().setSelection(count > 0 ? count - 1 : 0);
            }
        }
    }

    /**
     * 音频通话
     */
    private void callVoice() {
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        // The Authorization header is added to the map returned by getHeader before the IM account
        // is looked up for identityId.
        head.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(this.loginTokenInfo));
        Map<String, String> params = new LinkedMap();
        params.put("userId", this.identityId);
        ImContactRequestApi.getContactImAccountByUser(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, head, params, new RequestListener<ImAccountResponse>() {
            @Override
            public void requestCallBack(ImAccountResponse response) {
                if (response != null && response.isVaild()) {
                    ImAccountEntity imAccountEntity = response.getData();
                    if (imAccountEntity != null) {
                        String huanxinId = imAccountEntity.getImUsername();
                        // A call is started only when the looked-up account has a non-empty IM
                        // username. Any failure gives no feedback.
                        if (!StringUtils.isEmpty(huanxinId)) {
                            Intent intent = StartActivityTools.getActivityIntent(ChatActivity.this, "VoiceCallActivity");
                            intent.putExtra("huanxinId", huanxinId);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 视频通话
     */
    private void callVideo() {
        Map<String, String> head = ImApplication.getAppImp().getHeader();
        head.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(this.loginTokenInfo));
        Map<String, String> params = new LinkedMap();
        params.put("userId", this.identityId);
        ImContactRequestApi.getContactImAccountByUser(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return ApiApplication.getRegistryServerUrl();
            }
        }, head, params, new RequestListener<ImAccountResponse>() {
            @Override
            public void requestCallBack(ImAccountResponse response) {
                if (response != null && response.isVaild()) {
                    ImAccountEntity imAccountEntity = response.getData();
                    if (imAccountEntity != null) {
                        String huanxinId = imAccountEntity.getImUsername();
                        if (!StringUtils.isEmpty(huanxinId)) {
                            Intent intent = StartActivityTools.getActivityIntent(ChatActivity.this, "VideoCallActivity");
                            intent.putExtra("huanxinId", huanxinId);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * 拍照
     */
    private void takeCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LDFileAccessor.initFileAccess();
            // filePath is kept in a field so the capture result, which arrives later under request
            // code 1018, can find the photo.
            File tempFile = LDFileAccessor.getCurrentTimeFilePath();
            if (tempFile != null) {
                filePath = tempFile.getPath();
                Intent cameraIntent = new Intent();
                // The read grant together with a FileProvider uri lets the camera app write to the
                // app's own file.
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match the provider declared as package name plus ".provider",
                // or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", tempFile);
                if (uri != null) {
                    cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(cameraIntent, 1018);
                }
            }
        } else {
            //为获取权限
            handlePermissionWindowHandler(perms[0]);
            this.requestPermission(Manifest.permission.CAMERA);
        }
    }

    @Override
    public void handlePermissionWindowHandler(String permission) {
        // The window is reused for the same permission and only shown again if its showFlag is
        // set. A different permission replaces it with a new window.
        if (permissionWindow == null) {
            permissionWindow = new PermissionWindow(this, PermissionUtil.PermissionDesc.getPermissionTitle(permission), PermissionUtil.PermissionDesc.getPermissionDetail(permission), permission);
            permissionWindow.setData();
            permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
        } else {
            if (permissionWindow.type.equals(permission)) {
                if (permissionWindow.showFlag) {
                    permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
                }
            } else {
                permissionWindow = new PermissionWindow(this, PermissionUtil.PermissionDesc.getPermissionTitle(permission), PermissionUtil.PermissionDesc.getPermissionDetail(permission), permission);
                permissionWindow.setData();
                permissionWindow.showAsLocation(getWindow().getDecorView(), 0, 0, null);
            }
        }
    }

    /**
     * 选择文件
     */
    private void takeFile() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // Both the file picker (code 1009) and the image picker (code 1012, multi-select) are
        // gated on the storage read permission.
        if (EasyPermissions.hasPermissions(this, perms[0])) {
            startActivityForResult(StartActivityTools.getActivityIntent(this, "FilePickActivity"), 1009);

        } else {
            handlePermissionWindowHandler(perms[0]);
            requestPermission(perms[0]);
        }
    }

    /**
     * 照片
     */
    private void TakePicture() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = StartActivityTools.getActivityIntent(this, "ImagePickerActivity");
            intent.putExtra("singleSelect", false);
            startActivityForResult(intent, 1012);
        } else {
            handlePermissionWindowHandler(perms[0]);
            requestPermission(perms[0]);
        }
    }

    /**
     * 发送文本
     *
     * @param content            content
     * @param localExtra         localExtra
     * @param messageContentType
     */
    public void sendText(String content, String localExtra, String messageContentType) {
        // A non-blank session id means the session already exists, so the message goes into it;
        // otherwise a session is created first, and the text, extra and content type are passed on
        // to the creation call.
        if (!StringUtils.isBlank(this.record.getSessionId())) {
            // The session detail is fetched again before every send, so the adapter works from the
            // current session state. A null result means the session no longer exists; the message
            // is then dropped and a toast is shown.
            UserInfoUtils.getSessionDetail(userSessionId, "", new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object object) {
                    //更新数据防止已转人工
                    NewImRecord newImRecord = (NewImRecord) object;
                    if (newImRecord != null) {
                        adapter.setRecord(newImRecord);
                        NewImChatMessageEntity chatMessage = new NewImChatMessageEntity();
                        chatMessage.setRecordId(newImRecord.getSessionId());
                        chatMessage.setUserSessionId(userSessionId);
                        chatMessage.setFromObjectId(ImApplication.getAppImp().getUserId());
                        chatMessage.setFromObjectName(ImApplication.getAppImp().getLoginTokenInfoRealName(""));
                        chatMessage.setFromObjectPhoto(ImApplication.getAppImp().getLoginTokenInfoAvator(""));
                        chatMessage.setLocalFileExtra(localExtra);

                        Map<String, Object> messageContentClass = new LinkedMap();
                        try {
                            //如果回复的引用消息不为空 且 sendShare类型
                            if (quoteMsg != null) {
                                String messageCont = quoteMsg.getMessageContent();
                                //检测引用是否为Json
                                boolean flag = new JsonValidator().isJsonObject(messageCont);
                                if (flag) {
                                    // The quoted JSON is copied and its "title" and "payload" are
                                    // replaced with the new text. The other keys are kept, so the
                                    // reply has the same shape as the quoted content.
                                    Map<String, Object> gson = new Gson().fromJson(messageCont, Map.class);
                                    gson.put("title", content);
                                    gson.put("payload", content);
                                    JSONObject jsonObject = new JSONObject(messageCont);
                                    Map<String, Object> param = new LinkedMap();
                                    if (jsonObject.has("extra")) {
                                        // Only "businessId" and "message" are carried over from
                                        // "extra". If "extra" is present but not an object,
                                        // optJSONObject returns null and the next line throws; the
                                        // catch below logs it and the plain text is sent instead.
                                        JSONObject extra1 = jsonObject.optJSONObject("extra");
                                        param.put("businessId", extra1.optString("businessId"));
                                        param.put("message", StringUtils.nullToString(extra1.optString("message")));
                                        gson.put("extra", param);
                                        messageContentClass.putAll(gson);
                                    } else {
                                        chatMessage.setQuoteId(quoteMsg.getHistoryId());
                                    }
                                } else {
                                    chatMessage.setQuoteId(quoteMsg.getHistoryId());
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.paintE(true, "e=" + e.getMessage(), this);
                        }
                        // An empty map means no JSON reply payload was built. A filled map is sent
                        // as serialized JSON with content type "41" in place of the caller's type.
                        if (messageContentClass.isEmpty()) {
                            chatMessage.setMessageContent(content);
                            chatMessage.setMessageContentType(messageContentType);
                        } else {
                            chatMessage.setMessageContent(new Gson().toJson(messageContentClass));
                            chatMessage.setMessageContentType("41");
                        }
                        // The message id is generated here and the history id is left empty, so
                        // the local copy can be shown before the server has assigned either. The
                        // send status starts at "0".
                        chatMessage.setMessageId(StringUtils.getRandomString(-1));
                        chatMessage.setHistoryId("");
                        chatMessage.setMessageType("1");
                        chatMessage.setSendTime(CalendarUtil.getCurrentByString());
                        chatMessage.setSendStatus("0");
                        chatMessage.setEnterpriseName(newImRecord.getCreateEnterpriseName());
                        chatMessage.setEnterpriseId(newImRecord.getCreateEnterpriseId());
                        chatMessage.setAtUserList(atuserIdList);
                        // For session type "16", the first quick option decides the route. Only
                        // while its functionJson type is "custom_people_end" does the message go
                        // through addData like other sessions; otherwise it goes to
                        // sendStreamMessageInAdapter, and the @-lists are not cleared on that
                        // path.
                        if ("16".equals(newImRecord.getSessionType())) {
                            Map<String, String> item = (Map<String, String>) quickOptionListAdapter.getItem(0);
                            Map<String, Object> gson = new Gson().fromJson(item.get("functionJson"), Map.class);
                            if ("custom_people_end".equals(gson.get("type"))) {
                                ChatActivity.this.adapter.addData(chatMessage);
                                atList.clear();
                                atuserIdList.clear();
                                // This runs after addData, so getCount is at least 1 and the list
                                // scrolls to the new last row.
                                listview_common.getRefreshableView().setSelection(adapter.getCount() - 1);
                            } else {
                                ChatActivity.this.adapter.sendStreamMessageInAdapter(chatMessage, null);
                            }
                        } else {
                            adapter.addData(chatMessage);
                            atList.clear();
                            atuserIdList.clear();
                            listview_common.getRefreshableView().setSelection(adapter.getCount() - 1);
                        }

                        et_sendmessage.setSpanText("");
                    } else {
                        ToastUtil.showToast(ChatActivity.this, "会话已删除，无法发送消息");
                    }
                    // The quote is cleared after every callback, including when the session was
                    // deleted, so a later send never reuses it.
                    quoteMsg = null;
                }
            });
        } else {
            if ("yewu".equals(businessType)) {
                if (userListMap != null && userListMap.size() > 1) {
                    createBusinessGroupSession(content, localExtra, messageContentType, userListMap);
                } else {
                    createBusinessSigleChat(content, localExtra, messageContentType);
                }
            } else if ("create_card_group_chat".equals(businessType)) {
                if (userListMap != null && userListMap.size() > 1) {
                    createCardGroupSession(content, localExtra, messageContentType, userListMap);
                } else {
                    createCardSigleChat(content, localExtra, messageContentType);
                }
            } else {
                createSingleSession(content, localExtra, messageContentType);
            }
        }
        // This runs synchronously, before the async callback above, so the quote bar hides right
        // away while quoteMsg is cleared only later.
        linear_msg_quote.setVisibility(View.GONE);
    }

    /**
     * 发送语音
     *
     * @param voicePath   语音路径
     */
    private void sendVoice(String voicePath) {
        File file = new File(voicePath);
        // A missing recording file is skipped silently.
        if (!file.exists()) {
            return;
        }
        Map<String, String> fileMap = new LinkedMap();
        fileMap.put("localPath", voicePath);
        // recodeTime is read at call time, so it must be set before this method runs.
        fileMap.put("second", "" + recodeTime);
        String fileToJson = new Gson().toJson(fileMap);
        // A voice message has null text. The path and length go as local extra JSON with content
        // type "4", for example {"localPath":"/x.amr","second":"5"}.
        sendText(null, fileToJson, "4");
    }

    /**
     * 发送视频
     *
     * @param videoPath   视频路径
     * @param duration    视频时长
     */
    private void sendVideo(String videoPath, String coverId, int duration) {
        new File(videoPath).exists();
    }

    /**
     * 发送地理位置信息
     */
    private void sendLocationMsg(double longitude, double latitude, String address, String addressDetail) {
        Map<String, Object> content = new LinkedMap();
        content.put("name", address);
        content.put("address", addressDetail);
        Map<String, String> param = new LinkedMap();
        // Coordinates are written as strings, for example
        // {"name":..,"address":..,"pt":{"long":"116.4","lat":"39.9"}}, sent as type "11".
        param.put("long", "" + longitude);
        param.put("lat", "" + latitude);
        content.put("pt", param);
        sendText(new Gson().toJson(content), null, "11");
    }

    /**
     * Voice mode hides the text box and the emoji panel and shows the press-to-speak button.
     * Without audio permission, the explanation window and the system prompt are both shown.
     */
    public void setModeVoice(View view) {
        ImApplication.getAppImp().hideSoftKeyboard(et_sendmessage);
        linear_edit_layout.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        btn_set_mode_keyboard.setVisibility(View.VISIBLE);
        btn_send.setVisibility(View.GONE);
        btn_more.setVisibility(View.VISIBLE);
        btn_press_to_speak.setVisibility(View.VISIBLE);
        gridview_chat_option.setVisibility(View.VISIBLE);
        ll_face_container.setVisibility(View.GONE);
        String[] recordAudio = new String[]{Manifest.permission.RECORD_AUDIO};
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            //为获取权限
            handlePermissionWindowHandler(recordAudio[0]);
            ActivityCompat.requestPermissions(this, recordAudio, PermissionUtil.PermissionCode.getPermissionCode(Manifest.permission.RECORD_AUDIO));
        }

    }

    public void setModeKeyboard(View view) {
        linear_edit_layout.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        btn_set_mode_voice.setVisibility(View.VISIBLE);
        et_sendmessage.requestFocus();
        btn_press_to_speak.setVisibility(View.GONE);
        // In keyboard mode the send button shows only when there is text; otherwise the more
        // button takes its place.
        if (TextUtils.isEmpty(et_sendmessage.getText())) {
            btn_more.setVisibility(View.VISIBLE);
            btn_send.setVisibility(View.GONE);
        } else {
            btn_more.setVisibility(View.GONE);
            btn_send.setVisibility(View.VISIBLE);
        }

    }


}

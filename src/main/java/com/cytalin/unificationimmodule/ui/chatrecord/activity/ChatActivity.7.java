package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.commonunification.utils.expressionlibrary.expresstextview.ExpressEditTextView;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.MessageAdapter;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Chat screen for one session record. It handles EventBus events on the main thread, plus the
 * quoting, @-mentions, quick replies and call setup driven by them, and it tells the record lists
 * to refresh when the screen closes.
 */
public class ChatActivity extends CommonActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private NewImRecord record;
    private PullToRefreshListView listview_common;
    private MessageAdapter adapter;
    private String userSessionId;
    private RelativeLayout rl_bottom;
    private ExpressEditTextView et_sendmessage;
    private LinearLayout bar_bottom_msg_opt;
    private List<String> atList = new ArrayList<>();
    private List<String> atuserIdList = new ArrayList<>();
    private ShapeLinearLayout linear_msg_quote;
    private TextView tv_msg_quote;
    private NewImChatMessageEntity quoteMsg;
    private String businessType;


    public ImageView iv_ai_stop;

    private CustomTabEntity currentAction;
    private List<Map<String, String>> selectUserList;

    private String jitsiMeetType = "";
    private Map<String, String> BtnItemMap;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExtraDataUtil.getInstance().remove("currentUserSessionId");
        if (record != null) {
            // Session types 1, 2 and 10 refresh the top-level record item. Types 16 and 13 do the
            // same only when this screen's stored record_user_type is record_customer. Every other
            // type refreshes the child record list instead.
            if ("1".equals(record.getSessionType()) || "2".equals(record.getSessionType()) || ("16".equals(record.getSessionType()) && "record_customer".equals(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "record_user_type"))) || "10".equals(record.getSessionType()) || ("13".equals(record.getSessionType()) && "record_customer".equals(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "record_user_type")))) {
                // 局部更新record item 信息
                EventBus.getDefault().post(new EventBusObject("notification_record_update_byusersessionid", userSessionId));
            } else {
                // 子记录列表也要刷新
                EventBus.getDefault().post(new EventBusObject("notification_childrecord_update_byusersessionid", userSessionId));
            }
        }
        // With no user session id there is no record item to update by id, so a general
        // new-message notification is posted instead.
        if (StringUtils.isBlank(userSessionId)) {
            EventBus.getDefault().post(new EventBusObject("notification_new_message_to_ui"));
        }
        // Unregistering after the posts above keeps this screen from receiving its own
        // notification_new_message_to_ui event while it is being destroyed.
        EventBus.getDefault().unregister(this);

        // A saved foreverLoginInfo takes back its place as login_token_info when the screen
        // closes. It is then cleared so the next destroy does not restore it a second time.
        String foreverLoginInfo = ShareInfo.newInstance(this).getString("foreverLoginInfo");
        if (!StringUtils.isBlank(foreverLoginInfo)) {
            // 恢复之前的永久登录信息,恢复后清除
            ShareInfo.newInstance(this).put("login_token_info", foreverLoginInfo);
            ShareInfo.newInstance(this).put("foreverLoginInfo", "");
        }

        // ai仍在发送时页面退出，需要调用停止接口
        if (adapter.isAiSend()) {
            Map<String, String> header = ImApplication.getAppImp().getHeader();
            // The Authorization header comes from this screen's loginTokenInfo, not the app-wide
            // token.
            header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
            Map<String, Object> param = new LinkedMap();
            param.put("userSessionId", record.getUserSessionId());
            UserInfoUtils.commonLoadDataByPathPost(header, record.getBusinessGatewayUrl() + "/basic/auth/chatbda/message/abort", param, null, new RequestListener() {
                @Override
                public void requestCallBack(Object o) {
                    iv_ai_stop.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Handles every EventBus event for this screen on the main thread. Branches are matched by
     * event type string, and each one expects its own payload in getObject, getMessage or getData.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("notification_disbanded_group".equals(event.getType())) {
            this.finish();
        } else if ("notification_new_message_to_ui".equals(event.getType())) {
            // 接受到新消息更新ui
            NewImChatMessageEntity newMessage = (NewImChatMessageEntity) event.getObject();
            // Only messages whose recordId matches this session's id are shown. A message already
            // in the list, matched by messageId, is replaced in place rather than added again.
            if (!StringUtils.isBlank(record.getSessionId()) && record.getSessionId().equals(newMessage.getRecordId())) {
                int position = adapter.getPosition("messageId", newMessage.getMessageId());
                if (position != -1) {
                    adapter.setData(position, newMessage);
                } else {
                    adapter.addData(newMessage);
                }
                // Scrolls to the last row so the new or updated message is visible.
                listview_common.getRefreshableView().setSelection(adapter.getCount() - 1);
            }
        } else if ("notification_refresh_item_msg".equals(event.getType())) {
            // Fetches the full message by id from the event message, then shows it or updates it
            // in place.
            UserInfoUtils.getMessageDetail(event.getMessage(), ImApplication.getAppImp().getLoginTokenInfo(""), new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object object) {
                    NewImChatMessageEntity newMessage = (NewImChatMessageEntity) object;
                    if (newMessage == null) {
                        return;
                    }
                    // The fetched message is stamped with this session's ids before the check
                    // below, so the recordId test always passes when sessionId is not blank.
                    newMessage.setRecordId(record.getSessionId());
                    newMessage.setUserSessionId(userSessionId);
                    if (!StringUtils.isBlank(record.getSessionId()) && record.getSessionId().equals(newMessage.getRecordId())) {
                        int position = adapter.getPosition("messageId", newMessage.getMessageId());
                        if (position != -1) {
                            adapter.setData(position, newMessage);
                            // Replacing an item in place needs an explicit redraw here. Only a
                            // newly added message scrolls to the end.
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addData(newMessage);
                            listview_common.getRefreshableView().setSelection(adapter.getCount() - 1);
                        }
                    }
                }
            });
        } else if ("notification_send_voice_call".equals(event.getType())) {
            // Content type 8 marks a voice call message, and 7 below marks a video call message.
            sendText(event.getMessage(), null, "8");
        } else if ("notification_send_video_call".equals(event.getType())) {
            sendText(event.getMessage(), null, "7");
        } else if ("notification_chat_ui_select_mode".equals(event.getType())) {
            // Switches to multi-select mode: the action bar shows select-all, the input bar is
            // hidden and the message action bar is shown.
            initActionBar("selectAll");
            rl_bottom.setVisibility(View.GONE);
            bar_bottom_msg_opt.setVisibility(View.VISIBLE);
            adapter.setSelectUi(true);
        } else if ("notification_chat_refresh_message".equals(event.getType())) {
            // 重新拉取消息
            getNewMessageFromServer("notification");
            // 刷新子记录
            EventBus.getDefault().post(new EventBusObject("notification_childrecord_update_byusersessionid", userSessionId));
        } else if ("notification_card_business_create_group_session".equals(event.getType())) {
            //业务建群聊
            if ("yewu".equals(businessType)) {
                // The payload is a map of maps. businessType "yewu" builds a business group, and
                // anything else builds a card group.
                createBusinessGroupSession((Map<String, Map<String, String>>) event.getObject());
            } else {
                createCardGroupSession((Map<String, Map<String, String>>) event.getObject());
            }
        } else if ("notification_send_at_message".equals(event.getType())) {
            // 添加@用户
            Map<String, String> aiUserIdName = (Map<String, String>) event.getObject();
            String atUserName = aiUserIdName.get("atUserName");
            // Every entry in atList gets a single leading @, whether or not the name already had
            // one, while the name is inserted into the text as received. The display list and
            // atuserIdList are appended in step, so index i in one matches index i in the other.
            if (atUserName.startsWith("@")) {
                atList.add(atUserName);
            } else {
                atList.add("@" + atUserName);
            }
            atuserIdList.add(aiUserIdName.get("atUserId"));
            int selectionStart = et_sendmessage.getSelectionStart();
            // The mention is inserted at the cursor, not appended to the end.
            et_sendmessage.getText().insert(selectionStart, atUserName);
        } else if ("update_group_info".equals(event.getType())) {
            // 修改群信息
            forbiddenChat();
        } else if ("msg_quote".equals(event.getType())) {
            //消息引用
            linear_msg_quote.setVisibility(View.VISIBLE);
            // The quoted message is kept for the next send. The preview reads "sender:" followed
            // by a summary chosen by content type: 1 is text, 2 is a file name, 3 is an image
            // label, and 15, 27, 28 and 32 are link titles taken from the JSON content.
            quoteMsg = (NewImChatMessageEntity) event.getObject();
            StringBuilder sb = new StringBuilder();
            sb.append(quoteMsg.getFromObjectName() + ":");
            String contentType = quoteMsg.getMessageContentType();
            if ("1".equals(contentType)) {
                sb.append(quoteMsg.getMessageContent());
            } else if ("2".equals(contentType)) {
                sb.append("【文件】");
                try {
                    String content = quoteMsg.getMessageContent();
                    // A parse failure is only logged, so the preview keeps the prefix and label
                    // without the name.
                    Map map = new Gson().fromJson(content, Map.class);
                    sb.append(StringUtils.nullToString(map.get("fileName")));
                } catch (Exception e) {
                    LogUtils.paintE(true, "e=" + e.getMessage(), ChatActivity.this);
                }
            } else if ("3".equals(contentType)) {
                sb.append("【图片】");
            } else if ("15".equals(contentType)) {
                sb.append("【链接】");
                try {
                    String content = quoteMsg.getMessageContent();
                    JSONObject jsonObject = new JSONObject(content);
                    String shareContent = jsonObject.optString("shareContent");
                    sb.append(StringUtils.nullToString(shareContent));
                } catch (Exception e) {
                    LogUtils.paintE(true, "e=" + e.getMessage(), ChatActivity.this);
                }
            } else if ("27".equals(contentType)) {
                sb.append("【链接】");
                // 解析显示
                try {
                    String content = quoteMsg.getMessageContent();
                    JSONObject jsonObject = new JSONObject(content);
                    String businessVariablesJson = jsonObject.optString("businessVariablesJson");
                    // Type 27 holds a second JSON string inside businessVariablesJson. The shown
                    // name is its userName field.
                    JSONObject jsonObject1 = new JSONObject(businessVariablesJson);
                    String cardContent = jsonObject1.optString("userName");
                    sb.append(StringUtils.nullToString(cardContent));
                } catch (Exception e) {
                    LogUtils.paintE(true, "e=" + e.getMessage(), ChatActivity.this);
                }
            } else if ("28".equals(contentType)) {
                sb.append("【链接】");
                // 解析显示
                try {
                    String content = quoteMsg.getMessageContent();
                    JSONObject jsonObject = new JSONObject(content);
                    String cardContent = jsonObject.optString("shareContent");
                    sb.append(StringUtils.nullToString(cardContent));
                } catch (Exception e) {
                    LogUtils.paintE(true, "e=" + e.getMessage(), ChatActivity.this);
                }
            } else if ("32".equals(contentType)) {
                sb.append("【链接】");
                // 解析显示
                try {
                    String content = quoteMsg.getMessageContent();
                    JSONObject jsonObject = new JSONObject(content);
                    String messageTitle = jsonObject.optString("messageTitle");
                    sb.append(StringUtils.nullToString(messageTitle));
                } catch (Exception e) {
                    LogUtils.paintE(true, "e=" + e.getMessage(), ChatActivity.this);
                }
            } else if ("41".equals(contentType)) {
                // Type 41 drops the "sender:" prefix. The preview is only the message field of the
                // nested extra JSON, and it is left empty if extra is blank or fails to parse.
                sb = new StringBuilder();
                // 解析显示
                try {
                    String content = quoteMsg.getMessageContent();
                    JSONObject jsonObject = new JSONObject(content);
                    String extra = jsonObject.optString("extra");
                    if (!StringUtils.isBlank(extra)) {
                        JSONObject jsonObject2 = new JSONObject(extra);
                        String messageTitle = jsonObject2.optString("message");
                        sb.append(StringUtils.nullToString(messageTitle));
                    }
                } catch (Exception e) {
                    LogUtils.paintE(true, "e=" + e.getMessage(), ChatActivity.this);
                }
            }
            // Types not listed above show only the "sender:" prefix.
            tv_msg_quote.setText(sb);
        } else if ("msg_chehui".equals(event.getType())) {
            //回填撤回消息
            et_sendmessage.setText(event.getMessage());
        } else if ("show_msg_by_index".equals(event.getType())) {
            //根据下标定位消息
            String index = event.getMessage();
            if (!StringUtils.isBlank(index)) {
                // The index must be a decimal integer string. Any other non-blank text throws
                // NumberFormatException.
                int position = Integer.parseInt(index);
                listview_common.getRefreshableView().setSelection(position);
            }
        } else if ("custom_quick_send".equals(event.getType())) {
            //快捷回复
            UserInfoUtils.getSessionDetail(userSessionId, "", new UserInfoUtils.UserInfoUtilsListener() {
                @Override
                public void infoUtilsListener(Object object) {
                    record = (NewImRecord) object;
                }
            });
            String content = event.getMessage();
            if (StringUtils.isEmpty(content)) {
                return;
            }
            try {
                // The content is JSON with a command field. cs1001 sends qrTitle as plain text.
                // cs1002 and cs1003 post a share to the business server. cs1004 sends and shows
                // the content map directly. Any parse or cast error is caught below and only
                // printed.
                Map message = new Gson().fromJson(content, Map.class);
                final String command = StringUtils.nullToString(message.get("command"));
                if ("cs1001".equals(command)) {
                    Map<String, Object> values = (Map<String, Object>) message.get("content");
                    //文本消息
                    if (!StringUtils.isEmpty(StringUtils.nullToString(values.get("qrTitle")))) {
                        sendText(StringUtils.nullToString(values.get("qrTitle")), "", "1");
                    }
                } else if ("cs1002".equals(command)) {
                    // The reply is gated by the current button item's functionJson, whose
                    // message.sendFlag must be "1". A null BtnItemMap throws here and falls into
                    // the catch below.
                    String functionJson = StringUtils.nullToString(BtnItemMap.get("functionJson"));
                    if (!StringUtils.isEmpty(functionJson)) {
                        Map functionJsonMap = new Gson().fromJson(functionJson, Map.class);
                        if (functionJsonMap != null && !functionJsonMap.isEmpty()) {
                            Map<String, String> value = (Map<String, String>) functionJsonMap.get("message");
                            if (value != null && !value.isEmpty() && "1".equals(value.get("sendFlag"))) {
                                final Map content2 = (Map) message.get("content");
                                // The business server is called with the token for the enterprise
                                // that created the session, so the enterprise is switched first.
                                // An empty token means nothing is sent.
                                UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                                    @Override
                                    public void infoUtilsListener(Object object2) {
                                        String loginTokenInfo = (String) object2;
                                        if (!StringUtils.isEmpty(loginTokenInfo)) {
                                            Map<String, Object> param = new LinkedMap();
                                            param.putAll(content2);
                                            param.put("messageDomainId", record.getMessageDomainId());
                                            List<Map<String, String>> partyList = new ArrayList<>();
                                            Map<String, String> part = new LinkedMap();
                                            part.put("partyId", record.getSessionId());
                                            part.put("partyName", record.getSessionName());
                                            // The single party is this session, given partyType
                                            // "3".
                                            part.put("partyType", "3");
                                            partyList.add(part);
                                            param.put("partyList", partyList);
                                            param.put("sessionId", record.getSessionId());
                                            Map<String, String> header = ImApplication.getAppImp().getHeader();
                                            header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                                            header.put("Menu-ID", StringUtils.nullToString(content2.get("menuId")));
                                            UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/erp/route/auth/message/style/sendShare", null, param, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                                @Override
                                                public void requestCallBack(BaseResponse<Map<String, Object>, String> code) {
                                                    if (code != null && code.isVaild()) {
                                                        // Only a valid response adds the returned message.
                                                        // It is bound to this session and appended to the
                                                        // list without scrolling.
                                                        NewImChatMessageEntity newMessage = MapUtil.convertMapToObj(code.getData(), NewImChatMessageEntity.class);
                                                        newMessage.setRecordId(record.getSessionId());
                                                        newMessage.setUserSessionId(userSessionId);
                                                        //刷新ui
                                                        adapter.addData(newMessage);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else if ("cs1003".equals(command)) {
                    String functionJson = StringUtils.nullToString(BtnItemMap.get("functionJson"));
                    if (!StringUtils.isEmpty(functionJson)) {
                        Map functionJsonMap = new Gson().fromJson(functionJson, Map.class);
                        if (functionJsonMap != null && !functionJsonMap.isEmpty()) {
                            Map<String, String> value = (Map<String, String>) functionJsonMap.get("message");
                            // cs1003 also requires sendType "2". It posts to the menu share
                            // endpoint instead of the style one.
                            if (value != null && !value.isEmpty() && "1".equals(value.get("sendFlag")) && "2".equals(value.get("sendType"))) {
                                final Map content2 = (Map) message.get("content");
                                UserInfoUtils.switchEnterpriseGuestOrOfficial(record.getCreateEnterpriseId(), new UserInfoUtils.UserInfoUtilsListener() {
                                    @Override
                                    public void infoUtilsListener(Object object) {
                                        String loginTokenInfo = (String) object;
                                        if (!StringUtils.isEmpty(loginTokenInfo)) {
                                            Map<String, Object> param = new LinkedMap();
                                            param.putAll(content2);
                                            param.put("messageDomainId", record.getMessageDomainId());
                                            List<Map<String, String>> partyList = new ArrayList<>();
                                            Map<String, String> part = new LinkedMap();
                                            part.put("partyId", record.getSessionId());
                                            part.put("partyName", record.getSessionName());
                                            part.put("partyType", "3");
                                            partyList.add(part);
                                            param.put("partyList", partyList);
                                            param.put("sessionId", record.getSessionId());
                                            Map<String, String> header = ImApplication.getAppImp().getHeader();
                                            header.put("Authorization", ImApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
                                            header.put("Menu-ID", StringUtils.nullToString(content2.get("menuId")));
                                            UserInfoUtils.commonLoadDataJsonByPost(header, ImApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo) + "/erp/route/auth/message/menu/sendShare", null, param, new RequestListener<BaseResponse<Map<String, Object>, String>>() {
                                                @Override
                                                public void requestCallBack(BaseResponse<Map<String, Object>, String> code) {
                                                    if (code != null) {
                                                        if (code.isVaild()) {
                                                            NewImChatMessageEntity newMessage = MapUtil.convertMapToObj(code.getData(), NewImChatMessageEntity.class);
                                                            newMessage.setRecordId(record.getSessionId());
                                                            newMessage.setUserSessionId(userSessionId);
                                                            //刷新ui
                                                            adapter.addData(newMessage);
                                                        } else {
                                                            // Statuses 999 and 888 show a network-unreachable
                                                            // toast. Other failures are silent.
                                                            if (code.getStatus() == 999 || code.getStatus() == 888) {
                                                                ToastUtil.showToast(ChatActivity.this, "当前网络无法访问");
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else if ("cs1004".equals(command)) {
                    Map<String, Object> values = (Map<String, Object>) message.get("content");
                    sendAndShowMessae(values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("zhuanjie".equals(event.getType())) {
            // 转结成功，回填结果
            if (currentAction != null && "zhuanjie".equals(currentAction.getTabId())) {
                // 已转结
                record.setKickOutFlag("1");
                NewLocalRecordService.getInstance(this, NewImRecord.class).insert(record);
                dealZhuanjie();
                initActionBar("normal");
            }
            if (currentAction != null && "xiezhu".equals(currentAction.getTabId())) {
                // 已协助
                record.setAssistStatus("1");
                NewLocalRecordService.getInstance(this, NewImRecord.class).insert(record);
                initActionBar("normal");
            }

        } else if ("pingjia".equals(event.getType())) {
            // 评价
            if (BtnItemMap != null) {
                String functionJson = StringUtils.nullToString(BtnItemMap.get("functionJson"));
                if (!StringUtils.isEmpty(functionJson)) {
                    Map functionJsonMap = new Gson().fromJson(functionJson, Map.class);
                    if (functionJsonMap != null && !functionJsonMap.isEmpty()) {
                        Map value = (Map) functionJsonMap.get("message");
                        // An evaluation card of content type 26 is added locally only when
                        // message.sendFlag is "1" and sendType is "1". The card carries only the
                        // configured content, with no ids.
                        if (value != null && !value.isEmpty() && "1".equals(value.get("sendFlag")) && "1".equals(value.get("sendType"))) {
                            NewImChatMessageEntity chatSessionInfoEntity = new NewImChatMessageEntity();
                            chatSessionInfoEntity.setMessageContentType("26");
                            chatSessionInfoEntity.setMessageContent(StringUtils.nullToString(value.get("content")));
                            //刷新ui
                            adapter.addData(chatSessionInfoEntity);
                        }
                    }
                }
            }
        } else if ("custom_people_end".equals(event.getType())) {
            //重新查询是否转人工
            queryArtificial();
        } else if ("sendMsg".equals(event.getType())) {
            //需要回复的指令
            sendText(event.getMessage(), null, event.getData());
        } else if ("select_user".equals(event.getType())) {
            // The event object is kept in quoteMsg. The user picker opens as a single-choice
            // (radio) page, with the current selectUserList preselected, and its result arrives in
            // onActivityResult with request code 1000.
            quoteMsg = (NewImChatMessageEntity) event.getObject();
            String h5Url = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/userSelectPage");
            Intent intent = StartActivityTools.getActivityIntent(this, "MyWebViewActivity");
            intent.putExtra("loginTokenInfo", loginTokenInfo);
            intent.putExtra("showNativeActionbar", "0");
            intent.putExtra("tokenFlag", "1");
            intent.putExtra("url", h5Url);
            intent.putExtra("appendParams", true);
            LinkedMap linkedMap = new LinkedMap();
            linkedMap.put("selectedList", new Gson().toJson(selectUserList));
            linkedMap.put("selectType", "radio");
            intent.putExtra("appendParam", (Serializable) linkedMap);
            intent.putExtra("eventType", "group_add_user");
            startActivityForResult(intent, 1000);
        } else if ("callUserSelect".equals(event.getType())) {
            //会议
            String content = event.getMessage();
            if (StringUtils.isBlank(content)) {
                return;
            }
            // Every missing or empty member list leads to the same prompt to choose members. With
            // users chosen, the call type comes from jitsiMeetType, and any other value starts
            // nothing.
            Map<String, Object> contentMap = new Gson().fromJson(content, Map.class);
            if (contentMap.containsKey("callUserList")) {
                String callUserList = StringUtils.nullToString(contentMap.get("callUserList"));
                if (!StringUtils.isBlank(callUserList)) {
                    List<Map<String, String>> users = new Gson().fromJson(callUserList, List.class);
                    if (users != null && users.size() > 0) {
                        List<String> userIds = new ArrayList<>();
                        for (Map<String, String> user : users) {
                            userIds.add(user.get("userId"));
                        }
                        // 开始视频或者语音服务
                        if ("audio".equals(jitsiMeetType)) {
                            startAudioSession(userIds);
                        } else if ("video".equals(jitsiMeetType)) {
                            startVideoSession(userIds);
                        }
                    } else {
                        ToastUtil.showToast(ChatActivity.this, "请选择成员");
                    }
                } else {
                    ToastUtil.showToast(ChatActivity.this, "请选择成员");
                }
            } else {
                ToastUtil.showToast(ChatActivity.this, "请选择成员");
            }
        }
    }
}

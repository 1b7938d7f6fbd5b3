package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.dialog.MessageReadStatusListDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import io.noties.markwon.Markwon;
import io.noties.markwon.html.HtmlPlugin;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话记录
 */
public class MessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    private List<FunctionItem> extraList;
    private ListView listView;
    private String userSessionId;
    private String aiBusinessUrl;
    private String helpUrl;
    private String loginTokenInfo;
    private NewImRecord record;
    private String organBusinessUrl;
    private Map<String, Object> currentButton;
    private String sessionType;
    private ChatActivity chatActivity;
    private int rawX;
    private int rawY;
    private boolean flag = false;

    private boolean showUserName = true;

    private boolean singleChat = true;

    private Map<String, String> singleMap = new LinkedMap();

    private Markwon markwon = null;

    private boolean aiSend = true;

    private String messageGatewayUrl;

    public void setChatActivity(ChatActivity activity) {
        chatActivity = activity;
    }

    public MessageAdapter(Context context, boolean singleChat, String messageGatewayUrl, String loginTokenInfo) {
        super(context);
        singleMap.clear();
        this.singleChat = singleChat;
        this.messageGatewayUrl = messageGatewayUrl;
        this.loginTokenInfo = loginTokenInfo;
        markwon = Markwon.builder(mContext)
                .usePlugin(HtmlPlugin.create()) // <= support HTML (!!)
                .build();
    }

    public MessageAdapter(Context context, boolean singleChat, String messageGatewayUrl, String loginTokenInfo, NewImRecord record) {
        super(context);
        singleMap.clear();
        this.singleChat = singleChat;
        this.messageGatewayUrl = messageGatewayUrl;
        this.loginTokenInfo = loginTokenInfo;
        this.record = record;
        markwon = Markwon.builder(mContext)
                .usePlugin(HtmlPlugin.create()) // <= support HTML (!!)
                .build();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setRecord(NewImRecord record) {
        this.record = record;
    }

    /**
     * 消息类型
     */
    //0 文本消息接收 1 文本消息发送 2 文件消息接收 3 文件消息发送 4 图片消息接收 5 图片消息发送 6 语音消息接收
    //7 语音消息发送 8 视频通话接收 9 视频通话发送 10 电话接收 11 电话发送 12 系统提示消息接收 13 地理位置消息接收 14 地理位置消息发送
    @Override
    public int getItemViewType(int position) {
        // Sender side is decided twice: a message counts as sent when its sender is the current
        // user, or when the current user is the AI user that auto-replied for it. The auto-reply
        // case then renders on the right with the user's own name and avatar.
        NewImChatMessageEntity msg = getItem(position);
        boolean isSend;
        //在显示自动回复内容时，发送者人名和人像都设置为自己
        if (ImApplication.getAppImp().getUserId().equals(msg.getFromObjectId())) {
            isSend = true;
        } else {
            isSend = ImApplication.getAppImp().getUserId().equals(msg.getAiUserId());
        }
        // First pass maps the server content-type string to a dense index 0..25. Any string not
        // listed, including the empty string, becomes -1 and falls to the plain-text layout. A
        // null content type throws here, because switching on a null String throws
        // NullPointerException.
        int messageContentType = 0;
        switch (msg.getMessageContentType()) {
            case "1":
                messageContentType = 0;
                break;
            case "2":
                messageContentType = 1;
                break;
            case "3":
                messageContentType = 2;
                break;
            case "4":
                messageContentType = 3;
                break;
            case "7":
                messageContentType = 4;
                break;
            case "8":
                messageContentType = 5;
                break;
            case "10":
                messageContentType = 6;
                break;
            case "11":
                messageContentType = 7;
                break;
            case "12":
                messageContentType = 8;
                break;
            case "14":
                messageContentType = 9;
                break;
            case "15":
                messageContentType = 10;
                break;
            case "16":
                messageContentType = 11;
                break;
            case "17":
                messageContentType = 12;
                break;
            case "18":
                messageContentType = 13;
                break;
            case "19":
                messageContentType = 14;
                break;
            case "20":
                messageContentType = 15;
                break;
            case "21":
                messageContentType = 16;
                break;
            case "22":
                messageContentType = 17;
                break;
            case "26":
                messageContentType = 18;
                break;
            case "27":
                messageContentType = 19;
                break;
            case "28":
                messageContentType = 20;
                break;
            case "29":
                messageContentType = 21;
                break;
            case "32":
                messageContentType = 22;
                break;
            case "40":
                messageContentType = 23;
                break;
            case "41":
                messageContentType = 24;
                break;
            case "1001":
                messageContentType = 25;
                break;
            default:
                messageContentType = -1;
                break;
        }
        // Second pass turns the index and direction into the view type used by convertToView. The
        // two switches must stay in step: a new view type here needs a matching case there, or the
        // row renders nothing useful. Any count reported to the list as the number of view types
        // must exceed 44, the largest value returned.
        switch (messageContentType) {
            case 0:
                return isSend ? 1 : 0;
            case 1:
                return isSend ? 3 : 2;
            case 2:
                return isSend ? 5 : 4;
            case 3:
                return isSend ? 7 : 6;
            case 4:
                return isSend ? 9 : 8;
            case 5:
                return isSend ? 11 : 10;
            case 6:
                // Index 6 (content type "10") has a single layout whatever the direction, so it
                // returns 12, the system-tip row.
                return 12;
            case 7:
                return isSend ? 14 : 13;
            case 8:
                return isSend ? 16 : 15;
            case 9:
                return isSend ? 18 : 17;
            case 10:
                return isSend ? 20 : 19;
            case 11:
                return isSend ? 22 : 21;
            case 12:
                return isSend ? 24 : 23;
            case 13:
                // Content type "18" is split by payload. Content that is not a JSON object keeps
                // the 26/25 pair, and convertToView draws both as received text.
                String content = msg.getMessageContent();
                JsonValidator jsonValidator = new JsonValidator();
                boolean isJsonObj = jsonValidator.isJsonObject(content);
                if (!isJsonObj) {
                    return isSend ? 26 : 25;
                }
                try {
                    JSONObject contentObj = new JSONObject(content);
                    // The registry types "0002", "0003" and "0005" all go to the shared
                    // apply-client row (42), whatever the direction. Any other JSON, or a JSON
                    // parse failure, falls through to the apply-info pair 28/27, the same as
                    // content type "19".
                    if ("0002".equals(contentObj.optString("registryMessageType"))) {
                        return 42;
                    } else if ("0003".equals(contentObj.optString("registryMessageType"))) {
                        return 42;
                    } else if ("0005".equals(contentObj.optString("registryMessageType"))) {
                        return 42;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return isSend ? 28 : 27;
            case 14:
                return isSend ? 28 : 27;
            case 15:
                return isSend ? 30 : 29;
            case 16:
                return 31;
            case 17:
                return 32;
            case 18:
                return isSend ? 34 : 33;
            case 19:
                return isSend ? 36 : 35;
            case 20:
                return isSend ? 38 : 37;
            case 21:
                return isSend ? 40 : 39;
            case 22:
                return 41;
            case 23:
                return 44;
            case 24:
                // Content type "41" reuses the plain-text view types 1/0, so it is drawn exactly
                // like a text message.
                return isSend ? 1 : 0;
            case 25:
                return 43;
            default:
                return isSend ? 1 : 0;
        }
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        NewImChatMessageEntity msg = getItem(position);
        View convertView = view;
        // The type is recomputed here rather than taken from the framework, so this switch sees
        // exactly what getItemViewType returns. Each case must hand back a view built for that
        // type, since the recycled view it receives was created for the same type.
        switch (getItemViewType(position)) {
            //0 文本消息接收
            case 0:
                convertView = handleTextMessageRecived(msg, position, view, parent);
                break;
            //1 文本消息发送
            case 1:
                convertView = handleTextMessageSent(msg, position, view, parent);
                break;
            //2 文件消息接收
            case 2:
                convertView = handleFileMessageReceived(msg, position, view, parent);
                break;
            //3 文件消息发送
            case 3:
                convertView = handleFileMessageSent(msg, position, view, parent);
                break;
            //4 图片消息接收
            case 4:
                convertView = handleImgMessageReceived(msg, position, view, parent);
                break;
            //5 图片消息发送
            case 5:
                convertView = handleImgMessageSent(msg, position, view, parent);
                break;
            //6 语音消息接收
            case 6:
                convertView = handleVoiceMessageReceived(msg, position, view, parent);
                break;
            //7 语音消息发送
            case 7:
                convertView = handleVoiceMessageSent(msg, position, view, parent);
                break;
            //8 视频通话接收
            case 8:
                convertView = handleVideoCallMessageReceived(msg, position, view, parent);
                break;
            //9 视频通话发送
            case 9:
                convertView = handleVideoCallMessageSent(msg, position, view, parent);
                break;
            //10 语音通话接收
            case 10:
                convertView = handleVoiceCallMessageReceived(msg, position, view, parent);
                break;
            //11 语音通话发送
            case 11:
                convertView = handleVoiceCallMessageSent(msg, position, view, parent);
                break;
            //12 系统提示消息接收
            case 12:
                convertView = handleSysMessageReceived(msg, position, view, parent);
                break;
            case 13:
                convertView = handleLocationMessageReceived(msg, position, view, parent);
                break;
            case 14:
                convertView = handleLocationMessageSent(msg, position, view, parent);
                break;
            case 15:
                convertView = handleNewsMessageReceived(msg, position, view, parent);
                break;
            case 16:
                convertView = handleNewsMessageSent(msg, position, view, parent);
                break;
            case 17:
                convertView = handleRobotMessageReceived(msg, position, view, parent);
                break;
            case 18:
                convertView = handleRobotMessageSent(msg, position, view, parent);
                break;
            case 19:
                convertView = handleBusinessMessageReceived(msg, position, view, parent);
                break;
            case 20:
                convertView = handleBusinessMessageSent(msg, position, view, parent);
                break;
            case 21:
                convertView = handleLoginInfoMessageReceived(msg, position, view, parent);
                break;
            // Types 21 and 22 share one handler, so content type "16" is drawn as received
            // whichever side sent it. Pairs 25/26 and 33/34 collapse the same way.
            case 22:
                convertView = handleLoginInfoMessageReceived(msg, position, view, parent);
                break;
            case 23:
                convertView = handleOptionMessageReceived(msg, position, view, parent);
                break;
            case 24:
                convertView = handleOptionMessageSent(msg, position, view, parent);
                break;
            case 25:
                convertView = handleTextMessageRecived(msg, position, view, parent);
                break;
            case 26:
                convertView = handleTextMessageRecived(msg, position, view, parent);
                break;
            case 27:
                convertView = handleApplyInfoMessageReceived(msg, position, view, parent);
                break;
            case 28:
                convertView = handleApplyInfoMessageSent(msg, position, view, parent);
                break;
            case 29:
                convertView = handleGuideMessageReceived(msg, position, view, parent);
                break;
            case 30:
                convertView = handleGuideMessageSent(msg, position, view, parent);
                break;
            case 31:
                convertView = handleNewUserGuideMessageReceived(msg, position, view, parent);
                break;
            case 32:
                convertView = handleNewUserGuide22MessageReceived(msg, position, view, parent);
                break;
            case 33:
                convertView = handleCustomTipMessageReceived(msg, position, view, parent);
                break;
            case 34:
                convertView = handleCustomTipMessageReceived(msg, position, view, parent);
                break;
            case 35:
                convertView = handleUserCardMessageReceived(msg, position, view, parent);
                break;
            case 36:
                convertView = handleUserCardMessageSent(msg, position, view, parent);
                break;
            case 37:
                convertView = handleShareJoinOrganMessageReceived(msg, position, view, parent);
                break;
            case 38:
                convertView = handleShareJoinOrganMessageSent(msg, position, view, parent);
                break;
            case 39:
                convertView = handleVideoMeetMessageReceived(msg, position, view, parent);
                break;
            case 40:
                convertView = handleVideoMeetMessageSent(msg, position, view, parent);
                break;
            case 41:
                convertView = handleLinkEnterpriseMessageReceived(msg, position, view, parent);
                break;
            case 42:
                convertView = handleApplyClientMessageReceived(msg, position, view, parent);
                break;
            case 43:
                convertView = handleCustomQuickMessageReceived(msg, position, view, parent);
                break;
            case 44:
                convertView = handleBusinessMessageReceived40(msg, position, view, parent);
                break;
            // An unknown type returns the incoming recycled view unchanged. It may be null, which
            // a ListView cannot display.
            default:
                break;
        }
        return convertView;
    }

    /**
     * 设置通用数据：时间、选择框、名字、头像、已读状态
     */
    private void setCommonData(NewImChatMessageEntity msg, TextView tvName, ImageView ivUserLogo, TextView tvStatus, TextView tvTime, ImageView ivSelected, int position) {
        //刷新时间
        Date date = CalendarUtil.stringToDateTime(msg.getSendTime());
        // An unparsable or missing send time is shown as the current time, so the label is never
        // empty.
        if (date == null) {
            date = new Date();
        }
        String sendT = CalendarUtil.getTimestampString(date);
        // Turns the localized date into a dash form, for example 2020年3月5日 10:00 becomes 2020-3-5
        // 10:00.
        sendT = sendT.replace("年", "-").replace("月", "-").replace("日", "");
        tvTime.setText(sendT);
        if (ivSelected != null) {
            // flag turns multi-select mode on. The checkbox is hidden, not removed, so rows keep
            // their layout when the mode is toggled.
            if (flag) {
                ivSelected.setVisibility(View.VISIBLE);
            } else {
                ivSelected.setVisibility(View.GONE);
            }
            ivSelected.setSelected(msg.isSelected());
            if (msg.isSelected()) {
                ivSelected.setImageResource(R.drawable.common_selected_selected);
            } else {
                ivSelected.setImageResource(R.drawable.common_selected_normal);
            }
            ivSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click flips the selection on the entity itself and redraws the whole
                    // list, so the selection survives view recycling.
                    msg.setSelected(!msg.isSelected());
                    notifyDataSetChanged();
                }
            });
        }

        // The first row always shows its time. Later rows show it only when the gap to the
        // previous message is not close enough by CalendarUtil's rule. A missing time on either
        // message counts as now, which can hide a label next to a recent message.
        if (position == 0) {
            tvTime.setVisibility(View.VISIBLE);
        } else {
            NewImChatMessageEntity upMsg = getItem(position - 1);
            //前后两个时间比较
            Date currentTime = CalendarUtil.stringToDateTime(msg.getSendTime());
            if (currentTime == null) {
                currentTime = new Date();
            }
            if (upMsg != null) {
                Date lastTime = CalendarUtil.stringToDateTime(upMsg.getSendTime());
                if (lastTime == null) {
                    lastTime = new Date();
                }
                if (CalendarUtil.isCloseEnough(
                        currentTime.getTime(),
                        lastTime.getTime())) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                }
            } else {
                tvTime.setVisibility(View.VISIBLE);
            }
        }

        if (tvName != null) {
            // The name is driven by content type first. Type "16" leaves the name view exactly as
            // the recycled view had it. Type "20" shows the view but keeps whatever text it
            // already held.
            if ("14".equals(msg.getMessageContentType())) {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(msg.getFromObjectName());
            } else if ("16".equals(msg.getMessageContentType())) {
            } else if ("17".equals(msg.getMessageContentType())) {
                tvName.setVisibility(View.GONE);
            } else if ("18".equals(msg.getMessageContentType())) {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(msg.getFromObjectName());
            } else if ("20".equals(msg.getMessageContentType())) {
                tvName.setVisibility(View.VISIBLE);
            } else if ("21".equals(msg.getMessageContentType())) {
                // Type "21" sets a label yet hides it, so only the visibility matters on screen.
                tvName.setVisibility(View.GONE);
                tvName.setText("用户助手");
            } else if ("22".equals(msg.getMessageContentType())) {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText("管理员助手");
            } else if ("1001".equals(msg.getMessageContentType())) {
                tvName.setVisibility(View.VISIBLE);
                tvName.setText(msg.getFromObjectName());
            } else {
                if (showUserName) {
                    tvName.setVisibility(View.VISIBLE);
                } else {
                    tvName.setVisibility(View.GONE);
                }
                //名字
                //我发的消息不显示名字
                if (!"16".equals(record.getSessionType())) {
                    boolean self;
                    //在显示自动回复内容时，发送者人名和人像都设置为自己
                    if (ImApplication.getAppImp().getUserId().equals(msg.getFromObjectId())) {
                        self = true;
                    } else {
                        self = ImApplication.getAppImp().getUserId().equals(msg.getAiUserId());
                    }
                    // For AI-generated messages the name stays visible even for the user's own
                    // messages. It is suffixed with the AI user name in brackets for others, when
                    // that name is not blank, or with "(我的)" for the user's own. Example: sender
                    // 张三, AI name 小助 gives 张三(小助).
                    if ("1".equals(msg.getAigcFlag())) {
                        tvName.setVisibility(View.VISIBLE);
                        StringBuilder sb = new StringBuilder();
                        sb.append(msg.getFromObjectName());
                        if (!self) {
                            if (!StringUtils.isBlank(msg.getAiUserName())) {
                                sb.append("(");
                                sb.append(msg.getAiUserName());
                                sb.append(")");
                            }
                        } else {
                            sb.append("(我的)");
                        }
                        tvName.setText(sb);
                    } else {
                        if (self) {
                            tvName.setVisibility(View.GONE);
                        } else {
                            tvName.setVisibility(View.VISIBLE);
                        }
                        tvName.setText(msg.getFromObjectName());
                    }
                } else {
                    tvName.setText(msg.getFromObjectName());
                }
            }
        }

        //头像
        if (ivUserLogo != null) {
            // Robot, login hint and guide types get fixed icons and keep any click listeners left
            // on the recycled view. Only the default branch sets a listener.
            if ("14".equals(msg.getMessageContentType())) {
                //机器人消息
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.xietong_robot_record_icon);
            } else if ("16".equals(msg.getMessageContentType())) {
                //登录提示消息
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.login_hint_icon);
            } else if ("17".equals(msg.getMessageContentType())) {
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.xietong_robot_record_icon);
            } else if ("18".equals(msg.getMessageContentType())) {
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.xietong_robot_record_icon);
            } else if ("20".equals(msg.getMessageContentType())) {
                //引导
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.xietong_robot_record_icon);
            } else if ("21".equals(msg.getMessageContentType())) {
                //新用户引导
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.newuser_guide_createcompany_icon);
            } else if ("22".equals(msg.getMessageContentType())) {
                //新用户引导
                ivUserLogo.setImageResource(com.cytalin.instantmessage.library.R.drawable.newuser_guide_icon);
            } else if ("1001".equals(msg.getMessageContentType())) {
                ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(msg.getFromObjectPhoto()), ivUserLogo, ImApplication.userLogoDisplayImgOption);
            } else {
                try {
                    ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(msg.getFromObjectPhoto()), ivUserLogo, ImApplication.userLogoDisplayImgOption);
                    // The 1000 ms ClickProxy throttles repeated taps on the avatar, so one tap
                    // opens one detail page.
                    ivUserLogo.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                        //点击打开用户详情
                        @Override
                        public void onClick(View v) {
                            Intent activityintent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                            activityintent.putExtra("loginTokenInfo", loginTokenInfo);
                            activityintent.putExtra("showNativeActionbar", "0");
                            activityintent.putExtra("showBackFlag", "0");
                            activityintent.putExtra("tokenFlag", "1");
                            Map<String, Object> result = new HashMap<>();
                            result.put("userId", msg.getFromObjectId());
                            // The detail page hides the message entry for session types 16, 33, 1,
                            // 3 and 7.
                            if ("16".equals(record.getSessionType()) || "33".equals(record.getSessionType()) || "1".equals(record.getSessionType()) || "3".equals(record.getSessionType()) || "7".equals(record.getSessionType())) {
                                result.put("hideMsgFlag", "1");
                            }
                            boolean self = ImApplication.getAppImp().getUserId().equals(msg.getFromObjectId());
                            String showRecordFlag = "1";
                            // The record is shown for subtype "01" when the sender is the user, or
                            // for subtype "02" when the sender is someone else. Otherwise an empty
                            // value is sent.
                            if (("01".equals(record.getSessionSubType()) && self) || ("02".equals(record.getSessionSubType()) && !self)) {
                                showRecordFlag = "1";
                            } else {
                                showRecordFlag = "";
                            }
                            result.put("showRecord", showRecordFlag);
                            activityintent.putExtra("url", StringUtils.urlWithParameters(H5ViewUtils.getH5AssetUrl("mobile", "/userdetail"), result));
                            mContext.startActivity(activityintent);
                        }
                    }, null));
                    // This reads the field sessionType, which is not record.getSessionType().
                    // Long-pressing to @ someone is offered only for the listed session types. In
                    // every other case the listener is cleared, so a recycled view cannot keep an
                    // old @ action.
                    if ("2".equals(sessionType) || "4".equals(sessionType) || "8".equals(sessionType) || "10".equals(sessionType) || "13".equals(sessionType) || "16".equals(sessionType)) {
                        ivUserLogo.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // 长按头像 @ 该用户
                                Map<String, String> maxMap = new LinkedMap();
                                maxMap.put("atUserName", "@" + msg.getFromObjectName());
                                maxMap.put("atUserId", msg.getFromObjectId());
                                EventBus eventBus = EventBus.getDefault();
                                eventBus.post(new EventBusObject("notification_send_at_message", maxMap));
                                return true;
                            }
                        });
                    } else {
                        ivUserLogo.setOnLongClickListener(null);
                    }
                } catch (Exception exception) {
                }
            }
        }

        //状态
        if (tvStatus != null) {
            // Unlike getItemViewType, this check ignores the AI user id, so auto-replies shown on
            // the user's side are coloured as received.
            boolean send = ImApplication.getAppImp().getUserId().equals(msg.getFromObjectId());
            if (send) {
                tvStatus.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            } else {
                tvStatus.setTextColor(ColorUtil.convertToColorInt("#c3c3c3"));
            }
            if ("14".equals(msg.getMessageContentType())) {
                tvStatus.setVisibility(View.GONE);
            } else if ("15".equals(msg.getMessageContentType())) {
                tvStatus.setVisibility(View.GONE);
            } else if ("16".equals(msg.getMessageContentType())) {
                tvStatus.setVisibility(View.GONE);
            } else if ("17".equals(msg.getMessageContentType())) {
                tvStatus.setVisibility(View.GONE);
            } else if ("19".equals(msg.getMessageContentType())) {
            } else {
                boolean showReadStatus = true;

                // In session types 1, 3 and 5 the read state shows only on the user's own
                // messages. In every other session it shows for all messages.
                if ("1".equals(sessionType) || "3".equals(sessionType) || "5".equals(sessionType)) {
                    if (!send) {
                        showReadStatus = false;
                    } else {
                        showReadStatus = true;
                    }
                }

                // A missing or non-numeric read count counts as 0. Fractions are truncated.
                int count = 0;
                try {
                    String readCount = msg.getReadCount();
                    BigDecimal b = new BigDecimal(readCount);
                    count = b.intValue();
                } catch (Exception e) {

                }
                // The count is lowered by one before it is shown. Example: "3" shows as 2 readers,
                // while "1" or "0" shows as unread.
                count = count - 1;
                if (count > 0) {
                    if (singleChat)
                    {
                        tvStatus.setText(UserInfoUtils.getStringWithLang("chatDetail.singleRead"));
                        tvStatus.setTextColor(ColorUtil.convertToColorInt("#c3c3c3"));
                    }
                    else
                    {
                        tvStatus.setText(count + UserInfoUtils.getStringWithLang("chatDetail.readCount"));
                        tvStatus.setTextColor(ColorUtil.convertToColorInt("#c3c3c3"));
                    }
                    if (showReadStatus) {
                        tvStatus.setVisibility(View.VISIBLE);
                    } else {
                        tvStatus.setVisibility(View.GONE);
                    }
                } else {
                    //未读

                    tvStatus.setText(UserInfoUtils.getStringWithLang("chatDetail.unRead"));
                    tvStatus.setTextColor(ColorUtil.convertToColorInt("#007aff"));

                    if (showReadStatus) {
                        tvStatus.setVisibility(View.VISIBLE);
                    } else {
                        tvStatus.setVisibility(View.GONE);
                    }
                }
                tvStatus.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Single chats show only a read or unread label, so tapping opens no
                        // reader list.
                        if (singleChat)
                        {
                            return;
                        }
                        new MessageReadStatusListDialog(mContext, msg, record).tipShow();
                    }
                }, null));
            }
        }
    }

}

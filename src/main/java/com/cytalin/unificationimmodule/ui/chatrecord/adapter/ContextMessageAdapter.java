package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;
import java.util.Date;
import java.util.Map;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完整消息
 */
public class ContextMessageAdapter extends MyBaseAdapter<NewImChatMessageEntity> {
    private int rawY;
    private int rawX;
    private Map<String, String> singleMap;
    //是否单聊
    private boolean singleChat = true;
    private String sessionType;
    private String userSessionId;
    private String messageGatewayUrl;
    private String loginTokenInfo;
    private NewImRecord record;
    private String helpUrl;
    private String organBusinessUrl;
    private boolean flag = false;
    private boolean showUserName = true;

    public ContextMessageAdapter(Context context, boolean singleChat, String messageGatewayUrl, String loginTokenInfo) {
        super(context);
        singleMap = new LinkedMap();
        singleMap.clear();
        this.singleChat = singleChat;
        this.messageGatewayUrl = messageGatewayUrl;
        this.loginTokenInfo = loginTokenInfo;
    }

    public ContextMessageAdapter(Context context, boolean singleChat, String messageGatewayUrl, String loginTokenInfo, NewImRecord record) {
        super(context);
        singleMap = new LinkedMap();
        singleMap.clear();
        this.singleChat = singleChat;
        this.messageGatewayUrl = messageGatewayUrl;
        this.loginTokenInfo = loginTokenInfo;
        this.record = record;
    }

    @Override
    public int getItemViewType(int position) {
        NewImChatMessageEntity tempMessage = this.getItem(position);
        String currentUserId = ImApplication.getAppImp().getUserId();
        boolean isMe = false;
        if (currentUserId.equals(tempMessage.getFromObjectId())) {
            isMe = true;
        }
        String messageContentType = tempMessage.getMessageContentType();
        // The content type must not be null, because a switch on a null String throws
        // NullPointerException. Each value returned here needs a matching case in convertToView,
        // or the row view is returned unchanged.
        switch (messageContentType) {
            // Most types come in pairs: the even id is a received row and the odd id is a sent
            // row, chosen by isMe.
            case "1":
                return isMe ? 1 : 0;
            case "2":
                return isMe ? 3 : 2;
            case "3":
                return isMe ? 5 : 4;
            case "4":
                return isMe ? 7 : 6;
            case "7":
                return isMe ? 9 : 8;
            case "8":
                return isMe ? 11 : 10;
            // Types "10", "21", "22" and "32" have no sent layout, so they get one id whatever the
            // sender.
            case "10":
                return 12;
            case "11":
                return isMe ? 14 : 13;
            case "12":
                return isMe ? 16 : 15;
            case "14":
                return isMe ? 18 : 17;
            case "15":
                return isMe ? 20 : 19;
            case "16":
                return isMe ? 22 : 21;
            case "17":
                return isMe ? 24 : 23;
            // Type "18" is split by its content. JSON carrying registryMessageType "0002", "0003"
            // or "0005" becomes 42 for any sender. Other JSON objects share 27/28 with type "19".
            // Non-JSON text becomes 25/26.
            case "18":
                String content = tempMessage.getMessageContent();
                JsonValidator validator = new JsonValidator();
                // The content is checked with JsonValidator first, so plain text never reaches the
                // JSONObject constructor.
                if (validator.isJsonObject(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String registryMessageType = jsonObject.optString("registryMessageType");
                        // These three registry codes all map to the same layout, 42, and ignore
                        // isMe.
                        if ("0002".equals(registryMessageType)) {
                            return 42;
                        }
                        if ("0003".equals(registryMessageType)) {
                            return 42;
                        }
                        if ("0005".equals(registryMessageType)) {
                            return 42;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //其他JSON内容按申请/审批通知显示
                    return isMe ? 28 : 27;
                }
                // Ids 25 and 26 both render as received text in convertToView, so a sent non-JSON
                // "18" message is still drawn on the received side.
                return isMe ? 26 : 25;
            case "19":
                return isMe ? 28 : 27;
            case "20":
                return isMe ? 30 : 29;
            case "21":
                return 31;
            case "22":
                return 32;
            case "26":
                return isMe ? 34 : 33;
            case "27":
                return isMe ? 36 : 35;
            case "28":
                return isMe ? 38 : 37;
            case "29":
                return isMe ? 40 : 39;
            case "32":
                return 41;
            // Unknown content types are shown as plain text, with the same ids as type "1".
            default:
                return isMe ? 1 : 0;
        }
    }



    @Override
    public View convertToView(int position, View view, ViewGroup parent) {

        NewImChatMessageEntity tempMessage = this.getItem(position);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                view = handleTextMessageRecived(tempMessage, position, view,
                        parent);
                break;

            case 1:
                view = handleTextMessageSent(tempMessage, position, view, parent);
                break;
            case 2:
                view = handleFileMessageReceived(tempMessage, position, view,
                        parent);
                break;


            case 3:
                view = handleFileMessageSent(tempMessage, position, view, parent);
                break;

            case 4:
                view = handleImgMessageReceived(tempMessage, position, view,
                        parent);
                break;


            case 5:
                view = handleImgMessageSent(tempMessage, position, view, parent);
                break;

            case 6:
                view = handleVoiceMessageReceived(tempMessage, position, view,
                        parent);
                break;

            case 7:
                view = handleVoiceMessageSent(tempMessage, position, view,
                        parent);
                break;
            case 8:
                view = handleVideoCallMessageReceived(tempMessage, position, view, parent);
                break;
            case 9:
                view = handleVideoCallMessageSent(tempMessage, position, view, parent);
                break;
            case 10:
                view = handleVoiceCallMessageReceived(tempMessage, position, view, parent);
                break;
            case 11:
                view = handleVoiceCallMessageSent(tempMessage, position, view, parent);
                break;
            case 12:
                view = handleSysMessageReceived(tempMessage, position, view, parent);
                break;
            case 13:
                view = handleLocationMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 14:
                view = handleLocationMessageSent(tempMessage, position, view,
                        parent);
                break;
            case 15:
                view = handleNewsMessageReceived(tempMessage, position, view,
                        parent);
                break;

            case 16:
                view = handleNewsMessageSent(tempMessage, position, view,
                        parent);
                break;

            case 17:
                view = handleRobotMessageReceived(tempMessage, position, view,
                        parent);
                break;

            case 18:
                view = handleRobotMessageSent(tempMessage, position, view,
                        parent);
                break;
            case 19:
                view = handleBusinessMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 20:
                view = handleBusinessMessageSent(tempMessage, position, view,
                        parent);
                break;

            // Ids 21 and 22 (types "16", received or sent) share one login-info layout.
            case 21:
            case 22:
                view = handleLoginInfoMessageReceived(tempMessage, position, view, parent);
                break;
            case 23:
                view = handleOptionMessageReceived(tempMessage, position, view,
                        parent);
                break;

            case 24:
                view = handleOptionMessageSent(tempMessage, position, view,
                        parent);
                break;
            // Ids 25 and 26 share the received text layout, whoever sent the message.
            case 25:
            case 26:
                view = handleTextMessageRecived(tempMessage, position, view,
                        parent);
                break;
            case 27:
                view = handleApplyInfoMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 28:
                view = handleApplyInfoMessageSent(tempMessage, position, view,
                        parent);
                break;
            case 29:
                view = handleGuideMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 30:
                view = handleGuideMessageSent(tempMessage, position, view,
                        parent);
                break;
            case 31:
                view = handleNewUserGuideMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 32:
                view = handleNewUserGuide22MessageReceived(tempMessage, position, view,
                        parent);
                break;
            // Ids 33 and 34 (type "26") share the received registry-admin layout.
            case 33:
            case 34:
                view = handleRegistryAdminMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 35:
                view = handleUserCardMessageReceived(tempMessage, position, view,
                        parent);
                break;
            case 36:
                view = handleUserCardMessageSent(tempMessage, position, view,
                        parent);
                break;
            case 37:
                view = handleShareJoinOrganMessageReceived(tempMessage, position, view, parent);
                break;
            case 38:
                view = handleShareJoinOrganMessageSent(tempMessage, position, view, parent);
                break;
            case 39:
                view = handleVideoMeetMessageReceived(tempMessage, position, view, parent);
                break;
            case 40:
                view = handleVideoMeetMessageSent(tempMessage, position, view, parent);
                break;
            case 41:
                view = handleLinkEnterpriseMessageReceived(tempMessage, position, view, parent);
                break;
            case 42:
                view = handleApplyClientMessageReceived(tempMessage, position, view, parent);
                break;
        }
        return view;
    }

    /**
     * 设置时间、昵称、头像、已读状态和选择框等公共数据
     *
     * @param message
     * @param tvUserName
     * @param ivAvatar
     * @param tvReadStatus
     * @param tvTime
     * @param ivSelect
     * @param position
     */
    private void setCommonData(final NewImChatMessageEntity message, TextView tvUserName, final ImageView ivAvatar,
                               TextView tvReadStatus, TextView tvTime, ImageView ivSelect, int position) {
        // An unparsable or missing send time falls back to the current time, so a row always shows
        // some timestamp.
        Date sendDate = CalendarUtil.stringToDateTime(message.getSendTime());
        tvTime.setText(CalendarUtil.getTimestampString(sendDate == null ? new Date() : sendDate));
        // The select box is shown only while flag is set, and it mirrors the entity's own selected
        // state. That keeps the selection on the message and not on the recycled view.
        if (ivSelect != null) {
            if (flag) {
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                ivSelect.setVisibility(View.GONE);
            }
            ivSelect.setSelected(message.isSelected());
            ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling changes the entity, and the refresh redraws every row from that
                    // state.
                    message.setSelected(!message.isSelected());
                    notifyDataSetChanged();
                }
            });
        }
        //与上一条消息时间相近时不显示时间
        if (position == 0) {
            tvTime.setVisibility(View.VISIBLE);
        } else {
            NewImChatMessageEntity prevMessage = getItem(position - 1);
            Date currentDate = CalendarUtil.stringToDateTime(message.getSendTime());
            if (currentDate == null) {
                currentDate = new Date();
            }
            if (prevMessage != null) {
                Date prevDate = CalendarUtil.stringToDateTime(prevMessage.getSendTime());
                if (prevDate == null) {
                    prevDate = new Date();
                }
                if (CalendarUtil.isCloseEnough(currentDate.getTime(), prevDate.getTime())) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                }
            } else {
                tvTime.setVisibility(View.VISIBLE);
            }
        }
        // Type "16" leaves the name view untouched. Its visibility and text stay as they were on
        // the reused view.
        if (tvUserName != null) {
            if ("14".equals(message.getMessageContentType())) {
                tvUserName.setVisibility(View.VISIBLE);
                tvUserName.setText(message.getFromObjectName());
            } else if (!"16".equals(message.getMessageContentType())) {
                if ("17".equals(message.getMessageContentType())) {
                    tvUserName.setVisibility(View.GONE);
                } else if ("18".equals(message.getMessageContentType())) {
                    tvUserName.setVisibility(View.VISIBLE);
                    tvUserName.setText(message.getFromObjectName());
                } else if ("20".equals(message.getMessageContentType())) {
                    tvUserName.setVisibility(View.VISIBLE);
                } else if ("21".equals(message.getMessageContentType())) {
                    tvUserName.setVisibility(View.GONE);
                    tvUserName.setText("\u7528\u6237\u52a9\u624b");
                } else if ("22".equals(message.getMessageContentType())) {
                    tvUserName.setVisibility(View.VISIBLE);
                    tvUserName.setText("\u7ba1\u7406\u5458\u52a9\u624b");
                } else {
                    // For all other types, showUserName controls whether the sender name is
                    // visible.
                    if (showUserName) {
                        tvUserName.setVisibility(View.VISIBLE);
                    } else {
                        tvUserName.setVisibility(View.GONE);
                    }
                    tvUserName.setText(message.getFromObjectName());
                }
            }
        }
        // Types "14", "16", "17", "18", "20", "21" and "22" use fixed drawables. All others load
        // the sender's avatar asynchronously.
        if (ivAvatar != null) {
            if ("14".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.xietong_robot_record_icon);
            } else if ("16".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.login_hint_icon);
            } else if ("17".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.xietong_robot_record_icon);
            } else if ("18".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.xietong_robot_record_icon);
            } else if ("20".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.xietong_robot_record_icon);
            } else if ("21".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.newuser_guide_createcompany_icon);
            } else if ("22".equals(message.getMessageContentType())) {
                ivAvatar.setImageResource(R.drawable.newuser_guide_icon);
            } else {
                // The avatar image and its click listeners are set only inside the callback, and
                // only when a user is found.
                UserInfoUtils.getUserInfoByUserId(message.getFromObjectId(), new UserInfoUtils.UserInfoUtilsListener() {
                    @Override
                    public void infoUtilsListener(Object obj) {
                        DbUser user = (DbUser) obj;
                        if (user != null) {
                            String avatarUrl = UserInfoUtils.getAvatarUrl(user.getUserAvator());
                            try {
                                // Exceptions from loading the image or setting the listeners are
                                // swallowed, so a failure leaves the avatar as it was.
                                ImageLoader.getInstance().displayImage(avatarUrl, ivAvatar, ImApplication.userLogoDisplayImgOption);
                                //点击头像打开用户详情
                                ivAvatar.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                                        intent.putExtra("showNativeActionbar", "0");
                                        intent.putExtra("showBackFlag", "0");
                                        intent.putExtra("tokenFlag", "1");
                                        // The user detail page is opened in the web view with the
                                        // sender id as the userId query parameter.
                                        intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "/userdetail") + "?userId=" + message.getFromObjectId());
                                        mContext.startActivity(intent);
                                    }
                                }, null));
                                // Long-press to @ the sender is enabled only for session types
                                // "2", "4", "8", "10", "13" and "16". For every other session type
                                // any earlier long-press listener is cleared, so a recycled avatar
                                // cannot keep one.
                                if (!"2".equals(sessionType)
                                        && !"4".equals(sessionType)
                                        && !"8".equals(sessionType)
                                        && !"10".equals(sessionType)
                                        && !"13".equals(sessionType)
                                        && !"16".equals(sessionType)) {
                                    ivAvatar.setOnLongClickListener(null);
                                } else {
                                    //长按头像@该用户
                                    ivAvatar.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            Map<String, String> atMap = new LinkedMap();
                                            atMap.put("atUserName", "@" + message.getFromObjectName());
                                            atMap.put("atUserId", message.getFromObjectId());
                                            // The mention is sent as an event, not handled here.
                                            // The receiver gets "atUserName" with a leading "@"
                                            // and "atUserId".
                                            EventBus.getDefault().post(new EventBusObject("notification_send_at_message", atMap));
                                            // Returning true consumes the long press, so no click
                                            // fires after it.
                                            return true;
                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }
        if (tvReadStatus != null) {
            // The read status text is tinted by sender: the primary theme color for the current
            // user's own messages, and the 1f2329 theme color for others.
            if (ImApplication.getAppImp().getUserId().equals(message.getFromObjectId())) {
                tvReadStatus.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            } else {
                tvReadStatus.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.1f2329")));
            }
            // Types "14" through "17" hide the read status. Type "19" is skipped completely, so it
            // keeps whatever text and visibility the reused view had.
            if ("14".equals(message.getMessageContentType())) {
                tvReadStatus.setVisibility(View.GONE);
            } else if ("15".equals(message.getMessageContentType())) {
                tvReadStatus.setVisibility(View.GONE);
            } else if ("16".equals(message.getMessageContentType())) {
                tvReadStatus.setVisibility(View.GONE);
            } else if ("17".equals(message.getMessageContentType())) {
                tvReadStatus.setVisibility(View.GONE);
            } else if (!"19".equals(message.getMessageContentType())) {
                int readCount = 0;
                try {
                    // A missing or non-numeric read count is treated as 0, which shows as unread.
                    readCount = Integer.parseInt(message.getReadCount());
                } catch (Exception e) {
                }
                //已读人数不含发送者本人
                if (--readCount > 0) {
                    if (singleChat) {
                        tvReadStatus.setText(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusRead"));
                    } else {
                        // Group chats show the number of readers followed by a localized suffix.
                        // Single chats show only read or unread.
                        tvReadStatus.setText(readCount + UserInfoUtils.getStringWithLang("chatDetail.readCount"));
                    }
                    tvReadStatus.setVisibility(View.VISIBLE);
                } else {
                    tvReadStatus.setText(UserInfoUtils.getStringWithLang("noticeList.noticeFilterReadStatusUnread"));
                    tvReadStatus.setVisibility(View.VISIBLE);
                }
                tvReadStatus.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reader list is opened only for group chats. In a single chat the tap
                        // does nothing.
                        if (singleChat) {
                            return;
                        }
                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MessageReadStatusListActivity");
                        intent.putExtra("loginTokenInfo", loginTokenInfo);
                        // The whole message entity is passed as an extra, so
                        // NewImChatMessageEntity must be storable in an Intent.
                        intent.putExtra("message", message);
                        intent.putExtra("messageGatewayUrl", messageGatewayUrl);
                        mContext.startActivity(intent);
                    }
                }, null));
            }
        }
    }
}

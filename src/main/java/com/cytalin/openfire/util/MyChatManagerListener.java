/*
 * Attaches a message listener to each new Smack chat and handles every incoming body as a JSON
 * object. Each message is stored locally as an ImChatMessageEntity. If the current user's record
 * exists, the listener then shows a notification unless the session is muted, adds one to the
 * user's unread total and sets the launcher badge to it. While the application counts at least one
 * activity, it also posts three EventBus events. Any exception skips the remaining steps and is
 * only printed.
 */
package com.cytalin.openfire.util;

import android.content.Context;

import com.cytalin.commonunification.utils.NotificationUtil;
import com.cytalin.huanxinlibrary.app.HuanxinApplicationImp;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalMessageService;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalRecordService;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

public class MyChatManagerListener implements ChatManagerListener {
    /**
     * This context is only used to build notifications.
     */
    private Context context;

    public MyChatManagerListener(Context context) {
        this.context = context;
    }

    public void chatCreated(final Chat chat, boolean able) {
        chat.addMessageListener(new MessageListener() {
            public void processMessage(Chat chat, Message message) {
                // The user is read once for each message, and a null user skips both the
                // notification step and the badge step.
                DbUserService dbUserService = DbUserService.getInstance(HuanxinApplicationImp.getAppImp().getApplication(), DbUser.class);
                DbUser user = dbUserService.getUser(HuanxinApplicationImp.getAppImp().getUserId());
                String messageBody = message.getBody();
                LogUtils.paintE(true, message.getFrom() + " 说：" + messageBody, this);
                try {
                    // A body that is not a JSON object throws here, so nothing is stored and no
                    // notification is shown.
                    JSONObject jsonObject = new JSONObject(messageBody);
                    ImChatMessageEntity chatMessage = new ImChatMessageEntity();
                    // optString returns "" for a missing key, so absent fields are stored as empty
                    // strings, not null.
                    chatMessage.setMessageId(jsonObject.optString("messageId"));
                    chatMessage.setMessageContent(jsonObject.optString("messageContent"));
                    chatMessage.setFromObjectId(jsonObject.optString("fromObjectId"));
                    // The JSON keys differ from the setter names: fromUserName fills
                    // fromObjectName, and sessionId fills recordId below.
                    chatMessage.setFromObjectName(jsonObject.optString("fromUserName"));
                    chatMessage.setFromObjectPhoto(jsonObject.optString("fromUserPhoto"));
                    chatMessage.setEnterpriseId(jsonObject.optString("enterpriseId"));
                    chatMessage.setEnterpriseName(jsonObject.optString("enterpriseName"));
                    chatMessage.setRecordId(jsonObject.optString("sessionId"));
                    chatMessage.setSendTime(jsonObject.optString("sendTime"));
                    chatMessage.setMessageContentType(jsonObject.optString("messageContentType"));
                    chatMessage.setReadCount(jsonObject.optString("readCount"));
                    LocalMessageService.getInstance(HuanxinApplicationImp.getAppImp().getApplication(), ImChatMessageEntity.class)
                            .insert(chatMessage);
                    String messageContentType = jsonObject.optString("messageContentType");

                    //通知栏消息
                    if (user != null) {
                        LocalRecordService localRecordService = LocalRecordService.getInstance(HuanxinApplicationImp.getAppImp().getApplication(), ImRecord.class);
                        // The session is found through "userSessionId", a different key from the
                        // "sessionId" stored as the record id.
                        ImRecord imRecord = localRecordService.getRecordByKeyId(jsonObject.optString("userSessionId"));
                        if (imRecord != null) {//存在该会话
                            //判断免打扰
                            if (!"1".equals(imRecord.getDisturbSwitch())) {
                                // Only the exact string "1" mutes the session, so a null or any
                                // other switch value still notifies.
                                NotificationUtil.createNotification(context, jsonObject.optString("fromUserName"), "您有一条新的消息");
                            }
                        } else {//没有该会话
                            // A message for a session that is not stored locally always notifies.
                            NotificationUtil.createNotification(context, jsonObject.optString("fromUserName"), "您有一条新的消息");
                        }
                    }

                    if (user != null) {
                        // The count is raised by one for the new message, so the badge shows the
                        // new total.
                        user.setMsgTotalCount(user.getMsgTotalCount() + 1);
                        dbUserService.insertUser(user);
                        // The long count is cast to int for the badge, so a stored 4 becomes 5, is
                        // saved and is shown as 5.
                        ShortcutBadger.applyCount(HuanxinApplicationImp.getAppImp().getApplication(), (int) user.getMsgTotalCount());
                    }
                    // With no activity counted, only the stored message, the notification and the
                    // badge reflect the new message.
                    if (HuanxinApplicationImp.getAppImp().getActivityCount() > 0) {//通知
                        EventBus.getDefault().post(new EventBusObject("notification_new_sys_message_to_ui", chatMessage));
                        EventBus.getDefault().post(new EventBusObject("notification_new_message_to_ui", chatMessage));
                        // This event carries the string "1" instead of the message entity.
                        EventBus.getDefault().post(new EventBusObject("coldchain_update_newmsg_dot","1"));
                    }
                    if ("18".equals(messageContentType)) {
                    }
                } catch (Exception ex) {
                    // Failures in storage, notification or events are swallowed here, so the
                    // listener keeps receiving later messages.
                    ex.printStackTrace();
                }
            }
        });
    }
}

/*
 * Background service that receives Hyphenate chat messages and turns text messages into locally
 * stored chat records. onCreate registers the service as the client's message listener and
 * onDestroy removes it. Of the listener callbacks, only onMessageReceived does any work. For each
 * text message it parses the body as JSON into an ImChatMessageEntity and inserts it into the
 * local message store. It then shows a notification, raises the stored user's message total and
 * the launcher badge, and posts two EventBus events when an activity is open.
 */
package com.cytalin.huanxinlibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.cytalin.commonunification.utils.NotificationUtil;
import com.cytalin.huanxinlibrary.app.HuanxinApplicationImp;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalMessageService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * @Description: 接收环信消息
 */
public class MessageService extends Service implements EMMessageListener {

    /**
     * The listener is added when the service is created, as initHuanxin starts it with
     * startService; no client binds to it, so onBind returns null.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        //注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        //移除消息监听
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int i, int j) {
        return super.onStartCommand(intent, i, j);
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {
        // Messages are handled in list order, and each one is stored before the next is parsed.
        for (EMMessage message : list) {
            // Messages without a text body are skipped; a text body is assumed to hold a JSON
            // object, and non-JSON text fails the parse, ending the rest of the batch.
            if (!(message.getBody() instanceof EMTextMessageBody)) {
                continue;
            }
            String body = ((EMTextMessageBody) message.getBody()).getMessage();
            Gson gson = new Gson();
            Map map = gson.fromJson(body,Map.class);
            LogUtils.paintE(LogUtils.DEBUG, "map=" + map, this);
            ImChatMessageEntity entity = new ImChatMessageEntity();
            // A key absent from the JSON leaves that entity field null. Each present value must be
            // a JSON string, because Gson reads numbers as Double and the String cast would then
            // throw ClassCastException.
            entity.setMessageId((String) map.get("messageId"));
            entity.setMessageContent((String) map.get("messageContent"));
            entity.setFromObjectId((String) map.get("fromIdentityId"));
            entity.setFromObjectName((String) map.get("fromUserName"));
            entity.setFromObjectPhoto((String) map.get("fromUserPhoto"));
            entity.setRecordId((String) map.get("sessionId"));
            entity.setSendTime((String) map.get("sendTime"));
            entity.setMessageContentType((String) map.get("messageContentType"));
            entity.setReadCount((String) map.get("readCount"));
            // The record is written before the notification and the events, so it is already in
            // the local store when they appear.
            LocalMessageService.getInstance(HuanxinApplicationImp.getAppImp().getApplication(), ImChatMessageEntity.class).insert(entity);
            NotificationUtil.createNotification(getBaseContext(), (String) map.get("fromUserName"), "您有一条新的消息");

            // The user is reloaded for each message, so each increment starts from the stored
            // count. For example, a stored total of 4 becomes 5, is written back with insertUser
            // and is shown as badge 5.
            DbUser user = DbUserService.getInstance(HuanxinApplicationImp.getAppImp().getApplication(), DbUser.class).getUser(HuanxinApplicationImp.getAppImp().getUserId());
            if (user != null) {
                // Adds the new message to the stored total shown on the badge.
                user.setMsgTotalCount(user.getMsgTotalCount() + 1);
                DbUserService.getInstance(HuanxinApplicationImp.getAppImp().getApplication(), DbUser.class).insertUser(user);
                // The stored total is narrowed to int for the badge call.
                ShortcutBadger.applyCount(HuanxinApplicationImp.getAppImp().getApplication(), (int) user.getMsgTotalCount());
            }
            // Events are posted only while getActivityCount() is above zero; with no activity
            // open, only the store, the notification and the badge change.
            if (HuanxinApplicationImp.getAppImp().getActivityCount() > 0) {
                EventBus.getDefault().post(new EventBusObject("notification_new_sys_message_to_ui", entity));
                EventBus.getDefault().post(new EventBusObject("notification_new_message_to_ui", entity));
            }
        }
    }

    /**
     * Command, read, delivered, recalled and changed callbacks are accepted and ignored.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

}

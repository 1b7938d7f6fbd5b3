/*
 * Handles vivo push callbacks. A tapped notification that carries a "usid" parameter opens
 * InitActivity with the session and message ids. A non-blank registration id is posted on the
 * EventBus.
 */
package com.cytalin.commonunification.utils.vivomodule;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationroot.event.EventBusObject;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 接收vivo推送的通知点击和注册ID。
 */
public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        String s = "通知点击 msgId " + message.getMsgId() + " ;msg=" + new Gson().toJson(message);

        Map<String, String> params = message.getParams();
        // usid carries the session id and hid the message id. A blank usid means the tap does
        // nothing, while hid is passed on even when it is absent.
        String mi_push_userSessionId= params.get("usid");
        String mi_push_msgId=params.get("hid");
        if(!StringUtils.isBlank(mi_push_userSessionId)){
            Intent intent = null;
            intent = StartActivityTools.getActivityIntent(context, "InitActivity");
            // A receiver's context is not an Activity, and Android needs FLAG_ACTIVITY_NEW_TASK to
            // start an activity from such a context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mi_push_userSessionId", mi_push_userSessionId);
            intent.putExtra("mi_push_msgId", mi_push_msgId);
            context.startActivity(intent);
        }
    }
    @Override
    public void onReceiveRegId(Context context, String regId) {
        // Blank ids are dropped, so subscribers only ever receive an id with content.
        if (!StringUtils.isBlank(regId)) {
            EventBus.getDefault().post(new EventBusObject("vivo_push_regist_id_regist", regId));
        }
    }
}

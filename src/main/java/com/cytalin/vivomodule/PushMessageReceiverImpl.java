/*
 * Handles push callbacks. A notification click is only logged, with its message id and skip
 * content. A newly issued registration id is posted on the default EventBus so subscribers
 * elsewhere in the app can pick it up.
 */
package com.cytalin.vivomodule;

import android.content.Context;

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationroot.event.EventBusObject;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import de.greenrobot.event.EventBus;

/**
 * vivo 服务端发送通知栏消息，客户端监听消息实现类
 */
public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String customContentString = msg.getSkipContent();
        String notifyString = "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + customContentString;
        LogUtils.paintE(true, "notifyString=" + notifyString, this);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        LogUtils.paintE(true, "regId=" + regId, this);
        // Blank ids are logged but not posted, so subscribers receive only non-blank ids under
        // this event key.
        if (!StringUtils.isBlank(regId)) {
            EventBusObject eventBusObject = new EventBusObject("vivo_push_regist_id_regist", regId);
            EventBus.getDefault().post(eventBusObject);
        }
    }

}

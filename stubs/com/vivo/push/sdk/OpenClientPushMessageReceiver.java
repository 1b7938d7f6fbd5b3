/*
 * Stand-in for com.vivo.push.sdk.OpenClientPushMessageReceiver of the vivo push SDK, which no
 * Maven registry serves. Written from its subclasses: the app's receiver of what the vivo push
 * service sends (action com.vivo.pushclient.action.RECEIVE). The intent's "command" extra says
 * what came: "regId" with "regId", or "notificationClicked" with "msgId", "skipContent" and the
 * bundle "params"; each goes to the matching method.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.model.UPSNotificationMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if ("regId".equals(command)) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        } else if ("notificationClicked".equals(command)) {
            Map<String, String> params = new HashMap<>();
            Bundle bundle = intent.getBundleExtra("params");
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    params.put(key, value == null ? null : value.toString());
                }
            }
            onNotificationMessageClicked(context,
                    new UPSNotificationMessage(intent.getLongExtra("msgId", 0L), intent.getStringExtra("skipContent"), params));
        }
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}

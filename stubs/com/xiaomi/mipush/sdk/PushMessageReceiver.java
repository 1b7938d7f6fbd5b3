/*
 * Stand-in for com.xiaomi.mipush.sdk.PushMessageReceiver of the Xiaomi MiPush SDK, which no Maven
 * registry serves. Written from its subclass: the app's receiver of MiPush results and messages.
 * The intent carries either a MiPushCommandMessage under "command" (handed to
 * onReceiveRegisterResult when it is a registration, and to onCommandResult) or a MiPushMessage
 * under "message" with "messageEvent" "passThrough", "arrived" or "clicked".
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String EXTRA_COMMAND = "command";
    static final String EXTRA_MESSAGE = "message";
    static final String EXTRA_MESSAGE_EVENT = "messageEvent";

    /**
     * Nothing in this stub ever calls onRequirePermissions, while the real SDK calls it when
     * permissions the push service needs are missing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable command = intent.getSerializableExtra(EXTRA_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage commandMessage = (MiPushCommandMessage) command;
            if (MiPushClient.COMMAND_REGISTER.equals(commandMessage.getCommand())) {
                onReceiveRegisterResult(context, commandMessage);
            }
            onCommandResult(context, commandMessage);
            return;
        }
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof MiPushMessage) {
            String event = intent.getStringExtra(EXTRA_MESSAGE_EVENT);
            if ("clicked".equals(event)) {
                onNotificationMessageClicked(context, (MiPushMessage) message);
            } else if ("arrived".equals(event)) {
                onNotificationMessageArrived(context, (MiPushMessage) message);
            } else {
                onReceivePassThroughMessage(context, (MiPushMessage) message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    /** The push service needs these permissions before it can work. */
    public void onRequirePermissions(Context context, String[] permissions) {
    }
}

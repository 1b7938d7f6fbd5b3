/*
 * Stand-in for com.heytap.mcssdk.PushService of the HeyTap (OPPO) push SDK, which no Maven
 * registry serves. Written from its subclass: the app's service that the push service starts
 * with a message. The start intent carries "messageType" ("command", "app" or "sptData"),
 * "content", and for a command "command" and "code"; each is handed to the matching
 * processMessage. A command answer goes on to the callback given to PushManager.register.
 */
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String type = intent.getStringExtra("messageType");
            String content = intent.getStringExtra("content");
            if ("command".equals(type)) {
                processMessage(this, new CommandMessage(intent.getIntExtra("command", 0), intent.getIntExtra("code", -1), content));
            } else if ("app".equals(type)) {
                processMessage(this, new AppMessage(content));
            } else if ("sptData".equals(type)) {
                processMessage(this, new SptDataMessage(content));
            }
        }
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, CommandMessage commandMessage) {
        PushManager.getInstance().onCommand(commandMessage);
    }

    public void processMessage(Context context, AppMessage appMessage) {
    }

    public void processMessage(Context context, SptDataMessage sptDataMessage) {
    }
}

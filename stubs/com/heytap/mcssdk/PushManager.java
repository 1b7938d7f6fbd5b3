/*
 * Stand-in for com.heytap.mcssdk.PushManager of the HeyTap (OPPO) push SDK, which no Maven
 * registry serves. Written from its callers. A plain stand-in of a push service: push is
 * supported where the HeyTap push service app is installed; this stand-in does not speak that
 * service's protocol, so registering answers ERROR_SERVICE_UNAVAILABLE and no registration id is
 * issued, unless the service's answer reaches the app through PushService.
 */
package com.heytap.mcssdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.heytap.mcssdk.callback.PushAdapter;
import com.heytap.mcssdk.mode.CommandMessage;

public class PushManager {
    /** Answer code when the HeyTap push service cannot be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -2;
    private static final String[] SERVICE_PACKAGES = {"com.heytap.mcs", "com.coloros.mcs"};
    private static final PushManager INSTANCE = new PushManager();

    private PushAdapter callback;
    private String registerId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** True where the HeyTap push service app is installed. */
    public static boolean isSupportPush(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String name : SERVICE_PACKAGES) {
            try {
                packageManager.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not this one
            }
        }
        return false;
    }

    public synchronized void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        this.callback = callback;
        if (callback != null) {
            // This stub always answers ERROR_SERVICE_UNAVAILABLE at once, whereas the HeyTap SDK
            // asks the push service, whose answer comes later.
            callback.onRegister(ERROR_SERVICE_UNAVAILABLE, null);
        }
    }

    public synchronized void unRegister() {
        // The id is cleared and success reported at once, without the push service, unlike the
        // HeyTap SDK, which waits for the service's answer.
        registerId = null;
        if (callback != null) {
            callback.onUnRegister(0);
        }
    }

    /** The id the push service gave this app, or null before one came. */
    public synchronized String getRegisterID() {
        return registerId;
    }

    /** Hands the push service's answer to a command on to the registered callback. */
    synchronized void onCommand(CommandMessage message) {
        if (message.getCommand() == CommandMessage.COMMAND_REGISTER) {
            if (message.getResponseCode() == 0) {
                registerId = message.getContent();
            }
            if (callback != null) {
                callback.onRegister(message.getResponseCode(), message.getContent());
            }
        } else if (message.getCommand() == CommandMessage.COMMAND_UNREGISTER) {
            if (message.getResponseCode() == 0) {
                registerId = null;
            }
            if (callback != null) {
                callback.onUnRegister(message.getResponseCode());
            }
        }
    }
}

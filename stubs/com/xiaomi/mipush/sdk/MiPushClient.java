/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushClient of the Xiaomi MiPush SDK, which no Maven
 * registry serves. Written from its callers. A plain stand-in of a push service: registration
 * needs Xiaomi's push servers, which cannot be reached here, so registerPush answers the app's
 * PushMessageReceiver (found among the receivers the manifest declares) with a failed "register"
 * result, ERROR_SERVICE_UNAVAILABLE, as the SDK answers through that receiver. No message is
 * ever shown, so there is no notification to clear.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    /** The SDK's result code when the push service is not available. */
    public static final long ERROR_SERVICE_UNAVAILABLE = 70000001L;
    private static final String TAG = "MiPushClient";

    private MiPushClient() {
    }

    /**
     * The appId and appKey are ignored here, whereas the real registerPush sends them to Xiaomi's
     * servers to register the app.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER, Collections.<String>emptyList(),
                ERROR_SERVICE_UNAVAILABLE);
        // Each matching receiver gets its own explicit broadcast, so an app that declares no
        // PushMessageReceiver subclass hears nothing back.
        for (String receiver : receivers(context)) {
            Intent intent = new Intent();
            intent.setClassName(context, receiver);
            intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, result);
            context.sendBroadcast(intent);
        }
    }

    /** Nothing is registered with the push service, so there is nothing to undo. */
    public static void unregisterPush(Context context) {
    }

    /** Clears the notifications MiPush showed for this app; this stand-in shows none. */
    public static void clearNotification(Context context) {
    }

    /** The app's receivers that extend PushMessageReceiver. */
    private static List<String> receivers(Context context) {
        List<String> names = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers != null) {
                for (ActivityInfo receiver : info.receivers) {
                    try {
                        if (PushMessageReceiver.class.isAssignableFrom(Class.forName(receiver.name))) {
                            names.add(receiver.name);
                        }
                    } catch (ClassNotFoundException e) {
                        // declared but not built
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "package not found", e);
        }
        return names;
    }
}

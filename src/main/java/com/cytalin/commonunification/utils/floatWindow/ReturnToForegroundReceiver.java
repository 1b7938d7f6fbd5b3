/*
 * On the ACTION_RETURN_TO_FOREGROUND broadcast, starts the app's launch intent and then stops
 * FloatWindowService, so the float window goes away once the app is shown. A null intent or any
 * other action is ignored.
 */
package com.cytalin.commonunification.utils.floatWindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Brings the app's task back to the front when the ongoing notification (NotificationUtil) or the
 * float window is tapped: action "ACTION_RETURN_TO_FOREGROUND".
 */
public class ReturnToForegroundReceiver extends BroadcastReceiver {

    public static final String ACTION_RETURN_TO_FOREGROUND = "ACTION_RETURN_TO_FOREGROUND";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RETURN_TO_FOREGROUND.equals(intent.getAction())) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage gives null when the package has no launcher activity; then
        // nothing starts and the float service keeps running.
        if (launch == null) {
            return;
        }
        // An existing task is only brought to the front; the launcher activity is not started anew.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required for this
        // call.
        context.startActivity(launch);
        context.stopService(new Intent(context, FloatWindowService.class));
    }
}

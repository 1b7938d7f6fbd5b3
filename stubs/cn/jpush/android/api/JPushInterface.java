/*
 * Stand-in for cn.jpush.android.api.JPushInterface of the JPush (Jiguang) Android SDK, which no
 * Maven registry serves (Maven Central's io.github.jpush:jiguang-sdk is the server-side REST
 * client). Written from its callers. A plain stand-in of a push service: a registration id comes
 * from JPush's servers, which cannot be reached here, so after init the id stays empty, as the SDK
 * gives it before registration has finished; stopPush has no running service to stop.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: JPush servers cannot be reached, no registration id");
        }
    }

    /** The registration id, empty while none has been given. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        if (debugMode) {
            Log.d(TAG, "stopPush");
        }
    }
}

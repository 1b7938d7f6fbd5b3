/*
 * Static wrappers over the Honor push SDK. Every call goes to HonorPushClient.getInstance(), so
 * all callers share the one client. Results come back only through the SDK callbacks, never as
 * return values.
 */
package com.cytalin.commonunification.utils.honormodule;

import android.content.Context;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;

/**
 * Honor push, as the login sets it up on Honor phones (UserInfoUtils): whether the phone supports
 * it, starting the client, switching on its notification center and asking for the push token
 * (registered with the server as the device's push id).
 */
public final class HonorPushUtil {

    private HonorPushUtil() {
    }

    public static boolean checkSupportHonorPush(Context context) {
        return HonorPushClient.getInstance().checkSupportHonorPush(context);
    }

    /**
     * autoInitToken is passed to the SDK's init unchanged.
     */
    public static void initHonorPush(Context context, boolean autoInitToken) {
        HonorPushClient.getInstance().init(context, autoInitToken);
    }

    /**
     * callback may be null when the caller does not wait for the answer.
     */
    public static void turnOnNotificationCenter(HonorPushCallback<Void> callback) {
        HonorPushClient.getInstance().turnOnNotificationCenter(callback);
    }

    /**
     * The token arrives later in callback, so the caller must wait on it before it can register
     * the token.
     */
    public static void getPushToken(HonorPushCallback<String> callback) {
        HonorPushClient.getInstance().getPushToken(callback);
    }
}

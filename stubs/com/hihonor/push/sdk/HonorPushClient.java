/*
 * Stand-in for com.hihonor.push.sdk.HonorPushClient of the Honor push SDK, which no Maven registry
 * serves. Written from its caller (commonunification's HonorPushUtil). A plain stand-in of a push
 * service: Honor phones support it; the push token and the notification centre are handled by the
 * phone's Honor push service, which this stand-in does not speak to, so those requests answer
 * onFailure(ERROR_SERVICE_UNAVAILABLE, reason).
 */
package com.hihonor.push.sdk;

import android.content.Context;
import android.os.Build;

public class HonorPushClient {
    /** Answer code when the Honor push service cannot be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    /** True on an Honor phone. */
    public boolean checkSupportHonorPush(Context context) {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.BRAND);
    }

    /** Nothing to set up: there is no connection to an Honor push service to prepare. */
    public void init(Context context, boolean autoInitToken) {
    }

    /** callback may be null when the caller does not wait for the answer. */
    public void turnOnNotificationCenter(HonorPushCallback<Void> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_SERVICE_UNAVAILABLE, "Honor push service cannot be reached");
        }
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null) {
            // This stub always answers failure, whereas the Honor SDK, where the phone's push
            // service runs, gives the push token through onSuccess.
            callback.onFailure(ERROR_SERVICE_UNAVAILABLE, "Honor push service cannot be reached");
        }
    }
}

/*
 * Stand-in for com.huawei.hms.push.HmsMessaging of Huawei HMS Core, which no Maven registry
 * serves. Written from its caller, which turns automatic token initialisation on at start-up.
 * A plain stand-in of a push service: it keeps the setting; no HMS Core is spoken to, so no
 * token follows from it.
 */
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
    private static final HmsMessaging INSTANCE = new HmsMessaging();

    private boolean autoInitEnabled;

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * This stub only stores the flag, while the real HmsMessaging starts automatic token
     * generation.
     */
    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}

/*
 * Stand-in for com.vivo.push.PushClient of the vivo push SDK, which no Maven registry serves.
 * Written from its callers. A plain stand-in of a push service: turning push on or off needs the
 * vivo push service of the phone, which this stand-in does not speak to, so each request answers
 * STATE_NOT_SUPPORTED (101, the SDK's "system not supported") through the listener, and no
 * registration id is ever sent to the app's receiver.
 */
package com.vivo.push;

import android.content.Context;

public class PushClient {
    /** The SDK's state for a system whose push service cannot be used. */
    public static final int STATE_NOT_SUPPORTED = 101;
    private static final PushClient INSTANCE = new PushClient();

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    /** Nothing to set up: there is no connection to a vivo push service to prepare. */
    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        answer(listener);
    }

    public void turnOffPush(IPushActionListener listener) {
        answer(listener);
    }

    private void answer(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }
}

/*
 * Stand-in for com.heytap.mcssdk.callback.PushAdapter of the HeyTap (OPPO) push SDK, which no
 * Maven registry serves. Written from its callers, which subclass it, call super and act on the
 * result codes (0 is success).
 */
package com.heytap.mcssdk.callback;

public class PushAdapter {
    /** The result of PushManager.register: code 0 with the registration id, or an error code. */
    public void onRegister(int code, String registerId) {
    }

    /** The result of PushManager.unRegister: code 0 on success. */
    public void onUnRegister(int code) {
    }
}

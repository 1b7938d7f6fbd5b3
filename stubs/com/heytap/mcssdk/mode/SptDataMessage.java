/*
 * Stand-in for com.heytap.mcssdk.mode.SptDataMessage of the HeyTap (OPPO) push SDK, which no Maven
 * registry serves. Written from its callers: a pass-through data message from the push service.
 */
package com.heytap.mcssdk.mode;

public class SptDataMessage {
    private final String content;

    public SptDataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

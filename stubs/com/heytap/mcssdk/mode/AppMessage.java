/*
 * Stand-in for com.heytap.mcssdk.mode.AppMessage of the HeyTap (OPPO) push SDK, which no Maven
 * registry serves. Written from its callers: a notification message from the push service.
 */
package com.heytap.mcssdk.mode;

public class AppMessage {
    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

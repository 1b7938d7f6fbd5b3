/*
 * Stand-in for com.vivo.push.model.UPSNotificationMessage of the vivo push SDK, which no Maven
 * registry serves. Written from its callers: a notification the push service showed, with its
 * id, the content to open on a click and the custom parameters sent with it.
 */
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {
    private final long msgId;
    private final String skipContent;
    private final Map<String, String> params;

    public UPSNotificationMessage(long msgId, String skipContent, Map<String, String> params) {
        this.msgId = msgId;
        this.skipContent = skipContent;
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getSkipContent() {
        return skipContent;
    }

    public Map<String, String> getParams() {
        return params;
    }
}

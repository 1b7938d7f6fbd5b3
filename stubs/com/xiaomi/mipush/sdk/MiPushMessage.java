/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushMessage of the Xiaomi MiPush SDK, which no Maven
 * registry serves. Written from its callers: a message from the push service.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Only the content is kept, while the real MiPushMessage also carries a message id, title,
 * description and extras.
 */
public class MiPushMessage implements Serializable {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

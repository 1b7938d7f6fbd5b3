/*
 * Stand-in for com.xiaomi.mipush.sdk.MiPushCommandMessage of the Xiaomi MiPush SDK, which no Maven
 * registry serves. Written from its callers: the result of a command such as "register", with its
 * arguments (for a registration, the registration id first) and a result code (0 is success).
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private final String command;
    private final ArrayList<String> commandArguments;
    private final long resultCode;

    public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = commandArguments == null ? null : new ArrayList<>(commandArguments);
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}

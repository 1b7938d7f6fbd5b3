/*
 * Stand-in for com.heytap.mcssdk.mode.CommandMessage of the HeyTap (OPPO) push SDK, which no Maven
 * registry serves: the answer of the push service to a command of this app (register,
 * unregister), which PushService hands to the callback given to PushManager.
 */
package com.heytap.mcssdk.mode;

public class CommandMessage {
    public static final int COMMAND_REGISTER = 12289;
    public static final int COMMAND_UNREGISTER = 12290;

    private final int command;
    private final int responseCode;
    private final String content;

    public CommandMessage(int command, int responseCode, String content) {
        this.command = command;
        this.responseCode = responseCode;
        this.content = content;
    }

    public int getCommand() {
        return command;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getContent() {
        return content;
    }
}

/* Stand-in for the Xiaomi push SDK (not served by any Maven registry): only the members this app calls. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * The result of a MiPushClient command (register, set-alias, subscribe-topic), carried as a
 * Serializable extra (PushMessageReceiver.KEY_COMMAND). Result code 0 is success.
 */
public class MiPushCommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String command;
    private long resultCode;
    private String reason;
    private List<String> commandArguments;
    private String category;

    public MiPushCommandMessage(String command, long resultCode, String reason,
                                List<String> commandArguments, String category) {
        this.command = command;
        this.resultCode = resultCode;
        this.reason = reason;
        this.commandArguments = commandArguments;
        this.category = category;
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, reason={" + reason
                + "}, category={" + category + "}, commandArguments={" + commandArguments + "}";
    }
}

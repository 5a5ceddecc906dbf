/* Stand-in for the Xiaomi push SDK (not served by any Maven registry): only the members this app calls. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Receives the push broadcasts (the app declares its subclass in the manifest with the two
 * actions below) and turns them into the calls the app overrides: a command result
 * (KEY_COMMAND) into onReceiveRegisterResult (register only) and onCommandResult; a message
 * (KEY_MESSAGE) with ACTION_MESSAGE_ARRIVED into onNotificationMessageArrived, with
 * ACTION_RECEIVE_MESSAGE into onReceivePassThroughMessage (pass-through), onNotificationMessageClicked
 * (a shown notification the user tapped) or onReceiveMessage (any other).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_COMMAND = "key_command";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Serializable command = intent.getSerializableExtra(KEY_COMMAND);
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage cmd = (MiPushCommandMessage) command;
            if (MiPushClient.COMMAND_REGISTER.equals(cmd.getCommand())) {
                onReceiveRegisterResult(context, cmd);
            }
            onCommandResult(context, cmd);
            return;
        }
        Serializable extra = intent.getSerializableExtra(KEY_MESSAGE);
        if (!(extra instanceof MiPushMessage)) {
            return;
        }
        MiPushMessage message = (MiPushMessage) extra;
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (message.getPassThrough() == 1) {
            onReceivePassThroughMessage(context, message);
        } else if (message.isNotified()) {
            onNotificationMessageClicked(context, message);
        } else {
            onReceiveMessage(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}

/* Stand-in for the Xiaomi push SDK (not served by any Maven registry): only the members this app calls. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Push registration. The stand-in reaches no push server: each command is answered at once by a
 * broadcast to the app's own PushMessageReceiver, as the server's reply would be. Registration
 * gives a registration id made on this device and kept in the app's preferences; an empty app id
 * or key, alias or topic is refused with ERROR_INVALID_PAYLOAD.
 */
public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final long ERROR_INVALID_PAYLOAD = 70000003L;

    private static final String PREFS = "mipush_stand_in";

    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            reply(context, COMMAND_REGISTER, ERROR_INVALID_PAYLOAD, "invalid app id or key", null, null);
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String regId = prefs.getString("regId", null);
        if (regId == null || !appId.equals(prefs.getString("appId", null))) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("appId", appId).putString("regId", regId).apply();
        }
        reply(context, COMMAND_REGISTER, 0, null, regId, null);
    }

    public static void setAlias(Context context, String alias, String category) {
        long code = TextUtils.isEmpty(alias) ? ERROR_INVALID_PAYLOAD : 0;
        reply(context, COMMAND_SET_ALIAS, code, code == 0 ? null : "empty alias", alias, category);
    }

    public static void subscribe(Context context, String topic, String category) {
        long code = TextUtils.isEmpty(topic) ? ERROR_INVALID_PAYLOAD : 0;
        reply(context, COMMAND_SUBSCRIBE_TOPIC, code, code == 0 ? null : "empty topic", topic, category);
    }

    private static void reply(Context context, String command, long resultCode, String reason,
                              String argument, String category) {
        List<String> arguments = argument == null ? new ArrayList<String>()
                : new ArrayList<String>(Collections.singletonList(argument));
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.KEY_COMMAND,
                new MiPushCommandMessage(command, resultCode, reason, arguments, category));
        context.sendBroadcast(intent);
    }
}

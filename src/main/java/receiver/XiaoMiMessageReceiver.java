/*
 * Handles Xiaomi push SDK callbacks. Pass-through messages and notification clicks both open
 * MainActivity with the message content in the "push_msg" extra. Command and registration results
 * are only logged. A successful "register" command result calls setXiaoMiUserTag, which sets an
 * alias and subscribes to a topic; onCommandResult has its own branches for the set-alias and
 * subscribe-topic commands.
 */
package receiver;

import android.content.Context;
import android.content.Intent;

import com.xg.nine.R;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import common.CommonUtils;
import common.MiscUtils;

import entryView.MainActivity;

import java.util.List;

import manage.NineApplication;

public class XiaoMiMessageReceiver extends PushMessageReceiver {
    /**
     * Registration ID from the first command argument of a successful register result; only
     * onReceiveRegisterResult sets it.
     */
    private String mRegId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        CommonUtils.log('i', NineApplication.pushTag + "onReceivePassThroughMessage is called. " + message.toString());
        if (message != null) {
            String task = message.getContent();
            CommonUtils.log('i', "XG--->xm push content=" + task);
            // A receiver's Context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP reuses an existing MainActivity and drops any
            // activities above it.
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Only the raw content is passed on; unlike the click path, no push.type extra is set.
            mainIntent.putExtra("push_msg", task);
            context.startActivity(mainIntent);
            return;
        }
        CommonUtils.log('i', "XG--->push message is null");
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        CommonUtils.log('i', NineApplication.pushTag + "onNotificationMessageArrived is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        if (message != null) {
            String task = message.getContent();
            CommonUtils.log('i', NineApplication.pushTag + "onNotificationMessageClicked" + task);
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("push_msg", task);
            // Only the click path adds push.type, set to 1, which lets the started activity tell a
            // click apart from a pass-through message.
            intent.putExtra("push.type", 1);
            context.startActivity(intent);
        } else {
            CommonUtils.log('i', "XG--->push message is null");
        }
        CommonUtils.log('i', NineApplication.pushTag + "onNotificationMessageClicked is called. " + message.toString());
    }

    /**
     * Left empty, so messages delivered here are neither logged nor opened.
     */
    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        CommonUtils.log('i', NineApplication.pushTag + "onCommandResult is called." + message.toString());
        String log;
        String command = message.getCommand();
        // For each known command, result code 0 means success. Any other command logs the SDK's
        // reason text instead.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                log = "小米push注册成功";
                // The alias and topic are set only after a successful register result, never after
                // a failed one.
                setXiaoMiUserTag(context);
            } else {
                log = "小米push注册失败";
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                log = "设置别名成功";
            } else {
                log = "设置别名失败";
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                log = "设置标签成功";
            } else {
                log = "设置标签失败";
            }
        } else {
            log = message.getReason();
        }
        CommonUtils.log('i', NineApplication.pushTag + "onCommandResult is called." + log + "command==" + command);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Null when the argument list is null or empty; on a successful register this is kept as
        // the registration ID.
        String cmdArg1 = (arguments == null || arguments.size() <= 0) ? null : arguments.get(0);
        String log;
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                this.mRegId = cmdArg1;
                // Here the text comes from string resources, while onCommandResult uses literal
                // strings.
                log = context.getString(R.string.register_success);
            } else {
                log = context.getString(R.string.register_fail);
            }
        } else {
            log = message.getReason();
        }
        CommonUtils.log('i', NineApplication.pushTag + "onReceiveRegisterResult is called. " + message.toString());
        CommonUtils.log('i', NineApplication.pushTag + "onReceiveRegisterResult is called. log" + log);
    }

    /**
     * Sets the alias to the cached UUID and subscribes to the fixed topic "0904", passing null as
     * the last argument of both calls.
     */
    public void setXiaoMiUserTag(Context context) {
        MiPushClient.setAlias(context, MiscUtils.getCachedUuid(), null);
        MiPushClient.subscribe(context, "0904", null);
    }
}

// Stand-in for the Xiaomi push SDK (not served; pushes come from the maker's servers): hands a push broadcast to the callback its "kind" extra names.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A broadcast carries EXTRA_KIND and either EXTRA_MESSAGE (a MiPushMessage, for the three message
 * kinds) or EXTRA_COMMAND (a MiPushCommandMessage, for the two command kinds).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_COMMAND = "command";

    public static final String KIND_PASS_THROUGH = "pass_through";
    public static final String KIND_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_COMMAND_RESULT = "command_result";
    public static final String KIND_REGISTER_RESULT = "register_result";

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Picks the callback from a "kind" string extra and drops a broadcast whose kind is
        // missing or unknown; the Xiaomi SDK instead decodes broadcasts from its own push service
        // and does not read such an extra.
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (kind == null) {
            return;
        }
        switch (kind) {
            case KIND_PASS_THROUGH:
                onReceivePassThroughMessage(context, (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case KIND_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(context, (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case KIND_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(context, (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case KIND_COMMAND_RESULT:
                onCommandResult(context, (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND));
                break;
            case KIND_REGISTER_RESULT:
                onReceiveRegisterResult(context, (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND));
                break;
            default:
                break;
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}

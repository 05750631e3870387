/*
 * Receives callbacks from the Xiaomi push SDK and forwards them to PushDispatcher. It forwards
 * pass-through messages, notification clicks, notification arrivals and successful registrations.
 * Each callback records details in instance fields: the latest content, the topic, alias or
 * account, the registration id, and the accept-time window. A failed topic subscription is passed
 * to PushWorker's handler for another attempt 8000 ms later.
 */
package com.belvono.app.core.push;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

public class PushAgentReceiver extends PushMessageReceiver {

    private static final String TAG = PushAgentReceiver.class.getSimpleName();

    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    private String mMessage;

    private long mResultCode = -1;
    private String mReason;
    private String mCommand;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        mMessage = miPushMessage.getContent();
        // Only the first non-empty value is recorded, checked in the order topic, alias, user
        // account. A message carrying both a topic and an alias updates only mTopic.
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            mTopic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            mAlias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            mUserAccount = miPushMessage.getUserAccount();
        }
        Log.d(TAG, "onReceivePassThroughMessage() called with: " + "context = [" + context + "], message = [" + miPushMessage + "]");

        Bundle bundle = new Bundle();
        // The whole MiPushMessage goes into the bundle under "ext" as a Serializable, so the
        // dispatcher receives the raw message alongside the content string.
        bundle.putSerializable("ext", miPushMessage);
        PushDispatcher.getInstance().onPassThroughMessage(context,miPushMessage.getContent(),bundle);
    }


    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        mMessage = miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            mTopic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            mAlias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            mUserAccount = miPushMessage.getUserAccount();
        }
        Log.d(TAG, "onNotificationMessageClicked() called with: " + "context = [" + context + "], message = [" + miPushMessage + "]");

        // Clicks forward the notify id, title and content with null extras, unlike the arrival
        // path, which builds a bundle.
        PushDispatcher.getInstance().onNotificationClicked(context, miPushMessage.getNotifyId(), miPushMessage.getTitle(), miPushMessage.getContent(),null);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        mMessage = miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            mTopic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            mAlias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            mUserAccount = miPushMessage.getUserAccount();
        }
        Log.d(TAG, "onNotificationMessageArrived() called with: " + "context = [" + context + "], message = [" + miPushMessage + "]");

        // Any exception from building the bundle or from the dispatcher is printed and stopped
        // here, so it does not leave the SDK callback.
        try {
            Bundle bundle = getParamsBundle(miPushMessage);
            PushDispatcher.getInstance().onNotificationArrived(context,miPushMessage.getTitle(),miPushMessage.getContent(),bundle);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    private Bundle getParamsBundle(MiPushMessage miPushMessage) {
        Map<String, String> extra = miPushMessage.getExtra();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ext", miPushMessage);

        // needPullMessage is copied as an int only when it is non-empty and all digits: "42"
        // becomes 42, while "4a" is skipped. A digits-only value larger than an int makes parseInt
        // throw, which the caller's catch absorbs.
        if(extra != null && extra.containsKey("needPullMessage")){
            String  mid=extra.get("needPullMessage");
            if(!TextUtils.isEmpty(mid) && TextUtils.isDigitsOnly(mid)){
                bundle.putInt("needPullMessage",Integer.parseInt(mid));
            }
        }


        return bundle;
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // Each argument is null when the list is missing or too short. For example, a one-element
        // list leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 is treated as success, and each branch updates its field only in
            // that case.
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }else{
                // Of all the commands, only a failed topic subscription is retried.
                retryBindTag(cmdArg1);
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            // accept-time carries the window start as the first argument and the end as the
            // second.
            if (miPushCommandMessage.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
        Log.d(TAG, "onCommandResult() called with: " + "context = [" + context + "], message = [" + miPushCommandMessage + "]");
    }

    private void retryBindTag(String tag) {
        // Hand the topic to the push handler for a delayed retry
        Message msg = Message.obtain();
        msg.obj = tag;
        msg.what=101;
        // The message carries the topic as obj and what = 101, and is posted 8000 ms ahead. Each
        // failed subscribe-topic result queues one such message.
        PushWorker.getInstance().getHandler().sendMessageDelayed(msg,8000);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                // Only a successful register is forwarded to the dispatcher. onCommandResult also
                // stores mRegId on register but does not notify anyone.
                PushDispatcher.getInstance().onRegistered(context,mRegId,null);
            }
        }
        Log.d(TAG, "onReceiveRegisterResult() called with: " + "context = [" + context + "], message = [" + miPushCommandMessage + "]");

    }
}

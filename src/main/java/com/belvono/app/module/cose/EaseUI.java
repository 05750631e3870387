package com.belvono.app.module.cose;

import android.content.Context;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.belvono.app.module.cose.bean.NotifyManage;

import java.util.List;

/**
 * Starts the IM client and hooks the app into it once: the connection listener keeps the IM
 * state, and the message listener hands incoming chat messages to ImManager and command messages
 * (notifications) to NotifyManage.
 */
public class EaseUI {

    private static EaseUI instance;

    private boolean inited;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (inited) {
            return;
        }
        EMClient.getInstance().init(context, new EMOptions());
        EMClient.getInstance().addConnectionListener(IMConnectionListener.getInstance());
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        inited = true;
    }

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            ImManager.getInstance().onMessageReceived(messages);
            // Refreshes the conversation rows and the unread badge (events 5 and 3).
            NotifyManage.getInstance().updateConversation();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            NotifyManage.getInstance().parseCMDMessage(messages);
        }
    };
}

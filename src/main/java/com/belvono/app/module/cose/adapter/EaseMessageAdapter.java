/*
 * Backs a ListView with an array snapshot of one chat conversation and builds a chat row for each
 * message. Callers on any thread ask for a refresh, a select-last or a seek-to. Each request
 * becomes a message on a main-looper Handler, which re-reads the conversation, notifies the list
 * and moves the selection in the order the messages were queued. View types 0 to 7 are
 * received/sent pairs; provider types follow them.
 */
package com.belvono.app.module.cose.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.belvono.app.widget.chat.EaseChatMessageList;
import com.belvono.app.widget.chat.chatrow.EaseChatRow;
import com.belvono.app.widget.chat.chatrow.EaseChatRowImage;
import com.belvono.app.widget.chat.chatrow.EaseChatRowLocation;
import com.belvono.app.widget.chat.chatrow.EaseChatRowText;
import com.belvono.app.widget.chat.chatrow.EaseChatRowVoice;
import com.belvono.app.widget.chat.chatrow.EaseCustomChatRowProvider;

import java.util.List;

/**
 * Rows of one conversation, oldest first. The list is re-read from the conversation on the main
 * thread whenever refresh is asked for, from any thread. Custom rows (red packets) come from the
 * EaseCustomChatRowProvider; their types follow the built-in ones.
 */
public class EaseMessageAdapter extends BaseAdapter {

    /**
     * Handler message codes; the Handler runs them in the order sent, so a refresh sent first is
     * applied before a selection.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;

    /**
     * View type indexes 0 to 7, received and sent in pairs; MESSAGE_TYPE_COUNT is also the offset
     * for custom types.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 2;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 3;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 4;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 5;
    private static final int MESSAGE_TYPE_RECV_VOICE = 6;
    private static final int MESSAGE_TYPE_SENT_VOICE = 7;
    private static final int MESSAGE_TYPE_COUNT = 8;

    private final Context context;
    private final ListView listView;
    private final EMConversation conversation;
    /**
     * Starts empty, so getCount is 0 until the first refresh, and is replaced only on the main
     * thread.
     */
    private EMMessage[] messages = new EMMessage[0];

    private EaseCustomChatRowProvider customRowProvider;
    private EaseChatMessageList.MessageListItemClickListener itemClickListener;

    /**
     * Bound to the main looper, so notifyDataSetChanged and setSelection run on the UI thread
     * whichever thread asked.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    List<EMMessage> list = conversation.getAllMessages();
                    // A fixed array keeps positions steady between refreshes, even if the
                    // conversation changes meanwhile.
                    messages = list.toArray(new EMMessage[list.size()]);
                    notifyDataSetChanged();
                    break;
                case HANDLER_MESSAGE_SELECT_LAST:
                    // With no messages, setSelection(-1) is skipped.
                    if (messages.length > 0) {
                        listView.setSelection(messages.length - 1);
                    }
                    break;
                case HANDLER_MESSAGE_SEEK_TO:
                    // arg1 carries the position given to refreshSeekTo.
                    listView.setSelection(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    public EaseMessageAdapter(Context context, String toChatUsername, ListView listView) {
        this.context = context;
        this.listView = listView;
        // The last argument asks the SDK to create the conversation if it does not yet exist.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
    }

    public void refresh() {
        // A queued refresh will read the latest messages when it runs, so a second one is dropped.
        if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            return;
        }
        handler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_LIST);
    }

    /**
     * Refreshes and then scrolls to the newest message.
     */
    public void refreshSelectLast() {
        // Pending refreshes and selections are cleared so that exactly one refresh, then one
        // select-last, run in that order.
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
        handler.removeMessages(HANDLER_MESSAGE_SELECT_LAST);
        handler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_LIST);
        handler.sendEmptyMessage(HANDLER_MESSAGE_SELECT_LAST);
    }

    /**
     * Refreshes and then scrolls to the given row, e.g. the last of a page of older messages.
     */
    public void refreshSeekTo(int position) {
        handler.removeMessages(HANDLER_MESSAGE_REFRESH_LIST);
        handler.sendEmptyMessage(HANDLER_MESSAGE_REFRESH_LIST);
        // Earlier seeks are not removed, so each still runs after this refresh.
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO, position, 0));
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider rowProvider) {
        customRowProvider = rowProvider;
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public EMMessage getItem(int position) {
        // Out-of-range positions give null.
        if (position >= 0 && position < messages.length) {
            return messages[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return messages.length;
    }

    @Override
    public int getViewTypeCount() {
        // For example, a provider with 2 custom types gives 8 + 2 = 10 view types.
        if (customRowProvider != null && customRowProvider.getCustomChatRowTypeCount() > 0) {
            return MESSAGE_TYPE_COUNT + customRowProvider.getCustomChatRowTypeCount();
        }
        return MESSAGE_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (message == null) {
            // -1 is AdapterView's ignored type, so such a view is not recycled.
            return -1;
        }

        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            // Custom types start at 1, so type 1 maps to 8 and type N to 7 + N, inside the count
            // from getViewTypeCount.
            return customRowProvider.getCustomChatRowType(message) + MESSAGE_TYPE_COUNT - 1;
        }

        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        switch (message.getType()) {
            case IMAGE:
                // Checked before the image case, because a location is also an IMAGE message.
                if (isLocation(message)) {
                    return received ? MESSAGE_TYPE_RECV_LOCATION : MESSAGE_TYPE_SENT_LOCATION;
                }
                return received ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
            case VOICE:
                return received ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
            default:
                // Every other type, text included, uses the text rows.
                return received ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
        }
    }

    /**
     * A location is sent as a picture of the map with the address in attributes.
     */
    private boolean isLocation(EMMessage message) {
        // Any non-null address, even an empty one, makes the message a location.
        return message.getStringAttribute("address", null) != null;
    }

    protected EaseChatRow createChatRow(EMMessage message, int position) {
        // The provider gets the first chance; a null row falls back to the built-in kinds.
        if (customRowProvider != null) {
            EaseChatRow row = customRowProvider.getCustomChatRow(message, position, this);
            if (row != null) {
                return row;
            }
        }
        switch (message.getType()) {
            case IMAGE:
                if (isLocation(message)) {
                    return new EaseChatRowLocation(context, message, position, this);
                }
                return new EaseChatRowImage(context, message, position, this);
            case VOICE:
                return new EaseChatRowVoice(context, message, position, this);
            default:
                return new EaseChatRowText(context, message, position, this);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        // ListView only passes back a recycled view of the same view type, so a new row is built
        // only when none is available; setUpView then rebinds the row to this message.
        if (convertView == null) {
            convertView = createChatRow(message, position);
        }
        ((EaseChatRow) convertView).setUpView(message, position, itemClickListener);
        return convertView;
    }
}

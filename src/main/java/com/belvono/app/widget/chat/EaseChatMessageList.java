package com.belvono.app.widget.chat;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMMessage;
import com.belvono.app.R;
import com.belvono.app.module.cose.adapter.EaseMessageAdapter;
import com.belvono.app.widget.chat.chatrow.EaseCustomChatRowProvider;

/**
 * The message list of one conversation, with pull-down for older messages. The adapter exists
 * from init on; refresh calls before that do nothing.
 */
public class EaseChatMessageList extends RelativeLayout {

    protected Context context;
    protected ListView listView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected EaseMessageAdapter messageAdapter;
    protected MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EaseChatMessageList(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        listView = (ListView) findViewById(R.id.list);
    }

    /**
     * The provider must be known before the adapter is set, because the list reads the number of
     * row types only then.
     */
    public void init(String toChatUsername, EaseCustomChatRowProvider customChatRowProvider) {
        messageAdapter = new EaseMessageAdapter(context, toChatUsername, listView);
        messageAdapter.setCustomChatRowProvider(customChatRowProvider);
        messageAdapter.setItemClickListener(itemClickListener);
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }

    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.refreshSelectLast();
        }
    }

    public void refreshSeekTo(int position) {
        if (messageAdapter != null) {
            messageAdapter.refreshSeekTo(position);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        itemClickListener = listener;
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }

    public interface MessageListItemClickListener {
        void onResendClick(EMMessage message);

        /**
         * Returns true when the click is handled here and the row should not act on it.
         */
        boolean onBubbleClick(EMMessage message);

        void onAvatarClick(String username);
    }
}

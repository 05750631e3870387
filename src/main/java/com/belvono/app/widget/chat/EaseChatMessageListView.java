/*
 * Wraps a pull-to-refresh ListView for one chat conversation and passes display settings and
 * events to a ChatMessageAdapter. XML attributes set the avatar, nickname and bubble options.
 * setConversation then opens the conversation, builds the adapter from those options and scrolls
 * to the last message. The refresh, listener and row-provider methods work only on that adapter,
 * so they do nothing until setConversation has run.
 */
package com.belvono.app.widget.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.belvono.app.R;
import com.belvono.app.module.message.adapter.ChatMessageAdapter;
import com.belvono.app.widget.chat.chatrow.EaseCustomChatRowProvider;

public class EaseChatMessageListView extends RelativeLayout {

    protected Context context;
    protected ListView listView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Passed to the adapter unchanged; this class never assigns it, so it stays 0 unless a
     * subclass sets it.
     */
    protected int chatType;
    protected String username;
    protected EMConversation conversation;
    protected boolean showAvatar;
    protected boolean showUserNick;
    protected Drawable leftBubbleDrawable;
    protected Drawable rightBubbleDrawable;
    protected ChatMessageAdapter adapter;

    /**
     * defStyle is dropped; construction is the same as with attributes alone.
     */
    public EaseChatMessageListView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public EaseChatMessageListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
        initView(context);
    }

    /**
     * Reads no attributes: showAvatar and showUserNick stay false and both bubbles null, whereas
     * the XML defaults show the avatar.
     */
    public EaseChatMessageListView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the parent attaches the layout's children, so the lookups below
        // find them.
        inflater.inflate(R.layout.ease_chat_message_list, this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        listView = (ListView) findViewById(R.id.list);
    }

    public void setConversation(String username, EaseCustomChatRowProvider chatRowProvider) {
        this.username = username;
        // The final true is the SDK's create-if-missing option, so a one-to-one conversation
        // exists even before any message.
        conversation = EMClient.getInstance().chatManager().getConversation(username, EMConversation.EMConversationType.Chat, true);
        // A new adapter replaces any earlier one on each call. The options are copied now, so
        // later changes to these fields need another setConversation to reach the list.
        adapter = new ChatMessageAdapter(context, username, chatType, listView);
        adapter.setShowAvatar(showAvatar);
        adapter.setShowUserNick(showUserNick);
        adapter.setLeftBubbleDrawable(leftBubbleDrawable);
        adapter.setRightBubbleDrawable(rightBubbleDrawable);
        adapter.setCustomChatRowProvider(chatRowProvider);
        listView.setAdapter(adapter);
        // Scrolls to the newest message once the adapter is in place.
        refreshSelectLast();
    }

    protected void initAttributes(Context context, AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EaseChatMessageListView);
        // Defaults are avatar shown and nickname hidden; a bubble attribute that is absent gives
        // null.
        showAvatar = ta.getBoolean(2, true);
        // Each bubble drawable is read from its own attribute.
        leftBubbleDrawable = ta.getDrawable(0);
        rightBubbleDrawable = ta.getDrawable(1);
        showUserNick = ta.getBoolean(3, false);
        ta.recycle();
    }

    public void refresh() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void refreshSelectLast() {
        if (adapter != null) {
            adapter.refreshSelectLast();
        }
    }

    public void refreshToPosition(int position) {
        if (adapter != null) {
            adapter.refreshToPosition(position);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Only stores the value; it takes effect at the next setConversation.
     */
    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    /**
     * A listener set before setConversation is dropped, since there is no adapter yet.
     */
    public void setItemClickListener(MessageListener listener) {
        if (adapter != null) {
            adapter.setItemClickListener(listener);
        }
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider rowProvider) {
        if (adapter != null) {
            adapter.setCustomChatRowProvider(rowProvider);
        }
    }

    public interface MessageListener {
        void onResendClick(EMMessage message);

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        void onMessageClick(EMMessage message);

        boolean onMessageLongClick(EMMessage message);
    }


}

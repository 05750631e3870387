package com.belvono.app.module.message.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;
import com.belvono.app.R;
import com.belvono.app.module.cose.adapter.EaseMessageAdapter;
import com.belvono.app.widget.chat.EaseChatMessageList;
import com.belvono.app.widget.chat.EaseChatMessageListView;

/**
 * The rows of EaseChatMessageListView: EaseMessageAdapter's rows with the view's settings laid
 * on each one, the avatar shown or hidden and the bubble drawn with the other side's (left) or
 * this account's (right) drawable when one is set.
 */
public class ChatMessageAdapter extends EaseMessageAdapter {

    private boolean showAvatar;
    private Drawable leftBubbleDrawable;
    private Drawable rightBubbleDrawable;

    /**
     * chatType is not read: the IM client holds one-to-one chats only, and the conversation is
     * the one with username.
     */
    public ChatMessageAdapter(Context context, String username, int chatType, ListView listView) {
        super(context, username, listView);
    }

    public void refreshToPosition(int position) {
        refreshSeekTo(position);
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    /**
     * The rows hold no nickname, so there is nothing to show or hide.
     */
    public void setShowUserNick(boolean showUserNick) {
    }

    public void setLeftBubbleDrawable(Drawable leftBubbleDrawable) {
        this.leftBubbleDrawable = leftBubbleDrawable;
    }

    public void setRightBubbleDrawable(Drawable rightBubbleDrawable) {
        this.rightBubbleDrawable = rightBubbleDrawable;
    }

    /**
     * A message click goes to the listener, and the row then acts on it as well (opens the
     * picture, plays the voice); the rows know no long clicks.
     */
    public void setItemClickListener(final EaseChatMessageListView.MessageListener listener) {
        setItemClickListener(listener == null ? null : new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public void onResendClick(EMMessage message) {
                listener.onResendClick(message);
            }

            @Override
            public boolean onBubbleClick(EMMessage message) {
                listener.onMessageClick(message);
                return false;
            }

            @Override
            public void onAvatarClick(String username) {
                listener.onAvatarClick(username);
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        View avatar = row.findViewById(R.id.iv_userhead);
        if (avatar != null) {
            avatar.setVisibility(showAvatar ? View.VISIBLE : View.GONE);
        }
        Drawable bubble = getItem(position).direct() == EMMessage.Direct.RECEIVE ? leftBubbleDrawable : rightBubbleDrawable;
        View bubbleLayout = row.findViewById(R.id.bubble);
        if (bubble != null && bubbleLayout != null) {
            bubbleLayout.setBackground(bubble.getConstantState() != null ? bubble.getConstantState().newDrawable() : bubble);
        }
        return row;
    }
}

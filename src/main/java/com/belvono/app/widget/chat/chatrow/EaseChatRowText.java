/*
 * Shows a text message: it takes the message's digest text, turns emoticon codes into images and
 * shows the result. It uses EaseChatRow's send status and refresh, and it handles no taps of its
 * own.
 */
package com.belvono.app.widget.chat.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.belvono.app.R;
import com.belvono.app.module.cose.utils.EaseCommonUtils;
import com.belvono.app.module.cose.utils.EaseSmileUtils;

/**
 * 聊天界面文字消息
 */
public class EaseChatRowText extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        // The SPANNABLE buffer type keeps the emoticon spans from getSmiledText.
        contentView.setText(EaseSmileUtils.getSmiledText(context, EaseCommonUtils.getMessageDigest(message, context)),
                TextView.BufferType.SPANNABLE);
        handleSendStatus();
    }

    @Override
    protected void onUpdateView() {
        // Redraws the list so the row rebinds with its message's new send status.
        adapter.notifyDataSetChanged();
    }

    /**
     * Has no action of its own; the list listener's onBubbleClick is still offered every tap
     * first.
     */
    @Override
    protected void onBubbleClick() {
    }
}

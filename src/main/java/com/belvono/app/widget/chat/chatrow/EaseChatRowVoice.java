/*
 * Plays voice messages and shows their length in seconds. All voice rows share one static
 * MediaPlayer and the id of the message it plays, so starting a voice stops any other. A tap on
 * the message already playing only stops it. Playback prefers the local file and falls back to the
 * remote URL. It is prepared asynchronously and released on completion or error.
 */
package com.belvono.app.widget.chat.chatrow;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.belvono.app.R;

import java.io.File;

/**
 * 聊天界面语音消息. A tap plays the voice; a tap on the one playing stops it. One voice plays at
 * a time.
 */
public class EaseChatRowVoice extends EaseChatRow {

    /**
     * Shared by every voice row and accessed only from tap handlers and the player's callbacks;
     * null when nothing plays.
     */
    private static MediaPlayer player;
    private static String playingMsgId;

    private TextView lengthView;

    public EaseChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_voice : R.layout.ease_row_sent_voice, this);
    }

    @Override
    protected void onFindViewById() {
        lengthView = (TextView) findViewById(R.id.tv_length);
    }

    @Override
    protected void onSetUpView() {
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        // For example, a body length of 7 shows as 7".
        lengthView.setText(body.getLength() + "\"");
        handleSendStatus();
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        String msgId = message.getMsgId();
        // A tap on the message now playing is a stop toggle. A tap on any other message stops the
        // current voice and goes on to start the new one.
        if (player != null) {
            boolean same = msgId.equals(playingMsgId);
            stopPlay();
            if (same) {
                return;
            }
        }

        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        String path = body.getLocalUrl();
        // The local file is used when it exists, and otherwise the remote URL; if both are empty,
        // nothing plays.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = body.getRemoteUrl();
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // The id is set before preparing, so a second tap while preparing counts as the same
        // message and stops it.
        player = new MediaPlayer();
        playingMsgId = msgId;
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            // Preparing doesn't block the tap; start happens in onPrepared, and completion or a
            // setup error releases the player.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlay();
        }
    }

    /**
     * Clears both shared fields, so the next tap on any voice row starts fresh.
     */
    private static void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingMsgId = null;
    }
}

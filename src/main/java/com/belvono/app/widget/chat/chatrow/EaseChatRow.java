/*
 * Base class for a single message row in the chat list. The constructor inflates the subclass
 * layout and finds shared views through onInflateView and onFindViewById. The adapter then calls
 * setUpView for each bind, which fills the timestamp and avatar, runs onSetUpView and attaches
 * click handlers that go to MessageListItemClickListener. For sent messages, handleSendStatus
 * shows progress or failure and registers a callback. When sending finishes, that callback runs
 * onUpdateView on the main thread.
 */
package com.belvono.app.widget.chat.chatrow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.belvono.app.R;
import com.belvono.app.core.db.DBHelper;
import com.belvono.app.core.db.ImUser;
import com.belvono.app.utils.ImageLoader;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.chat.EaseChatMessageList;
import com.belvono.mq.tools.DateUtil;

/**
 * One message row of the chat list. A subclass inflates its own layout in onInflateView; the
 * ids timestamp, iv_userhead, bubble, progress_bar and msg_status are looked up here when the
 * layout has them.
 */
public abstract class EaseChatRow extends LinearLayout {

    /**
     * A time stamp is shown above a message sent more than this long after the one before it.
     */
    private static final long TIME_STAMP_GAP = 5 * 60 * 1000;

    protected LayoutInflater inflater;
    protected Context context;
    /**
     * Used for two things: reading the previous message to decide on a timestamp, and redrawing
     * from subclasses' onUpdateView.
     */
    protected BaseAdapter adapter;
    protected EMMessage message;
    /**
     * Index of message in the adapter, replaced on each bind; the timestamp check relies on it.
     */
    protected int position;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    /**
     * Created once per row and moved onto each message the row shows, because recycled rows
     * rebind.
     */
    private EMCallBack messageSendCallback;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);

        // onInflateView and onFindViewById run here, inside the base constructor. A subclass's own
        // constructor body and field initializers haven't run yet, so these hooks may rely only on
        // inflater, context, message, position and adapter.
        initView();
    }

    private void initView() {
        // The layout must be inflated before the lookups; any id the layout lacks leaves its field
        // null, and the later steps skip that view.
        onInflateView();
        timeStampView = (TextView) findViewById(R.id.timestamp);
        userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
        bubbleLayout = findViewById(R.id.bubble);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusView = (ImageView) findViewById(R.id.msg_status);

        onFindViewById();
    }

    /**
     * Binds the row to a message; the adapter calls it for new and recycled rows alike.
     */
    public void setUpView(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;

        // Shared views are filled first, then the subclass binds its content, and the click
        // handlers read the updated message last.
        setUpBaseView();
        onSetUpView();
        setClickListener();
    }

    private void setUpBaseView() {
        if (timeStampView != null) {
            // The adapter's items must be EMMessage, or this cast fails.
            EMMessage prevMessage = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
            // Gap of 300,000 ms, strictly greater. A message at 10:05:01 after one at 10:00:00
            // shows a stamp; one at 10:04:59, or exactly 10:05:00, doesn't. Row 0 always shows
            // one.
            if (prevMessage == null || message.getMsgTime() - prevMessage.getMsgTime() > TIME_STAMP_GAP) {
                timeStampView.setText(DateUtil.dateFormatNotifyImpl(message.getMsgTime()));
                timeStampView.setVisibility(View.VISIBLE);
            } else {
                timeStampView.setVisibility(View.GONE);
            }
        }

        if (userAvatarView != null) {
            String avatar;
            // Own messages use the stored profile avatar, messages from the service account use
            // its avatar, and any other sender is looked up in the local user table.
            if (message.direct() == EMMessage.Direct.SEND) {
                avatar = ProfileStorageUtil.getAvatar();
            } else if (message.getFrom().equals(ProfileStorageUtil.getServiceId())) {
                avatar = ProfileStorageUtil.getServiceAvatar();
            } else {
                ImUser user = DBHelper.getInstance().imUserManager.queryUserById(message.getFrom());
                avatar = user != null ? user.avatar : null;
            }
            // An empty or missing avatar falls back to the default picture so a recycled row
            // doesn't keep the previous user's image.
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader.avatar(context, userAvatarView, avatar);
            } else {
                userAvatarView.setImageResource(R.mipmap.pic);
            }
        }
    }

    private void setClickListener() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may take the click over; otherwise the row handles it.
                    if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                    }
                }
            });
        }

        if (statusView != null) {
            // The status view is visible only for CREATE or FAIL sends, so tapping it asks the
            // listener to resend.
            statusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onResendClick(message);
                    }
                }
            });
        }

        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Sent messages report the current account id; received ones report the
                        // sender id.
                        itemClickListener.onAvatarClick(message.direct() == EMMessage.Direct.SEND
                                ? ProfileStorageUtil.getAccountId() : message.getFrom());
                    }
                }
            });
        }
    }

    /**
     * Status icons of a sent message: CREATE and FAIL show the status view (tap to resend),
     * INPROGRESS the spinner, SUCCESS neither.
     */
    protected void handleSendStatus() {
        // Received messages, and layouts without a spinner or status icon, skip status handling
        // entirely.
        if (message.direct() != EMMessage.Direct.SEND || progressBar == null || statusView == null) {
            return;
        }
        // The callback is attached on every bind so the message now shown reports to this row.
        setMessageSendCallback();
        switch (message.status()) {
            case CREATE:
            case FAIL:
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                progressBar.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Lets the IM client report the end of sending, which redraws the row on the main thread.
     */
    protected void setMessageSendCallback() {
        // One callback per row; later binds reuse it instead of creating a new one.
        if (messageSendCallback == null) {
            messageSendCallback = new EMCallBack() {
                @Override
                public void onSuccess() {
                    updateView();
                }

                @Override
                public void onError(int code, String error) {
                    updateView();
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            };
        }
        message.setMessageStatusCallback(messageSendCallback);
    }

    private void updateView() {
        // Posting to the main looper means onUpdateView runs on the UI thread, whichever thread
        // invokes the callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    /**
     * The hooks below run in this order: onInflateView and onFindViewById once per row,
     * onSetUpView on each bind, onUpdateView after a send ends, and onBubbleClick when the
     * listener doesn't take the tap.
     */
    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}

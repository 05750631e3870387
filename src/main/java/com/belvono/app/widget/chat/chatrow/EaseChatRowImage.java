/*
 * Shows an image message, loading the local file when it exists and otherwise the remote address.
 * A tap that the list listener doesn't take opens the picture in PhotoBrowseActivity, flagged as
 * local or remote. The send status display and refresh come from EaseChatRow.
 */
package com.belvono.app.widget.chat.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.belvono.app.R;
import com.belvono.app.module.person.PhotoBrowseActivity;
import com.belvono.app.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * 聊天界面图片消息; a tap opens the picture full screen.
 */
public class EaseChatRowImage extends EaseChatRow {

    protected ImageView imageView;

    public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // The layout depends on direction; both layouts must contain an id image.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_received_picture : R.layout.ease_row_sent_picture, this);
    }

    @Override
    protected void onFindViewById() {
        imageView = (ImageView) findViewById(R.id.image);
    }

    @Override
    protected void onSetUpView() {
        // Runs on every bind, so a recycled row always loads the picture for its current message.
        ImageLoader.displayLocalPhoto(context, imageView, getImagePath());
        handleSendStatus();
    }

    /**
     * The local file while it exists (pictures this device sent), otherwise the server copy.
     */
    protected String getImagePath() {
        EMImageMessageBody body = (EMImageMessageBody) message.getBody();
        // A local path counts only if it is non-empty and the file exists. Otherwise the remote
        // URL is used, which may itself be empty.
        if (isLocal(body.getLocalUrl())) {
            return body.getLocalUrl();
        }
        return body.getRemoteUrl();
    }

    private static boolean isLocal(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    @Override
    protected void onUpdateView() {
        // Redraws the whole list, which binds this row again with its message's new status.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
        String path = getImagePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        // The last argument tells the browser whether the path is a local file or a remote
        // address.
        PhotoBrowseActivity.startOnlyLook(context, list, 0, isLocal(path));
    }
}

/*
 * Extends the image row so a location message shows its map picture with the sender's address text
 * under it. The text comes from the message's string attributes "address" and "road". Loading,
 * taps and send status are inherited from EaseChatRowImage.
 */
package com.belvono.app.widget.chat.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.belvono.app.R;

/**
 * 聊天界面位置消息: the map picture of an image message plus the "address" and "road"
 * attributes the sender set.
 */
public class EaseChatRowLocation extends EaseChatRowImage {

    private TextView locationView;

    public EaseChatRowLocation(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onFindViewById() {
        // Both picture layouts must also contain tv_location, or the text binding fails.
        super.onFindViewById();
        locationView = (TextView) findViewById(R.id.tv_location);
    }

    @Override
    protected void onSetUpView() {
        super.onSetUpView();
        String address = message.getStringAttribute("address", "");
        String road = message.getStringAttribute("road", "");
        // With address "A" and road "R" this shows two lines, "A" and "R"; with an empty road it
        // shows only "A". A missing attribute is read as "".
        locationView.setText(road.isEmpty() ? address : address + "\n" + road);
        locationView.setVisibility(View.VISIBLE);
    }
}

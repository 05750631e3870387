package com.belvono.app.module.cose.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * Helpers for showing chat messages outside the chat screen.
 */
public class EaseCommonUtils {

    /**
     * The one-line text of a message for the conversation list. A location is sent as an image
     * carrying an "address" attribute.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                return ((EMTextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                if (message.getStringAttribute("address", null) != null) {
                    return "[位置]";
                }
                return "[图片]";
            case VOICE:
                return "[语音]";
            default:
                return "";
        }
    }
}

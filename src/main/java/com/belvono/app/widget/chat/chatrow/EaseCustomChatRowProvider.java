package com.belvono.app.widget.chat.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * This class is mainly used to decide if need to add custom item of chat and add customized item
 * 
 */
public interface EaseCustomChatRowProvider {
    /**
     * get chat row type number
     * the min number should be 0
     * @return  the total count for chat row type.
     */
    int getCustomChatRowTypeCount();
    
    /**
     * get type when add chat row 
     * @param message
     * @return
     */
    int getCustomChatRowType(EMMessage message);
    
    /**
     * return the customized view
     * @param message
     * @param position
     * @param adapter
     * @return
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}

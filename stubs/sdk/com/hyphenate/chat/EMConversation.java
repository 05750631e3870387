// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: a one-to-one conversation, held in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {Chat, GroupChat, ChatRoom}

    private final String id;
    private final EMConversationType type;
    /** Ordered by time; every message of the conversation is held in memory. */
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public String getUserName() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        EMMessage m = find(msgId);
        if (m != null && markAsRead) m.setUnread(false);
        return m;
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) if (m.direct() == EMMessage.Direct.RECEIVE && m.isUnread()) n++;
        return n;
    }

    /** Adds the message in time order, or replaces the stored one with the same id. */
    public synchronized boolean insertMessage(EMMessage message) {
        EMMessage old = find(message.getMsgId());
        if (old != null) messages.remove(old);
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).getMsgTime() > message.getMsgTime()) i--;
        messages.add(i, message);
        return true;
    }

    synchronized boolean updateMessage(EMMessage message) {
        int i = messages.indexOf(find(message.getMsgId()));
        if (i < 0) return false;
        messages.set(i, message);
        return true;
    }

    /** Messages before startMsgId not yet in memory; all of them always are, so this finds none. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        return new ArrayList<>();
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) m.setUnread(false);
    }

    public synchronized void markMessageAsRead(String msgId) {
        EMMessage m = find(msgId);
        if (m != null) m.setUnread(false);
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }

    public synchronized void removeMessage(String msgId) {
        messages.remove(find(msgId));
    }

    private EMMessage find(String msgId) {
        for (EMMessage m : messages) if (m.getMsgId().equals(msgId)) return m;
        return null;
    }
}

// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: conversations, sending, receiving, files.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;
import com.martin.httputil.HTTP;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    /** Each account's conversations, kept for its next login while the process lives, as the SDK keeps them on the device. */
    private final Map<String, Map<String, EMConversation>> accounts = new Hashtable<>();
    private volatile Map<String, EMConversation> conversations = new Hashtable<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private Handler main;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** null when there is no such conversation. */
    public EMConversation getConversation(String username) {
        return username == null ? null : conversations.get(username);
    }

    public EMConversation getConversation(String username, EMConversation.EMConversationType type, boolean createIfNotExists) {
        if (username == null) return null;
        synchronized (conversations) {
            EMConversation c = conversations.get(username);
            if (c == null && createIfNotExists) {
                c = new EMConversation(username, type == null ? EMConversation.EMConversationType.Chat : type);
                conversations.put(username, c);
            }
            return c;
        }
    }

    /** The live map; synchronize on it while iterating. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** Conversations are kept in memory for the logged-in user, so they are already loaded. */
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        EMConversation c = conversations.remove(username);
        if (c != null && deleteMessages) c.clearAllMessages();
        return c != null;
    }

    public int getUnreadMessageCount() {
        int n = 0;
        synchronized (conversations) {
            for (EMConversation c : conversations.values()) n += c.getUnreadMsgCount();
        }
        return n;
    }

    public EMMessage getMessage(String msgId) {
        synchronized (conversations) {
            for (EMConversation c : conversations.values()) {
                EMMessage m = c.getMessage(msgId, false);
                if (m != null) return m;
            }
        }
        return null;
    }

    /** Stores the message locally without sending it. */
    public void saveMessage(EMMessage message) {
        getConversation(message.conversationId(), EMConversation.EMConversationType.Chat, true).insertMessage(message);
    }

    public boolean updateMessage(EMMessage message) {
        EMConversation c = getConversation(message.conversationId());
        return c != null && c.updateMessage(message);
    }

    /** Asynchronous: uploads an image/voice file first; the outcome goes to the message's status callback. */
    public void sendMessage(final EMMessage message) {
        if (message.getFrom() == null) message.setFrom(client.getCurrentUser());
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD) saveMessage(message);
        client.worker().execute(() -> {
            EMCallBack cb = message.statusCallback();
            try {
                String user = client.getCurrentUser(), token = client.token();
                if (user == null) throw new HyphenateException(201, "User is not logged in");
                if (message.getBody() instanceof EMFileMessageBody) {
                    EMFileMessageBody b = (EMFileMessageBody) message.getBody();
                    if (b.key == null && b.localUrl != null) {
                        File f = new File(b.localUrl);
                        if (!f.isFile()) throw new HyphenateException(401, "file not found: " + b.localUrl);
                        if (cb != null) cb.onProgress(0, null);
                        b.key = client.link().upload(f, message.getType() == EMMessage.Type.VOICE ? 3 : 1, user, token);
                        b.remoteUrl = HTTP.host() + "/files/" + b.key;
                    }
                }
                com.google.gson.JsonObject extra = new com.google.gson.JsonObject();
                extra.add("msg", message.toJson());
                client.link().call("send", user, token, extra);
                message.setStatus(EMMessage.Status.SUCCESS);
                if (cb != null) cb.onSuccess();
            } catch (HyphenateException e) {
                message.setStatus(EMMessage.Status.FAIL);
                if (cb != null) cb.onError(e.getErrorCode(), e.getDescription());
            } catch (IOException e) {
                message.setStatus(EMMessage.Status.FAIL);
                if (cb != null) cb.onError(300, e.getMessage());
            }
            client.wakePoller();
        });
    }

    /** Marks the received message read locally. */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        if (client.getCurrentUser() == null) throw new HyphenateException(201, "User is not logged in");
        EMConversation c = getConversation(to);
        if (c != null) c.markMessageAsRead(messageId);
    }

    public void markAllConversationsAsRead() {
        synchronized (conversations) {
            for (EMConversation c : conversations.values()) c.markAllMessagesAsRead();
        }
    }

    /** Asynchronous download; callbacks come on a worker thread. */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers, final EMCallBack callback) {
        client.worker().execute(() -> client.link().download(remoteUrl, new File(localPath), headers, callback));
    }

    /** Downloads the file of a received image/voice message into the app cache; the message's status callback is told. */
    public void downloadAttachment(final EMMessage message) {
        client.worker().execute(() -> fetch(message, message.statusCallback()));
    }

    private void fetch(EMMessage message, EMCallBack cb) {
        if (!(message.getBody() instanceof EMFileMessageBody) || client.context() == null) {
            if (cb != null) cb.onError(400, "no attachment");
            return;
        }
        EMFileMessageBody b = (EMFileMessageBody) message.getBody();
        String name = b.fileName != null ? b.fileName : message.getMsgId();
        final File f = new File(new File(client.context().getCacheDir(), "hyphenate"), message.getMsgId() + "_" + name);
        client.link().download(b.remoteUrl, f, null, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (b instanceof EMImageMessageBody) ((EMImageMessageBody) b).setThumbnailLocalPath(f.getAbsolutePath());
                b.localUrl = f.getAbsolutePath();
                if (cb != null) cb.onSuccess();
            }

            @Override
            public void onError(int code, String error) {
                if (cb != null) cb.onError(code, error);
            }

            @Override
            public void onProgress(int progress, String status) {
                if (cb != null) cb.onProgress(progress, status);
            }
        });
    }

    /** Called by the poller: stores the messages, fetches voice/image files, then tells listeners on the main thread. */
    void onReceived(List<EMMessage> received) {
        final List<EMMessage> chat = new ArrayList<>();
        final List<EMMessage> cmd = new ArrayList<>();
        for (EMMessage m : received) {
            if (m.getType() == EMMessage.Type.CMD) {
                cmd.add(m);
                continue;
            }
            if (m.getType() == EMMessage.Type.VOICE || m.getType() == EMMessage.Type.IMAGE) fetch(m, null);
            saveMessage(m);
            chat.add(m);
        }
        // Listeners are called on the main thread here. The SDK calls EMMessageListener methods on
        // one of its own background threads.
        mainHandler().post(() -> {
            for (EMMessageListener l : listeners) {
                if (!chat.isEmpty()) l.onMessageReceived(chat);
                if (!cmd.isEmpty()) l.onCmdMessageReceived(cmd);
            }
        });
    }

    private synchronized Handler mainHandler() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }

    /** At login: the account's own conversations become the current ones. */
    void useAccount(String user) {
        Map<String, EMConversation> c = accounts.get(user);
        if (c == null) {
            c = new Hashtable<>();
            accounts.put(user, c);
        }
        conversations = c;
    }

    /** At logout: none are current; the account's stay for its next login. */
    void clear() {
        conversations = new Hashtable<>();
    }

    void reset() {
        accounts.clear();
        conversations = new Hashtable<>();
        listeners.clear();
    }
}

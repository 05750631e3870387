// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: login and a poller against the replacement server's IM relay.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * login(accountId, imToken) checks the token with POST {HOST}/im/login; while logged in a background thread
 * polls GET {HOST}/im/poll every POLL_MS (at once after a send) and hands new messages to the chat manager.
 */
public class EMClient {
    static final long POLL_MS = 500;
    private static final String PREFS = "hyphenate_stub";
    private static final EMClient INSTANCE = new EMClient();

    private final ImLink link = new ImLink();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "em-worker");
        t.setDaemon(true);
        return t;
    });
    private final Object wake = new Object();
    private boolean woken;
    private volatile Context context;
    private volatile EMOptions options = new EMOptions();
    private volatile String user;
    private volatile String token;
    private volatile boolean connected;
    private volatile Thread poller;
    private volatile long after;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Resumes the remembered login when options allow auto login. A new application context starts afresh, as a new process would. */
    public synchronized void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (this.context != null && this.context != app) {
            poller = null;
            user = null;
            token = null;
            connected = false;
            connectionListeners.clear();
            chatManager.reset();
        }
        this.context = app;
        if (options != null) this.options = options;
        SharedPreferences p = prefs();
        if (this.options.getAutoLogin() && user == null && p != null && p.getString("user", null) != null) {
            user = p.getString("user", null);
            token = p.getString("token", null);
            after = p.getLong("after", 0);
            chatManager.useAccount(user);
            startPolling();
        }
    }

    public void setDebugMode(boolean debugMode) {
        EMLog.debugMode = debugMode;
    }

    /** Asynchronous; the callback runs on a worker thread. */
    public void login(final String username, final String password, final EMCallBack callback) {
        worker.execute(() -> {
            if (username == null || username.isEmpty()) {
                callback.onError(101, "Invalid user name");
                return;
            }
            if (password == null || password.isEmpty()) {
                callback.onError(102, "Invalid password");
                return;
            }
            if (user != null) {
                callback.onError(200, "User is already login");
                return;
            }
            try {
                JsonElement d = link.call("login", username, password, null);
                synchronized (this) {
                    user = username;
                    token = password;
                    after = d.getAsJsonObject().get("delivered").getAsLong();
                    chatManager.useAccount(username);
                    remember();
                    startPolling();
                }
                EMLog.d("EMClient", "logged in as " + username);
                callback.onSuccess();
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getDescription());
            } catch (IOException e) {
                callback.onError(300, "Server not reachable: " + e.getMessage());
            }
        });
    }

    /**
     * unbindToken is ignored here, whereas the SDK, given true, also unbinds the device's push
     * token on the server. The callback is always told success here, on a worker thread, after the
     * sign-out has already happened.
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        signOut();
        if (callback != null) worker.execute(callback::onSuccess);
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    public boolean isConnected() {
        return user != null && connected;
    }

    public String getCurrentUser() {
        return user;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    // ---------- used by the chat manager ----------

    ImLink link() {
        return link;
    }

    String token() {
        return token;
    }

    Context context() {
        return context;
    }

    ExecutorService worker() {
        return worker;
    }

    void wakePoller() {
        synchronized (wake) {
            woken = true;
            wake.notifyAll();
        }
    }

    private synchronized void signOut() {
        user = null;
        token = null;
        connected = false;
        poller = null;
        wakePoller();
        chatManager.clear();
        SharedPreferences p = prefs();
        if (p != null) p.edit().clear().apply();
    }

    private SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void remember() {
        SharedPreferences p = prefs();
        if (p != null && options.getAutoLogin()) p.edit().putString("user", user).putString("token", token).putLong("after", after).apply();
    }

    private void startPolling() {
        Thread t = new Thread(this::pollLoop, "em-poll");
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    private void pollLoop() {
        Thread me = Thread.currentThread();
        while (poller == me) {
            String u = user, tk = token;
            if (u == null) return;
            try {
                JsonElement data = link.poll(u, tk, after);
                if (poller != me) return;
                if (!connected) {
                    connected = true;
                    for (EMConnectionListener l : connectionListeners) l.onConnected();
                }
                List<EMMessage> got = new ArrayList<>();
                long max = after;
                for (JsonElement e : data.getAsJsonArray()) {
                    max = Math.max(max, e.getAsJsonObject().get("seq").getAsLong());
                    EMMessage m = EMMessage.fromJson(e.getAsJsonObject());
                    if (m != null) got.add(m);
                }
                if (!got.isEmpty()) chatManager.onReceived(got);
                if (max != after) {
                    after = max;
                    remember();
                }
            } catch (HyphenateException e) {
                // 207: account removed; 202: the token is no longer valid, reported as a login elsewhere (206).
                // A poll still on its way when the account logged out answers for no one.
                synchronized (this) {
                    if (poller != me) return;
                    signOut();
                }
                int code = e.getErrorCode() == 207 ? 207 : 206;
                for (EMConnectionListener l : connectionListeners) l.onDisconnected(code);
                return;
            } catch (IOException | RuntimeException e) {
                if (poller != me) return;
                if (connected) {
                    connected = false;
                    for (EMConnectionListener l : connectionListeners) l.onDisconnected(300);
                }
            }
            synchronized (wake) {
                if (!woken) {
                    try {
                        wake.wait(POLL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                woken = false;
            }
        }
    }
}

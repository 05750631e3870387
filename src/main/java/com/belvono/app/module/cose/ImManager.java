/*
 * Wraps chat SDK login, logout and init, and looks up message senders missing from the local user
 * table. imLogin signs in with the stored account id and IM token. On success it loads
 * conversations and groups on a background thread, starts the upgrade check, posts the
 * online-config update to the main thread and calls release to reset retry state. On error it
 * calls retryLogin, which runs imLogin again 10 seconds later on the main-thread handler, so
 * failures cycle between these two methods until a login succeeds or retryCount reaches MAX_RETRY.
 */
package com.belvono.app.module.cose;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.belvono.app.App;
import com.belvono.app.core.db.DBHelper;
import com.belvono.app.core.db.ImUser;
import com.belvono.app.core.event.Event;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.core.manager.OnlineConfigManager;
import com.belvono.app.core.manager.UpgradeManager;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.thread.VoidThread;
import com.martin.httputil.handler.DataCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ImManager {
    /**
     * Created lazily in getInstance under the class lock.
     */
    private static ImManager instance;


    /**
     * Main-looper handler that queues the delayed retry runnables; release removes all of them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private static final long RETRY_DELAY = 10 * 1000;

    private static int MAX_RETRY = 3;

    /**
     * Retries already started; checked against MAX_RETRY inside the delayed runnable and set back
     * to 0 by release.
     */
    private int retryCount;

    private ImManager(){

    }

    public static ImManager getInstance(){
        synchronized (ImManager.class){
            if(instance == null){
                instance = new ImManager();
            }
        }

        return instance;
    }

    /**
     * IM 登录
     */
    public synchronized void imLogin() {
        // When either stored value is null or empty, it returns without logging in and without
        // scheduling a retry.
        if (TextUtils.isEmpty(ProfileStorageUtil.getIMToken()) || TextUtils.isEmpty(ProfileStorageUtil.getAccountId()))
            return;
        EMClient.getInstance().login(ProfileStorageUtil.getAccountId(), ProfileStorageUtil.getIMToken(), new EMCallBack() {
            @Override
            public void onSuccess() {
                Logger.d("jsy","环信登录成功");
                //初始化会话加入到内存中
                VoidThread initConversationThread = new VoidThread() {
                    @Override
                    public void doInBackground() {
                        EMClient.getInstance().chatManager().loadAllConversations();
                        EMClient.getInstance().groupManager().loadAllGroups();
                    }
                };
                initConversationThread.start();

                UpgradeManager.getInstance().startUpdate(App.get());

                //初始化在线参数配置（监听者会更新界面，回到主线程）
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        OnlineConfigManager.instance().update();
                    }
                });
                //更新成功后，就移除掉重试机制
                release();
            }

            @Override
            public void onError(int code, String message) {
                Logger.d("jsy","环信登录失败--"+message);
                retryLogin();
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    public void retryLogin() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Trace with MAX_RETRY 3: retryCount 0, 1 and 2 each allow another imLogin and
                // then increment; at 3 the runnable does nothing, so at most three retries follow
                // the first attempt until release resets the counter.
                if (retryCount < MAX_RETRY) {
                    imLogin();
                    retryCount++;
                }
            }
        }, RETRY_DELAY);
    }

    public void release() {
        // Resets the counter and drops every pending message and callback on mHandler, including
        // any queued retry.
        retryCount = 0;
        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);// 清除所有消息和回调
        }
    }

    /**
     * Collects each sender id once (contains skips repeats) and keeps only ids with no local
     * ImUser row. Example: senders A, A, B with A already stored give [B]. The server lookup runs
     * on a background thread; returned users are inserted and REFRESH_NOTIFY_PAGE is posted, while
     * failures and empty results are ignored.
     */
    public void onMessageReceived(List<EMMessage> messages) {
            List<String> ids = new ArrayList<>();
            for (EMMessage message : messages) {
                if (!ids.contains(message.getFrom())) {
                    if (DBHelper.getInstance().imUserManager.queryUserById(message.getFrom()) == null)
                        ids.add(message.getFrom());
                }
            }

            if (ids.size() > 0) {
                VoidThread voidThread = new VoidThread() {
                    @Override
                    public void doInBackground() {
                        HttpRequestManager.queryUser(ids, new DataCallback() {
                            @Override
                            public void onSuccess(int callbackId, String body) {
                                Result<List<ImUser>> result = HSON.parse(body, new TypeToken<Result<List<ImUser>>>() {
                                });
                                if (result.isOk() && result.data != null && result.data.size() > 0) {
                                    DBHelper.getInstance().imUserManager.insert(result.data);
                                    EventBus.getDefault().post(new Event(Event.REFRESH_NOTIFY_PAGE));
                                }
                            }

                            @Override
                            public void onFailed(int callbackId, Call call, Exception exception) {
                            }
                        });

                    }
                };
                voidThread.start();
            }
    }

    public void imLogout() {
        try {
            // Logout is attempted only when the SDK reports an earlier login; its callbacks are
            // empty and any exception is printed and swallowed.
            if (EMClient.getInstance().isLoggedInBefore()) {
                EMClient.getInstance().logout(false, new EMCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes EaseUI with the given context; an exception is printed and not passed on to the
     * caller.
     */
    public void imInit(@NonNull Context appContext){
        try{
            EaseUI.getInstance().init(appContext);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

}

/*
 * Starts one background looper thread on the first getInstance call and exposes its Handler for
 * delayed work. The handler only logs messages whose what is 101 and ignores all others.
 */
package com.belvono.app.core.push;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

/**
 * 推送的后台线程：what 101 为订阅话题失败后的延时重试（obj 为话题）。
 */
public class PushWorker {

    private static final String TAG = PushWorker.class.getSimpleName();
    private static PushWorker sInstance;
    private final Handler mHandler;

    private PushWorker() {
        // getLooper returns null for a thread that was never started, so start must come first.
        HandlerThread thread = new HandlerThread("push-worker");
        thread.start();
        mHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 101) {
                    Log.d(TAG, "retry subscribe topic: " + msg.obj);
                }
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls create only one thread.
     */
    public static synchronized PushWorker getInstance() {
        if (sInstance == null) {
            sInstance = new PushWorker();
        }
        return sInstance;
    }

    public Handler getHandler() {
        return mHandler;
    }
}

package com.belvono.mq.tools.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * doInBackground runs on a new thread; its result is then handed to onPostExecute on the main
 * thread.
 */
public abstract class ReturnThread<T> {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public abstract T doInBackground();

    protected void onPostExecute(T result) {
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final T result = doInBackground();
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }).start();
    }
}

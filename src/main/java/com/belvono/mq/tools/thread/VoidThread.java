/*
 * Each start call runs doInBackground on a new thread and then posts onPostExecute to the main
 * looper through one shared Handler.
 */
package com.belvono.mq.tools.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * doInBackground runs on a new thread; onPostExecute then runs on the main thread.
 */
public abstract class VoidThread {

    /**
     * Bound to the main looper explicitly, so it can be created at class load on any thread and
     * every instance shares it.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public abstract void doInBackground();

    protected void onPostExecute() {
    }

    public void start() {
        // Each call creates its own thread, so calling start twice runs the work twice; nothing
        // can cancel it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, that thread ends and onPostExecute is never posted.
                doInBackground();
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread only after doInBackground has returned, so it
                        // may touch views.
                        onPostExecute();
                    }
                });
            }
        }).start();
    }
}

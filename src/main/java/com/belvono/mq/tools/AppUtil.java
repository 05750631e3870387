/*
 * Implements press-twice-to-exit. The first call shows a toast and records the time, and a second
 * call within two seconds finishes the activity.
 */
package com.belvono.mq.tools;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import com.belvono.app.R;

public class AppUtil {
    /**
     * This static field is shared by all callers and starts at 0, so the first call always shows
     * the toast.
     */
    public static long sOldTime;

    public static final boolean doubleClickExit(@NonNull Activity activity){
        if ((System.currentTimeMillis() - sOldTime) > 2000) {
            ToastUtil.show(activity, R.string.exit_app, Gravity.CENTER);
            sOldTime = System.currentTimeMillis();
            return false;
        } else {
            activity.finish();
            return true;
        }
    }
}

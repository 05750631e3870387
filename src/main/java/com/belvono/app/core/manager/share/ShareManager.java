package com.belvono.app.core.manager.share;

import android.app.Activity;
import android.content.Intent;

import com.belvono.app.core.manager.social.SocialManager;

/**
 * The share flow seen from the screen that started it; hands on to SocialManager.
 */
public class ShareManager {

    /**
     * The platform's app returns its result to the screen that shared.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SocialManager.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * SocialManager holds only the application context, so nothing of the screen is left to let go.
     */
    public static void release(Activity activity) {
    }
}

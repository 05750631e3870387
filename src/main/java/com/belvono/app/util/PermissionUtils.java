/*
 * Wraps PermissionUtil's listener form in the app's PermissionCallback. The video request turns
 * granted and denied into onGranted and onDenied, the denial handler forwards the activity's
 * denied list, and clearCallback asks PermissionUtil to release its reference.
 */
package com.belvono.app.util;

import android.app.Activity;

import com.belvono.app.core.manager.permission.OnPermissionListener;
import com.belvono.app.core.manager.permission.PermissionCallback;
import com.belvono.app.core.manager.permission.PermissionManager;
import com.belvono.app.utils.PermissionUtil;

import java.util.List;

/**
 * Permission requests in the callback form; each call hands on to PermissionUtil.
 */
public class PermissionUtils {

    /**
     * Camera, microphone and storage for recording a video; callback hears the outcome.
     */
    public static <T extends PermissionManager.PermissionCallback> void requestVideoPermissions(Activity activity, T requester,
                                                                                               final PermissionCallback callback) {
        // requester is handed through as is; callback is final because the anonymous listener
        // captures it.
        PermissionUtil.startCaptureVideo(activity, requester, new OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                callback.onGranted();
            }

            @Override
            public void onPermissionDenied() {
                callback.onDenied();
            }
        });
    }

    /**
     * Forwards the request code and the denied permission names unchanged.
     */
    public static void handlePermissionsDenied(Activity activity, int requestCode, List<String> perms) {
        PermissionUtil.onPermissionsDenied(activity, requestCode, perms);
    }

    public static void clearCallback() {
        PermissionUtil.releaseReference();
    }
}

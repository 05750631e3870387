// Stand-in for the Umeng social SDK (not served; sign-in and share go through the makers' apps and servers): sign-in answers cancelled and share answers not installed, unless a test's own call gives an identity or marks a platform installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Results come on the main thread after the call returns. */
public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<SHARE_MEDIA, Map<String, String>> sTestIdentities = new EnumMap<>(SHARE_MEDIA.class);
    private static final Set<SHARE_MEDIA> sTestInstalled = EnumSet.noneOf(SHARE_MEDIA.class);
    private static UMShareAPI sInstance;

    /** Test hook: sign-in on platform completes with this data (keys such as uid, screen_name, profile_image_url); null takes it back. */
    public static synchronized void setTestIdentity(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            sTestIdentities.remove(platform);
        } else {
            sTestIdentities.put(platform, new HashMap<>(data));
        }
    }

    /** Test hook: the platform's app counts as installed, so isInstall is true and a share to it succeeds. */
    public static synchronized void setTestInstalled(SHARE_MEDIA platform, boolean installed) {
        if (installed) {
            sTestInstalled.add(platform);
        } else {
            sTestInstalled.remove(platform);
        }
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        synchronized (UMShareAPI.class) {
            return sTestInstalled.contains(platform);
        }
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> identity;
        synchronized (UMShareAPI.class) {
            Map<String, String> data = sTestIdentities.get(platform);
            identity = data == null ? null : new HashMap<>(data);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (identity != null) {
                    listener.onComplete(platform, ACTION_AUTHORIZE, identity);
                } else {
                    listener.onCancel(platform, ACTION_AUTHORIZE);
                }
            }
        });
    }

    public void doShare(Activity activity, ShareAction action, final UMShareListener listener) {
        final SHARE_MEDIA platform = action.platform;
        final boolean installed = isInstall(activity, platform);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (installed) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new Throwable("没有安装应用"));
                }
            }
        });
    }

    /** The platforms' apps never return here, so there is no pending result to pass on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

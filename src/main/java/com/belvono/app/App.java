/*
 * Application subclass that publishes itself through a static getter, serves a cached user role
 * and server-clock offset, and starts the app's services in onCreate. Startup runs in this order:
 * local profile storage, the database, HTTP, Glide's OSS loader, social login, analytics, push,
 * then IM.
 */
package com.belvono.app;

import android.app.Application;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;

import com.belvono.app.core.db.DBHelper;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.glide.OSSDataModel;
import com.belvono.app.core.http.glide.OSSUrlLoader;
import com.belvono.app.core.manager.MobAgentManager;
import com.belvono.app.core.manager.social.SocialManager;
import com.belvono.app.module.cose.ImManager;
import com.belvono.app.utils.ProfileStorageUtil;

import java.io.InputStream;

public class App extends Application {

    private static App sApp;
    private static int sRole = -1;
    private static long diffTimestamp = -1;

    public static App get() {
        return sApp;
    }

    //获取用户角色
    public static int getRole() {
        // A value of -1 means no role is held in memory, so the stored role from
        // ProfileStorageUtil is returned instead.
        return sRole == -1 ? ProfileStorageUtil.getRole() : sRole;
    }

    //服务器时间时间差
    public static long getDiffTimestamp() {
        // The offset is read from storage once, on the first call, and served from the static
        // field after that.
        if (diffTimestamp == -1) {
            diffTimestamp = ProfileStorageUtil.getDiffTimestamp();
        }
        return diffTimestamp;
    }

    //保存时间差
    public static void setDiffTimestamp(long diff) {
        diffTimestamp = diff;
    }

    //服务器时间
    public static long getServerTimestamp() {
        // Example: a device clock of 1,000,000 ms and an offset of 5,000 give a server time of
        // 1,005,000 ms.
        long serverTimestamp = System.currentTimeMillis() + getDiffTimestamp();
        return serverTimestamp;
    }

    //Android 6.0以及之后版本
    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= 23;
    }

    //Android 4.4及之后版本
    public static boolean isAndroidKitkat() {
        return Build.VERSION.SDK_INT >= 19;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned before any initializer runs, so get() returns it from here on
        // and returns null before onCreate.
        sApp = this;

        // Storage is initialized first because getRole and getDiffTimestamp read from it.
        ProfileStorageUtil.init(this);
        DBHelper.getInstance().init(this);

        HttpRequestManager.initialize(this);
        // Lets Glide turn an OSSDataModel into an InputStream through OSSUrlLoader's factory.
        Glide.get(this).register(OSSDataModel.class, InputStream.class, new OSSUrlLoader.Factory());

        SocialManager.init(this);
        MobAgentManager.init(this);

        // Push debug logging is turned on or off with the build type before the push SDK is
        // initialized.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        ImManager.getInstance().imInit(this);
    }

}

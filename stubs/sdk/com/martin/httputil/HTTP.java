// Stand-in for the unavailable com.martin.httputil library: entry point (OkHttp 3 + Gson, replacement server wire format).
package com.martin.httputil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.martin.httputil.builder.ParamsBuilder;
import com.martin.httputil.builder.PathBuilder;
import com.martin.httputil.builder.UploadBuilder;
import com.martin.httputil.handler.HttpConfigController;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HTTP {
    /** Base address of the backend, e.g. http://127.0.0.1:18080 (no trailing slash). */
    public static String HOST;
    /** Shared with the replacement server; signs X-Sign. */
    public static final String SIGN_SECRET = "belvono-stub-secret";

    private static HttpConfigController sController;
    private static OkHttpClient sClient;
    private static Executor sDelivery;

    private HTTP() {
    }

    public static void setConfigController(HttpConfigController controller) {
        sController = controller;
    }

    public static HttpConfigController getConfigController() {
        return sController;
    }

    public static ParamsBuilder get() {
        return new ParamsBuilder("GET");
    }

    public static ParamsBuilder post() {
        return new ParamsBuilder("POST");
    }

    public static ParamsBuilder put() {
        return new ParamsBuilder("PUT");
    }

    public static ParamsBuilder delete() {
        return new ParamsBuilder("DELETE");
    }

    public static PathBuilder path() {
        return new PathBuilder();
    }

    public static UploadBuilder upload(Context context) {
        return new UploadBuilder(context);
    }

    /** Runs each task on the UI thread (posted, never inline). */
    public static synchronized Executor getDelivery() {
        if (sDelivery == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            sDelivery = new Executor() {
                @Override
                public void execute(Runnable command) {
                    handler.post(command);
                }
            };
        }
        return sDelivery;
    }

    public static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    public static String host() {
        String h = HOST == null ? "" : HOST;
        return h.endsWith("/") ? h.substring(0, h.length() - 1) : h;
    }
}

// Stand-in for the unavailable com.martin.httputil library: headers, signing and callback delivery shared by the builders.
package com.martin.httputil.builder;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.martin.httputil.HTTP;
import com.martin.httputil.callback.HttpCallback2;
import com.martin.httputil.handler.DataCallback;
import com.martin.httputil.handler.HttpConfigController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class Transport {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Retcode for an empty or non-JSON body. */
    static final int DATA_ERROR = 96060;

    private Transport() {
    }

    static void headers(Request.Builder b, String api, String canonical) {
        HttpConfigController c = HTTP.getConfigController();
        String session = c == null ? null : c.session();
        if (session != null && !session.isEmpty()) b.header("X-Session", session);
        long ts = System.currentTimeMillis() + (c == null ? 0 : c.diffTimestamp());
        b.header("X-Timestamp", String.valueOf(ts));
        b.header("X-Sign", sign(api, canonical, ts));
    }

    static String sign(String api, String canonical, long ts) {
        return md5(api + "\n" + canonical + "\n" + ts + "\n" + HTTP.SIGN_SECRET);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isJsonObject(String body) {
        if (body == null || body.trim().isEmpty()) return false;
        try {
            return JsonParser.parseString(body).isJsonObject();
        } catch (RuntimeException e) {
            return false;
        }
    }

    static void enqueue(Request req, final DataCallback cb) {
        if (cb instanceof HttpCallback2) {
            HTTP.getDelivery().execute(() -> ((HttpCallback2) cb).onStart(0));
        }
        HTTP.client().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(cb, 0, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try (ResponseBody rb = response.body()) {
                    body = rb == null ? "" : rb.string();
                } catch (IOException e) {
                    fail(cb, 0, call, e);
                    return;
                }
                final int code = response.code();
                if (!response.isSuccessful()) {
                    fail(cb, code, call, new IOException("HTTP " + code + " " + response.message()));
                    return;
                }
                if (!isJsonObject(body)) {
                    fail(cb, DATA_ERROR, call, new IOException("Response is not JSON"));
                    return;
                }
                HttpConfigController c = HTTP.getConfigController();
                if (c != null) {
                    try {
                        c.unitHandle(body);
                    } catch (Exception e) {
                        Log.w("HTTP", "unitHandle failed", e);
                    }
                }
                if (cb instanceof HttpCallback2) {
                    try {
                        ((HttpCallback2) cb).resultOnWorkThread(code, body);
                    } catch (Exception e) {
                        Log.w("HTTP", "resultOnWorkThread failed", e);
                    }
                }
                if (cb != null) HTTP.getDelivery().execute(() -> cb.onSuccess(code, body));
            }
        });
    }

    static void fail(final DataCallback cb, final int code, final Call call, final Exception e) {
        HTTP.getDelivery().execute(() -> {
            HttpConfigController c = HTTP.getConfigController();
            if (c != null) c.showFailedTip(code);
            if (cb != null) cb.onFailed(code, call, e);
        });
    }
}

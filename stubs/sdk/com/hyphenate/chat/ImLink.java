// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: HTTP link to the replacement server's IM relay.
package com.hyphenate.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;
import com.martin.httputil.HTTP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** {HOST}/im/login, /im/send, /im/poll and {HOST}/upload; errors become HyphenateException with the server's code. */
final class ImLink {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

    JsonElement call(String op, String user, String token, JsonObject extra) throws IOException, HyphenateException {
        JsonObject body = extra == null ? new JsonObject() : extra;
        body.addProperty("user", user);
        body.addProperty("token", token);
        Request req = new Request.Builder().url(url("/im/" + op)).post(RequestBody.create(JSON, body.toString())).build();
        return data(req);
    }

    JsonElement poll(String user, String token, long after) throws IOException, HyphenateException {
        HttpUrl u = url("/im/poll").newBuilder().addQueryParameter("user", user).addQueryParameter("token", token)
                .addQueryParameter("after", String.valueOf(after)).build();
        return data(new Request.Builder().url(u).get().build());
    }

    /** Uploads the file and returns its key on the server. */
    String upload(File f, int type, String user, String token) throws IOException, HyphenateException {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "bin" : name.substring(dot + 1).toLowerCase();
        HttpUrl u = url("/upload").newBuilder().addQueryParameter("businessId", "71001")
                .addQueryParameter("type", String.valueOf(type)).addQueryParameter("ext", ext).build();
        Request req = new Request.Builder().url(u).header("X-Im-User", user).header("X-Im-Token", token)
                .post(RequestBody.create(MediaType.get("application/octet-stream"), Files.readAllBytes(f.toPath()))).build();
        return data(req).getAsString();
    }

    void download(String remoteUrl, File dest, Map<String, String> headers, EMCallBack cb) {
        try {
            Request.Builder b = new Request.Builder().url(remoteUrl);
            if (headers != null) for (Map.Entry<String, String> h : headers.entrySet()) b.header(h.getKey(), h.getValue());
            try (Response r = client.newCall(b.build()).execute()) {
                ResponseBody rb = r.body();
                if (!r.isSuccessful() || rb == null) throw new IOException("HTTP " + r.code());
                long total = rb.contentLength();
                File parent = dest.getParentFile();
                if (parent != null) parent.mkdirs();
                try (InputStream in = rb.byteStream(); OutputStream out = new FileOutputStream(dest)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n, last = -1;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        int pct = total > 0 ? (int) (done * 100 / total) : 0;
                        if (cb != null && pct != last) cb.onProgress(pct, null);
                        last = pct;
                    }
                }
            }
            if (cb != null) cb.onSuccess();
        } catch (IOException | IllegalArgumentException e) {
            dest.delete();
            if (cb != null) cb.onError(400, "download failed: " + e.getMessage());
        }
    }

    private static HttpUrl url(String path) throws IOException {
        try {
            return HttpUrl.get(HTTP.host() + path);
        } catch (IllegalArgumentException e) {
            throw new IOException("HOST not set: " + HTTP.HOST, e);
        }
    }

    private JsonElement data(Request req) throws IOException, HyphenateException {
        try (Response r = client.newCall(req).execute()) {
            ResponseBody rb = r.body();
            String text = rb == null ? "" : rb.string();
            if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
            JsonObject o;
            try {
                o = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new IOException("bad response", e);
            }
            if (!o.get("success").getAsBoolean()) {
                int code;
                try {
                    code = Integer.parseInt(o.get("code").getAsString());
                } catch (RuntimeException e) {
                    code = 1;
                }
                throw new HyphenateException(code, o.has("msg") && !o.get("msg").isJsonNull() ? o.get("msg").getAsString() : "error");
            }
            return o.get("data");
        }
    }
}

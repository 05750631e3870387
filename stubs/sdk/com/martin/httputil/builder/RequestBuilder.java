// Stand-in for the unavailable com.martin.httputil library: a signed request, run async (request) or sync (execute).
package com.martin.httputil.builder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.martin.httputil.HTTP;
import com.martin.httputil.handler.DataCallback;
import com.martin.httputil.handler.HttpConfigController;
import com.martin.httputil.request.HttpRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestBuilder implements HttpRequest {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final ParamsBuilder p;
    private boolean encoded;

    RequestBuilder(ParamsBuilder p) {
        this.p = p;
    }

    /** URL-encodes (UTF-8) every string value of the payload; the server decodes them. */
    public RequestBuilder encode() {
        encoded = true;
        return this;
    }

    @Override
    public void request(DataCallback callback) {
        HttpConfigController c = HTTP.getConfigController();
        if (c != null && c.networkCheck()) {
            Transport.fail(callback, 0, null, new IOException("Network unavailable"));
            return;
        }
        Request req;
        try {
            req = build();
        } catch (RuntimeException e) {
            Transport.fail(callback, 0, null, e);
            return;
        }
        Transport.enqueue(req, callback);
    }

    public Response execute() throws IOException {
        Request req;
        try {
            req = build();
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
        Response response = HTTP.client().newCall(req).execute();
        HttpConfigController c = HTTP.getConfigController();
        if (c != null && response.isSuccessful()) {
            try {
                c.unitHandle(response.peekBody(Long.MAX_VALUE).string());
            } catch (Exception ignored) {
            }
        }
        return response;
    }

    /** Built anew on every run, so the timestamp and signature are current. */
    private Request build() {
        String payload = payload().toString();
        String canonical;
        if (p.signMap.isEmpty()) {
            canonical = payload;
        } else {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> e : p.signMap.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            canonical = sb.toString();
        }
        HttpUrl url = HttpUrl.get(HTTP.host() + "/api/" + p.api);
        Request.Builder b = new Request.Builder();
        if ("GET".equals(p.method) || "DELETE".equals(p.method)) {
            b.url(url.newBuilder().addQueryParameter("p", payload).build()).method(p.method, null);
        } else {
            b.url(url).method(p.method, RequestBody.create(JSON, payload));
        }
        Transport.headers(b, p.api, canonical);
        if (encoded) b.header("X-Encoded", "1");
        return b.build();
    }

    private JsonObject payload() {
        JsonObject inner = new JsonObject();
        HttpConfigController c = HTTP.getConfigController();
        Map<String, Object> unit = c == null ? null : c.unitParams();
        if (unit != null) add(inner, unit);
        add(inner, p.params);
        JsonObject out = inner;
        if (p.hierarchy >= 1) {
            JsonObject w = new JsonObject();
            w.add(p.commandKey, out);
            out = w;
        }
        if (p.hierarchy >= 2) {
            JsonObject w = new JsonObject();
            w.add(p.rawKey, out);
            out = w;
        }
        return out;
    }

    private void add(JsonObject into, Map<String, Object> params) {
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getKey() == null || e.getKey().isEmpty() || e.getValue() == null) continue;
            JsonElement el = Transport.GSON.toJsonTree(e.getValue());
            into.add(e.getKey(), encoded ? encodeStrings(el) : el);
        }
    }

    private static JsonElement encodeStrings(JsonElement el) {
        if (el.isJsonPrimitive() && el.getAsJsonPrimitive().isString()) {
            try {
                return new JsonPrimitive(URLEncoder.encode(el.getAsString(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        if (el.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : el.getAsJsonArray()) a.add(encodeStrings(x));
            return a;
        }
        if (el.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : el.getAsJsonObject().entrySet()) o.add(x.getKey(), encodeStrings(x.getValue()));
            return o;
        }
        return el;
    }
}

// Replacement backend (stand-in for the app's unavailable server): wire format - request decoding, params, envelope.
package com.belvono.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request: {HOST}/api/{api}; GET/DELETE carry the JSON payload in query param p, POST/PUT in the body.
 * Payload is {params}, {commandKey:{params}} or {rawKey:{commandKey:{params}}}; it is unwrapped while it
 * has exactly one entry whose value is an object. X-Encoded: 1 means string values are URL-encoded.
 * Response: {"success":bool,"code":"200","msg":"...","data":...}.
 */
final class Wire {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Wire() {
    }

    /** A business error: HTTP 200 with success:false and this message. */
    static final class ApiException extends RuntimeException {
        final String code;

        ApiException(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static ApiException fail(String msg) {
        return new ApiException("500", msg);
    }

    static ApiException fail(String code, String msg) {
        return new ApiException(code, msg);
    }

    interface Api {
        Object handle(Req r);
    }

    /** One decoded request: the unwrapped params and the caller's account (null when no valid session). */
    static final class Req {
        final String api;
        final JsonObject p;
        final Map<String, String> query;
        final String token;
        final String me;

        Req(String api, JsonObject p, Map<String, String> query, String token, String me) {
            this.api = api;
            this.p = p;
            this.query = query;
            this.token = token;
            this.me = me;
        }

        boolean has(String k) {
            String s = str(k);
            return s != null && !s.isEmpty();
        }

        String str(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String str(String k, String def) {
            String s = str(k);
            return s == null ? def : s;
        }

        String need(String k) {
            String s = str(k);
            if (s == null || s.trim().isEmpty()) throw fail("400", "缺少参数: " + k);
            return s.trim();
        }

        long num(String k, long def) {
            String s = str(k);
            if (s == null || s.trim().isEmpty()) return def;
            try {
                return Math.round(Double.parseDouble(s.trim()));
            } catch (NumberFormatException e) {
                throw fail("400", "参数格式错误: " + k);
            }
        }

        int integer(String k, int def) {
            return (int) num(k, def);
        }

        boolean bool(String k, boolean def) {
            String s = str(k);
            if (s == null || s.isEmpty()) return def;
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }

        /** A JSON array, or JSON text of an array, or a single value. */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) return out;
            if (e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) {
                e = JsonParser.parseString(e.getAsString());
            }
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    if (!x.isJsonNull()) out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                }
            } else {
                out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            }
            return out;
        }

        JsonObject obj(String k) {
            JsonElement e = p.get(k);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        }
    }

    static JsonObject envelope(boolean ok, String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", ok);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    static JsonElement tree(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        return GSON.toJsonTree(o);
    }

    static JsonObject decode(String json, boolean encoded) {
        JsonObject o = new JsonObject();
        if (json != null && !json.trim().isEmpty()) {
            JsonElement e = JsonParser.parseString(json);
            if (!e.isJsonObject()) throw fail("400", "请求格式错误");
            o = e.getAsJsonObject();
        }
        if (encoded) o = urlDecode(o).getAsJsonObject();
        while (o.size() == 1) {
            JsonElement v = o.entrySet().iterator().next().getValue();
            if (!v.isJsonObject()) break;
            o = v.getAsJsonObject();
        }
        return o;
    }

    static JsonElement urlDecode(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            try {
                return new JsonPrimitive(URLDecoder.decode(e.getAsString(), "UTF-8"));
            } catch (Exception ex) {
                return e;
            }
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(urlDecode(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), urlDecode(x.getValue()));
            return o;
        }
        return e;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

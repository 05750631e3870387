// Replacement backend (stand-in for the app's unavailable server): uploads stored under the data dir and served at /files/<key>.
package com.belvono.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/** POST /upload?businessId=&type=&ext= with the raw bytes; answers Result<String> with the key "<businessId>/<id>.<ext>". */
final class FileApi {
    private static final int MAX = 50 * 1024 * 1024;

    private final StubServer s;

    FileApi(StubServer s) {
        this.s = s;
    }

    void upload(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            StubServer.send(ex, 405, Wire.envelope(false, "405", "Method not allowed", null));
            return;
        }
        Map<String, String> q = Wire.query(ex.getRequestURI().getRawQuery());
        String business = q.getOrDefault("businessId", "0").replaceAll("\\D", "");
        String type = q.getOrDefault("type", "1").replaceAll("\\D", "");
        String ext = q.getOrDefault("ext", "bin").toLowerCase();
        if (!ext.matches("[a-z0-9]{1,5}")) ext = "bin";
        String who;
        synchronized (s.store) {
            String token = ex.getRequestHeaders().getFirst("X-Session");
            who = token == null ? null : s.store.tokens.get(token);
            if (who == null) who = s.im.imUser(ex.getRequestHeaders().getFirst("X-Im-User"), ex.getRequestHeaders().getFirst("X-Im-Token"));
        }
        if (who == null) {
            StubServer.send(ex, 200, Wire.envelope(false, "401", "Session invalid.", null));
            return;
        }
        if (s.cfg.verifySign) {
            long ts = parse(ex.getRequestHeaders().getFirst("X-Timestamp"));
            String canonical = "businessId=" + q.get("businessId") + "&ext=" + q.get("ext") + "&type=" + q.get("type");
            String sign = ex.getRequestHeaders().getFirst("X-Sign");
            if (ex.getRequestHeaders().getFirst("X-Im-Token") == null && !s.sign("upload", canonical, ts).equals(sign)) {
                StubServer.send(ex, 200, Wire.envelope(false, "401", "签名错误", null));
                return;
            }
        }
        byte[] data;
        try {
            data = StubServer.body(ex, MAX);
        } catch (Wire.ApiException e) {
            StubServer.send(ex, 200, Wire.envelope(false, e.code, "文件过大", null));
            return;
        }
        if (data.length == 0) {
            StubServer.send(ex, 200, Wire.envelope(false, "400", "文件为空", null));
            return;
        }
        String key;
        synchronized (s.store) {
            key = (business.isEmpty() ? "0" : business) + "/" + s.store.nextId() + "." + ext;
        }
        Path f = s.files.resolve(key);
        Files.createDirectories(f.getParent());
        Files.write(f, data);
        StubServer.log("upload by " + who + " (type " + type + "): " + key + ", " + data.length + " bytes");
        StubServer.send(ex, 200, Wire.envelope(true, "200", "success", new com.google.gson.JsonPrimitive(key)));
    }

    /** Serves the stored file; query strings such as x-oss-process are ignored. */
    void serve(HttpExchange ex, String key) throws IOException {
        Path f = s.files.resolve(key).normalize();
        if (!f.startsWith(s.files) || !Files.isRegularFile(f)) {
            StubServer.send(ex, 404, Wire.envelope(false, "404", "文件不存在", null));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", contentType(key));
        long len = Files.size(f);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, len);
        try (OutputStream os = ex.getResponseBody()) {
            Files.copy(f, os);
        }
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String contentType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".webp")) return "image/webp";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".amr")) return "audio/amr";
        if (k.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }
}

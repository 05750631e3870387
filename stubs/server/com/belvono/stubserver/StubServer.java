// Replacement backend (stand-in for the app's unavailable server): JDK HttpServer on 127.0.0.1, routing, settings and test hooks.
package com.belvono.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start(int)} (port 0 = any free port) or {@link #main}. Settings come from system
 * properties (stub.port, stub.bind, stub.data, stub.autoApproveVideo, stub.videoRequired,
 * stub.inviteRequired, stub.latestVersion, stub.forceUpdate, stub.verifySign, stub.publicBase) and may be
 * changed at run time through {@link #settings()}.
 */
public final class StubServer {

    public static final class Settings {
        public int port = Integer.getInteger("stub.port", 0);
        public String bind = System.getProperty("stub.bind", "127.0.0.1");
        public Path dataDir = System.getProperty("stub.data") == null ? null : Paths.get(System.getProperty("stub.data"));
        /** On: an uploaded verification video is approved at once. Off: it waits for approveVideo(). */
        public volatile boolean autoApproveVideo = Boolean.getBoolean("stub.autoApproveVideo");
        /** Answer of user.jhd.userExtends.video.enable: role 1 needs an approved video. */
        public volatile boolean videoRequired = Boolean.parseBoolean(System.getProperty("stub.videoRequired", "true"));
        /** Answer of user.jhd.userExtends.code.enable: registration needs an invite code. */
        public volatile boolean inviteRequired = Boolean.getBoolean("stub.inviteRequired");
        /** Latest app version (e.g. "1.0.0.40"); null means no update is offered. */
        public volatile String latestVersion = System.getProperty("stub.latestVersion");
        public volatile boolean forceUpdate = Boolean.getBoolean("stub.forceUpdate");
        public volatile boolean verifySign = Boolean.getBoolean("stub.verifySign");
        public volatile String signSecret = System.getProperty("stub.signSecret", "belvono-stub-secret");
        /** Base of file URLs handed to the app; default http://{bind}:{port}. */
        public volatile String publicBase = System.getProperty("stub.publicBase");
        public volatile long redPacketTtlMs = Store.DAY;
        /** Withdrawal fee in percent (finance.configuration.query bizType 3). */
        public volatile int withdrawFeePercent = 1;
        /** Day of the week (Calendar, 1 = Sunday) withdrawals are taken on (bizType 8): Tuesday. */
        public volatile int withdrawDay = java.util.Calendar.TUESDAY;
        public volatile boolean foundationEnable = true;
    }

    private static final class Route {
        final boolean pub;
        final Wire.Api fn;

        Route(boolean pub, Wire.Api fn) {
            this.pub = pub;
            this.fn = fn;
        }
    }

    /** Success with a message other than "success". */
    static final class Ok {
        final Object data;
        final String msg;

        Ok(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    final Settings cfg;
    final Store store = new Store();
    final Path files;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;
    final AuthApi auth;
    final UserApi userApi;
    final FinanceApi finance;
    final WechatApi wechat;
    final ImApi im;
    private final FileApi fileApi;

    private StubServer(Settings cfg) throws IOException {
        this.cfg = cfg;
        Path dir = cfg.dataDir != null ? cfg.dataDir : Files.createTempDirectory("stubserver");
        this.files = dir.resolve("files").toAbsolutePath().normalize();
        Files.createDirectories(files.resolve("share"));
        Files.write(files.resolve("share/invite.html"), ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请</title></head>"
                + "<body><h3>邀请你一起加入</h3><p>下载应用并在注册时填写好友的邀请码。</p></body></html>").getBytes(StandardCharsets.UTF_8));
        Files.createDirectories(files.resolve("docs"));
        Files.write(files.resolve("docs/user_agreement.html"), ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>用户协议</title></head>"
                + "<body><h3>用户协议</h3><p>注册即表示你同意遵守本应用的使用规则，并对所发布的内容负责。</p></body></html>").getBytes(StandardCharsets.UTF_8));
        auth = new AuthApi(this);
        userApi = new UserApi(this);
        new CommunityApi(this);
        new MessageApi(this);
        finance = new FinanceApi(this);
        wechat = new WechatApi(this);
        new MiscApi(this);
        im = new ImApi(this);
        fileApi = new FileApi(this);
        http = HttpServer.create(new InetSocketAddress(cfg.bind, cfg.port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    // ---------- public API for starting, tests and manual runs ----------

    public static StubServer start(int port) {
        Settings s = new Settings();
        s.port = port;
        return start(s);
    }

    public static StubServer start(Settings settings) {
        try {
            StubServer s = new StubServer(settings);
            s.http.start();
            log("listening on " + s.baseUrl() + ", files in " + s.files);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start: " + e.getMessage(), e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + cfg.bind + ":" + port();
    }

    public Settings settings() {
        return cfg;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone (any purpose), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** Account id registered with this phone, or null. */
    public String accountIdOf(String phone) {
        synchronized (store) {
            Store.Acct a = store.byPhone(phone);
            return a == null ? null : a.id;
        }
    }

    /** Marks a third-party order paid, as the payment provider's notice would; false if unknown or not payable. */
    public boolean markPaid(String payNo) {
        synchronized (store) {
            Store.Trade t = store.orders.get(payNo);
            if (t == null || t.tradeStatus != 1) return false;
            finance.complete(t, t.payWay == 0 ? 1 : t.payWay);
            return true;
        }
    }

    /** payNos of this account's unpaid orders, newest first. */
    public List<String> unpaidPayNos(String accountId) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Store.Trade t : store.orders.values()) {
                if (accountId.equals(t.accountId) && t.tradeStatus == 1) out.add(0, t.payNo);
            }
            return out;
        }
    }

    /** An account known only by a third-party sign-in (platform 1 WeChat, 2 QQ, 3 Weibo), with no phone yet; its id. */
    public String openLoginAccount(int platform, String openId) {
        synchronized (store) {
            return auth.openLoginAccount(platform, openId);
        }
    }

    /** Reviews the account's verification video: status 3 (approved) or 2 (rejected). */
    public void reviewVideo(String accountId, boolean approve) {
        synchronized (store) {
            userApi.review(store.acct(accountId), approve);
        }
    }

    /** A system notice to one account (type 1), as the back office would send. */
    public void systemNotice(String accountId, String title, String content) {
        synchronized (store) {
            store.system(store.acct(accountId).id, title, content);
        }
    }

    /** Moves the server clock forward (expiry of red packets, memberships, SMS codes). */
    public void advanceClock(long ms) {
        store.clockOffset += ms;
    }

    /** A slow network: no API call is answered until the action has returned. */
    public void whileBusy(Runnable action) {
        synchronized (store) {
            action.run();
        }
    }

    /** Sends an IM text message from one account to another, as that account's client would. */
    public String imSendText(String from, String to, String text) {
        synchronized (store) {
            return im.sendText(from, to, text);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].startsWith("--")) System.setProperty("stub." + args[i].substring(2), args[i + 1]);
        }
        Settings s = new Settings();
        if (s.port == 0) s.port = 18080;
        start(s);
        Thread.currentThread().join();
    }

    // ---------- used by the handler classes ----------

    void api(String name, boolean pub, Wire.Api fn) {
        routes.put(name, new Route(pub, fn));
    }

    static void log(String s) {
        System.out.println("[stubserver] " + s);
    }

    static Ok ok(Object data, String msg) {
        return new Ok(data, msg);
    }

    String publicBase() {
        String b = cfg.publicBase;
        return b != null && !b.isEmpty() ? b : baseUrl();
    }

    /** Absolute URL of an uploaded key; values that already are URLs pass unchanged. */
    String url(String key) {
        if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://") || key.startsWith("res://")) return key;
        return publicBase() + "/files/" + key;
    }

    /** The User bean for this account, as seen by viewer (may be null). */
    JsonObject user(Store.Acct a, String viewer) {
        Store.Profile u = a.u;
        u.id = a.id;
        u.vip = store.vip(a);
        u.vipName = a.vipName;
        u.lastest = a.lastActive;
        u.destroed = a.destroyed ? -1 : 0;
        u.foundation = u.role == 2 ? String.valueOf(a.balance / 100.0) : "0.0";
        u.distance = null;
        Store.Acct v = viewer == null ? null : store.accounts.get(viewer);
        if (v != null && v != a && v.location != null && a.location != null) {
            u.distance = String.format("%.1fkm", km(v.location, a.location));
        }
        JsonObject o = Wire.GSON.toJsonTree(u).getAsJsonObject();
        if (u.avatar != null) o.addProperty("avatar", url(u.avatar));
        if (u.vip > 0 && a.vipType != null) {
            JsonObject card = new JsonObject();
            card.addProperty("memberType", a.vipType);
            card.addProperty("end", a.vipExpire);
            o.add("membershipCardDTO", card);
        }
        o.add("weiXinInfoDTO", wechat.info(a, a.id.equals(viewer)));
        return o;
    }

    private static double km(JsonObject a, JsonObject b) {
        try {
            double la1 = Math.toRadians(a.get("lat").getAsDouble()), la2 = Math.toRadians(b.get("lat").getAsDouble());
            double dl = Math.toRadians(b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
            double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl);
            return 6371 * Math.acos(Math.max(-1, Math.min(1, c)));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---------- HTTP ----------

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                callApi(ex, path.substring(5));
            } else if (path.equals("/timestamp")) {
                send(ex, 200, Wire.envelope(true, "200", "success", new JsonPrimitive(String.valueOf(store.now()))));
            } else if (path.equals("/upload")) {
                fileApi.upload(ex);
            } else if (path.startsWith("/files/")) {
                fileApi.serve(ex, path.substring(7));
            } else if (path.startsWith("/im/")) {
                im.handle(ex, path.substring(4));
            } else {
                send(ex, 404, Wire.envelope(false, "404", "Not found", null));
            }
        } catch (Throwable t) {
            log("error on " + ex.getRequestURI() + ": " + t);
            t.printStackTrace(System.out);
            try {
                send(ex, 500, Wire.envelope(false, "500", "服务器错误", null));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void callApi(HttpExchange ex, String name) throws IOException {
        Route rt = routes.get(name);
        if (rt == null) {
            send(ex, 404, Wire.envelope(false, "404", "接口不存在: " + name, null));
            return;
        }
        String method = ex.getRequestMethod();
        Map<String, String> query = Wire.query(ex.getRequestURI().getRawQuery());
        JsonObject out;
        try {
            String raw = "GET".equals(method) || "DELETE".equals(method) ? query.get("p") : new String(body(ex, 1 << 20), StandardCharsets.UTF_8);
            if (cfg.verifySign) checkSign(ex, name, raw);
            JsonObject params = Wire.decode(raw, "1".equals(ex.getRequestHeaders().getFirst("X-Encoded")));
            String token = ex.getRequestHeaders().getFirst("X-Session");
            synchronized (store) {
                String me = token == null ? null : store.tokens.get(token);
                Store.Acct a = me == null ? null : store.accounts.get(me);
                if (a == null || a.destroyed) me = null;
                if (!rt.pub && me == null) {
                    send(ex, 200, Wire.envelope(false, "401", "Session invalid.", null));
                    return;
                }
                if (me != null) a.lastActive = store.now();
                Object data = rt.fn.handle(new Wire.Req(name, params, query, token, me));
                out = data instanceof Ok
                        ? Wire.envelope(true, "200", ((Ok) data).msg, Wire.tree(((Ok) data).data))
                        : Wire.envelope(true, "200", "success", Wire.tree(data));
            }
        } catch (Wire.ApiException e) {
            out = Wire.envelope(false, e.code, e.getMessage(), null);
        } catch (com.google.gson.JsonParseException e) {
            out = Wire.envelope(false, "400", "请求格式错误", null);
        }
        send(ex, 200, out);
    }

    private void checkSign(HttpExchange ex, String api, String raw) {
        String ts = ex.getRequestHeaders().getFirst("X-Timestamp");
        String sign = ex.getRequestHeaders().getFirst("X-Sign");
        if (ts == null || sign == null) throw Wire.fail("401", "签名错误");
        long t;
        try {
            t = Long.parseLong(ts);
        } catch (NumberFormatException e) {
            throw Wire.fail("401", "签名错误");
        }
        if (Math.abs(store.now() - t) > 15 * 60 * 1000L) throw Wire.fail("401", "请求已过期");
        if (sign.equals(sign(api, raw == null ? "{}" : raw, t))) return;
        // addSignMap requests sign the sorted k=v of their flat params
        JsonObject flat = Wire.decode(raw, false);
        StringBuilder sb = new StringBuilder();
        for (String k : new java.util.TreeSet<>(flat.keySet())) {
            JsonElement v = flat.get(k);
            if (sb.length() > 0) sb.append('&');
            sb.append(k).append('=').append(v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        if (!sign.equals(sign(api, sb.toString(), t))) throw Wire.fail("401", "签名错误");
    }

    String sign(String api, String canonical, long ts) {
        return Wire.md5(api + "\n" + canonical + "\n" + ts + "\n" + cfg.signSecret);
    }

    static byte[] body(HttpExchange ex, int limit) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                if (out.size() > limit) throw Wire.fail("413", "请求过大");
            }
            return out.toByteArray();
        }
    }

    static void send(HttpExchange ex, int status, JsonObject json) throws IOException {
        byte[] b = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }
}

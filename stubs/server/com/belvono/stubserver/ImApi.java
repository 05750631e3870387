// Replacement backend (stand-in for the app's unavailable server): the IM relay the com.hyphenate stand-in client talks to.
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * POST /im/login {user, token}          -> data {delivered: last seq this user's client has taken}
 * POST /im/send  {user, token, msg}     -> data {seq, time}; msg = {msgId, from, to, type, body{..}, attrs{..}}
 * GET  /im/poll?user=&token=&after=seq  -> data [msg...] addressed to user with seq > after (each with seq, time)
 * token is the imToken from jhd.user.login. Errors: success:false, code "202" wrong token, "207" account removed.
 * Files (image, voice) are uploaded first through /upload with headers X-Im-User / X-Im-Token; body.url holds the key
 * and comes back from poll as an absolute URL. A paid red packet is relayed to its receiver (relayRedPacket).
 */
final class ImApi {
    private final StubServer s;
    private final Store st;

    ImApi(StubServer s) {
        this.s = s;
        this.st = s.store;
    }

    /** Account id when user/token are a valid IM login, else null. Caller holds the store lock. */
    String imUser(String user, String token) {
        Store.Acct a = user == null ? null : st.accounts.get(user);
        return a != null && !a.destroyed && a.imToken != null && a.imToken.equals(token) ? a.id : null;
    }

    void handle(HttpExchange ex, String op) throws IOException {
        JsonObject in;
        if ("GET".equals(ex.getRequestMethod())) {
            in = new JsonObject();
            for (Map.Entry<String, String> e : Wire.query(ex.getRequestURI().getRawQuery()).entrySet()) in.addProperty(e.getKey(), e.getValue());
        } else {
            String body = new String(StubServer.body(ex, 1 << 20), StandardCharsets.UTF_8);
            JsonElement e = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
            in = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        JsonObject out;
        synchronized (st) {
            out = call(op, in);
        }
        StubServer.send(ex, 200, out);
    }

    private JsonObject call(String op, JsonObject in) {
        String user = str(in, "user");
        Store.Acct a = user == null ? null : st.accounts.get(user);
        if (a != null && a.destroyed) return Wire.envelope(false, "207", "User removed", null);
        if (imUser(user, str(in, "token")) == null) return Wire.envelope(false, "202", "用户名或密码错误", null);
        switch (op) {
            case "login": {
                JsonObject o = new JsonObject();
                o.addProperty("delivered", st.imDelivered.getOrDefault(user, 0L));
                StubServer.log("im login " + user);
                return Wire.envelope(true, "200", "success", o);
            }
            case "send": {
                JsonObject msg = in.has("msg") && in.get("msg").isJsonObject() ? in.getAsJsonObject("msg") : null;
                if (msg == null || !user.equals(str(msg, "from"))) return Wire.envelope(false, "400", "消息格式错误", null);
                String to = str(msg, "to");
                Store.Acct peer = to == null ? null : st.accounts.get(to);
                if (peer == null || peer.destroyed) return Wire.envelope(false, "404", "对方不存在", null);
                Store.ImMsg m = store(msg);
                JsonObject o = new JsonObject();
                o.addProperty("seq", m.seq);
                o.addProperty("time", m.msg.get("time").getAsLong());
                return Wire.envelope(true, "200", "success", o);
            }
            case "poll": {
                long after = in.has("after") ? Long.parseLong(str(in, "after")) : 0;
                st.imDelivered.merge(user, after, Math::max);
                pushNotifies(user);
                JsonArray list = new JsonArray();
                for (Store.ImMsg m : st.imMessages) {
                    if (m.seq > after && m.to.equals(user)) list.add(withUrls(m.msg));
                }
                return Wire.envelope(true, "200", "success", list);
            }
            default:
                return Wire.envelope(false, "404", "Not found", null);
        }
    }

    /** Notifications not yet handed out reach their receiver's client once, as CMD messages (attribute data = {"data": notify}). */
    private void pushNotifies(String user) {
        for (Store.Notify n : st.notifies) {
            if (!n.receiver.equals(user) || n.delivered) continue;
            n.delivered = true;
            JsonObject msg = new JsonObject();
            msg.addProperty("msgId", st.uuid());
            msg.addProperty("from", n.sender);
            msg.addProperty("to", user);
            msg.addProperty("type", "CMD");
            JsonObject body = new JsonObject();
            body.addProperty("action", "notify");
            msg.add("body", body);
            JsonObject data = new JsonObject();
            data.add("data", Wire.tree(n));
            JsonObject attrs = new JsonObject();
            attrs.addProperty("data", data.toString());
            msg.add("attrs", attrs);
            store(msg);
        }
    }

    private Store.ImMsg store(JsonObject msg) {
        Store.ImMsg m = new Store.ImMsg();
        m.seq = ++st.imSeq;
        m.to = str(msg, "to");
        m.msg = msg.deepCopy();
        m.msg.addProperty("seq", m.seq);
        m.msg.addProperty("time", st.now());
        st.imMessages.add(m);
        return m;
    }

    private JsonObject withUrls(JsonObject msg) {
        JsonObject o = msg.deepCopy();
        JsonObject body = o.has("body") && o.get("body").isJsonObject() ? o.getAsJsonObject("body") : null;
        if (body != null && body.has("url") && !body.get("url").isJsonNull()) body.addProperty("url", s.url(body.get("url").getAsString()));
        return o;
    }

    /**
     * A paid red packet reaches its receiver as the sender's chat message "[红包]" whose attribute data holds
     * {"extras": {rp_id, rp_amount (cents), rp_greeting, user_nickname, user_avatar, user_role}}; the sender's app
     * keeps its own copy. Caller holds the store lock.
     */
    void relayRedPacket(Store.RedPacket rp) {
        Store.Profile u = st.acct(rp.from).u;
        JsonObject extras = new JsonObject();
        extras.addProperty("user_nickname", u.nickname);
        extras.addProperty("user_avatar", s.url(u.avatar));
        extras.addProperty("user_role", String.valueOf(u.role));
        extras.addProperty("rp_id", rp.redPacketId);
        extras.addProperty("rp_amount", String.valueOf(rp.money));
        extras.addProperty("rp_greeting", rp.name);
        JsonObject data = new JsonObject();
        data.add("extras", extras);
        JsonObject attrs = new JsonObject();
        attrs.addProperty("data", data.toString());
        store(text(rp.from, rp.to, "[红包]", attrs));
    }

    /** Test hook: a text message from one account to another. Caller holds the store lock. */
    String sendText(String from, String to, String text) {
        st.acct(from);
        st.acct(to);
        JsonObject msg = text(from, to, text, new JsonObject());
        store(msg);
        return msg.get("msgId").getAsString();
    }

    private JsonObject text(String from, String to, String text, JsonObject attrs) {
        JsonObject msg = new JsonObject();
        msg.addProperty("msgId", st.uuid());
        msg.addProperty("from", from);
        msg.addProperty("to", to);
        msg.addProperty("type", "TXT");
        JsonObject body = new JsonObject();
        body.addProperty("text", text);
        msg.add("body", body);
        msg.add("attrs", attrs);
        return msg;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

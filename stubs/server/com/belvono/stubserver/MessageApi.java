// Replacement backend (stand-in for the app's unavailable server): notifications, notify settings, reports and feedback.
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.belvono.stubserver.Wire.fail;

/**
 * Notify rows: type 1 = system (targetType 1 plain, 2 membership topics, 3 expandable); type 2 = interaction:
 * targetType 1 action 3 "favourited you", targetType 2 action 2 "liked your dynamic" / action 10 "you liked",
 * targetType 3 action 5 "asks to view your dynamics" / action 6 "answered your request" (extras.status 1/-1).
 */
final class MessageApi {
    private final StubServer s;
    private final Store st;

    MessageApi(StubServer s) {
        this.s = s;
        this.st = s.store;
        // new notifications since the last call (badges); each is handed out once
        s.api("message.notifyMessage.list", false, r -> {
            mine(r);
            JsonArray out = new JsonArray();
            for (Store.Notify n : st.notifies) {
                if (n.receiver.equals(r.me) && !n.delivered) {
                    n.delivered = true;
                    out.add(Wire.tree(n));
                }
            }
            return out;
        });
        s.api("message.notifyMessage.pageWithTime", false, r -> {
            mine(r);
            long before = CommunityApi.since(r.str("cursor"));
            int size = Math.max(1, r.integer("pageSize", 10));
            JsonArray out = new JsonArray();
            for (int i = st.notifies.size() - 1; i >= 0 && out.size() < size; i--) {
                Store.Notify n = st.notifies.get(i);
                if (!n.receiver.equals(r.me) || Long.parseLong(n.messageId) >= before) continue;
                if (r.has("type") && n.type != r.integer("type", 0)) continue;
                if (r.has("targetType") && n.targetType != r.integer("targetType", 0)) continue;
                if (r.has("action") && n.action != r.integer("action", 0)) continue;
                n.delivered = true;
                out.add(Wire.tree(n));
            }
            return out;
        });
        s.api("message.notifyMessage.page", false, r -> {
            mine(r);
            int page = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 10));
            JsonArray all = new JsonArray();
            for (int i = st.notifies.size() - 1; i >= 0; i--) {
                if (st.notifies.get(i).receiver.equals(r.me)) all.add(Wire.tree(st.notifies.get(i)));
            }
            return FinanceApi.page(all, page, size);
        });
        s.api("message.notifyMessage.deleteByCondition", false, r -> {
            String id = r.need("id");
            return st.notifies.removeIf(n -> n.id.equals(id) && n.receiver.equals(r.me));
        });
        s.api("message.config.notifyConfig", false, r -> {
            Store.Acct a = st.acct(r.me);
            JsonObject o = new JsonObject();
            o.addProperty("user", a.id);
            o.addProperty("sendChannel", 4);
            o.addProperty("messageSwitch", a.messageSwitch);
            return o;
        });
        s.api("message.config.config", false, r -> {
            st.acct(r.me).messageSwitch = r.integer("messageSwitch", 1) == 1 ? 1 : 0;
            return true;
        });
        s.api("report.add", false, r -> {
            String content = r.str("content", "").trim();
            if (content.isEmpty()) throw fail("请填写举报内容");
            st.acct(r.need("toAid"));
            JsonObject o = r.p.deepCopy();
            String id = st.nextId();
            o.addProperty("id", id);
            o.addProperty("fromAid", r.me);
            o.addProperty("createdAt", st.now());
            st.reports.add(o);
            StubServer.log("report " + o);
            return StubServer.ok(id, "举报成功");
        });
        s.api("feedback.add", false, r -> {
            String content = r.str("content", "").trim();
            if (content.isEmpty()) throw fail("请填写反馈内容");
            JsonObject o = new JsonObject();
            o.addProperty("id", st.nextId());
            o.addProperty("accountId", r.me);
            o.addProperty("content", content);
            o.addProperty("createdAt", st.now());
            st.feedbacks.add(o);
            StubServer.log("feedback " + o);
            return StubServer.ok(true, "感谢您的反馈");
        });
    }

    private static void mine(Wire.Req r) {
        if (r.has("receiver") && !r.me.equals(r.str("receiver"))) throw fail("无权查看");
    }
}

// Replacement backend (stand-in for the app's unavailable server): profiles, role and video life cycle, home list, apply-to-view, visitors.
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.belvono.stubserver.Wire.fail;

final class UserApi {
    private static final String[] STRING_FIELDS = {"nickname", "hobby", "skill", "province", "provinceId", "city", "cityId",
            "wish", "wishId", "industry", "industryId", "income", "incomeId", "birthYear", "birthMonth", "birthDay", "avatar"};

    /** The identity check's fee in fen; the order it opens is paid through the usual pay endpoints. */
    private static final int AUTH_PRICE = 3900;

    private final StubServer s;
    private final Store st;

    UserApi(StubServer s) {
        this.s = s;
        this.st = s.store;
        s.api("user.jhd.userExtends.update", false, this::update);
        s.api("user.jhd.userExtends.nickname.valid", false, r -> {
            String n = r.str("nickname", "").trim();
            if (n.isEmpty()) return StubServer.ok(false, "昵称不能为空");
            return nicknameTaken(n, r.me) ? StubServer.ok(false, "该昵称已被使用") : true;
        });
        s.api("user.jhd.userExtends.get", false, r -> {
            Store.Acct a = st.acct(r.str("accountId", r.me));
            if (!a.id.equals(r.me)) visit(r.me, a.id);
            return a.destroyed ? StubServer.ok(s.user(a, r.me), "200301") : s.user(a, r.me);
        });
        s.api("jhd.community.queryVisitor", false, r -> visitors(st.acct(r.me), CommunityApi.since(r.str("since")),
                Math.max(1, r.integer("limit", 10))));
        s.api("user.jhd.userExtends.get.simple", false, r -> {
            Store.Acct a = st.acct(r.str("accountId", r.me));
            JsonObject full = s.user(a, r.me);
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "nickname", "avatar", "city", "cityId", "gender", "birthYear", "birthMonth", "birthDay", "constellation"}) {
                if (full.has(k)) o.add(k, full.get(k));
            }
            return o;
        });
        s.api("user.jhd.userExtends.vip.get", false, r -> st.vip(st.acct(r.str("accountId", r.me))));
        s.api("user.jhd.userExtends.nick.list", false, r -> {
            JsonArray out = new JsonArray();
            for (String id : r.list("ids")) {
                Store.Acct a = st.accounts.get(id);
                if (a == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", a.id);
                o.addProperty("nickname", a.u.nickname);
                o.addProperty("avatar", s.url(a.u.avatar));
                o.addProperty("gender", a.u.gender);
                o.addProperty("role", a.u.role);
                out.add(o);
            }
            return out;
        });
        s.api("user.jhd.userExtends.code.enable", true, r -> s.cfg.inviteRequired);
        s.api("user.jhd.userExtends.code.get", false, r -> {
            Store.Acct a = st.acct(r.me);
            JsonObject o = new JsonObject();
            o.addProperty("code", a.inviteCode);
            o.addProperty("from", a.invitedBy == null ? null : st.acct(a.invitedBy).inviteCode);
            o.addProperty("accountId", a.id);
            return o;
        });
        s.api("user.jhd.userExtends.video.enable", true, r -> s.cfg.videoRequired);
        s.api("user.jhd.userExtends.foundation.enable", false, r -> s.cfg.foundationEnable);
        s.api("jhd.community.addVideo", false, r -> {
            Store.Acct a = st.acct(r.me);
            a.videoKey = r.need("url");
            a.u.status = 1;
            a.u.updatedAt = st.now();
            StubServer.log("verification video of " + a.id + ": " + a.videoKey);
            if (s.cfg.autoApproveVideo) review(a, true);
            return StubServer.ok(true, "视频上传成功");
        });
        s.api("user.jhd.userExtends.get.client.condition", false, this::homeList);
        s.api("user.jhd.userExtends.apply", false, this::apply);
        s.api("user.jhd.userExtends.apply.check", false, r -> approved(r.need("applicantId"), r.need("respondentId")));
        s.api("user.jhd.userExtends.apply.get", false, this::applies);
        s.api("user.jhd.userExtends.apply.update", false, this::applyUpdate);
        s.api("user.jhd.userExtends.apply.delete", false, r -> {
            Store.Apply a = findApply(r.need("id"));
            if (!r.me.equals(a.applicant) && !r.me.equals(a.respondent)) throw fail("无权操作");
            a.hiddenFor.add(r.me);
            return true;
        });
        s.api("jhd.user.auth.price", false, r -> String.valueOf(AUTH_PRICE));
        s.api("jhd.user.auth.submit", false, r -> {
            Store.Trade open = null;
            for (Store.Trade t : st.trades) {
                if (!"auth".equals(t.kind) || !t.accountId.equals(r.me)) continue;
                if (t.tradeStatus == 2) throw fail("您已完成认证");
                if (t.tradeStatus == 1) open = t;
            }
            if (open == null) open = st.trade(r.me, "auth", null, AUTH_PRICE, false, "身份认证", 1);
            JsonObject o = new JsonObject();
            o.addProperty("amount", open.amount);
            o.addProperty("payNo", open.payNo);
            o.addProperty("accountId", r.me);
            return o;
        });
    }

    /** Video review result: status 3 approved, 2 rejected; the user gets a system notice. */
    void review(Store.Acct a, boolean approve) {
        a.u.status = approve ? 3 : 2;
        a.u.updatedAt = st.now();
        st.system(a.id, approve ? "审核通过" : "审核未通过", approve ? "您的认证视频已审核通过。" : "您的认证视频审核未通过，请重新上传。");
    }

    boolean approved(String applicant, String respondent) {
        for (Store.Apply a : st.applies) if (a.applicant.equals(applicant) && a.respondent.equals(respondent) && a.status == 1) return true;
        return false;
    }

    private boolean nicknameTaken(String n, String me) {
        for (Store.Acct a : st.accounts.values()) if (!a.destroyed && !a.id.equals(me) && n.equals(a.u.nickname)) return true;
        return false;
    }

    private Object update(Wire.Req r) {
        Store.Acct a = st.acct(r.me);
        if (r.has("id") && !r.me.equals(r.str("id"))) throw fail("无权修改他人资料");
        Store.Profile u = a.u;
        if (r.has("nickname")) {
            String n = r.str("nickname").trim();
            if (n.length() > 12) throw fail("昵称最多12个字");
            if (nicknameTaken(n, a.id)) throw fail("该昵称已被使用");
        }
        if (r.has("role")) {
            int role = r.integer("role", 0);
            if (role != 1 && role != 2) throw fail("角色错误");
            if (u.role != 0 && u.role != role) throw fail("角色一经选择,不可更改");
            if (u.role == 0) {
                u.role = role;
                u.status = role == 2 ? 3 : 0;
            }
        }
        if (u.role == 0) throw fail("请先选择角色");
        Map<String, String> v = new LinkedHashMap<>();
        for (String k : STRING_FIELDS) if (r.p.has(k) && !r.p.get(k).isJsonNull()) v.put(k, r.str(k).trim());
        if (v.containsKey("nickname")) u.nickname = v.get("nickname");
        if (v.containsKey("hobby")) u.hobby = v.get("hobby");
        if (v.containsKey("skill")) u.skill = v.get("skill");
        if (v.containsKey("province")) u.province = v.get("province");
        if (v.containsKey("provinceId")) u.provinceId = v.get("provinceId");
        if (v.containsKey("city")) u.city = v.get("city");
        if (v.containsKey("cityId")) u.cityId = v.get("cityId");
        if (v.containsKey("wish")) u.wish = v.get("wish");
        if (v.containsKey("wishId")) u.wishId = v.get("wishId");
        if (v.containsKey("industry")) u.industry = v.get("industry");
        if (v.containsKey("industryId")) u.industryId = v.get("industryId");
        if (v.containsKey("income")) u.income = v.get("income");
        if (v.containsKey("incomeId")) u.incomeId = v.get("incomeId");
        if (v.containsKey("birthYear")) u.birthYear = v.get("birthYear");
        if (v.containsKey("birthMonth")) u.birthMonth = v.get("birthMonth");
        if (v.containsKey("birthDay")) u.birthDay = v.get("birthDay");
        if (v.containsKey("avatar") && !v.get("avatar").isEmpty()) u.avatar = v.get("avatar");
        if (r.has("gender")) u.gender = leadingInt(r.str("gender"), u.gender);
        if (r.has("height")) u.height = leadingInt(r.str("height"), u.height);
        if (r.has("weight")) u.weight = leadingInt(r.str("weight"), u.weight);
        if (r.has("education")) u.education = leadingInt(r.str("education"), u.education);
        u.constellation = constellation(leadingInt(u.birthMonth, 0), leadingInt(u.birthDay, 0));
        u.updatedAt = st.now();
        return StubServer.ok(s.user(a, r.me), "资料更新成功");
    }

    private static int leadingInt(String s, int def) {
        if (s == null) return def;
        String t = s.trim();
        int i = t.startsWith("-") ? 1 : 0;
        while (i < t.length() && Character.isDigit(t.charAt(i))) i++;
        try {
            return Integer.parseInt(t.substring(0, i));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String constellation(int month, int day) {
        if (month < 1 || month > 12 || day < 1) return null;
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return day < starts[month - 1] ? names[month - 1] : names[month];
    }

    private Object homeList(Wire.Req r) {
        int role = r.integer("role", 0);
        int size = Math.max(1, r.integer("pageSize", 10));
        String cursor = r.str("cursor");
        long before = cursor == null || cursor.isEmpty() ? Long.MAX_VALUE : Long.parseLong(cursor);
        int year = LocalDate.now().getYear();
        int[] birth = range(r.integer("birthStart", -1), r.integer("birthEnd", -1), year);
        int[] height = range(r.integer("heightStart", -1), r.integer("heightEnd", -1), 0);
        String industry = any(r.str("industry")), wish = any(r.str("wishId")), city = any(r.str("cityId"));
        List<Store.Acct> all = new ArrayList<>(st.accounts.values());
        all.sort((x, y) -> Long.compare(Long.parseLong(y.id), Long.parseLong(x.id)));
        JsonArray out = new JsonArray();
        String next = cursor;
        for (Store.Acct a : all) {
            if (out.size() >= size) break;
            Store.Profile u = a.u;
            if (Long.parseLong(a.id) >= before || a.destroyed || a.id.equals(r.me) || u.role != role || u.nickname == null) continue;
            if (role == 1 && s.cfg.videoRequired && u.status != 3) continue;
            if (industry != null && !industry.equals(u.industryId) && !industry.equals(u.industry)) continue;
            if (wish != null && !wish.equals(u.wishId)) continue;
            if (city != null && !city.equals(u.cityId) && !city.equals(u.provinceId)) continue;
            int by = leadingInt(u.birthYear, 0);
            if (birth != null && (by < birth[0] || by > birth[1])) continue;
            if (height != null && (u.height < height[0] || u.height > height[1])) continue;
            out.add(s.user(a, r.me));
            next = a.id;
        }
        JsonObject o = new JsonObject();
        o.addProperty("cursor", next);
        o.add("data", out);
        return o;
    }

    private static String any(String v) {
        return v == null || v.isEmpty() || "0".equals(v) || "-1".equals(v) ? null : v;
    }

    /** [min,max] from two bounds where -1 means open; ages (<=150) become birth years when year > 0. */
    private static int[] range(int a, int b, int year) {
        if (a < 0 && b < 0) return null;
        int lo = a < 0 ? Integer.MIN_VALUE : a, hi = b < 0 ? Integer.MAX_VALUE : b;
        if (year > 0 && (a < 0 || a <= 150) && (b < 0 || b <= 150)) {
            lo = b < 0 ? Integer.MIN_VALUE : year - b;
            hi = a < 0 ? Integer.MAX_VALUE : year - a;
        }
        return lo <= hi ? new int[]{lo, hi} : new int[]{hi, lo};
    }

    private Object apply(Wire.Req r) {
        Store.Acct me = st.acct(r.me);
        Store.Acct to = st.acct(r.need("respondent"));
        if (to.destroyed) throw fail("该用户已注销");
        if (me.u.role != 1 || to.u.role != 2) throw fail("无法申请查看该用户的动态");
        for (Store.Apply a : st.applies) {
            if (a.applicant.equals(me.id) && a.respondent.equals(to.id)) {
                if (a.status == 0) throw fail("已申请，请等待对方处理");
                if (a.status == 1) throw fail("对方已同意你的申请");
            }
        }
        Store.Apply a = new Store.Apply();
        a.id = st.nextId();
        a.applicant = me.id;
        a.respondent = to.id;
        a.createdAt = st.now();
        st.applies.add(a);
        st.notify(to.id, 2, 3, 5, me.id, "查看申请", me.u.nickname + "申请查看你的动态", extras(me, me.id, "0"));
        return StubServer.ok(0, "申请已发送,请等待对方同意");
    }

    private Map<String, String> extras(Store.Acct who, String id, String status) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("nickname", who.u.nickname);
        m.put("accountId", who.id);
        m.put("avatar", s.url(who.u.avatar));
        m.put("id", id);
        if (status != null) m.put("status", status);
        return m;
    }

    private Object applies(Wire.Req r) {
        boolean asRespondent = r.integer("role", 1) == 2;
        JsonArray out = new JsonArray();
        for (int i = st.applies.size() - 1; i >= 0; i--) {
            Store.Apply a = st.applies.get(i);
            if (a.hiddenFor.contains(r.me)) continue;
            if (asRespondent ? !a.respondent.equals(r.me) : !a.applicant.equals(r.me) || a.status == 0) continue;
            Store.Acct other = st.acct(asRespondent ? a.applicant : a.respondent);
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("applicant", a.applicant);
            o.addProperty("respondent", a.respondent);
            o.addProperty("status", a.status);
            o.addProperty("nickname", other.u.nickname);
            o.addProperty("avatar", s.url(other.u.avatar));
            o.addProperty("createdAt", a.createdAt);
            out.add(o);
        }
        return out;
    }

    private Object applyUpdate(Wire.Req r) {
        Store.Apply a = findApply(r.need("applyId"));
        int status = r.integer("status", 0);
        if (!a.respondent.equals(r.me)) throw fail("无权操作");
        if (status != 1 && status != -1) throw fail("参数错误");
        if (a.status != 0) throw fail("该申请已处理");
        a.status = status;
        Store.Acct me = st.acct(r.me);
        st.notify(a.applicant, 2, 3, 6, me.id, "申请结果",
                me.u.nickname + (status == 1 ? "同意了你的申请" : "拒绝了你的申请"), extras(me, me.id, String.valueOf(status)));
        return StubServer.ok(status, status == 1 ? "已同意" : "已拒绝");
    }

    /** One entry per visitor, moved up to the newest on each visit. */
    private void visit(String visitor, String owner) {
        st.visits.removeIf(v -> v.visitor.equals(visitor) && v.owner.equals(owner));
        Store.Visit v = new Store.Visit();
        v.id = st.nextId();
        v.visitor = visitor;
        v.owner = owner;
        v.at = st.now();
        st.visits.add(v);
    }

    /**
     * Newest first, older than since. A role-2 account without a membership sees who made its newest
     * visit only; the other entries keep their time and come with showTip, without the visitor.
     */
    private JsonArray visitors(Store.Acct me, long since, int limit) {
        boolean gated = me.u.role == 2 && st.vip(me) < 1;
        String newest = null;
        JsonArray out = new JsonArray();
        for (int i = st.visits.size() - 1; i >= 0 && out.size() < limit; i--) {
            Store.Visit v = st.visits.get(i);
            Store.Acct a = st.accounts.get(v.visitor);
            if (!v.owner.equals(me.id) || a == null || a.destroyed) continue;
            if (newest == null) newest = v.id;
            if (Long.parseLong(v.id) >= since) continue;
            JsonObject o = new JsonObject();
            o.addProperty("visitId", v.id);
            o.addProperty("visitAt", v.at);
            boolean tip = gated && !v.id.equals(newest);
            o.addProperty("showTip", tip);
            if (!tip) {
                o.addProperty("accountId", a.id);
                o.addProperty("nickname", a.u.nickname);
                if (a.u.avatar != null) o.addProperty("avatar", s.url(a.u.avatar));
            }
            out.add(o);
        }
        return out;
    }

    private Store.Apply findApply(String id) {
        for (Store.Apply a : st.applies) if (a.id.equals(id)) return a;
        throw fail("申请不存在");
    }
}

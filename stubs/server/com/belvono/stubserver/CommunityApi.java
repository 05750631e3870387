// Replacement backend (stand-in for the app's unavailable server): album photos, dynamics, praise and favourites.
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.belvono.stubserver.Wire.fail;

/**
 * The constructor registers the album, dynamic, praise and favourite handlers on the StubServer;
 * they read and change the lists in its shared Store. Paged queries walk a list from its end, so
 * the newest entries come first. They skip items whose numeric id is not below the since cursor,
 * where an absent, empty, "0" or unparsable cursor means no bound, and they stop at limit, which
 * is at least 1. Praise and favourite calls toggle: a second call removes the record, and removing
 * a praise also removes the notifications that praise created. Viewing another user's dynamics
 * goes through checkMayView, which fails with code 403.
 */
final class CommunityApi {
    private final StubServer s;
    private final Store st;

    CommunityApi(StubServer s) {
        this.s = s;
        this.st = s.store;
        s.api("jhd.community.addPhoto", false, r -> {
            List<String> urls = r.list("urls");
            if (urls.isEmpty()) throw fail("请选择照片");
            boolean pub = r.bool("isPublic", true);
            for (String key : urls) {
                Store.Photo p = new Store.Photo();
                p.id = st.nextId();
                p.url = key;
                p.isPublic = pub;
                p.accountId = r.me;
                p.infoId = r.me;
                p.createdAt = p.updatedAt = st.now();
                st.photos.add(p);
            }
            return true;
        });
        s.api("jhd.community.queryPhoto", false, r -> {
            String dest = r.str("destId", r.me);
            boolean pub = r.bool("isPublic", true);
            long since = since(r.str("since"));
            int limit = Math.max(1, r.integer("limit", 20));
            JsonArray out = new JsonArray();
            for (int i = st.photos.size() - 1; i >= 0 && out.size() < limit; i--) {
                Store.Photo p = st.photos.get(i);
                if (!p.accountId.equals(dest) || p.isPublic != pub || Long.parseLong(p.id) >= since) continue;
                out.add(photo(p));
            }
            return out;
        });
        s.api("jhd.community.delPhoto", false, r -> {
            List<String> ids = r.list("ids");
            st.photos.removeIf(p -> p.accountId.equals(r.me) && ids.contains(p.id));
            return true;
        });
        s.api("jhd.community.photo.count", false, r -> {
            String id = r.str("accountId", r.me);
            long pub = 0, priv = 0;
            for (Store.Photo p : st.photos) {
                if (!p.accountId.equals(id)) continue;
                if (p.isPublic) pub++;
                else priv++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("totalCount", pub + priv);
            o.addProperty("publicCount", pub);
            o.addProperty("privateCount", priv);
            return o;
        });
        s.api("jhd.community.addDynamic", false, r -> {
            Store.Acct me = st.acct(r.me);
            if (me.u.role == 2 && st.vip(me) < 1) throw fail("开通会员后才能发布动态");
            String content = r.str("content", "").trim();
            List<String> urls = r.list("urls");
            if (content.isEmpty() && urls.isEmpty()) throw fail("请输入内容或选择图片");
            if (content.length() > 300) throw fail("内容最多300字");
            if (urls.size() > 9) throw fail("最多9张图片");
            Store.Dynamic d = new Store.Dynamic();
            d.id = st.nextId();
            d.accountId = me.id;
            d.content = content;
            for (String key : urls) d.images.add(new String[]{st.nextId(), key});
            d.location = r.obj("location");
            d.createdAt = st.now();
            st.dynamics.add(d);
            return StubServer.ok(true, "发布成功");
        });
        s.api("jhd.community.queryDynamic", false, r -> {
            String dest = r.str("destId");
            if (dest != null && !dest.isEmpty() && !dest.equals(r.me)) checkMayView(st.acct(r.me), st.acct(dest));
            return dynamics(r, dest);
        });
        s.api("jhd.community.square.query", true, r -> dynamics(r, null));
        s.api("jhd.community.delDynamic", false, r -> {
            List<String> ids = r.list("ids");
            st.dynamics.removeIf(d -> d.accountId.equals(r.me) && ids.contains(d.id));
            return true;
        });
        s.api("community.praise.praise", false, r -> {
            Store.Dynamic d = findDynamic(r.need("infoId"));
            Store.Acct me = st.acct(r.me);
            if (d.praisers.remove(me.id)) {
                st.notifies.removeIf(n -> n.type == 2 && n.targetType == 2 && d.id.equals(n.extras.get("id"))
                        && (n.action == 2 && me.id.equals(n.sender) || n.action == 10 && me.id.equals(n.receiver)));
                return StubServer.ok(false, "已取消点赞");
            }
            d.praisers.add(me.id);
            if (!d.accountId.equals(me.id)) {
                Store.Acct owner = st.acct(d.accountId);
                st.notify(owner.id, 2, 2, 2, me.id, "点赞", me.u.nickname + "赞了你的动态", extras(me, d.id));
                st.notify(me.id, 2, 2, 10, owner.id, "点赞", "你赞了" + owner.u.nickname + "的动态", extras(owner, d.id)).delivered = true;
            }
            return StubServer.ok(true, "点赞成功");
        });
        // 赞赏 lists read the praise records: 0 the dynamics I praised (by their authors), 1 who praised mine
        s.api("community.praise.award.page", false, r -> {
            boolean toMe = r.integer("type", 0) == 1;
            JsonArray out = new JsonArray();
            for (int i = st.dynamics.size() - 1; i >= 0; i--) {
                Store.Dynamic d = st.dynamics.get(i);
                if (toMe && d.accountId.equals(r.me)) {
                    for (String p : d.praisers) if (!p.equals(r.me)) out.add(award(st.acct(p), d));
                } else if (!toMe && !d.accountId.equals(r.me) && d.praisers.contains(r.me)) {
                    out.add(award(st.acct(d.accountId), d));
                }
            }
            return out;
        });
        s.api("community.praise.award.dynamic", false, r -> {
            Store.Dynamic d = findDynamic(r.need("infoId"));
            JsonArray out = new JsonArray();
            for (String p : d.praisers) out.add(award(st.acct(p), d));
            return out;
        });
        s.api("community.favorite.favorite", false, r -> {
            Store.Acct me = st.acct(r.me);
            Store.Acct target = st.acct(r.need("infoId"));
            if (target.id.equals(me.id)) throw fail("不能收藏自己");
            Store.Favorite f = favorite(me.id, target.id);
            if (f != null) {
                st.favorites.remove(f);
                return StubServer.ok(false, "已取消收藏");
            }
            f = new Store.Favorite();
            f.id = st.nextId();
            f.accountId = me.id;
            f.target = target.id;
            f.createdAt = st.now();
            st.favorites.add(f);
            st.notify(target.id, 2, 1, 3, me.id, "新收藏", me.u.nickname + "心动的收藏了你。", extras(me, me.id));
            return StubServer.ok(true, "收藏成功");
        });
        s.api("community.merge.query", false, r -> {
            int infoType = r.integer("infoType", 1);
            JsonArray out = new JsonArray();
            for (String id : r.list("infoIds")) {
                JsonObject o = new JsonObject();
                o.addProperty("accountId", r.me);
                o.addProperty("infoId", id);
                o.addProperty("infoType", infoType);
                o.addProperty("favoriteStatus", infoType == 1 && favorite(r.me, id) != null);
                o.addProperty("followStatus", false);
                Store.Dynamic d = infoType == 2 ? dynamicOrNull(id) : null;
                o.addProperty("praiseCount", d == null ? 0 : d.praisers.size());
                o.addProperty("praiseStatus", d != null && d.praisers.contains(r.me));
                out.add(o);
            }
            return out;
        });
        s.api("jhd.community.queryFavorite", false, r -> {
            long since = since(r.str("since"));
            int limit = Math.max(1, r.integer("limit", 10));
            JsonArray out = new JsonArray();
            for (int i = st.favorites.size() - 1; i >= 0 && out.size() < limit; i--) {
                Store.Favorite f = st.favorites.get(i);
                if (!f.accountId.equals(r.me) || Long.parseLong(f.id) >= since) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", f.id);
                o.add("user", s.user(st.acct(f.target), r.me));
                o.addProperty("createAt", String.valueOf(f.createdAt));
                o.addProperty("isLike", true);
                out.add(o);
            }
            return out;
        });
    }

    /** Role 1 viewers need an approved apply; everyone else needs a membership. */
    private void checkMayView(Store.Acct viewer, Store.Acct owner) {
        if (viewer.u.role == 1 ? !s.userApi.approved(viewer.id, owner.id) : st.vip(viewer) < 1) {
            throw fail("403", viewer.u.role == 1 ? "对方同意你的申请后才能查看动态" : "开通会员后才能查看动态");
        }
    }

    /** Posts newest first, before the "since" cursor, "limit" of them; only dest's when dest is given. */
    private JsonArray dynamics(Wire.Req r, String dest) {
        long since = since(r.str("since"));
        int limit = Math.max(1, r.integer("limit", 10));
        JsonArray out = new JsonArray();
        for (int i = st.dynamics.size() - 1; i >= 0 && out.size() < limit; i--) {
            Store.Dynamic d = st.dynamics.get(i);
            if (dest != null && !dest.isEmpty() && !d.accountId.equals(dest)) continue;
            if (Long.parseLong(d.id) >= since || st.acct(d.accountId).destroyed) continue;
            out.add(dynamic(d, r.me));
        }
        return out;
    }

    static long since(String v) {
        if (v == null || v.isEmpty() || "0".equals(v)) return Long.MAX_VALUE;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    private JsonObject photo(Store.Photo p) {
        JsonObject o = Wire.GSON.toJsonTree(p).getAsJsonObject();
        o.addProperty("url", s.url(p.url));
        return o;
    }

    private JsonObject dynamic(Store.Dynamic d, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("createdAt", d.createdAt);
        o.addProperty("content", d.content);
        JsonArray images = new JsonArray();
        for (String[] img : d.images) {
            JsonObject i = new JsonObject();
            i.addProperty("id", img[0]);
            i.addProperty("url", s.url(img[1]));
            images.add(i);
        }
        o.add("images", images);
        o.addProperty("praiseCount", d.praisers.size());
        o.addProperty("isPraise", d.praisers.contains(viewer));
        o.add("user", s.user(st.acct(d.accountId), viewer));
        if (d.location != null) o.add("location", d.location);
        return o;
    }

    private Map<String, String> extras(Store.Acct who, String id) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("nickname", who.u.nickname);
        m.put("accountId", who.id);
        m.put("avatar", s.url(who.u.avatar));
        m.put("id", id);
        return m;
    }

    private Store.Favorite favorite(String me, String target) {
        for (Store.Favorite f : st.favorites) if (f.accountId.equals(me) && f.target.equals(target)) return f;
        return null;
    }

    private Store.Dynamic dynamicOrNull(String id) {
        for (Store.Dynamic d : st.dynamics) if (d.id.equals(id)) return d;
        return null;
    }

    private Store.Dynamic findDynamic(String id) {
        Store.Dynamic d = dynamicOrNull(id);
        if (d == null) throw fail("动态不存在");
        return d;
    }

    private JsonObject award(Store.Acct who, Store.Dynamic d) {
        JsonObject o = new JsonObject();
        o.addProperty("accountId", who.id);
        o.addProperty("nickname", who.u.nickname);
        o.addProperty("avatar", s.url(who.u.avatar));
        o.addProperty("dynamicId", d.id);
        o.addProperty("content", d.content);
        return o;
    }
}

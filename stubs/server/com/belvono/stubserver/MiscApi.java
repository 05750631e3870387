// Replacement backend (stand-in for the app's unavailable server): dictionaries, app version, share info, location.
package com.belvono.stubserver;

import com.google.gson.JsonObject;

final class MiscApi {
    MiscApi(StubServer s) {
        Store st = s.store;
        s.api("dictionary.queryDictionaryTreeByTypeBatch", true, r -> Seed.dictionaries(r.list("typeList")));
        s.api("device.appVersion.queryUpdateVersion", true, r -> {
            String latest = s.cfg.latestVersion;
            JsonObject o = new JsonObject();
            boolean newer = latest != null && compare(latest, r.str("versionName", "0")) > 0;
            o.addProperty("isUpdate", !newer ? 0 : s.cfg.forceUpdate ? 2 : 1);
            if (newer) {
                o.addProperty("versionName", latest);
                o.addProperty("title", "发现新版本V" + latest);
                o.addProperty("versionDescription", "修复已知问题，提升使用体验。");
                o.addProperty("btnDescription", "立即更新");
                o.addProperty("downloadUrl", s.publicBase() + "/files/app/app-" + latest + ".apk");
                o.addProperty("createdAt", st.now());
            }
            return o;
        });
        s.api("community.share.query", false, r -> {
            Store.Acct a = st.acct(r.me);
            int role = r.integer("infoType", a.u.role);
            JsonObject o = new JsonObject();
            o.addProperty("id", st.nextId());
            o.addProperty("shareType", r.integer("shareType", 1));
            o.addProperty("infoId", r.str("infoId", "0"));
            o.addProperty("infoType", role);
            o.addProperty("title", "邀请你一起加入");
            o.addProperty("desc", role == 2 ? "好友通过你的邀请码注册，你可获得7天会员" : "好友通过你的邀请码注册，你可获得现金奖励");
            o.addProperty("url", s.publicBase() + "/files/share/invite.html");
            o.addProperty("thumbImg", s.url(a.u.avatar));
            o.addProperty("createdAt", st.now());
            return o;
        });
        s.api("location.postPositionInfo", false, r -> {
            JsonObject loc = r.p.deepCopy();
            loc.addProperty("updatedAt", st.now());
            st.acct(r.me).location = loc;
            return true;
        });
    }

    /** Compares dotted version names number by number. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

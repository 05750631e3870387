// Replacement backend (stand-in for the app's unavailable server): seed data - dictionaries and membership tiers.
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Seed {
    private Seed() {
    }

    /** "id name" per entry; an entry "id name : id name, id name" has children. */
    private static final String[] DISTRICT = {
            "110000 北京市 : 110100 北京市",
            "310000 上海市 : 310100 上海市",
            "440000 广东省 : 440100 广州市, 440300 深圳市, 440400 珠海市, 440600 佛山市",
            "330000 浙江省 : 330100 杭州市, 330200 宁波市, 330300 温州市",
            "320000 江苏省 : 320100 南京市, 320200 无锡市, 320500 苏州市",
            "510000 四川省 : 510100 成都市, 510700 绵阳市",
    };
    private static final String[] WISH = {"1001 出国旅游", "1002 名牌包包", "1003 学费", "1004 创业资金", "1005 买房首付", "1006 其他"};
    private static final String[] HELP = {"2001 生活费资助", "2002 学业资助", "2003 旅行陪伴", "2004 创业扶持", "2005 其他"};
    private static final String[] INDUSTRY = {
            "3001 互联网 : 300101 产品经理, 300102 工程师, 300103 设计师",
            "3002 金融 : 300201 投资, 300202 银行, 300203 保险",
            "3003 教育 : 300301 教师, 300302 培训",
            "3004 医疗 : 300401 医生, 300402 护士",
            "3005 自由职业 : 300501 自由职业者",
    };
    private static final String[] INCOME = {"4001 5千以下", "4002 5千-1万", "4003 1万-2万", "4004 2万-5万", "4005 5万以上"};

    /** id name level realPrice originalPrice days */
    private static final String[] TIERS = {
            "1 月度会员 1 9800 12800 30",
            "2 季度会员 2 26800 38400 90",
            "3 年度会员 3 88800 153600 365",
    };
    /** gold amount(cents) */
    private static final String[] GOLD_MEALS = {"60 6000", "300 30000", "980 98000", "1980 198000"};
    private static final String[] PRIVILEGES = {"查看动态", "查看私密照片", "发布动态", "发送红包"};

    static JsonObject dictionaries(Iterable<String> types) {
        JsonObject out = new JsonObject();
        for (String t : types) {
            switch (t) {
                case "district":
                    out.add(t, list(t, DISTRICT));
                    break;
                case "wish":
                    out.add(t, list(t, WISH));
                    break;
                case "help":
                    out.add(t, list(t, HELP));
                    break;
                case "industry":
                    out.add(t, list(t, INDUSTRY));
                    break;
                case "income":
                    out.add(t, list(t, INCOME));
                    break;
                case "height":
                    out.add(t, numbers(t, 150, 220));
                    break;
                case "weight":
                    out.add(t, numbers(t, 30, 90));
                    break;
                default:
                    out.add(t, new JsonArray());
            }
        }
        return out;
    }

    private static JsonArray list(String type, String[] rows) {
        JsonArray a = new JsonArray();
        int order = 0;
        for (String row : rows) {
            String[] parts = row.split(" : ");
            String[] head = parts[0].split(" ", 2);
            JsonObject o = entry(type, head[0], head[1], "0", 1, ++order);
            if (parts.length > 1) {
                JsonArray children = new JsonArray();
                int co = 0;
                for (String c : parts[1].split(", ")) {
                    String[] ch = c.split(" ", 2);
                    children.add(entry(type, ch[0], ch[1], head[0], 2, ++co));
                }
                o.add("children", children);
            }
            a.add(o);
        }
        return a;
    }

    private static JsonArray numbers(String type, int from, int to) {
        JsonArray a = new JsonArray();
        for (int i = from; i <= to; i++) a.add(entry(type, String.valueOf(i), String.valueOf(i), "0", 1, i - from + 1));
        return a;
    }

    private static JsonObject entry(String type, String id, String name, String parentId, int level, int order) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("parentId", parentId);
        o.addProperty("level", level);
        o.addProperty("displayOrder", order);
        o.addProperty("state", 1);
        o.addProperty("activeState", 1);
        o.addProperty("isOnline", 1);
        return o;
    }

    /** Membership tiers; prices in cents, duration in days (fields of MemberShipItemBean / MemberShipCardItem). */
    static JsonArray tiers() {
        JsonArray a = new JsonArray();
        int order = 0;
        for (String row : TIERS) {
            String[] f = row.split(" ");
            int real = Integer.parseInt(f[3]), original = Integer.parseInt(f[4]);
            JsonObject o = new JsonObject();
            o.addProperty("id", f[0]);
            o.addProperty("name", f[1]);
            o.addProperty("level", Integer.parseInt(f[2]));
            o.addProperty("order", ++order);
            o.addProperty("realPrice", real);
            o.addProperty("originalPrice", original);
            o.addProperty("discountAmount", original - real);
            o.addProperty("discount", real * 100 / original);
            o.addProperty("duration", Integer.parseInt(f[5]));
            o.addProperty("state", 1);
            o.addProperty("others", "");
            JsonArray privileges = new JsonArray();
            int po = 0;
            for (String p : PRIVILEGES) {
                JsonObject pr = new JsonObject();
                pr.addProperty("order", ++po);
                pr.addProperty("text", p);
                privileges.add(pr);
            }
            o.add("privileges", privileges);
            a.add(o);
        }
        return a;
    }

    static JsonArray goldMeals() {
        JsonArray a = new JsonArray();
        for (String row : GOLD_MEALS) {
            String[] f = row.split(" ");
            JsonObject o = new JsonObject();
            o.addProperty("gold", Integer.parseInt(f[0]));
            o.addProperty("amount", Integer.parseInt(f[1]));
            o.addProperty("desc", f[0] + "金币");
            a.add(o);
        }
        return a;
    }

    static JsonObject tier(String id) {
        for (JsonElement e : tiers()) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }
}

// Replacement backend (stand-in for the app's unavailable server): WeChat numbers put up for sale, bought with an order, and the buyer lists.
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.belvono.stubserver.Wire.fail;

/**
 * A seller lists a WeChat number at a price in cents (between LOWER and UPPER); a buyer pays an order for it
 * (FinanceApi), then the number shows in the buyer's list and the buyer in the seller's, waiting for the seller.
 */
final class WechatApi {
    static final int LOWER = 1000;
    static final int UPPER = 100000;
    private static final String VALID = "[a-zA-Z][-_a-zA-Z0-9]{5,19}";

    private final StubServer s;
    private final Store st;

    WechatApi(StubServer s) {
        this.s = s;
        this.st = s.store;
        s.api("jhd.weixin.sale", false, r -> {
            String weixin = r.need("weixin");
            int price = r.integer("price", 0);
            if (!weixin.matches(VALID)) throw fail("请输入有效微信号");
            if (price < LOWER || price > UPPER) throw fail("价格需在" + LOWER / 100 + "～" + UPPER / 100 + "金币之间");
            Store.Acct a = st.acct(r.me);
            if (a.weixinStatus == 2) throw fail("该微信号已被禁止出售");
            a.weixin = weixin;
            a.weixinPrice = price;
            a.weixinStatus = 1;
            return StubServer.ok(true, "上架成功");
        });
        s.api("jhd.weixin.offShelve", false, r -> {
            Store.Acct a = st.acct(r.me);
            if (a.weixinStatus != 1) throw fail("微信号未在出售");
            a.weixinStatus = 0;
            return StubServer.ok(true, "下架成功");
        });
        s.api("jhd.weixin.buy", false, r -> {
            Store.Acct seller = st.acct(r.need("sellerId"));
            String mine = r.need("weixin");
            if (seller.id.equals(r.me)) throw fail("不能购买自己的微信号");
            if (seller.weixinStatus != 1) throw fail("该微信号已下架");
            if (!mine.matches(VALID)) throw fail("请输入有效微信号");
            Store.WechatOrder order = null;
            for (Store.WechatOrder o : st.wechatOrders) {
                if (o.buyer.equals(r.me) && o.seller.equals(seller.id)) order = o;
            }
            if (order != null && order.status > 0) throw fail("您已购买过该微信号");
            Store.Trade t = order != null ? st.orders.get(order.tradeId) : null;
            if (t == null || t.tradeStatus != 1 || t.amount != seller.weixinPrice) {
                t = st.trade(r.me, "weixin", seller.id, seller.weixinPrice, false, "购买微信号", 1);
                if (order == null) {
                    order = new Store.WechatOrder();
                    order.buyer = r.me;
                    order.seller = seller.id;
                    st.wechatOrders.add(order);
                }
                order.tradeId = t.payNo;
            }
            order.buyerWeixin = mine;
            JsonObject o = new JsonObject();
            o.addProperty("money", t.amount);
            o.addProperty("payNo", t.payNo);
            return o;
        });
        s.api("jhd.weixin.order.page", false, r -> {
            boolean sales = r.integer("type", 0) == 1;
            boolean confirmed = r.bool("confirmed", false);
            JsonArray data = new JsonArray();
            int waiting = 0, done = 0;
            for (int i = st.wechatOrders.size() - 1; i >= 0; i--) {
                Store.WechatOrder o = st.wechatOrders.get(i);
                if (o.status == 0 || !r.me.equals(sales ? o.seller : o.buyer)) continue;
                if (o.status == 1) waiting++; else done++;
                if ((o.status != 1) != confirmed) continue;
                Store.Acct other = st.acct(sales ? o.buyer : o.seller);
                JsonObject b = new JsonObject();
                b.addProperty("accountId", other.id);
                b.addProperty("tradeId", o.tradeId);
                b.addProperty("nickname", other.u.nickname);
                b.addProperty("avatar", s.url(other.u.avatar));
                b.addProperty("status", o.status);
                b.addProperty("createdAt", o.createdAt);
                b.addProperty("weixin", sales ? o.buyerWeixin : other.weixin);
                data.add(b);
            }
            JsonObject out = new JsonObject();
            out.addProperty("beforeConfirmCount", waiting);
            out.addProperty("confirmCount", done);
            out.addProperty("pageSize", data.size());
            out.add("data", data);
            return out;
        });
    }

    /** The order is paid: the seller is credited and the purchase waits for the seller. */
    void paid(Store.Trade t) {
        for (Store.WechatOrder o : st.wechatOrders) {
            if (o.tradeId.equals(t.payNo)) {
                o.status = 1;
                o.createdAt = st.now();
                st.acct(o.seller).balance += t.amount;
            }
        }
    }

    /** What a viewer sees of a's WeChat sale; only the owner sees the number itself. */
    JsonObject info(Store.Acct a, boolean owner) {
        JsonObject o = new JsonObject();
        o.addProperty("weixin", owner ? a.weixin : null);
        o.addProperty("price", String.valueOf(a.weixinPrice));
        o.addProperty("status", a.weixinStatus);
        o.addProperty("lowerLimit", String.valueOf(LOWER));
        o.addProperty("upperLimit", String.valueOf(UPPER));
        return o;
    }
}

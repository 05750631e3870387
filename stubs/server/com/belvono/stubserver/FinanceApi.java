// Replacement backend (stand-in for the app's unavailable server): balances, trades, pay password, withdrawals, payments, memberships, red packets.
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.belvono.stubserver.Wire.fail;

/**
 * Money is in cents. An order is a trade with tradeStatus 1; paying it (from the balance here, or through
 * StubServer.markPaid for Alipay/WeChat) sets status 2 and applies its effect: membership, red packet, top-up.
 */
final class FinanceApi {
    private final StubServer s;
    private final Store st;

    FinanceApi(StubServer s) {
        this.s = s;
        this.st = s.store;
        s.api("finance.acccount.query", false, r -> {
            Store.Acct a = st.acct(r.me);
            JsonObject o = new JsonObject();
            o.addProperty("id", a.id);
            o.addProperty("accountId", a.id);
            o.addProperty("balance", a.balance);
            o.addProperty("freezeAmount", a.freeze);
            o.addProperty("pwdStatus", a.payPwd != null);
            o.addProperty("mobilePhone", a.mobile);
            o.addProperty("createdAt", a.createdAt);
            o.addProperty("authStatus", 2);
            o.addProperty("changeMoney", a.u.role == 1 ? a.balance * 100 / (100 + s.cfg.withdrawFeePercent) : a.balance);
            return o;
        });
        s.api("finance.configuration.query", false, r -> {
            JsonArray out = new JsonArray();
            for (String t : r.list("bizTypes")) {
                JsonObject o = new JsonObject();
                o.addProperty("bizType", Integer.parseInt(t));
                o.addProperty("value", config(Integer.parseInt(t), st.acct(r.me)));
                out.add(o);
            }
            return out;
        });
        s.api("finance.gold.meal.list", false, r -> Seed.goldMeals());
        s.api("finance.trade.page", false, r -> {
            mine(r);
            JsonArray all = new JsonArray();
            for (int i = st.trades.size() - 1; i >= 0; i--) {
                Store.Trade t = st.trades.get(i);
                if (t.accountId.equals(r.me) && !t.deleted && t.tradeStatus != 1) all.add(Wire.tree(t));
            }
            return page(all, r.integer("currentPage", 1), r.integer("pageSize", 10));
        });
        s.api("finance.trade.del", false, r -> {
            String id = r.need("tradeId");
            for (Store.Trade t : st.trades) {
                if (t.id.equals(id) && t.accountId.equals(r.me)) {
                    t.deleted = true;
                    return true;
                }
            }
            throw fail("记录不存在");
        });
        s.api("finance.acccount.pwd.set", false, r -> {
            Store.Acct a = st.acct(r.me);
            if (a.payPwd != null) throw fail("支付密码已设置");
            a.payPwd = r.need("password");
            return StubServer.ok(true, "支付密码设置成功");
        });
        s.api("finance.acccount.pwd.update", false, r -> {
            Store.Acct a = st.acct(r.me);
            if (a.payPwd == null) throw fail("请先设置支付密码");
            if (!r.need("oldPwd").equalsIgnoreCase(a.payPwd)) throw fail("原支付密码错误");
            a.payPwd = r.need("newPwd");
            return StubServer.ok(true, "支付密码修改成功");
        });
        s.api("finance.acccount.pwd.verify", false, r -> {
            checkPayPwd(st.acct(r.me), r.need("password"));
            return true;
        });
        s.api("finance.acccount.pwd.find", false, r -> {
            Store.Acct a = st.acct(r.me);
            String phone = r.need("mobilePhone");
            if (!phone.equals(a.mobile)) throw fail("请输入本账号绑定的手机号");
            s.auth.checkCode("JHD-PAY-FINDPWD", phone, r.str("verCode"));
            a.payPwd = null;
            return StubServer.ok(true, "验证成功,请重新设置支付密码");
        });
        s.api("finance.third.account.add", false, r -> {
            String account = r.need("account");
            for (Store.ThirdAccount t : st.thirdAccounts) {
                if (t.accountId.equals(r.me) && t.account.equals(account)) throw fail("该账户已添加");
            }
            Store.ThirdAccount t = new Store.ThirdAccount();
            t.id = st.nextId();
            t.accountId = r.me;
            t.account = account;
            t.accountName = r.need("accountName");
            t.accountType = r.integer("accountType", 1);
            t.bankName = t.accountType == 1 ? "支付宝" : r.str("bankName");
            t.createdAt = st.now();
            st.thirdAccounts.add(t);
            return StubServer.ok(true, "添加成功");
        });
        s.api("finance.third.account.page", false, r -> {
            mine(r);
            JsonArray all = new JsonArray();
            for (int i = st.thirdAccounts.size() - 1; i >= 0; i--) {
                if (st.thirdAccounts.get(i).accountId.equals(r.me)) all.add(Wire.tree(st.thirdAccounts.get(i)));
            }
            return page(all, r.integer("currentPage", 1), r.integer("pageSize", 10));
        });
        s.api("finance.third.account.del", false, r -> {
            String id = r.need("id");
            if (!st.thirdAccounts.removeIf(t -> t.id.equals(id) && t.accountId.equals(r.me))) throw fail("账户不存在");
            return true;
        });
        s.api("jhd.withdraw.submit", false, this::withdraw);
        s.api("finance.recharge.submit", false, r -> {
            int amount = r.integer("amount", 0);
            int payWay = r.integer("payWay", 1);
            if (amount <= 0) throw fail("请输入充值金额");
            if (payWay != 1 && payWay != 2) throw fail("请选择支付方式");
            Store.Trade t = st.trade(r.me, "topup", null, amount, true, "充值", 1);
            t.payWay = payWay;
            t.payWayDesc = Store.payWayDesc(payWay);
            return payInfo(t, payWay);
        });
        s.api("finance.pay.thirdparty", false, r -> {
            Store.Trade t = unpaidOrder(r);
            int payWay = r.integer("payWay", 1);
            if (payWay != 1 && payWay != 2) throw fail("请选择支付方式");
            t.payWay = payWay;
            t.payWayDesc = Store.payWayDesc(payWay);
            return payInfo(t, payWay);
        });
        s.api("finance.pay.balance", false, r -> {
            Store.Trade t = unpaidOrder(r);
            Store.Acct a = st.acct(r.me);
            if ("topup".equals(t.kind)) throw fail("充值请选择支付宝或微信");
            checkPayPwd(a, r.need("pwd"));
            if (a.balance < t.amount) throw fail("余额不足");
            a.balance -= t.amount;
            complete(t, 0);
            return StubServer.ok(true, "支付成功");
        });
        s.api("finance.pay.query", false, r -> {
            Store.Trade t = st.orders.get(r.need("id"));
            if (t == null || !t.accountId.equals(r.me)) throw fail("订单不存在");
            JsonObject o = new JsonObject();
            o.addProperty("tradeStatus", t.tradeStatus);
            return o;
        });
        s.api("user.jhd.membershipConfig.get.all", false, r -> Seed.tiers());
        s.api("jhd.user.membership.buy", false, r -> {
            JsonObject tier = Seed.tier(r.need("memberType"));
            if (tier == null) throw fail("会员类型不存在");
            Store.Acct a = st.acct(r.me);
            Store.Trade t = st.trade(a.id, "membership", tier.get("id").getAsString(), tier.get("realPrice").getAsInt(), false,
                    "开通" + tier.get("name").getAsString(), 1);
            JsonObject o = new JsonObject();
            o.addProperty("orderNo", t.orderNo);
            o.addProperty("payNo", t.payNo);
            o.addProperty("price", t.amount);
            return o;
        });
        s.api("jhd.redPackets.redPacketsProvide", false, r -> {
            int money = (int) Math.round(Double.parseDouble(r.need("money")));
            if (money <= 0 || money > 1000000) throw fail("红包金额需在0.01-10000元之间");
            Store.Acct to = st.acct(r.need("toAccountId"));
            if (to.id.equals(r.me)) throw fail("不能给自己发红包");
            Store.RedPacket rp = new Store.RedPacket();
            rp.redPacketId = st.nextId();
            rp.money = money;
            rp.from = r.me;
            rp.to = to.id;
            rp.name = r.str("packetName", "恭喜发财，大吉大利");
            rp.createdAt = st.now();
            rp.payNo = st.trade(r.me, "redpacket", rp.redPacketId, money, false, "发红包", 1).payNo;
            st.redPackets.put(rp.redPacketId, rp);
            return rp;
        });
        s.api("jhd.redPackets.page", false, r -> {
            JsonArray all = new JsonArray();
            java.util.List<Store.RedPacket> newestFirst = new java.util.ArrayList<>(st.redPackets.values());
            java.util.Collections.reverse(newestFirst);
            for (Store.RedPacket rp : newestFirst) {
                if (!rp.paid || !(r.me.equals(rp.to) || r.me.equals(rp.from))) continue;
                st.expire(rp, s.cfg.redPacketTtlMs);
                Store.Acct from = st.acct(rp.from);
                JsonObject o = new JsonObject();
                o.addProperty("redPacketId", rp.redPacketId);
                o.addProperty("money", rp.money);
                o.addProperty("packetName", rp.name);
                o.addProperty("status", rp.claimed ? 1 : rp.refunded ? 2 : 0);
                o.addProperty("createdAt", rp.createdAt);
                o.addProperty("createdAccountId", from.id);
                o.addProperty("createdAccountName", from.u.nickname);
                o.addProperty("avatar", s.url(from.u.avatar));
                all.add(o);
            }
            return page(all, r.integer("currentPage", 1), r.integer("pageSize", 10));
        });
        s.api("jhd.redPackets.queryIsPay", false, r -> {
            Store.Trade t = st.orders.get(r.need("payNo"));
            if (t == null || !"redpacket".equals(t.kind)) throw fail("红包不存在");
            if (t.tradeStatus != 2) throw fail("600", "红包未支付");
            return true;
        });
        s.api("jhd.redPackets.redPacketsConsumer", false, r -> {
            Store.RedPacket rp = st.redPackets.get(r.need("redPacketId"));
            if (rp == null) throw fail("红包不存在");
            st.expire(rp, s.cfg.redPacketTtlMs);
            if (!rp.paid) throw fail("600", "红包未支付");
            if (r.me.equals(rp.to) && !rp.claimed && !rp.refunded) {
                rp.claimed = true;
                rp.status = 0;
                Store.Acct a = st.acct(rp.to);
                a.balance += rp.money;
                st.trade(a.id, "redpacket_receive", rp.redPacketId, rp.money, true, "收红包", 2).payTime = st.now();
                return rp;
            }
            if (!r.me.equals(rp.to) && !r.me.equals(rp.from)) throw fail("无权查看该红包");
            rp.status = rp.claimed ? 1 : rp.refunded ? 2 : 0;
            return rp;
        });
    }

    /** Marks the order paid by payWay (0 balance, 1 Alipay, 2 WeChat) and applies its effect. */
    void complete(Store.Trade t, int payWay) {
        t.payWay = payWay;
        t.payWayDesc = Store.payWayDesc(payWay);
        t.payTime = st.now();
        Store.setStatus(t, 2);
        Store.Acct a = st.acct(t.accountId);
        if ("membership".equals(t.kind)) {
            JsonObject tier = Seed.tier(t.ref);
            int level = tier.get("level").getAsInt();
            long from = Math.max(st.now(), st.vip(a) > 0 ? a.vipExpire : 0);
            a.vipExpire = from + tier.get("duration").getAsLong() * Store.DAY;
            if (level >= st.vip(a)) {
                a.vipLevel = level;
                a.vipName = tier.get("name").getAsString();
                a.vipType = t.ref;
            }
            st.system(a.id, "会员开通成功", "您已成功开通" + tier.get("name").getAsString() + "。");
        } else if ("redpacket".equals(t.kind)) {
            Store.RedPacket rp = st.redPackets.get(t.ref);
            rp.paid = true;
            rp.createdAt = st.now();
            s.im.relayRedPacket(rp);
        } else if ("topup".equals(t.kind)) {
            a.balance += t.amount;
        } else if ("weixin".equals(t.kind)) {
            s.wechat.paid(t);
        }
        StubServer.log("order " + t.payNo + " (" + t.kind + ", " + t.amount + " cents) paid by " + t.payWayDesc);
    }

    private Object withdraw(Wire.Req r) {
        Store.Acct a = st.acct(r.me);
        checkPayPwd(a, r.need("password"));
        String third = r.need("thirdAccountId");
        Store.ThirdAccount to = null;
        for (Store.ThirdAccount t : st.thirdAccounts) if (t.id.equals(third) && t.accountId.equals(a.id)) to = t;
        if (to == null) throw fail("请选择提现账户");
        if (a.balance < config(7, a)) throw fail("余额满60元才可以提现"); // bizType 7: the balance a withdrawal needs
        if (today() != s.cfg.withdrawDay) throw fail("不在提现时间");
        int pct = a.u.role == 1 ? s.cfg.withdrawFeePercent : 0;
        int debit, fee;
        if (r.bool("allWithdraw", false)) {
            debit = a.balance;
            fee = (int) Math.round(debit * pct / 100.0);
        } else {
            int amount = r.integer("amount", 0);
            if (amount <= 0) throw fail("请输入提现金额");
            fee = (int) Math.round(amount * pct / 100.0);
            debit = amount + fee;
        }
        if (debit <= 0 || debit > a.balance) throw fail("余额不足");
        a.balance -= debit;
        Store.Trade t = st.trade(a.id, "withdraw", to.id, debit, false, "提现到" + to.bankName + "(" + to.account + ")", 2);
        t.payTime = st.now();
        t.tradeStatusDesc = "提现处理中";
        t.body = "手续费" + fee / 100.0 + "元";
        return StubServer.ok(true, "提现申请已提交");
    }

    /** 3 and 9 fee/exchange percent, 7 lowest withdrawal (cents), 8 withdrawal day of the week; others 0. */
    private int config(int bizType, Store.Acct a) {
        switch (bizType) {
            case 3:
            case 9:
                return s.cfg.withdrawFeePercent;
            case 7:
                return a.u.role == 1 ? 6000 : 0;
            case 8:
                return s.cfg.withdrawDay;
            default:
                return 0;
        }
    }

    private int today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(st.now());
        return c.get(java.util.Calendar.DAY_OF_WEEK);
    }

    private void checkPayPwd(Store.Acct a, String pwd) {
        if (a.payPwd == null) throw fail("请先设置支付密码");
        if (!a.payPwd.equalsIgnoreCase(pwd)) throw fail("支付密码错误");
    }

    private Store.Trade unpaidOrder(Wire.Req r) {
        Store.Trade t = st.orders.get(r.need("id"));
        if (t == null || !t.accountId.equals(r.me)) throw fail("订单不存在");
        if (t.tradeStatus != 1) throw fail("订单已支付或已关闭");
        return t;
    }

    /** Well-formed provider data; the order stays unpaid until the provider (a test: markPaid) confirms it. */
    private JsonObject payInfo(Store.Trade t, int payWay) {
        JsonObject cred = new JsonObject();
        if (payWay == 1) {
            // Unlike an order string from Alipay's app-pay service, which is signed over its
            // parameters with the merchant's RSA key, this one carries a fixed app_id and uses an
            // MD5 of the pay number as its sign.
            cred.addProperty("order_info", "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + t.payNo
                    + "&total_amount=" + t.amount / 100.0 + "&subject=" + t.title + "&sign=" + Wire.md5(t.payNo));
        } else {
            // These fields follow WeChat Pay's app-pay shape. The differences are that partnerid
            // is fixed, prepayid is built from the pay number instead of being issued by WeChat
            // Pay's order API, and the sign hashes only the pay number and payWay, not the request
            // fields with a merchant key.
            cred.addProperty("partnerid", "stub-partner");
            cred.addProperty("prepayid", "wx" + t.payNo);
            cred.addProperty("package_value", "Sign=WXPay");
            cred.addProperty("noncestr", st.uuid());
            cred.addProperty("timestamp", String.valueOf(st.now() / 1000));
            cred.addProperty("sign", Wire.md5(t.payNo + payWay));
        }
        JsonObject o = new JsonObject();
        o.add("credentia", cred);
        o.add("tradeDTO", Wire.tree(t));
        return o;
    }

    private static void mine(Wire.Req r) {
        JsonObject c = r.obj("condition");
        if (c != null && c.has("accountId") && !c.get("accountId").isJsonNull() && !r.me.equals(c.get("accountId").getAsString())) {
            throw fail("无权查看");
        }
    }

    static JsonObject page(JsonArray all, int page, int size) {
        page = Math.max(1, page);
        size = Math.max(1, size);
        JsonArray data = new JsonArray();
        int start = (page - 1) * size;
        for (int i = start; i < Math.min(all.size(), start + size); i++) data.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("currentPage", page);
        o.addProperty("pageSize", size);
        o.addProperty("pageCount", (all.size() + size - 1) / size);
        o.addProperty("resultCount", all.size());
        o.addProperty("start", start);
        o.addProperty("startOfPage", start);
        o.add("data", data);
        return o;
    }
}

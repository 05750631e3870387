// Replacement backend (stand-in for the app's unavailable server): the in-memory state and the rules shared by the handlers.
package com.belvono.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/** All state lives here; handlers run one at a time under the store's lock. Ids are increasing numeric strings. */
final class Store {
    static final long DAY = 24L * 3600 * 1000;

    private final AtomicLong ids = new AtomicLong(10000000);
    private final Random random = new Random();
    volatile long clockOffset;

    final Map<String, Acct> accounts = new LinkedHashMap<>();
    final Map<String, String> byMobile = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> inviteCodes = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final Map<String, JsonObject> devices = new HashMap<>();
    final List<OpenLogin> openLogins = new ArrayList<>();
    final List<Photo> photos = new ArrayList<>();
    final List<Dynamic> dynamics = new ArrayList<>();
    final List<Favorite> favorites = new ArrayList<>();
    final List<Visit> visits = new ArrayList<>();
    final List<Apply> applies = new ArrayList<>();
    final List<Notify> notifies = new ArrayList<>();
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final Map<String, Trade> orders = new LinkedHashMap<>();
    final List<Trade> trades = new ArrayList<>();
    final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    final List<WechatOrder> wechatOrders = new ArrayList<>();
    final List<ThirdAccount> thirdAccounts = new ArrayList<>();
    final List<ImMsg> imMessages = new ArrayList<>();
    final Map<String, Long> imDelivered = new HashMap<>();
    long imSeq;

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------- entities (public fields are written to the wire under these names; transient ones are not) ----------

    /** Same field names as the app's User bean. */
    static final class Profile {
        String id;
        String country;
        String nickname;
        String avatar;
        int state;
        int status;
        int gender;
        String province;
        String provinceId;
        String city;
        String cityId;
        String birthYear;
        String birthMonth;
        String birthDay;
        String industry;
        String industryId;
        String income;
        String incomeId;
        String wish;
        String wishId;
        String foundation = "0.0";
        int height;
        String others;
        String hobby;
        String skill;
        String distance;
        String vipName;
        String score;
        int weight;
        int role;
        long lastest;
        int vip = -1;
        int destroed;
        int education;
        String constellation;
        long updatedAt;
        long createdAt;
    }

    static final class Acct {
        String id;
        String mobile;
        String pwd;
        long createdAt;
        long lastActive;
        final Profile u = new Profile();
        String imToken;
        String inviteCode;
        String invitedBy;
        String payPwd;
        int balance;
        int freeze;
        int messageSwitch = 1;
        boolean destroyed;
        int vipLevel = -1;
        String vipName;
        String vipType;
        long vipExpire;
        String weixin;
        int weixinPrice;
        int weixinStatus;
        String videoKey;
        JsonObject location;
    }

    static final class Sms {
        String code;
        long expires;
    }

    static final class OpenLogin {
        String id;
        String accountId;
        String openId;
        int platform;
        String token;
        long expires;
    }

    static final class Photo {
        String id;
        String url;
        boolean isPublic;
        String accountId;
        long createdAt;
        long updatedAt;
        int status = 1;
        int infoType = 1;
        String infoId;
        String title = "";
    }

    static final class Dynamic {
        String id;
        String accountId;
        String content;
        final List<String[]> images = new ArrayList<>();
        JsonObject location;
        long createdAt;
        final Set<String> praisers = new HashSet<>();
    }

    static final class Favorite {
        String id;
        String accountId;
        String target;
        long createdAt;
    }

    /** The latest time visitor opened owner's page. */
    static final class Visit {
        String id;
        String visitor;
        String owner;
        long at;
    }

    static final class Apply {
        String id;
        String applicant;
        String respondent;
        int status;
        long createdAt;
        final Set<String> hiddenFor = new HashSet<>();
    }

    /** Same field names as the app's Notify bean (createTime is ms as a string). */
    static final class Notify {
        String id;
        String messageId;
        int type;
        int action;
        int targetType;
        String sender;
        String receiver;
        String title;
        String content;
        String createTime;
        int num = 1;
        Map<String, String> extras = new LinkedHashMap<>();
        transient boolean delivered;
    }

    /** Same field names as the app's TradeBean; an order is a trade with tradeStatus 1 until paid. */
    static final class Trade {
        String orderNo;
        String id;
        int amount;
        String accountId;
        long createdAt;
        int payWay;
        int tradeStatus;
        String tradeStatusDesc;
        String payNo;
        String payWayDesc;
        boolean inorout;
        String tradeType;
        String title;
        String body;
        long payTime;
        int refundAmount;
        transient String kind;
        transient String ref;
        transient boolean deleted;
    }

    static final class RedPacket {
        String redPacketId;
        String payNo;
        int money;
        int status;
        transient String from;
        transient String to;
        transient String name;
        transient long createdAt;
        transient boolean paid;
        transient boolean claimed;
        transient boolean refunded;
    }

    /** A purchase of a seller's WeChat number; status 0 unpaid, 1 waiting for the seller, 2 confirmed. */
    static final class WechatOrder {
        String tradeId;
        String buyer;
        String seller;
        String buyerWeixin;
        int status;
        long createdAt;
    }

    static final class ThirdAccount {
        String accountName;
        String id;
        int accountType;
        String account;
        String accountId;
        long createdAt;
        String bankName;
    }

    static final class ImMsg {
        long seq;
        String to;
        JsonObject msg;
    }

    // ---------- shared rules ----------

    Acct acct(String id) {
        Acct a = id == null ? null : accounts.get(id);
        if (a == null) throw Wire.fail("404", "用户不存在");
        return a;
    }

    Acct byPhone(String mobile) {
        String id = mobile == null ? null : byMobile.get(mobile);
        return id == null ? null : accounts.get(id);
    }

    /** Current level, -1 once the membership has run out. */
    int vip(Acct a) {
        if (a.vipLevel > 0 && a.vipExpire < now()) {
            a.vipLevel = -1;
            a.vipName = null;
            // the member is reminded, with a renewal link (system notice topic 1)
            notify(a.id, 1, 2, 1, "system", "会员到期提醒", "您的会员已到期，", null).extras.put("topic", "1");
        }
        return a.vipLevel;
    }

    Notify notify(String receiver, int type, int targetType, int action, String sender, String title, String content, Map<String, String> extras) {
        Notify n = new Notify();
        n.id = nextId();
        n.messageId = n.id;
        n.type = type;
        n.targetType = targetType;
        n.action = action;
        n.sender = sender;
        n.receiver = receiver;
        n.title = title;
        n.content = content;
        n.createTime = String.valueOf(now());
        if (extras != null) n.extras.putAll(extras);
        notifies.add(n);
        return n;
    }

    Notify system(String receiver, String title, String content) {
        return notify(receiver, 1, 1, 1, "system", title, content, null);
    }

    Trade trade(String accountId, String kind, String ref, int amount, boolean in, String title, int status) {
        Trade t = new Trade();
        t.id = nextId();
        t.orderNo = "O" + t.id;
        t.payNo = "P" + t.id + digits(4);
        t.accountId = accountId;
        t.kind = kind;
        t.ref = ref;
        t.amount = amount;
        t.inorout = in;
        t.tradeType = kind;
        t.title = title;
        t.body = title;
        t.createdAt = now();
        setStatus(t, status);
        trades.add(t);
        orders.put(t.payNo, t);
        return t;
    }

    static void setStatus(Trade t, int status) {
        t.tradeStatus = status;
        t.tradeStatusDesc = status == 1 ? "待支付" : status == 2 ? "交易成功" : status == 3 ? "已关闭" : "已完成";
    }

    static String payWayDesc(int payWay) {
        return payWay == 1 ? "支付宝" : payWay == 2 ? "微信" : "余额";
    }

    /** Credits the receiver once when the packet is past its expiry and unclaimed. */
    void expire(RedPacket rp, long ttl) {
        if (rp.paid && !rp.claimed && !rp.refunded && now() - rp.createdAt > ttl) {
            rp.refunded = true;
            Acct from = accounts.get(rp.from);
            if (from != null) {
                from.balance += rp.money;
                trade(from.id, "redpacket_refund", rp.redPacketId, rp.money, true, "红包退回", 2).payTime = now();
                system(from.id, "红包退回", "您发出的红包已过期未被领取，" + rp.money / 100.0 + "元已退回账户");
            }
        }
    }
}

// Replacement backend (stand-in for the app's unavailable server): SMS codes, register, login, passwords, sessions, devices.
package com.belvono.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import static com.belvono.stubserver.Wire.fail;

/**
 * The constructor registers the account, sign-in, password, session and device handlers on the
 * given StubServer; each handler reads a Wire.Req and keeps its state in the server's Store.
 * Verification codes are stored under domain plus phone with a ten-minute expiry, and checkCode
 * consumes them. Password find, register and bind mobile each pass checkCode before they change an
 * account. A login maps a fresh st.uuid() token to the account id. Third-party identities live in
 * the shared openLogins list, which is looked up by platform and openId.
 */
final class AuthApi {
    private static final long SMS_TTL = 10 * 60 * 1000L;

    private final StubServer s;
    private final Store st;

    AuthApi(StubServer s) {
        this.s = s;
        this.st = s.store;
        s.api("jhd.sms.sendVerCode", true, this::sendCode);
        s.api("jhd.user.register", true, this::register);
        s.api("jhd.user.login", true, this::login);
        s.api("jhd.user.hasBindOpenLogin", true, r -> {
            Store.OpenLogin o = openLogin(r.integer("platform", 0), r.need("openId"));
            return o != null && st.accounts.get(o.accountId).mobile != null && !st.accounts.get(o.accountId).destroyed;
        });
        s.api("jhd.user.bind.mobile", false, this::bindMobile);
        s.api("jhd.user.password.find", true, r -> {
            String phone = r.need("account");
            Store.Acct a = st.byPhone(phone);
            if (a == null) throw fail("该手机号未注册");
            checkCode("JHD-FINDPWD", phone, r.str("verCode"));
            a.pwd = r.need("password");
            return StubServer.ok(true, "密码重置成功");
        });
        s.api("jhd.user.password.update", false, r -> {
            Store.Acct a = st.acct(r.me);
            if (!r.need("oldPassword").equalsIgnoreCase(a.pwd)) throw fail("原密码错误");
            a.pwd = r.need("newPassword");
            return true;
        });
        s.api("jhd.user.logout", false, r -> {
            st.tokens.remove(r.token);
            String t = r.str("accessToken");
            if (t != null && r.me.equals(st.tokens.get(t))) st.tokens.remove(t);
            return true;
        });
        s.api("jhd.user.cancelled", false, r -> {
            Store.Acct a = st.acct(r.me);
            if (!r.need("password").equalsIgnoreCase(a.pwd)) throw fail("密码错误");
            a.destroyed = true;
            if (a.mobile != null) st.byMobile.remove(a.mobile);
            st.tokens.values().removeIf(a.id::equals);
            st.openLogins.removeIf(o -> o.accountId.equals(a.id));
            return StubServer.ok(true, "账号已注销");
        });
        s.api("jhd.user.accessToken.refresh", false, r -> r.me.equals(st.tokens.get(r.str("accessToken", r.token))));
        s.api("jhd.user.openLogin.list", false, r -> {
            JsonArray out = new JsonArray();
            for (Store.OpenLogin o : st.openLogins) if (o.accountId.equals(r.me)) out.add(Wire.tree(o));
            return out;
        });
        s.api("jhd.user.bind.thirdparty", false, r -> {
            int platform = r.integer("platform", 0);
            String openId = r.need("openId");
            Store.OpenLogin o = openLogin(platform, openId);
            if (o != null && !o.accountId.equals(r.me)) throw fail("该第三方账号已绑定其他用户");
            if (o == null) addOpenLogin(r.me, platform, openId);
            return true;
        });
        s.api("device.saveOrUpdate", true, r -> {
            String uid = r.str("deviceUid");
            if (uid == null || uid.isEmpty() || !st.devices.containsKey(uid)) uid = st.uuid();
            JsonObject info = r.p.deepCopy();
            info.addProperty("deviceUid", uid);
            if (r.me != null) info.addProperty("accountId", r.me);
            st.devices.put(uid, info);
            return uid;
        });
    }

    private Object sendCode(Wire.Req r) {
        String domain = r.need("domain");
        String phone = r.need("mobile");
        if (!phone.matches("1\\d{10}")) throw fail("手机号格式错误");
        Store.Acct a = st.byPhone(phone);
        switch (domain) {
            case "JHD-REG":
            case "JHD-BINDMOBILE":
                if (a != null) throw fail("该手机号已注册");
                break;
            case "JHD-FINDPWD":
                if (a == null) throw fail("该手机号未注册");
                break;
            case "JHD-PAY-FINDPWD":
                if (r.me == null || a == null || !a.id.equals(r.me)) throw fail("请输入本账号绑定的手机号");
                break;
            default:
                throw fail("不支持的验证码类型");
        }
        Store.Sms code = new Store.Sms();
        code.code = st.digits(6);
        code.expires = st.now() + SMS_TTL;
        st.sms.put(domain + "|" + phone, code);
        st.lastSms.put(phone, code.code);
        // The code goes only to StubServer.log and the Store. Nothing in this method sends a text
        // message, although the reply says the code was sent.
        StubServer.log("SMS " + domain + " to " + phone + ": code " + code.code);
        return StubServer.ok(null, "验证码已发送");
    }

    /** Consumes the code; throws when it is wrong or expired. */
    void checkCode(String domain, String phone, String code) {
        Store.Sms sms = st.sms.get(domain + "|" + phone);
        if (sms == null || code == null || !sms.code.equals(code.trim())) throw fail("验证码错误");
        if (sms.expires < st.now()) throw fail("验证码已过期");
        st.sms.remove(domain + "|" + phone);
    }

    private Object register(Wire.Req r) {
        String phone = r.need("account");
        if (!phone.matches("1\\d{10}")) throw fail("手机号格式错误");
        if (st.byPhone(phone) != null) throw fail("该手机号已注册");
        String pwd = r.need("password");
        String invite = r.str("invitationCode");
        String inviter = null;
        if (invite != null && !invite.trim().isEmpty()) {
            inviter = st.inviteCodes.get(invite.trim());
            if (inviter == null) throw fail("推荐码无效");
        } else if (s.cfg.inviteRequired) {
            throw fail("请输入推荐码");
        }
        int type = r.integer("registerType", 11);
        String openId = r.str("openId");
        if (type != 11 && openId != null && !openId.isEmpty() && openLogin(type, openId) != null) throw fail("该第三方账号已注册");
        checkCode("JHD-REG", phone, r.str("verCode"));

        Store.Acct a = new Store.Acct();
        a.id = st.nextId();
        a.mobile = phone;
        a.pwd = pwd;
        a.createdAt = st.now();
        a.u.createdAt = a.createdAt;
        a.u.updatedAt = a.createdAt;
        a.imToken = st.uuid();
        a.invitedBy = inviter;
        do {
            a.inviteCode = st.digits(6);
        } while (st.inviteCodes.containsKey(a.inviteCode));
        st.inviteCodes.put(a.inviteCode, a.id);
        st.accounts.put(a.id, a);
        st.byMobile.put(phone, a.id);
        if (type != 11 && openId != null && !openId.isEmpty()) addOpenLogin(a.id, type, openId);
        if (r.has("deviceUid") && st.devices.containsKey(r.str("deviceUid"))) st.devices.get(r.str("deviceUid")).addProperty("accountId", a.id);
        st.system(a.id, "欢迎加入", "注册成功，完善资料后即可开始使用。");
        StubServer.log("registered " + phone + " as " + a.id);
        return StubServer.ok(a.id, "注册成功");
    }

    private Object login(Wire.Req r) {
        int type = r.integer("loginType", 11);
        String account = r.need("account");
        Store.Acct a;
        if (type == 11) {
            a = st.byPhone(account);
            if (a == null) throw fail("账号不存在");
            if (!r.str("password", "").equalsIgnoreCase(a.pwd)) throw fail("账号或密码错误");
        } else {
            Store.OpenLogin o = openLogin(type, account);
            if (o == null) throw fail("该第三方账号未绑定");
            a = st.acct(o.accountId);
        }
        if (a.destroyed) throw fail("账号已注销");
        String token = st.uuid();
        st.tokens.put(token, a.id);
        a.lastActive = st.now();
        JsonObject acc = new JsonObject();
        acc.addProperty("id", a.id);
        acc.addProperty("accountId", a.id);
        acc.addProperty("mobilePhone", a.mobile);
        acc.addProperty("balance", a.balance);
        acc.addProperty("freezeAmount", a.freeze);
        acc.addProperty("authStatus", a.u.role == 0 ? 3 : 2);
        acc.addProperty("pwdStatus", a.payPwd != null);
        acc.addProperty("createdAt", a.createdAt);
        JsonObject info = new JsonObject();
        info.add("accountInfo", acc);
        info.add("userInfo", s.user(a, a.id));
        info.addProperty("accessToken", token);
        info.addProperty("imToken", a.imToken);
        info.addProperty("loginType", type);
        info.addProperty("hasBindMobile", a.mobile != null);
        return StubServer.ok(info, "登录成功");
    }

    private Object bindMobile(Wire.Req r) {
        Store.Acct a = st.acct(r.me);
        String phone = r.need("mobile");
        if (a.mobile != null) throw fail("已绑定手机号");
        if (st.byPhone(phone) != null) throw fail("该手机号已注册");
        checkCode("JHD-BINDMOBILE", phone, r.str("verCode"));
        a.mobile = phone;
        a.pwd = r.need("password");
        st.byMobile.put(phone, a.id);
        return StubServer.ok(true, "绑定成功");
    }

    String openLoginAccount(int platform, String openId) {
        Store.Acct a = new Store.Acct();
        a.id = st.nextId();
        a.createdAt = st.now();
        a.u.createdAt = a.createdAt;
        a.u.updatedAt = a.createdAt;
        a.imToken = st.uuid();
        st.accounts.put(a.id, a);
        addOpenLogin(a.id, platform, openId);
        return a.id;
    }

    private Store.OpenLogin openLogin(int platform, String openId) {
        for (Store.OpenLogin o : st.openLogins) if (o.platform == platform && o.openId.equals(openId)) return o;
        return null;
    }

    private void addOpenLogin(String accountId, int platform, String openId) {
        Store.OpenLogin o = new Store.OpenLogin();
        o.id = st.nextId();
        o.accountId = accountId;
        o.platform = platform;
        o.openId = openId;
        o.token = st.uuid();
        o.expires = st.now() + 90 * Store.DAY;
        st.openLogins.add(o);
    }
}

/*
 * Static wrapper around the HTTP library's fluent builder that turns app actions into signed API
 * calls. initialize installs a config controller on the static HTTP entry point and sets the base
 * host. The controller supplies the stored session token, the clock offset, failure tips and the
 * context, and scans every reply for a session-invalid message, which it posts on EventBus. Most
 * other methods choose a verb and an api name and add parameters. They usually pull the current
 * account id or device UUID from ProfileStorageUtil and hash any password with MD5Util.calc. They
 * then set a command key, raw key or hierarchy and sign. Results reach the caller in one of three
 * ways: asynchronously through a DataCallback, synchronously as an okhttp Response or upload
 * result, or as a signed but unsent RequestBuilder that the caller sends itself. A few internal
 * callbacks write reply data back to ProfileStorageUtil or trigger the IM login.
 */
package com.belvono.app.core.http;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.App;
import com.belvono.app.core.Constant;
import com.belvono.app.core.event.SessionInvalidEvent;
import com.belvono.app.core.manager.social.SocialInfo;
import com.belvono.app.module.basic.bean.Location;
import com.belvono.app.module.basic.bean.MessageConfigDTO;
import com.belvono.app.module.cose.ImManager;
import com.belvono.app.module.cose.bean.ReportBean;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.login.bean.InvitationDTO;
import com.belvono.app.module.person.bean.PublishDynamicBean;
import com.belvono.app.module.person.bean.ThirdpartyAccountDTO;
import com.belvono.app.utils.AppUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.MD5Util;
import com.belvono.mq.tools.StringUtil;
import com.belvono.mq.tools.UIUtil;
import com.martin.httputil.HTTP;
import com.martin.httputil.builder.ParamsBuilder;
import com.martin.httputil.builder.RequestBuilder;
import com.martin.httputil.handler.DataCallback;
import com.martin.httputil.handler.HttpConfigController;
import com.martin.httputil.util.UploadException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Every member is static and nothing is cached. Each method reads the token, account id or device
 * UUID from ProfileStorageUtil at the moment it is called, so requests always reflect whichever
 * account is stored then.
 */
public class HttpRequestManager implements URL {
    /**
     * Both settings made here are static on HTTP, so they apply to every request built through
     * HTTP afterwards, including each method below. appContext is final because the anonymous
     * controller captures it and returns it later from context().
     */
    public static void initialize(final Context appContext) {
        // The controller is the single place where library-wide behaviour is decided. That covers
        // how the token is obtained, how each raw reply is inspected, the server clock offset, and
        // how failures are shown to the user.
        HttpConfigController config = new HttpConfigController() {
            //网络检测接口，返回true的话，请求会终止
            @Override
            public boolean networkCheck() {
                // Hard-wired to false. By the note above, a true result would halt the request, so
                // this check never stops one.
                return false;
            }

            //返回session
            @Override
            public String session() {
                // The token is read from storage on each call rather than captured at
                // initialization. After login, logout or a token refresh, the next request picks
                // up the new value without calling initialize again.
                return ProfileStorageUtil.getToken();
            }

            @Override
            public Map<String, Object> unitParams() {
                // No parameters are supplied for the library to merge into requests.
                return null;
            }

            //处理返回字段的接口
            @Override
            public boolean unitHandle(final String result) {
                // The reply is parsed only to reach its msg field. The data part is typed as
                // Object and ignored, so this hook works for every endpoint whatever its payload
                // shape.
                Result<Object> data = HSON.parse(result, new TypeToken<Result<Object>>() {
                });
                // msg stays null when the reply carries none, which keeps the comparison below
                // from dereferencing a null string.
                String msg = null;
                if (data.msg != null) {
                    // Lowercasing here and on the literal makes the match case-insensitive.
                    msg = data.msg.toLowerCase();
                }

                // Worked example: a msg of "SESSION INVALID." lowercases to "session invalid." and
                // matches. "Session invalid" without the final period, or with extra words, does
                // not match, and no event is posted.
                if ("Session invalid.".toLowerCase().equals(msg)) {
                    // Listeners on the default EventBus receive the event from here. The same
                    // event with the same false argument is also posted by refreshToken below.
                    EventBus.getDefault().post(new SessionInvalidEvent(false));
                }
                // True is returned for every reply, whether or not a session-invalid message was
                // found.
                return true;
            }

            @Override
            public long diffTimestamp() {
                // Delegates to App so the library uses the same server-versus-device clock
                // difference as the rest of the app.
                return App.getDiffTimestamp();
            }

            @Override
            public void showFailedTip(int errorType) {
                // The library passes its own errorType code, and AppUtil decides the hint text.
                // This class does not interpret the code.
                AppUtil.showRequestHint(errorType);
            }

            @Override
            public Context context() {
                // Returns the context given to initialize, which is kept for the controller's
                // whole lifetime.
                return appContext;
            }
        };

        // Registered before HOST is assigned. Both are needed before a request is sent, and
        // neither depends on the other.
        HTTP.setConfigController(config);

        // A JVM system property named app.host overrides the built-in default host. When it is
        // absent, the fallback string is used unchanged.
        HTTP.HOST = System.getProperty("app.host", "https://beta.api.service.example");
    }

    /**
     * Both account ids come from the caller rather than from storage, and money is sent as the
     * float given. The chain signs and then encodes; every encoded call in this class applies
     * encode() after sign() in that order.
     */
    public static void sendRedPacket(float money, String packetName, String fromAid, String toAid, DataCallback callback) {

        HTTP.post()
                .api("jhd.redPackets.redPacketsProvide")
                .addParam("money", money)
                .addParam("packetName", packetName)
                .addParam("fromAccountId", fromAid)
                .addParam("toAccountId", toAid)
                .setCommandKey("command")
                .sign()
                .encode().request(callback);
    }

    /**
     * Checks a payment by its payNo for the stored account. It uses the "command" key, like the
     * other red-packet calls.
     */
    public static void queryRedpacketIsPay(String payNo, DataCallback callback) {
        HTTP.get().api("jhd.redPackets.queryIsPay")
                .addParam("payNo", payNo)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setCommandKey("command")
                .sign()
                .request(callback);
    }

    /**
     * Unlike queryRedpacketIsPay, the account id here is supplied by the caller instead of being
     * read from ProfileStorageUtil.
     */
    public static void openRedPacket(String accountId, String redPacketId, DataCallback callback) {
        HTTP.post().api("jhd.redPackets.redPacketsConsumer")
                .addParam("accountId", accountId)
                .addParam("redPacketId", redPacketId)
                .setCommandKey("command")
                .sign()
                .request(callback);
    }

    /**
     * Looks up any account given by id, at hierarchy 0. queryUserVipStatus below calls the same
     * api with the stored account id instead.
     */
    public static void queryVipInfo(String id, DataCallback callback) {
        HTTP.get().api("user.jhd.userExtends.vip.get")
                .addParam("accountId", id)
                .setHierarchy(0)
                .sign().request(callback);
    }

    /**
     * The status integer is passed through unchanged. This class gives no meaning to its values.
     */
    public static void updateApply(String applyId, int status, DataCallback callback) {
        HTTP.put().api("user.jhd.userExtends.apply.update")
                .addParam("status", status)
                .addParam("applyId", applyId)
                .setHierarchy(0)
                .sign().request(callback);

    }

    /**
     * Goes out through HTTP.put() under an api name ending in "delete", not through HTTP.delete().
     * Keep the verb when editing, since it is part of the call as written.
     */
    public static void deleteApply(String id, DataCallback callback) {
        HTTP.put().api("user.jhd.userExtends.apply.delete")
                .addParam("id", id)
                .setHierarchy(0)
                .sign().request(callback);
    }

    /**
     * Removes one notification by id through HTTP.delete() with the "command" key.
     */
    public static void deleteNotify(String id, DataCallback callback) {
        HTTP.delete().api("message.notifyMessage.deleteByCondition")
                .addParam("id", id)
                .setCommandKey("command")
                .sign()
                .request(callback);
    }

    /**
     * Sends the report synchronously through execute(), which blocks until the reply arrives. IO
     * failures surface as IOException, and the caller receives the okhttp Response and is
     * responsible for reading and closing its body. Every field of r is read, so r must not be
     * null.
     */
    public static Response report(ReportBean r) throws IOException {
        return HTTP.post().api("report.add")
                .addParam("infoType", r.infoType)
                .addParam("infoId", r.infoId)
                .addParam("toAid", r.toAid)
                .addParam("reportType", r.reportType)
                .addParam("images", r.images)
                .addParam("fromAid", r.fromAid)
                .addParam("content", r.content)
                .setHierarchy(2)
                .setCommandKey("command")
                .setRawKey("rawRequest")
                .sign().encode().execute();
    }

    /**
     * Cursor paging: currentTime is the cursor and pageSize bounds the page. This is one of four
     * pageWithTime queries, which differ in their targetType, type and action values; this one
     * uses 1, 2 and 3 and sends the request immediately.
     */
    public static void pageQueryLinkNotify(String accountId, String currentTime, int pageSize, DataCallback callback) {
        HTTP.get().api("message.notifyMessage.pageWithTime")
                .addParam("targetType", 1)
                .addParam("type", 2)
                .addParam("action", 3)
                .addParam("receiver", accountId)
                .addParam("cursor", currentTime)
                .addParam("pageSize", pageSize)
                .setCommandKey("command")
                .sign()
                .request(callback);
    }

    /**
     * Returns the signed builder without sending it, so nothing reaches the network until the
     * caller calls request or execute on it. Only action (10) separates it from
     * pageQueryLikeMeNotify.
     */
    public static RequestBuilder pageQueryILikeNotify(String accountId, String currentTime, int pageSize) {
        return HTTP.get().api("message.notifyMessage.pageWithTime")
                .addParam("targetType", 2)
                .addParam("type", 2)
                .addParam("action", 10)
                .addParam("receiver", accountId)
                .addParam("cursor", currentTime)
                .addParam("pageSize", pageSize)
                .setCommandKey("command")
                .sign();
    }

    /**
     * Same shape as pageQueryILikeNotify but with action 2. Both use targetType 2 and type 2 and
     * return the builder unsent.
     */
    public static RequestBuilder pageQueryLikeMeNotify(String accountId, String currentTime, int pageSize) {
        return HTTP.get().api("message.notifyMessage.pageWithTime")
                .addParam("targetType", 2)
                .addParam("type", 2)
                .addParam("action", 2)
                .addParam("receiver", accountId)
                .addParam("cursor", currentTime)
                .addParam("pageSize", pageSize)
                .setCommandKey("command")
                .sign();
    }

    /**
     * Fetches application notices for the given account. The role integer is sent as given, and
     * the query uses hierarchy 0 with no command key.
     */
    public static void queryApplyNotify(String accountId, int role, DataCallback callback) {
        HTTP.get().api("user.jhd.userExtends.apply.get")
                .addParam("accountId", accountId)
                .addParam("role", role)
                .setHierarchy(0)
                .sign().request(callback);

    }

    /**
     * Filters on type 1 alone. No targetType or action is sent, unlike the other pageWithTime
     * queries, so the filter here is broader.
     */
    public static void pageQuerySystemNotify(String accountId, String currentTime, int pageSize, DataCallback callback) {

        HTTP.get().api("message.notifyMessage.pageWithTime")
                .addParam("type", 1)
                .addParam("receiver", accountId)
                .addParam("cursor", currentTime)
                .addParam("pageSize", pageSize)
                .setCommandKey("command")
                .sign()
                .request(callback);
    }

    /**
     * Unpaged listing of every notification for the receiver. The chain has no command key and no
     * hierarchy, only sign().
     */
    public static void queryAllNotify(String accountId, DataCallback callback) {
        HTTP.get().api("message.notifyMessage.list")
                .addParam("receiver", accountId)
                .sign()
                .request(callback);
    }

    /**
     * Page-number paging through pageNo, in contrast to the cursor-based pageWithTime calls above.
     * The callback parameter is named callback2 but is used like any other callback.
     */
    public static void pageQueryNotify(String accountId, int page, int pageSize, DataCallback callback2) {
        HTTP.get().api("message.notifyMessage.page")
                .addParam("receiver", accountId)
                .addParam("pageNo", page)
                .addParam("pageSize", pageSize)
                .setHierarchy(0)
                .sign()
                .request(callback2);
    }

    /**
     * Collects device facts at call time from Build, Settings.Secure and the display metrics,
     * using App.get() for the resolver and resources. The appVersion literal matches the
     * versionName sent by queryUpgradeInfo. The command key is "devicesInfoCommand" rather than
     * the usual "command".
     */
    public static void uploadDeviceInfo(final String accountId, DataCallback callback) {
        HTTP.post().api("device.saveOrUpdate")
                //设备标识
                .addParam("deviceUid", ProfileStorageUtil.getDeviceUUID())
                .addParam("deviceModel", Build.MODEL)
                .addParam("deviceSdkVersion", Build.VERSION.RELEASE)
                .addParam("deviceName", Build.DEVICE)
                .addParam("deviceSn", Build.SERIAL)
                //设备类型 android 11
                .addParam("deviceType", "11")
                .addParam("androidId", Settings.Secure.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID))
                .addParam("mac", AppUtil.getMAC())
                .addParam("appDistribution", AppUtil.getUmengChannel())
                .addParam("displayScreenHeight", UIUtil.getScreenHeight(App.get()))
                .addParam("appVersion", "1.0.0.32")
                .addParam("displayDpi", App.get().getResources().getDisplayMetrics().densityDpi)
                .addParam("appName", "JHD_Android")
                .addParam("appStage", "debug")
                .addParam("displayScreenWidth", UIUtil.getScreenWidth(App.get()))
                .addParam("accountId", accountId)
                .setHierarchy(2)
                .setCommandKey("devicesInfoCommand")
                .setRawKey("rawRequest")
                .sign()
                .request(callback);
    }

    //注册获取手机验证码
    public static void sendRegisterVerifyCode(String phone, DataCallback callback) {
        // This is one of four senders on jhd.sms.sendVerCode, which differ mainly in their domain
        // string. Here the phone goes in as mobile with the "request" command key.
        HTTP.post()
                .api("jhd.sms.sendVerCode")
                .addParam("domain", "JHD-REG")
                .addParam("mobile", phone)
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * The account argument is sent as mobile. Of the four verification-code senders, this is the
     * one that also adds the device UUID.
     */
    public static void sendVerifyCodeForFindPayPwd(String account, DataCallback callback) {
        HTTP.post()
                .api("jhd.sms.sendVerCode")
                .addParam("domain", "JHD-PAY-FINDPWD")
                .addParam("mobile", account)
                .addParam("deviceUid", ProfileStorageUtil.getDeviceUUID())
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * Submits the phone and the received code together with the stored account id through
     * HTTP.put(), at hierarchy 2 with "command" and "rawRequest" keys.
     */
    public static void verifyCodeForFindPayPwd(String phone, String code, DataCallback callback) {
        HTTP.put().api("finance.acccount.pwd.find")
                .addParam("mobilePhone", phone)
                .addParam("verCode", code)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setHierarchy(2)
                .setCommandKey("command")
                .setRawKey("rawRequest")
                .sign()
                .request(callback);
    }

    /**
     * The password is hashed with MD5Util.calc before it is added, so the plain text never enters
     * the request. The payment id and the stored account id identify the charge.
     */
    public static void payByBalance(String payId, String pwd, DataCallback callback) {
        HTTP.post().api("finance.pay.balance")
                .addParam("id", payId)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("pwd", MD5Util.calc(pwd))
                .setHierarchy(2)
                .setCommandKey("command")
                .setRawKey("rawRequest")
                .sign()
                .request(callback);
    }

    /**
     * amount and payWay are integers passed through as given. No hierarchy or raw key is set,
     * unlike payByBalance.
     */
    public static void topUpFund(int amount, int payWay, DataCallback callback) {
        HTTP.post().api("finance.recharge.submit")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("payWay", payWay)
                .addParam("amount", amount)
                .setCommandKey("command")
                .sign()
                .request(callback);
    }

    /**
     * Same key layout as payByBalance: hierarchy 2 with "command" and "rawRequest". A payWay
     * replaces the password.
     */
    public static void payByThirdParty(String payId, int payWay, DataCallback callback) {
        HTTP.post().api("finance.pay.thirdparty")
                .addParam("id", payId)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("payWay", payWay)
                .setHierarchy(2)
                .setCommandKey("command")
                .setRawKey("rawRequest")
                .sign()
                .request(callback);
    }
 /**
  * The password is always hashed here. If it is null or empty, it is still passed to MD5Util.calc,
  * unlike in login, which substitutes an empty string. The request is signed and then encoded.
  */
 public static void register(int registerType, String phone, String openId, String masCode, String password, String invitationCode, DataCallback callback) {
        HTTP.post().api("jhd.user.register")
                .addParam("account", phone)
                .addParam("registerType", registerType)
                .addParam("invitationCode", invitationCode)
                .addParam("openId", openId)
                .addParam("password", MD5Util.calc(password))
                .addParam("origin", "JHD_ANDROID")
                .addParam("verCode", masCode)
                .addParam("deviceUid", ProfileStorageUtil.getDeviceUUID())
                .setCommandKey("request")
                .sign()
                .encode()
                .request(callback);
    }

    /**
     * A null or empty password is sent as "" instead of as a hash. For example, login(type, "acc",
     * "", cb) sends password "", while "abc" is sent as MD5Util.calc("abc").
     */
    public static void login(int loginType, String account, String password, DataCallback callback) {
        HTTP.post()
                .api("jhd.user.login")
                .addParam("account", account)
                .addParam("loginType", loginType)
                .addParam("password", TextUtils.isEmpty(password) ? "" : MD5Util.calc(password))
                .addParam("deviceUid", ProfileStorageUtil.getDeviceUUID())
                .addParam("origin", "JHD_ANDROID")
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * Binds a mobile to the given account, sending the hashed password, the verification code and
     * the device UUID.
     */
    public static void bind(String accountId, String phone, String masCode, String password, DataCallback callback) {
        HTTP.post().api("jhd.user.bind.mobile")
                .addParam("accountId", accountId)
                .addParam("mobile", phone)
                .addParam("password", MD5Util.calc(password))
                .addParam("origin", "JHD_ANDROID")
                .addParam("verCode", masCode)
                .addParam("deviceUid", ProfileStorageUtil.getDeviceUUID())
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * The argument named accountId is placed in the mobile field, next to the domain that selects
     * the bind flow.
     */
    public static void sendBindVerifyCode(String accountId, DataCallback callback) {
        HTTP.post().api("jhd.sms.sendVerCode")
                .addParam("domain", "JHD-BINDMOBILE")
                .addParam("mobile", accountId)
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * socialInfo is dereferenced for its uid, which is sent as openId, so it must be non-null.
     */
    public static void checkThirdHasBindMobile(int platform, SocialInfo socialInfo, DataCallback callback) {
        HTTP.get().api("jhd.user.hasBindOpenLogin")
                .addParam("platform", platform)
                .addParam("openId", socialInfo.uid)
                .addParam("deviceUid", ProfileStorageUtil.getDeviceUUID())
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * The new password is hashed before sending, and the verification code proves ownership of the
     * account.
     */
    public static void reset(String phone, String vertifyCode, String newPwd, DataCallback callback) {
        HTTP.put().api("jhd.user.password.find")
                .addParam("account", phone)
                .addParam("verCode", vertifyCode)
                .addParam("password", MD5Util.calc(newPwd))
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * Sends a verification code for the password-reset flow. The phone goes in as mobile and no
     * device UUID is added.
     */
    public static void sendResetVerifyCode(String phone, DataCallback callback) {
        HTTP.post()
                .api("jhd.sms.sendVerCode")
                .addParam("domain", "JHD-FINDPWD")
                .addParam("mobile", phone)
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * The account id is nested in a freshly built condition map rather than sent at the top level.
     * Paging is by currentPage and pageSize. The builder is returned signed but unsent.
     */
    public static RequestBuilder getFundTradeRequest(int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", ProfileStorageUtil.getAccountId());
        return HTTP.get().api("finance.trade.page")
                .addParam("pageSize", pageSize)
                .addParam("condition", params)
                .addParam("currentPage", page)
                .setHierarchy(2)
                .setCommandKey("command")
                .setRawKey("rawRequest")
                .sign();
    }

    /**
     * Sends the hashed payment password for the stored account through HTTP.post(), at hierarchy 2
     * with "command" and "rawRequest" keys.
     */
    public static void setPayPassword(String pwd, DataCallback callback) {
        HTTP.post().api("finance.acccount.pwd.set")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("password", MD5Util.calc(pwd))
                .setHierarchy(2)
                .setCommandKey("command")
                .setRawKey("rawRequest")
                .sign()
                .request(callback);

    }

    /**
     * Both the old and the new password are hashed independently before sending.
     */
    public static void modifyPayPassword(String oldPwd, String newPwd, DataCallback callback) {
        HTTP.put().api("finance.acccount.pwd.update")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("newPwd", MD5Util.calc(newPwd))
                .addParam("oldPwd", MD5Util.calc(oldPwd))
                .setHierarchy(2)
                .setCommandKey("command")
                .setRawKey("rawRequest")
                .sign()
                .request(callback);
    }

    /**
     * Sends the hashed password for a server-side check. The result arrives through the callback.
     */
    public static void vertifyPayPassword(String pwd, DataCallback callback) {
        HTTP.post().api("finance.acccount.pwd.verify")
                .addParam("password", MD5Util.calc(pwd))
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setHierarchy(2)
                .setCommandKey("command")
                .setRawKey("rawRequest")
                .sign()
                .request(callback);
    }

    /**
     * Cursor paging from lastId, with a fixed page size of 10 and isFavorite always true.
     */
    public static RequestBuilder queryFavorite(String lastId) {
        return HTTP.get().api("jhd.community.queryFavorite").addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("isFavorite", true)
                .addParam("since", lastId)
                .addParam("limit", 10).
                        setCommandKey("request").sign();
    }

    /**
     * No account id is added. Only the cursor and limit are sent.
     */
    public static RequestBuilder queryVisitors(String lastId, int limit) {
        return HTTP.get().api("jhd.community.queryVisitor")
                .addParam("since", lastId)
                .addParam("limit", limit)
                .setCommandKey("request").sign();
    }

    /**
     * Convenience overload that queries only business type 3 and passes it to the array version
     * below.
     */
    public static void queryFinanceConfig(DataCallback callback) {
        queryFinanceConfig(new int[]{3}, callback);
    }

    /**
     * The types array is added as a parameter and also handed to addSignMap as its JSON text from
     * HSON.toJsonWithoutEscape. The other list queries that call addSignMap pair the same key with
     * the same value in this way.
     */
    public static void queryFinanceConfig(int[] types, DataCallback callback) {
        HTTP.get().api("finance.configuration.query")
                .addParam("bizTypes", types)
                .setHierarchy(0)
                .addSignMap("bizTypes", HSON.toJsonWithoutEscape(types))
                .sign()
                .request(callback);
    }

    /**
     * Fetches the finance account of the stored user at hierarchy 0.
     */
    public static void queryFinance(DataCallback callback) {
        HTTP.get().api("finance.acccount.query").addParam("accountId", ProfileStorageUtil.getAccountId())
                .setHierarchy(0)
                .sign()
                .request(callback);
    }

    /**
     * Sends only the stored account id at hierarchy 0.
     */
    public static void queryGoldMeals(DataCallback callback) {
        HTTP.get().api("finance.gold.meal.list")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setHierarchy(0)
                .sign()
                .request(callback);
    }

    /**
     * The seller id and the weixin value come from the caller. The buyer is the stored account.
     */
    public static void buyWechat(String wechat, String sellerId, DataCallback callback) {
        HTTP.post().api("jhd.weixin.buy")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("sellerId", sellerId)
                .addParam("weixin", wechat)
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * Lists the given weixin value for sale at an integer price under the stored account.
     */
    public static void saleWechat(String wechat, int price, DataCallback callback) {
        HTTP.post().api("jhd.weixin.sale")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("weixin", wechat)
                .addParam("price", price)
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * Sends only the stored account id, so it affects whatever listing that account has.
     */
    public static void offShelveWechat(DataCallback callback) {
        HTTP.post().api("jhd.weixin.offShelve")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * type 0: the numbers I bought; 1: who bought mine.
     */
    public static RequestBuilder queryWechatOrders(int type, boolean confirmed) {
        // There are no paging parameters, so any paging is left to the caller, who receives the
        // signed, unsent builder.
        return HTTP.get().api("jhd.weixin.order.page")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("type", type)
                .addParam("confirmed", confirmed)
                .setHierarchy(0)
                .sign();
    }

    /**
     * type 0: the dynamics I praised; 1: who praised my dynamics.
     */
    public static RequestBuilder queryAwards(int type) {
        // Returns the signed builder at hierarchy 0 for the caller to send.
        return HTTP.get().api("community.praise.award.page")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("type", type)
                .setHierarchy(0)
                .sign();
    }

    public static RequestBuilder queryDynamicAwards(String dynamicId) {
        // The stored account is the viewer, and dynamicId is sent as infoId.
        return HTTP.get().api("community.praise.award.dynamic")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("infoId", dynamicId)
                .setHierarchy(0)
                .sign();
    }

    public static RequestBuilder queryRedPockets(int page, int pageSize) {
        // Page-number paging with currentPage and pageSize for the stored account.
        return HTTP.get().api("jhd.redPackets.page")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("currentPage", page)
                .addParam("pageSize", pageSize)
                .setHierarchy(0)
                .sign();
    }

    public static void getMemberShipConfig(DataCallback callback2) {
        HTTP.get().api("user.jhd.membershipConfig.get.all")
                .addParam("","")
                .setHierarchy(0)
                .sign()
                .request(callback2);
    }

    /**
     * Sent through HTTP.get() even though it buys something. The stored account id goes under the
     * key "account", not "accountId".
     */
    public static void buyMembership(String member, DataCallback callback) {
        HTTP.get().api("jhd.user.membership.buy")
                .addParam("account", ProfileStorageUtil.getAccountId())
                .addParam("memberType", member)
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * The argument named account is sent as accountName, and accountNumber is sent as account.
     * accountType is fixed at 1.
     */
    public static void addWithdrawAccount(String account, String accountNumber, DataCallback callback) {
        HTTP.post()
                .api("finance.third.account.add")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("account", accountNumber)
                .addParam("accountName", account)
                .addParam("accountType", 1)
                .setHierarchy(2)
                .setCommandKey("command")
                .setRawKey("rawRequest")
                .sign()
                .request(callback);
    }

    /**
     * Sends the stored account id with the record id through HTTP.delete() at hierarchy 0.
     */
    public static void deleteWithdrawAccount(String id, DataCallback callback) {
        HTTP.delete()
                .api("finance.third.account.del")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("id", id)
                .setHierarchy(0)
                .sign()
                .request(callback);
    }

    /**
     * selectedThirdpartyAccount is dereferenced for its id, so it must be non-null. Both the
     * amount and the allWithdraw flag are sent, and the password is hashed.
     */
    public static void requestWithdraw(ThirdpartyAccountDTO selectedThirdpartyAccount, String pwd, boolean allWithdraw, int withdrawAmount, DataCallback callback) {
        HTTP.post().api("jhd.withdraw.submit")
                .addParam("password", MD5Util.calc(pwd))
                .addParam("thirdAccountId", selectedThirdpartyAccount.id)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("amount", withdrawAmount)
                .addParam("allWithdraw", allWithdraw)
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * Uses the same condition-map layout as getFundTradeRequest, but sends the request with the
     * callback instead of returning the builder.
     */
    public static void queryWithdrawAccount(int page, int pageSize, DataCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", ProfileStorageUtil.getAccountId());
        HTTP.get().api("finance.third.account.page")
                .addParam("condition", params)
                .addParam("currentPage", page)
                .addParam("pageSize", pageSize)
                .setHierarchy(2)
                .setCommandKey("command")
                .setRawKey("rawRequest")
                .sign()
                .request(callback);
    }

    /**
     * The type list depends on role. Role 1 gives [wish, district], and any other role gives
     * [help, industry, district]. "district" is always appended last.
     */
    public static void queryUserInfoDictionaryData(int role, DataCallback callback) {
        List<String> dictionaryTypes = new ArrayList<>();
        if (role == 1) {
            dictionaryTypes.add("wish");
        } else {
            dictionaryTypes.add("help");
            dictionaryTypes.add("industry");
        }
        dictionaryTypes.add("district");

        HTTP.get().api("dictionary.queryDictionaryTreeByTypeBatch")
                .addParam("typeList", dictionaryTypes)
                .addParam("activeState", 1)
                .setHierarchy(0)
                .addSignMap("activeState", 1)
                .addSignMap("typeList", HSON.toJsonWithoutEscape(dictionaryTypes))
                .sign()
                .request(callback);
    }

    /**
     * The three birth strings are parsed with Integer.parseInt before anything is sent. A null or
     * non-numeric value such as "" throws NumberFormatException, and no request goes out. Name,
     * wish and description are trimmed with StringUtil.trim.
     */
    public static void submitUserInfo(String name, String wishOrHelp, String description, String avatarUrl, String birthYearStr, String birthMonthStr, String birthDayStr, String weightStr, int userTypeGender, String heightStr, String cityCode, String cityStr, String provinceCode, String provinceStr, String careerCode, String careerStr, int role, String industry, String industryId, DataCallback callback) {
        ParamsBuilder bulid = HTTP.post().api("user.jhd.userExtends.update")
                .addParam("id", ProfileStorageUtil.getAccountId())
                .addParam("birthYear", Integer.parseInt(birthYearStr))
                .addParam("birthMonth", Integer.parseInt(birthMonthStr))
                .addParam("birthDay", Integer.parseInt(birthDayStr))
                .addParam("nickname", StringUtil.trim(name))
                .addParam("avatar", avatarUrl)
                .addParam("hobby", StringUtil.trim(wishOrHelp))
                .addParam("gender", userTypeGender)
                .addParam("skill", StringUtil.trim(description))
                .addParam("city", cityStr)
                .addParam("province", provinceStr)
                .addParam("provinceId", provinceCode)
                .addParam("cityId", cityCode)
                .addParam("wish", careerStr)
                .addParam("wishId", careerCode)
                .addParam("role", role)
                .addParam("industry", industry)
                .addParam("industryId", industryId);
        // Weight and height are parsed only for role 1. For other roles those strings are never
        // read, so they may be empty or null.
        if (role == 1) {
            bulid.addParam("weight", Integer.parseInt(weightStr));
            bulid.addParam("height", Integer.parseInt(heightStr));
        }
        // Sign and encode follow the "userExtends" command key, the same ending as
        // uploadUserProfileInfo.
        bulid.setCommandKey("userExtends").sign().encode().request(callback);
    }

    @WorkerThread
    public static List<String> uploadAvatar(String imgPath) throws UploadException {
        List<String> strings = HTTP.upload(App.get())
                .businessId(51001)
                .compress()
                .put(new File(imgPath))
                .execute();
        return strings;
    }

    /**
     * The role mapping is the reverse of queryUserInfoDictionaryData. Role 1 gives [help,
     * industry, district], and any other role gives [wish, district].
     */
    public static void queryFilterDictionary(int role, DataCallback callback) {
        List<String> dictionaryTypes = new ArrayList<>();
        dictionaryTypes.add(role == 1 ? "help" : "wish");
        if (role == 1) {
            dictionaryTypes.add("industry");
        }
        dictionaryTypes.add("district");
        HTTP.get().api("dictionary.queryDictionaryTreeByTypeBatch")
                .addParam("typeList", dictionaryTypes)
                .addParam("activeState", 1)
                .setHierarchy(0)
                .addSignMap("activeState", 1)
                .addSignMap("typeList", HSON.toJsonWithoutEscape(dictionaryTypes))
                .sign()
                .request(callback);
    }

    /**
     * A null or empty list returns null without any upload, so callers must handle null. Otherwise
     * each path becomes a File in the same order, and they are uploaded together with compression
     * under business id 53001.
     */
    public static List<String> uploadImagesToOOS(List<String> photos) throws UploadException {
        if (photos != null && photos.size() != 0) {
            List<File> images = new ArrayList<>(photos.size());
            for (String path : photos) {
                File file = new File(path);
                images.add(file);
            }
            return HTTP.upload(App.get()).putAll(images).compress().businessId(53001).execute();
        }
        return null;
    }

    /**
     * Synchronous, like report. bean must be non-null, and its images are sent as urls. The stored
     * account is the author.
     */
    public static Response uploadDynamic(PublishDynamicBean bean) throws IOException {
        return HTTP.post().api("jhd.community.addDynamic")
                .addParam("content", bean.content)
                .addParam("location", bean.location)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("urls", bean.images)
                .setCommandKey("request")
                .sign().encode().execute();
    }

    /**
     * The accountId argument is the profile being viewed and goes in as destId. The viewer is
     * always the stored account.
     */
    public static RequestBuilder getUserDynamic(String accountId, String since, int limit) {
        return HTTP.get().api("jhd.community.queryDynamic")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("destId", accountId)
                .addParam("since", since)
                .addParam("limit", limit)
                .setCommandKey("request").sign();
    }

    /**
     * Cursor paging from lastId. No account is sent.
     */
    public static RequestBuilder querySquareDynamic(String lastId, int limit) {
        return HTTP.get().api("jhd.community.square.query")
                .addParam("since", lastId)
                .addParam("limit", limit)
                .setCommandKey("request").sign();
    }

    /**
     * The URL list is copied into a String array in the same order before it is added. The call
     * then blocks in execute() and returns the Response.
     */
    public static Response uploadPhotoAlbum(List<String> urls, boolean isPublic) throws IOException {
        String[] str = new String[urls.size()];
        for (int i = 0; i < urls.size(); i++) {
            str[i] = urls.get(i);
        }
        return HTTP.post().api("jhd.community.addPhoto")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("isPublic", isPublic)
                .addParam("urls", str)
                .setCommandKey("request")
                .sign().execute();
    }

    /**
     * 查询首页显示的用户
     *
     * @param ageMin     多少岁
     * @param ageMax
     * @param cityCode   城市
     * @param careerCode 期望/帮助
     * @param heightMin  身高
     * @param heightMax
     * @param careerId   行业
     * @param pageSize   页大小
     * @param timeStamp  时间戳
     * @return
     */
    public static RequestBuilder queryHomeData(String ageMin, String ageMax, String cityCode, String careerCode, String heightMin, String heightMax, String careerId, int pageSize, String timeStamp) {
        // The role is read from App at call time, not passed in.
        int role = App.getRole();
        // The role sent is the opposite of the caller's: role 1 queries 2, and any other role,
        // including 2, queries 1. Range bounds go out as the strings given, with timeStamp as the
        // cursor.
        return HTTP.get().api("user.jhd.userExtends.get.client.condition")
                .addParam("role", role == 1 ? 2 : 1)//这里要跟自己相反
                .addParam("industry", careerId)
                .addParam("wishId", careerCode)
                .addParam("birthStart", ageMin)
                .addParam("birthEnd", ageMax)
                .addParam("heightStart", heightMin)
                .addParam("heightEnd", heightMax)
                .addParam("cityId", cityCode)
                .addParam("selfId", ProfileStorageUtil.getAccountId())
                .addParam("pageSize", pageSize)
                .addParam("cursor", timeStamp)
                .setCommandKey("condition")
                .sign();
    }

    /**
     * The stored account is the applicant and accountId is the respondent. applyPermissionToLook
     * uses the same pairing under the keys applicant and respondent.
     */
    public static void queryApplyLookPermission(String accountId, DataCallback callback) {
        HTTP.get().api("user.jhd.userExtends.apply.check")
                .addParam("applicantId", ProfileStorageUtil.getAccountId())
                .addParam("respondentId", accountId)
                .setHierarchy(0)
                .sign().request(callback);
    }

    /**
     * Same api as queryVipInfo, but fixed to the stored account.
     */
    public static void queryUserVipStatus(DataCallback callback) {
        HTTP.get()
                .api("user.jhd.userExtends.vip.get")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setHierarchy(0)
                .sign().request(callback);
    }

    /**
     * Fetches the full extended profile of any account at hierarchy 0.
     */
    public static void queryUserDetail(String accountId, DataCallback callback) {
        HTTP.get()
                .api("user.jhd.userExtends.get")
                .addParam("accountId", accountId)
                .setHierarchy(0)
                .sign().request(callback);
    }

    /**
     * The payNo argument is sent as id.
     */
    public static void queryPaymentState(String payNo, DataCallback callback) {
        HTTP.get()
                .api("finance.pay.query")
                .addParam("id", payNo)
                .setHierarchy(0)
                .sign().request(callback);
    }

    /**
     * Branches on App.getRole() against Constant.ROLE_REQUIRE. A match gives [wish, weight,
     * height, district], and otherwise the list is [help, income, industry, height, district].
     * "height" and "district" are added on both paths.
     */
    public static void queryUserProfileDictionaryData(DataCallback callback) {
        List<String> dictionaryTypes = new ArrayList<>();
        if (App.getRole() == Constant.ROLE_REQUIRE) {
            dictionaryTypes.add("wish");
            dictionaryTypes.add("weight");
        } else {
            dictionaryTypes.add("help");
            dictionaryTypes.add("income");
            dictionaryTypes.add("industry");
        }
        dictionaryTypes.add("height");
        dictionaryTypes.add("district");

        HTTP.get().api("dictionary.queryDictionaryTreeByTypeBatch")
                .addParam("typeList", dictionaryTypes)
                .addParam("activeState", 1)
                .setHierarchy(0)
                .addSignMap("activeState", 1)
                .addSignMap("typeList", HSON.toJsonWithoutEscape(dictionaryTypes))
                .sign()
                .request(callback);
    }

    /**
     * Lists the third-party logins linked to the stored account.
     */
    public static void queryThirdProfileData(DataCallback callback) {
        HTTP.get().api("jhd.user.openLogin.list")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setHierarchy(0)
                .sign()
                .request(callback);
    }

    /**
     * This is the one call here at hierarchy 1 combined with a command key.
     */
    public static void authThirdLoginInfo(int platform, String openId, DataCallback callback) {
        HTTP.post().api("jhd.user.bind.thirdparty")
                .addParam("platform", platform)
                .addParam("openId", openId)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setHierarchy(1)
                .setCommandKey("request")
                .sign().request(callback);
    }

    // 查询照片总数
    public static void queryUserPhotoNumber(String accountId, DataCallback callback) {
        HTTP.get().api("jhd.community.photo.count")
                .addParam("accountId", accountId)
                .setHierarchy(0)
                .sign().request(callback);
    }

    /**
     * offset is sent as limit, with lastId as the cursor. This is one of four callers of
     * jhd.community.queryPhoto. Here visibility comes from the caller, and the request is sent
     * right away.
     */
    public static void queryUserPhotos(String accountId, boolean isPublic, int offset, String lastId, DataCallback callback) {
        HTTP.get().api("jhd.community.queryPhoto")
                .addParam("since", lastId)
                .addParam("destId", accountId)
                .addParam("isPublic", isPublic)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("limit", offset)
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * Same query with isPublic fixed to false, returned unsent.
     */
    public static RequestBuilder queryUserPhotos(String accountId, String lastId, int offset) {
        return HTTP.get().api("jhd.community.queryPhoto")
                .addParam("since", lastId)
                .addParam("destId", accountId)
                .addParam("isPublic", false)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("limit", offset)
                .setCommandKey("request")
                .sign();
    }

    /**
     * Same query with isPublic fixed to true, returned unsent.
     */
    public static RequestBuilder queryUserPublicPhotos(String accountId, String lastId, int offset) {
        return HTTP.get().api("jhd.community.queryPhoto")
                .addParam("since", lastId)
                .addParam("destId", accountId)
                .addParam("isPublic", true)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("limit", offset)
                .setCommandKey("request")
                .sign();
    }

    /**
     * Unlike submitUserInfo, the birth fields go out as the raw strings without parsing, so no
     * NumberFormatException can arise here. Here description is trimmed into hobby, while
     * wishOrHelp goes to skill only for role 1.
     */
    public static void uploadUserProfileInfo(int role, String name, String description, String wishOrHelp, int sex, String year, String month, String day, String city, String province, String currentCity, String educationCode, String monthIncomeCode, String monthIncome, String industryCode, String industryName, String helpOrWishCode, String helpOrWishName, String wishCode, String wishName, String heightCode, String weightCode, String avatarUrl, DataCallback callback) {

        ParamsBuilder paramsBuilder =
                HTTP.post().api("user.jhd.userExtends.update")
                        .addParam("id", ProfileStorageUtil.getAccountId())
                        .addParam("nickname", StringUtil.trim(name))
                        .addParam("birthYear", year)
                        .addParam("birthMonth", month)
                        .addParam("birthDay", day)
                        .addParam("cityId", city)
                        .addParam("province", province)
                        .addParam("city", currentCity)
                        .addParam("gender", sex)
                        .addParam("height", heightCode)
                        .addParam("hobby", StringUtil.trim(description))
                        .addParam("wishId", role != 1 ? helpOrWishCode : wishCode)
                        .addParam("wish", role != 1 ? helpOrWishName : wishName);

        // Role 1 adds skill and weight. Every other role adds the education, income and industry
        // fields instead.
        if (role == 1) {
            paramsBuilder.addParam("skill", StringUtil.trim(wishOrHelp));
            paramsBuilder.addParam("weight", weightCode);
        } else {
            paramsBuilder.addParam("education", educationCode);
            paramsBuilder.addParam("incomeId", monthIncomeCode);
            paramsBuilder.addParam("income", monthIncome);
            paramsBuilder.addParam("industryId", industryCode);
            paramsBuilder.addParam("industry", industryName);
        }
        // 只有本地新头像才上传，已是网络地址的不再提交
        if (avatarUrl != null && !avatarUrl.toLowerCase().startsWith("http")) {
            // The check lowercases first, so a value starting with "HTTP" is also skipped. A null
            // avatarUrl adds nothing.
            paramsBuilder.addParam("avatar", avatarUrl);
        }

        // Signed and encoded under the "userExtends" key, like submitUserInfo.
        paramsBuilder.setCommandKey("userExtends").sign().encode().request(callback);
    }

    /**
     * Both passwords are hashed before sending.
     */
    public static void submitPasswordModify(String currentPwd, String newPwd, DataCallback callback) {
        HTTP.put().api("jhd.user.password.update")
                .addParam("oldPassword", MD5Util.calc(currentPwd))
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("newPassword", MD5Util.calc(newPwd))
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * The token is read from storage at call time, so this must run before the stored token is
     * cleared, or the token sent would be whatever remains. The reply goes to a fresh
     * SimpleDataCallback, and the caller gets no result.
     */
    public static void logout() {
        HTTP.delete().api("jhd.user.logout")
                .addParam("accessToken", ProfileStorageUtil.getToken())
                .addParam("deviceUid", ProfileStorageUtil.getDeviceUUID())
                .setCommandKey("request")
                .sign()
                .request(new SimpleDataCallback());
    }

    /**
     * The page size is fixed at 20, with lastId as the cursor.
     */
    public static void queryPhoto(boolean isPublic, String lastId, String accountId, DataCallback callback) {
        HTTP.get().api("jhd.community.queryPhoto")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("destId", accountId)
                .addParam("since", lastId)
                .addParam("limit", 20)
                .addParam("isPublic", isPublic)
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * Wraps the single picture id in a one-element array so it uses the same api and key as the
     * list overload.
     */
    public static void deletePhoto(PictureDTO picBean, DataCallback callback) {
        String[] ids = {picBean.id};
        HTTP.delete().api("jhd.community.delPhoto")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("ids", ids)
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * The ids are copied in list order. An empty list sends an empty ids array.
     */
    public static void deletePhoto(List<PictureDTO> pictures, DataCallback callback) {
        String[] ids = new String[pictures.size()];
        for (int i = 0; i < pictures.size(); i++) {
            ids[i] = pictures.get(i).id;
        }
        HTTP.delete().api("jhd.community.delPhoto")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("ids", ids)
                .setCommandKey("request")
                .sign()
                .request(callback);

    }

    /**
     * Sends the hashed password and the stored account id through HTTP.delete().
     */
    public static void submitDestroyAccount(String pwd, DataCallback callback) {
        HTTP.delete().api("jhd.user.cancelled")
                .addParam("password", MD5Util.calc(pwd))
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setHierarchy(0)
                .sign().request(callback);
    }

    /**
     * Uses the "apply" command key through HTTP.put().
     */
    public static void applyPermissionToLook(String accountId, DataCallback callback) {
        HTTP.put().api("user.jhd.userExtends.apply")
                .addParam("applicant", ProfileStorageUtil.getAccountId())
                .addParam("respondent", accountId)
                .setCommandKey("apply")
                .sign()
                .request(callback);
    }

    /**
     * The versionName literal matches appVersion in uploadDeviceInfo. deviceType is sent as the
     * integer 11, where uploadDeviceInfo sends the string "11".
     */
    public static void queryUpgradeInfo(DataCallback callback) {
        HTTP.get().api("device.appVersion.queryUpdateVersion")
                .addParam("versionName", "1.0.0.32")
                .addParam("deviceType", 11)
                .sign()
                .request(callback);
    }

    /**
     * Sets the "rawRequest" key at hierarchy 2 without a command key. infoType 1 matches
     * queryUserCollectionStatus.
     */
    public static void changeCollectionStatus(String id, DataCallback callback) {
        HTTP.post().api("community.favorite.favorite")
                .addParam("infoId", id)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("infoType", 1)
                .setRawKey("rawRequest")
                .setHierarchy(2)
                .sign()
                .request(callback);
    }

    /**
     * The single id is wrapped in an array because the api takes infoIds.
     */
    public static void queryUserCollectionStatus(String id, SimpleDataCallback callback) {
        HTTP.get().api("community.merge.query")
                .addParam("infoIds", new String[]{id})
                .addParam("infoType", 1)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setHierarchy(2)
                .setRawKey("rawRequest")
                .sign()
                .request(callback);
    }

    /**
     * info must be non-null. The stored account id is sent twice, as infoId and as accountId, and
     * the request is encoded after signing.
     */
    public static void uploadLocationInfoToServer(Location info, DataCallback callback) {
        HTTP.post().api("location.postPositionInfo")
                .addParam("infoId", ProfileStorageUtil.getAccountId())
                .addParam("address", info.address)
                .addParam("lng", info.lng)
                .addParam("province", info.province)
                .addParam("infoType", 1)
                .addParam("district", info.district)
                .addParam("lat", info.lat)
                .addParam("city", info.city)
                .addParam("street", info.street)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("saveHis", 1)
                .sign()
                .encode()
                .request(callback);
    }

    /**
     * Blocks in execute(). The upload uses type 2 and business id 61001 with no compression, and
     * only the first returned string is used. If none is returned, the result is null.
     */
    public static String uploadVideoToServer(File vFile) throws UploadException {
        List<String> strings = HTTP.upload(App.get())
                .type(2)
                .businessId(61001)
                .put(vFile)
                .execute();
        if (strings != null && strings.size() > 0) {
            return strings.get(0);
        }
        return null;
    }

    /**
     * Posts the uploaded video URL for the stored account and blocks until the Response arrives.
     */
    public static Response uploadVerifyVideoToServer(String url) throws IOException {
        return HTTP.post().api("jhd.community.addVideo")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("url", url)
                .setCommandKey("request")
                .sign()
                .execute();
    }

    public static void checkNeedInviteCode(SimpleDataCallback callback) {
        HTTP.get().api("user.jhd.userExtends.code.enable")
                .addParam("", "")
                .setHierarchy(0)
                .sign()
                .request(callback);
    }

    /**
     * setHierarchy is called before the parameters here. infoType 2 is used, where the favorite
     * calls use 1.
     */
    public static void changePraiseStatus(String id, DataCallback callback) {
        HTTP.post().api("community.praise.praise")
                .setHierarchy(2)
                .addParam("infoType", 2)
                .addParam("infoId", id)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .sign()
                .request(callback);
    }

    /**
     * Wraps the id in a one-element ids array, as deletePhoto does.
     */
    public static void deleteDynamic(String id, DataCallback callback) {
        String[] ids = {id};
        HTTP.delete().api("jhd.community.delDynamic")
                .setCommandKey("request")
                .addParam("ids", ids)
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .sign()
                .request(callback);
    }

    /**
     * The stored account id is sent as both accountId and operator. The request is signed and then
     * encoded.
     */
    public static void submitFeedback(String feedback, DataCallback callback) {
        HTTP.post().api("feedback.add")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .addParam("operator", ProfileStorageUtil.getAccountId())
                .addParam("content", feedback)
                .setHierarchy(2)
                .setRawKey("rawRequest")
                .sign()
                .encode().request(callback);
    }

    /**
     * With a null callback, a default handler stores the returned code in ProfileStorageUtil. With
     * a non-null callback, the raw reply goes to that callback and nothing is stored here.
     */
    public static void queryInviteCode(SimpleDataCallback callback) {
        RequestBuilder sign = HTTP.get().api("user.jhd.userExtends.code.get")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setHierarchy(0)
                .sign();
        if (callback == null) {
            sign.request(new SimpleDataCallback() {
                @Override
                public void onSuccess(int id, String result) {
                    // Parsed as Result<InvitationDTO> so the code can be read from data.
                    Result<InvitationDTO> data = HSON.parse(result, new TypeToken<Result<InvitationDTO>>() {
                    });
                    if (data.isOk()) {
                        String code = data.data.code;
                        // Stored only when isOk() holds. A failed reply leaves any previously
                        // stored code untouched.
                        ProfileStorageUtil.putInviteCode(code);
                    }
                }
            });
        } else {
            sign.request(callback);
        }


    }

    /**
     * The infoType argument is sent as shareType, and the type argument is sent as infoType.
     */
    public static void queryShareInfo(int infoType, String id, int type, DataCallback callback) {
        HTTP.get().api("community.share.query")
                .addParam("shareType", infoType)
                .addParam("infoId", id)
                .addParam("infoType", type)
                .sign()
                .request(callback);

    }

    /**
     * Sends the nickname at hierarchy 0. The reply tells whether it can be used.
     */
    public static void checkDuplexNickname(String nickname, DataCallback callback) {
        HTTP.get().api("user.jhd.userExtends.nickname.valid")
                .addParam("nickname", nickname)
                .setHierarchy(0)
                .sign()
                .request(callback);
    }

    public static void checkNeedUploadVideo(DataCallback callback) {
        HTTP.get().api("user.jhd.userExtends.video.enable")
                .addParam("", "")
                .setHierarchy(0)
                .sign()
                .request(callback);
    }

    /**
     * Reads the price for the stored account. submitAuth then posts the request with the "request"
     * key.
     */
    public static void queryAuthPrice(DataCallback callback) {
        HTTP.get().api("jhd.user.auth.price")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setHierarchy(0)
                .sign()
                .request(callback);
    }

    public static void submitAuth(DataCallback callback) {
        HTTP.post().api("jhd.user.auth.submit")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setCommandKey("request")
                .sign()
                .request(callback);
    }

    /**
     * The id is sent as tradeId through HTTP.delete().
     */
    public static void deleteTrade(String id, DataCallback callback) {
        HTTP.delete().api("finance.trade.del")
                .addParam("tradeId", id)
                .setHierarchy(0)
                .sign()
                .request(callback);
    }

    /**
     * Uses HTTP.path() with a plain "timestamp" path. There is no api name, no parameters and no
     * sign() call.
     */
    public static void getServerTimestamp(SimpleDataCallback callback) {
        HTTP.path()
                .path("timestamp")
                .request(callback);
    }

    /**
     * The caller's callback is wrapped. On a successful reply the switch is stored, and the raw
     * string is forwarded to the caller. Only onSuccess is overridden, so the caller is reached
     * only through onSuccess.
     */
    public static void queryNotifySwitch(final SimpleDataCallback callback) {
        HTTP.get().api("message.config.notifyConfig")
                .addParam("user", ProfileStorageUtil.getAccountId())
                .setHierarchy(0)
                .sign()
                .request(new SimpleDataCallback() {
                    @Override
                    public void onSuccess(int id, String s) {
                        Result<MessageConfigDTO> result = HSON.parse(s, new TypeToken<Result<MessageConfigDTO>>() {
                        });
                        if (result.isOk()) {
                            // Only the value 1 maps to true. For example, 0 or 2 stores false.
                            int messageSwitch = result.data.messageSwitch;
                            ProfileStorageUtil.putMessageNotify(messageSwitch == 1);
                        }
                        // A null callback is allowed. In that case the flag is still stored and
                        // nothing is forwarded.
                        if (callback != null) {
                            callback.onSuccess(id, s);
                        }
                    }
                });
    }

    /**
     * sendChannel is fixed at 4. The locally stored flag is not changed here. queryNotifySwitch is
     * the method that writes it.
     */
    public static void configSwitchNotify(int config, SimpleDataCallback callback) {
        HTTP.put()
                .api("message.config.config")
                .addParam("user", ProfileStorageUtil.getAccountId())
                .addParam("sendChannel", 4)
                .addParam("messageSwitch", config)
                .setHierarchy(1)
                .sign()
                .request(callback);

    }

    public static void refreshToken(SimpleDataCallback callback) {
        // Without a stored token, no request is made.
        if (StringUtil.isEmpty(ProfileStorageUtil.getToken())) {
            return;
        }
        HTTP.get().api("jhd.user.accessToken.refresh")
                .addParam("accessToken", ProfileStorageUtil.getToken())
                .setHierarchy(0)
                .sign()
                .request(new SimpleDataCallback() {
                    @Override
                    public void onSuccess(int id, String s) {
                        // data is read as a Boolean that says whether the token is still valid.
                        Result<Boolean> result = HSON.parse(s, new TypeToken<Result<Boolean>>() {
                        });
                        if (result.isOk()) {
                            boolean data = result.data;
                            Logger.d("jsy  refreshToken success " + data);
                            // false leads to the same SessionInvalidEvent that the controller
                            // posts. true goes on to the IM login.
                            if (!data) {
                                EventBus.getDefault().post(new SessionInvalidEvent(false));
                            } else {
                                // IM登录
                                ImManager.getInstance().imLogin();
                            }
                        } else {
                            // A reply that is not ok is also treated as an invalid session.
                            EventBus.getDefault().post(new SessionInvalidEvent(false));
                        }
                    }
                });
    }

    /**
     * Requests only the "district" tree, with the same signing pairing as the other dictionary
     * queries.
     */
    public static void queryHomeDictionary(SimpleDataCallback callback) {
        List<String> dictionaryTypes = new ArrayList<>();
        dictionaryTypes.add("district");
        HTTP.get().api("dictionary.queryDictionaryTreeByTypeBatch")
                .addParam("typeList", dictionaryTypes)
                .addParam("activeState", 1)
                .setHierarchy(0)
                .addSignMap("activeState", 1)
                .addSignMap("typeList", HSON.toJsonWithoutEscape(dictionaryTypes))
                .sign()
                .request(callback);
    }

    /**
     * Fetches the short profile form for the stored account.
     */
    public static void querySimpleUserInfo(DataCallback callback) {
        HTTP.get().api("user.jhd.userExtends.get.simple")
                .addParam("accountId", ProfileStorageUtil.getAccountId())
                .setHierarchy(0)
                .sign()
                .request(callback);
    }

    /**
     * The ids list is sent as a parameter and also added to the sign map as unescaped JSON text.
     */
    public static void queryUser(List<String> ids, DataCallback callback) {
        HTTP.get().api("user.jhd.userExtends.nick.list")
                .addParam("ids", ids)
                .setHierarchy(0)
                .addSignMap("ids", HSON.toJsonWithoutEscape(ids))
                .sign()
                .request(callback);
    }

    public static void queryOnlineConfiguration(SimpleDataCallback callback) {
        HTTP.get().api("user.jhd.userExtends.foundation.enable")
                .addParam("", "")
                .setHierarchy(0)
                .sign()
                .request(callback);
    }

}

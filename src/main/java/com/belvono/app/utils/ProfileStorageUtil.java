/*
 * Static key-value facade over a single ProfileStorage file, holding login state, user profile
 * fields, chat and service settings, search filters and notification preferences. init must run
 * once, from the Application, before any accessor is called. Some keys are prefixed with the
 * current account id, which makes their values per-account: VIP level, IM status, notification and
 * conversation lists, and shown-notice flags. Compound filter values are stored as '#'-joined
 * strings, and their getters split them back into arrays. clear resets the login-related keys on
 * sign-out.
 */
package com.belvono.app.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.basic.bean.Location;
import com.belvono.app.module.cose.bean.Notify;
import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.mq.tools.HSON;
import com.belvono.mq.tools.ProfileStorage;
import com.belvono.mq.tools.StringUtil;

import java.util.List;

public class ProfileStorageUtil {
    /**
     * This field stays null until init runs; every accessor dereferences it through getStorage.
     */
    private static ProfileStorage mStorage;

    public static final void init(@NonNull Context appContext) {
        // Only the application context is kept, so the storage does not hold on to whatever
        // Activity or Service was passed in.
        appContext = appContext.getApplicationContext();
        // A second call throws IllegalStateException, so init must happen exactly once, ideally in
        // Application.
        if (mStorage != null) {
            throw new IllegalStateException("请直接在Application中初始化!");
        }
        mStorage = new ProfileStorage(appContext, "jhd_app_storage");
    }

    /**
     * Before init this returns null, and every get or put method then fails with a
     * NullPointerException.
     */
    private static ProfileStorage getStorage() {
        return mStorage;
    }

    /**
     * 设置刚登录的token
     */
    public static void putToken(String token) {
        // clear stores null here on sign-out.
        getStorage().apply("user_token", token);
    }

    @Nullable
    public static String getToken() {
        return getStorage().getString("user_token");
    }

    /**
     * 手机电话号码
     */
    public static String getPhoneNum() {
        // Returns null when no phone number has been stored.
        return getStorage().getString("phone", null);
    }

    public static void putPhone(String phone) {
        getStorage().apply("phone", phone);
    }

    public static void putDeviceUUID(String token) {
        getStorage().commit("device_uuid", token);
    }

    public static String getDeviceUUID() {
        return getStorage().getString("device_uuid", "");
    }

    public static void putIMToken(String token) {
        getStorage().commit("im_token", token);
    }

    public static String getIMToken() {
        return getStorage().getString("im_token");
    }

    public static void putServiceId(String id) {
        getStorage().commit("service_id", id);
    }

    /**
     * 客服号ID
     */
    public static String getServiceId() {
        // Returns this fixed id until putServiceId stores another one.
        return getStorage().getString("service_id", "10001");
    }

    public static void putServiceAvatar(String id) {
        getStorage().commit("service_avatar", id);
    }

    /**
     * 客服头像
     */
    public static String getServiceAvatar() {
        // A fixed default image address is returned until putServiceAvatar stores a different one.
        return getStorage().getString("service_avatar", "http://image.app.example/service/customer_services.png");
    }

    public static void putServiceNickName(String id) {
        getStorage().commit("service_nickname", id);
    }

    /**
     * 客服昵称
     */
    public static String getServiceNickName() {
        // A fixed default nickname is returned until putServiceNickName stores one.
        return getStorage().getString("service_nickname", "约糖官方客服");
    }

    /**
     * 登录类型
     */
    public static void putLoginType(int type) {
        getStorage().commit("login_type", type);
    }

    /**
     * 登录类型
     */
    public static final int getLoginType() {
        // Returns -1 when no login type has been stored.
        return getStorage().getInt("login_type", -1);
    }

    /**
     * 是否绑定手机
     */
    public static void putBindMobile(boolean has) {
        getStorage().commit("bind_mobile", has);
    }

    /**
     * 是否绑定手机
     */
    public static boolean getBindMobile() {
        return getStorage().getBoolean("bind_mobile", false);
    }

    /**
     * 会员等级
     */
    public static void putVipLevel(int bindMobile) {
        // The account id is prefixed without a separator: for account "123" the key is
        // "123vip_level". With no account stored, the key is plain "vip_level".
        getStorage().commit(getAccountId() + "vip_level", bindMobile);
    }

    /**
     * 会员等级
     */
    public static int getVipLevel() {
        return getStorage().getInt(getAccountId() + "vip_level", -1);
    }

    /**
     * im 连接状态
     */
    public static void putIMStatus(int bindMobile) {
        // Uses the same account prefixing as the VIP level, so IM status is tracked separately per
        // account.
        getStorage().commit(getAccountId() + "im_status", bindMobile);
    }

    /**
     * im 连接状态
     */
    public static int getIMStatus() {
        return getStorage().getInt(getAccountId() + "im_status", -1);
    }

    /**
     * 是否在约圈tab
     */
    public static void putInCoseTab(boolean inCoseTab) {
        getStorage().commit("cose_tab", inCoseTab);
    }

    public static boolean getInCoseTab() {
        return getStorage().getBoolean("cose_tab", false);
    }

    /**
     * 通知列表
     */
    public static void putNotifies(List<Notify> contacts) {
        // The list is serialized to a JSON string under the account-prefixed key
        // "<accountId>_notifies".
        getStorage().commit(getAccountId() + "_notifies", HSON.toJson(contacts));
    }

    /**
     * 通知列表
     */
    public static List<Notify> getNotifies() {
        // The anonymous TypeToken subclass captures the generic List<Notify> type, so the JSON is
        // parsed back into Notify elements.
        return getStorage().getJsonObj(getAccountId() + "_notifies", new TypeToken<List<Notify>>() {
        });
    }

    /**
     * 会话列表
     */
    public static void putConversation(List<Notify> contacts) {
        // Conversations use the same Notify element type as notifications but a separate key,
        // "<accountId>_conversation".
        getStorage().commit(getAccountId() + "_conversation", HSON.toJson(contacts));
    }

    /**
     * 会话列表
     */
    public static List<Notify> getConversation() {
        return getStorage().getJsonObj(getAccountId() + "_conversation", new TypeToken<List<Notify>>() {
        });
    }

    /**
     * 设置当前登录用户的昵称，头像，accountId
     */
    public static void putNickname(String nickname) {
        getStorage().apply("user_nickname", nickname);
    }

    public static String getNickname() {
        return getStorage().getString("user_nickname", "");
    }

    public static void putAvatar(String avatar) {
        getStorage().apply("user_avatar", avatar);
    }

    public static String getAvatar() {
        return getStorage().getString("user_avatar", "");
    }

    public static void putAccountId(String accountId) {
        getStorage().apply("user_account_id", accountId);
    }

    /**
     * Returns "" when no account is stored, so every account-prefixed key then falls back to its
     * bare suffix.
     */
    public static String getAccountId() {
        return getStorage().getString("user_account_id", "");
    }

    public static String getChatId() {
        return getStorage().getString("chat_id", "");
    }

    public static String getChatName() {
        return getStorage().getString("chat_name", "");
    }

    public static void putChatId(String id) {
        getStorage().apply("chat_id", id);
    }

    public static void putChatName(String id) {
        getStorage().apply("chat_name", id);
    }

    /**
     * 会员角色
     */
    public static void putRole(int role) {
        getStorage().apply("user_role", role);
    }

    public static int getRole() {
        return getStorage().getInt("user_role", -1);
    }


    /**
     * 视频标识
     */
    public static int getVideoStatus() {
        return getStorage().getInt("VIDEO_STATUS", -1);
    }

    public static void putVideoStatus(int status) {
        getStorage().apply("VIDEO_STATUS", status);
    }

    /**
     * 过滤年龄
     */
    public static void putFilterAgeScope(String age, int startAge, int endAge) {
        // A null label clears the filter. Otherwise ("25-30", 25, 30) is stored as "25-30#25#30".
        if (age == null) {
            getStorage().apply("filter_age", null);
        } else {
            getStorage().apply("filter_age", String.format("%s#%d#%d", age, startAge, endAge));
        }
    }

    public static String[] getFilterAgeScope() {
        String ageStr = getStorage().getString("filter_age", null);
        if (!StringUtil.isEmpty(ageStr)) {
            // Reading "25-30#25#30" gives ["25-30", "25", "30"]. A '#' inside the label would
            // split into extra elements, so labels must not contain one. An empty or missing value
            // returns null.
            return ageStr.split("#");
        } else {
            return null;
        }
    }

    /**
     * 过滤城市区域
     */
    public static void putFilterDistrict(String cityId, String cityName, String district) {
        if (cityId == null) {
            getStorage().apply("filter_district", null);
        } else {
            // Stored as "cityId#cityName#district". A null cityName or district is written as the
            // text "null".
            getStorage().apply("filter_district", String.format("%s#%s#%s", cityId, cityName, district));
        }
    }

    public static String[] getFilterDistrict() {
        String ageStr = getStorage().getString("filter_district", null);
        if (!StringUtil.isEmpty(ageStr)) {
            return ageStr.split("#");
        } else {
            return null;
        }
    }

    /**
     * 过滤身高
     */
    public static void putFilterHeightScope(String height, int startHeight, int endHeight) {
        if (height == null) {
            getStorage().apply("filter_height", null);
        } else {
            getStorage().apply("filter_height", String.format("%s#%d#%d", height, startHeight, endHeight));
        }
    }

    public static String[] getFilterHeightScope() {
        String ageStr = getStorage().getString("filter_height", null);
        if (!StringUtil.isEmpty(ageStr)) {
            return ageStr.split("#");
        } else {
            return null;
        }
    }

    /**
     * 心愿
     */
    public static void putFilterWish(String wishId, String wish) {
        // Unlike the help filter, a null in either part clears the wish filter.
        if (wishId == null || wish == null) {
            getStorage().apply("filter_wish", null);
        } else {
            getStorage().apply("filter_wish", String.format("%s#%s", wishId, wish));
        }
    }

    public static String[] getFilterWish() {
        String ageStr = getStorage().getString("filter_wish", null);
        if (!StringUtil.isEmpty(ageStr)) {
            return ageStr.split("#");
        } else {
            return null;
        }
    }

    /**
     * 帮助
     */
    public static void putFilterHelp(String wishId, String wish) {
        // Only a null id clears this filter: ("3", null) is stored as "3#null".
        if (wishId == null) {
            getStorage().apply("filter_help", null);
        } else {
            getStorage().apply("filter_help", String.format("%s#%s", wishId, wish));
        }
    }

    public static String[] getFilterHelp() {
        String ageStr = getStorage().getString("filter_help", null);
        if (!StringUtil.isEmpty(ageStr)) {
            return ageStr.split("#");
        } else {
            return null;
        }
    }

    /**
     * 行业
     */
    public static void putFilterIndustry(String wishId, String wish, String industry) {
        // Only a null id clears this filter; null name or industry parts are written as the text
        // "null".
        if (wishId == null) {
            getStorage().apply("filter_industry", null);
        } else {
            getStorage().apply("filter_industry", String.format("%s#%s#%s", wishId, wish, industry));
        }
    }

    public static String[] getFilterIndustry() {
        String ageStr = getStorage().getString("filter_industry", null);
        if (!StringUtil.isEmpty(ageStr)) {
            return ageStr.split("#");
        } else {
            return null;
        }
    }


    /**
     * 注销
     */
    public static void clear() {
        // Resets the token, IM token, video status, login info, role, device UUID, all six filters
        // and the invite code. It leaves the nickname, avatar, account id, phone, chat, service,
        // notification and location values untouched.
        putToken(null);
        putIMToken(null);
        // Video status is reset to 0 rather than its unset default of -1, while role is reset to
        // -1, which matches its getter's default.
        putVideoStatus(0);
        putLoginInfo(null);
        putRole(-1);
        putDeviceUUID(null);
        putFilterHelp(null, null);
        putFilterAgeScope(null, -1, -1);
        putFilterDistrict(null, null, null);
        putFilterHeightScope(null, -1, -1);
        putFilterIndustry(null, null, null);
        putFilterWish(null, null);
        putInviteCode(null);
    }


    /**
     * 消息通知
     */
    public static void putMessageNotify(boolean isChecked) {
        getStorage().apply("message_notify", isChecked);
    }

    public static boolean getMessageNotify() {
        // Defaults to true, so notifications stay enabled until they are switched off; the sound
        // and vibrate flags work the same way.
        return getStorage().getBoolean("message_notify", true);
    }

    /**
     * 消息通知声音
     */
    public static void putMessageNotifySound(boolean isChecked) {
        getStorage().apply("message_notify_sound", isChecked);
    }

    public static boolean getMessageNotifySound() {
        return getStorage().getBoolean("message_notify_sound", true);
    }

    /**
     * 消息通知震动
     */
    public static void putMessageNotifyVibrate(boolean isChecked) {
        getStorage().apply("message_notify_vibrate", isChecked);
    }

    public static boolean getMessageNotifyVibrate() {
        return getStorage().getBoolean("message_notify_vibrate", true);
    }

    /**
     * 新版本是否忽略
     */
    public static void putUpdateIgnoreVersion(String version, boolean isChecked) {
        // The version string itself is used as the key, so it shares the key space with every
        // other entry in this storage.
        getStorage().apply(version, isChecked);
    }

    public static boolean getUpdateIgnoreVersion(String version) {
        return getStorage().getBoolean(version);
    }


    /**
     * 看过的引导页版本
     */
    public static void putGuideVersion(String version) {
        getStorage().apply("guide_version", version);
    }

    /**
     * 邀请码
     */
    public static void putInviteCode(String isChecked) {
        getStorage().apply("invite_code", isChecked);
    }

    public static String getInviteCode() {
        return getStorage().getString("invite_code", null);
    }

    /**
     * 保存登录返回信息
     */
    public static void putLoginInfo(String json) {
        // The raw login response JSON is stored unchanged; getLoginInfo parses it back.
        getStorage().applyJson("user_login_info", json);
    }

    public static LoginInfo getLoginInfo() {
        // The stored JSON is the full Result wrapper of the login response; only its data is
        // returned, or null when no login is stored.
        Result<LoginInfo> result = getStorage().getJsonObj("user_login_info", new TypeToken<Result<LoginInfo>>() {
        });
        return result == null ? null : result.data;
    }

    /**
     * 保存当前定位
     */
    public static void putLocation(String lcStr) {
        getStorage().applyJson("user_location", lcStr);
    }

    public static Location getLocation() {
        // The stored JSON is parsed directly into a Location.
        return getStorage().getJsonObj("user_location", Location.class);
    }

    /**
     * 保存时间戳
     */
    public static void putDiffTimestamp(long timestamp) {
        getStorage().apply("app_timestamp", timestamp);
    }

    /**
     * 获取时间戳
     */
    public static long getDiffTimestamp() {
        // Returns -1 when no timestamp has been stored.
        return getStorage().getLong("app_timestamp", -1);
    }

    public static void putFoundationEnable(boolean enable) {
        getStorage().apply("foundation_enable", enable);
    }

    public static boolean getFoundationEnable() {
        return getStorage().getBoolean("foundation_enable", true);
    }

    /**
     * 提示是否已对当前账号显示过（免责声明、出售规则等）
     */
    public static void putShown(String notice) {
        // The key joins the account id, the notice name and "_shown", so each notice is remembered
        // separately for each account.
        getStorage().apply(getAccountId() + notice + "_shown", true);
    }

    public static boolean getShown(String notice) {
        return getStorage().getBoolean(getAccountId() + notice + "_shown", false);
    }
}

/*
 * Acts as a thin static front over ProfileStorageUtil. The only logic is deriving membership from
 * the stored VIP level and reading the membership card from the stored login info.
 */
package com.belvono.app.util;

import com.belvono.app.module.login.bean.LoginInfo;
import com.belvono.app.module.login.bean.User;
import com.belvono.app.utils.ProfileStorageUtil;

/**
 * The signed-in user's stored values; each call hands on to ProfileStorageUtil.
 */
public class UserSession {

    public static LoginInfo getLoginInfo() {
        return ProfileStorageUtil.getLoginInfo();
    }

    public static void setRole(int role) {
        ProfileStorageUtil.putRole(role);
    }

    /**
     * The user's status is the video status the login stores (3 = verified).
     */
    public static void setUserState(int state) {
        ProfileStorageUtil.putVideoStatus(state);
    }

    public static int getMemberLevel() {
        return ProfileStorageUtil.getVipLevel();
    }

    public static void setMemberLevel(int level) {
        ProfileStorageUtil.putVipLevel(level);
    }

    public static boolean isMember() {
        // Any level above 0 counts as a member, so 0 and negative levels do not; for example, a
        // stored level of 2 gives true.
        return getMemberLevel() > 0;
    }

    /**
     * The card the login reported, or null for a non-member.
     */
    public static User.MembershipCardDTO getMembershipCard() {
        LoginInfo info = getLoginInfo();
        // The checks run left to right, so info and userInfo are never dereferenced when null; any
        // failed check gives null.
        return isMember() && info != null && info.userInfo != null ? info.userInfo.membershipCardDTO : null;
    }

    public static boolean isDisclaimerShown() {
        // Flags are keyed by plain strings, so each get and put pair must use the same key.
        return ProfileStorageUtil.getShown("disclaimer");
    }

    public static void setDisclaimerShown() {
        ProfileStorageUtil.putShown("disclaimer");
    }

    public static boolean isSaleRuleShown() {
        return ProfileStorageUtil.getShown("sale_rule");
    }

    public static void setSaleRuleShown() {
        ProfileStorageUtil.putShown("sale_rule");
    }

    public static void saveGuideVersion(String version) {
        ProfileStorageUtil.putGuideVersion(version);
    }
}

/*
 * Builds a flat user profile from the key/value map a social login returns, trying several keys
 * for the id and the nickname and taking the first one present.
 */
package com.belvono.app.core.manager.social;

import android.support.annotation.Nullable;

import java.util.Map;

public class SocialInfo {

    public String uid;

    public String nickName;

    public String avatar;

    public String city;

    public String province;

    public String gender;

    /**
     * Always returns a new object; fields whose keys are absent stay null, so a login that
     * returned nothing useful shows up as a null uid, not a null object.
     */
    public static final SocialInfo parseSocialInfoFormMap(Map<String, String> map) {
        SocialInfo info = new SocialInfo();
        info.uid = getUid(map);
        info.nickName = getNickName(map);
        info.avatar = getAvatar(map);
        info.gender = getGender(map);
        info.province = getProvince(map);
        info.city = getCity(map);
        return info;
    }

    /**
     * Prefers screen_name and falls back to nickname only when the first key is absent, so an
     * empty string stored under screen_name is kept.
     */
    private static String getNickName(Map<String, String> map) {
        String name = map.get("screen_name");
        if (name == null)
            name = map.get("nickname");
        return name;
    }

    /**
     * Tries uid, then openid, then unionid; for example a map holding only openid="x" and
     * unionid="y" yields "x". Null when none of the three keys is present.
     */
    @Nullable
    private static String getUid(Map<String, String> map) {
        String uid = map.get("uid");
        if (uid == null)
            uid = map.get("openid");
        if (uid == null)
            uid = map.get("unionid");
        return uid;
    }

    private static String getAvatar(Map<String, String> map) {
        return map.get("profile_image_url");
    }

    private static String getGender(Map<String, String> map) {
        return map.get("gender");
    }

    private static String getCity(Map<String, String> map) {
        return map.get("city");
    }

    private static String getProvince(Map<String, String> map) {
        return map.get("province");
    }


    @Override
    public String toString() {
        return "SocialInfo{" +
                "avatar='" + avatar + '\'' +
                ", uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender='" + gender + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}

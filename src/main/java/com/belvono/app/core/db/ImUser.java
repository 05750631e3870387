/*
 * greenDAO entity whose string id is the primary key; ImUserDao maps its five fields to the
 * IM_USER columns in declaration order and fills them through the five-argument constructor or the
 * setters.
 */
package com.belvono.app.core.db;

import android.text.TextUtils;

import com.belvono.app.module.login.bean.User;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local cache of a chat peer's name and avatar, keyed by account id.
 */
@Entity
public class ImUser {

    /**
     * Must be set before insert, because the column is TEXT PRIMARY KEY NOT NULL.
     */
    @Id
    public String id;

    public String nickname;

    public String avatar;

    /**
     * Plain int, so its column never holds NULL; an unset value is stored as 0.
     */
    public int vip;

    public int gender;

    public ImUser(String id, String nickname, String avatar, int vip, int gender) {
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.vip = vip;
        this.gender = gender;
    }

    public ImUser() {
    }

    /**
     * TextUtils.equals counts two nulls as equal, so a nickname missing on both sides counts as
     * unchanged; user itself must not be null.
     */
    public boolean isNickNameEq(User user) {
        return TextUtils.equals(nickname, user.nickname);
    }

    public boolean isAvatarEq(User user) {
        return TextUtils.equals(avatar, user.avatar);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getVip() {
        return this.vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}

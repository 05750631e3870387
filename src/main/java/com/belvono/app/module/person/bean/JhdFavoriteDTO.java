/*
 * Holds one followed user with the record id and creation time; isLike is a local flag that starts
 * true and is left out of toString.
 */
package com.belvono.app.module.person.bean;

import com.belvono.app.module.login.bean.User;

public class JhdFavoriteDTO {
    public User user;
    public String id;
    public String createAt;

    public boolean isLike = true;   // 本地添加的关注对象关注状态：是否关注

    @Override
    public String toString() {
        return "JhdFavoriteDTO{" +
                "user=" + user +
                ", id='" + id + '\'' +
                ", createAt='" + createAt + '\'' +
                '}';
    }
}

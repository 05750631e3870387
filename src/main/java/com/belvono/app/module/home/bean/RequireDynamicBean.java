/*
 * One post on a profile timeline, holding its text, images, praise state, author and an optional
 * location. Equality and the hash use only id, so two beans with the same id count as equal.
 * RequireDynamicAdapter's indexOf and remove rely on this. id must not be null for equals or
 * hashCode to work.
 */
package com.belvono.app.module.home.bean;

import com.belvono.app.module.basic.location.bean.Location;
import com.belvono.app.module.login.bean.User;

import java.util.List;

/**
 * 主页动态 需求
 */
public class RequireDynamicBean {
    public String id;
    public long createdAt;
    public String content;
    public List<Image> images;
    public int praiseCount;
    public boolean isPraise;
    public User user;
    public Location location;

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass()) {

            RequireDynamicBean that = (RequireDynamicBean) o;

            result = id.equals(that.id);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}

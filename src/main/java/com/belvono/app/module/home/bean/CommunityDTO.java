/*
 * Plain data holder for one item's follow, favorite and praise flags plus its praise count.
 */
package com.belvono.app.module.home.bean;

/**
 * s需求 个人主页集合体
 */
public class CommunityDTO {
    public String accountId;
    public boolean favoriteStatus;
    public boolean followStatus;
    public String infoId;
    public int infoType;
    public int praiseCount;
    public boolean praiseStatus;
}

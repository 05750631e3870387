package com.belvono.app.module.fund.bean;

/**
 * One 赞赏: who (accountId, nickname, avatar) and the dynamic it was for.
 */
public class AwardBean {
    public String accountId;
    public String nickname;
    public String avatar;
    public String dynamicId;
    public String content;
}

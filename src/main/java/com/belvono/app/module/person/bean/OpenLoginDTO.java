/*
 * Holds the ids, token, platform code and expiry of a third-party login.
 */
package com.belvono.app.module.person.bean;

/**
 * 第三方登录
 */

public class OpenLoginDTO {

    public long expires;
    public String accountId;
    public String openId;
    public String token;
    public int platform;
    public String id;
}

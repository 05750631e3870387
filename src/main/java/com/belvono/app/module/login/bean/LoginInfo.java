/*
 * Serializable bundle passed to saveLoginInfo and enterRoleChoicePage, grouping Account, User, two
 * tokens, the login type and a phone-binding flag.
 */
package com.belvono.app.module.login.bean;

import java.io.Serializable;

public class LoginInfo implements Serializable{
    public Account accountInfo;
    public User userInfo;
    public String accessToken;
    public String imToken;
    public int loginType;
    /** 是否绑定过手机号 */
    public boolean hasBindMobile;
}

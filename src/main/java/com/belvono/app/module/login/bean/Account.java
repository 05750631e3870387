/*
 * Serializable account record, held by LoginInfo as accountInfo, with public fields for the
 * identifiers, the registered phone, the balance and frozen balance, the authorization status, the
 * payment-password flag and the creation timestamp.
 */
package com.belvono.app.module.login.bean;

import java.io.Serializable;

public class Account implements Serializable {
    public String id;
    /** 账户ID，创角后为空值 */
    public String accountId;
    /** 注册的手机号 */
    public String mobilePhone;
    /** 账户余额 */
    public double balance;
    /** 冻结中的账户余额 */
    public double freezeAmount;
    /** 设置状态 0:新用户未解锁，1:设置中，2:授权完成，3：通过授权但未创建角色，其他值：未通过授权 */
    public int authStatus;
    /** 是否有支付密码 */
    public boolean pwdStatus;
    /** 账户创建时间，时间戳 */
    public long createdAt;
}

/*
 * Serializable record for a WeChat id, holding price and amount, lower and upper limits, a
 * relation state and a sale status.
 */
package com.belvono.app.module.login.bean;

import java.io.Serializable;

public class WeChatInfo implements Serializable {

  public static final int NOT_SALE = 0; //停卖
  public static final int IN_SALE = 1; //在卖
  public static final int FORBIDDEN_SALE = 2; //封禁

  public String upperLimit; //上限
  public String price;
  public int amount; //费用
  public String lowerLimit; //下限
  public int status; //1在卖. 0停卖. 2封禁
  public String weixin; //微信号
  public int relation; // 关联状态

  @Override
  public String toString() {
    // Every value is quoted, numbers included, so amount 5 prints as amount='5'; fields print in
    // this order rather than in declaration order.
    return "WeChatInfo{"
        + "upperLimit='"
        + upperLimit
        + '\''
        + ", price='"
        + price
        + '\''
        + ", amount='"
        + amount
        + '\''
        + ", status='"
        + status
        + '\''
        + ", lowerLimit='"
        + lowerLimit
        + '\''
        + ", weixin='"
        + weixin
        + '\''
        + ", relation='"
        + relation
        + '\''
        + '}';
  }
}

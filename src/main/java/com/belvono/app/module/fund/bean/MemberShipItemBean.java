/*
 * One membership plan. MemberShipAdpter shows name, realPrice, duration and discountAmount, and
 * compares originalPrice with realPrice to decide whether the discount views are shown. The price
 * fields are formatted through MoneyUtil.getMoneyYuan for display. toString lists every field.
 */
package com.belvono.app.module.fund.bean;

public class MemberShipItemBean {
  public String name;

  public int order;
  public int realPrice;
  public int originalPrice;
  public String duration;
  public String discount;
  public int discountAmount;
  public String id;
  public String others;
  public int level;
  public int state;

  @Override public String toString() {
    return "MemberShipItemBean{" +
        "name='" + name + '\'' +
        ", order=" + order +
        ", realPrice=" + realPrice +
        ", originalPrice=" + originalPrice +
        ", duration='" + duration + '\'' +
        ", discount='" + discount + '\'' +
        ", discountAmount=" + discountAmount +
        ", id='" + id + '\'' +
        ", others='" + others + '\'' +
        ", level=" + level +
        ", state=" + state +
        '}';
  }
}

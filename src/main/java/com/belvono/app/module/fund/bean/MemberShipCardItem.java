/*
 * Plain data holder for one membership card offer. It carries pricing values such as original
 * price, real price, discount and rebate, along with a level, a duration, a display order and a
 * list of privileges. Each privilege is a nested holder with its own order, image and text. Both
 * types print their fields through toString for logging.
 */
package com.belvono.app.module.fund.bean;

import java.util.ArrayList;

public class MemberShipCardItem {
    public String id;
    public int duration;
    public String others;
    public int level;
    public int order;
    public int originalPrice;
    public String name;
    public int state;
    public int rebate;
    public int discountAmount;
    public int realPrice;
    public int discount;
    public int gift;
    public String icon;

    /**
     * Null until assigned; toString then prints "privileges=null" instead of failing.
     */
    public ArrayList<Privilege> privileges;

    @Override
    public String toString() {
        return "MemberShipCardItem{" +
                "id='" + id + '\'' +
                ", duration=" + duration +
                ", others='" + others + '\'' +
                ", level=" + level +
                ", order=" + order +
                ", originalPrice=" + originalPrice +
                ", name='" + name + '\'' +
                ", state=" + state +
                ", rebate=" + rebate +
                ", discountAmount=" + discountAmount +
                ", realPrice=" + realPrice +
                ", discount=" + discount +
                ", icon='" + icon + '\'' +
                ", privileges=" + privileges +
                '}';
    }

    public static class Privilege{
        public int order;
        public String img;
        public String text;

        @Override
        public String toString() {
            return "Privilege{" +
                    "order=" + order +
                    ", img='" + img + '\'' +
                    ", text='" + text + '\'' +
                    '}';
        }
    }
}

/*
 * Serializable data holder that pairs a gold value and an amount with a description.
 */
package com.belvono.app.module.fund.bean;

import java.io.Serializable;

public class GoldMeal implements Serializable {
    public int gold;
    public int amount;
    public String desc;
}

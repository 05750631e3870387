/*
 * Gives each pay way the string returned by toString. WEIXIN and UNION both carry "2", so the
 * string alone does not tell them apart.
 */
package com.belvono.app.module.fund.bean;

public enum ReqPayway {
    WEIXIN("2"),
    ALI("1"),
    UNION("2"),
    BALANCE("0");

    String value;

    ReqPayway(String s) {
        this.value = s;
    }

    @Override
    public String toString() {
        return value;
    }
}

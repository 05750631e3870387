/*
 * One page of buyer records for a WeChat sale, with a string cursor, a page size, and counts of
 * unconfirmed and confirmed buyers.
 */
package com.belvono.app.module.person.bean;

import java.util.List;

public class WechatOrderResult {

    public String cursor;
    public int pageSize;
    public int beforeConfirmCount;
    public int confirmCount;
    public List<Buyerbean> data;
}

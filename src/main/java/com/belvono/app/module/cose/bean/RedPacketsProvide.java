package com.belvono.app.module.cose.bean;

import java.io.Serializable;

/**
 * A red packet as the server answers it; money in cents. Status after opening: 0 just claimed,
 * 1 claimed before, 2 expired.
 */
public class RedPacketsProvide implements Serializable {

    private String redPacketId;

    private String payNo;

    private int money;

    private int status;

    public String getRedPacketId() {
        return redPacketId;
    }

    public String getPayNo() {
        return payNo;
    }

    public int getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }
}

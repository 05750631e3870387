package com.belvono.app.module.cose.bean;

/**
 * The "data" attribute of an IM command message: the notification it delivers.
 */
public class CmdMessage {

    private Notify data;

    public Notify getData() {
        return data;
    }
}

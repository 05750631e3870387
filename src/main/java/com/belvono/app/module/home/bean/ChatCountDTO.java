/*
 * Data holder for a chat count: a remaining value, sender, receiver and type.
 */
package com.belvono.app.module.home.bean;

public class ChatCountDTO{
    public int remain;
    public String receiver;
    public String sender;
    public int type;
}

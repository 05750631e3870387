/*
 * Holds a content check result: a boxed status that can be null, and a message.
 */
package com.belvono.app.module.person.bean;

public class CheckContentDTO {

    public Integer status;
    public String msg;
}

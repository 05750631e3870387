/*
 * Holds a user's line status; online() is true only when lineStatus is exactly "online", and null
 * gives false.
 */
package com.belvono.app.module.message.bean;

public class UserStatusDTO {

    private String lineStatus;
    private long timestamp;
    private String userName;

    public boolean online(){
        return "online".equals(lineStatus);
    }

}

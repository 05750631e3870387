/*
 * Profile submission event carrying the new avatar and nickname.
 */
package com.belvono.app.core.event;

/**
 * 个人信息录入成功事件
 */

public class SubmitProfileEvent
{
    public String avatar;
    public String nickname;

    /**
     * The nick parameter is stored in the nickname field.
     */
    public SubmitProfileEvent(String avatar, String nick)
    {
        this.avatar = avatar;
        this.nickname = nick;
    }
}

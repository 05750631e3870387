/*
 * Generic event whose int field holds one of the codes declared below, so a single class can stand
 * for many refresh and page signals.
 */
package com.belvono.app.core.event;

public class Event
{
    public int event;

    /**
     * The constructor accepts any int, so nothing ties a posted code to this list; the codes run
     * from 0 to 13 with no gaps, so a new one should take 14.
     */
    public Event(int event)
    {
        this.event = event;
    }

    public static final int FINISH_FILL_INFO_PAGE = 0; // 完成申请界面信息填写

    public static final int REFRESH_PERSON_PAGE = 1; // 刷新个人信息界面

    public static final int REFRESH_MESSAGE_PAGE = 2; // 刷新申请消息上方的未读消息数字及列表

    public static final int REFRESH_NOTIFY_PAGE = 3; // 刷新底部的消息标志

    public static final int REFRESH_NOTIFY_LIST = 4; // 下拉刷新列表

    public static final int REFRESH_UNREAD = 5; // 刷新个人信息和消息界面的未读信息

    public static final int REFRESH_APPLY_LIST = 6; // 刷新审批列表

    public static final int REFRESH_PUSH_NOTIFY = 7; // 刷新小标签

    public static final int REFRESH_LINK_LIST = 8; // 刷新互相喜欢的列表和状态

    public static final int REFRESH_LIKEME_LIST = 9; // 刷新喜欢我的列表

    public static final int REFRESH_ILIKE_LIST = 10; // 刷新我喜欢的列表

    public static final int REFRESH_SYSTEM_LIST = 11; // 刷新系统通知列表

    public static final int REFRESH_NO_PERMISSION = 12;

    public static final int REFRESH_IM_CONNECT = 13;
}

package com.belvono.app.module.cose.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Message implements MultiItemEntity{

    public static final int TYPE_MESSAGE_MSG = 0;

    public static final int TYPE_MESSAGE_LINK = 1;

    public static final int TYPE_MESSAGE_LIKE = 2;

    public static final int TYPE_MESSAGE_APPLY = 3;

    public static final int TYPE_MESSAGE_SYS = 4;

    public int type;

    public Message()
    {
        this(TYPE_MESSAGE_MSG);
    }

    public Message(int type)
    {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}

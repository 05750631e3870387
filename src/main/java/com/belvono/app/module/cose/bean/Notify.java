package com.belvono.app.module.cose.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Map;

/**
 * One notification of the message centre, parsed by Gson from the server and kept in
 * ProfileStorageUtil. The item type is the message-centre row it belongs to: 0 a chat
 * conversation, 1 collected me, 2 likes, 3 applications, 4 system (10 is "I liked", set by
 * ILikeFragment). Screens set it with setNotifyType; a notification from the server carries none
 * and takes it from its type and targetType: type 1 is system, targetType 1 a collection,
 * targetType 2 a like, anything else an application.
 */
public class Notify implements MultiItemEntity {

    public String id;

    private String messageId;

    private int type;

    private int action;

    private int targetType;

    private String sender;

    private String title;

    private String content;

    private String createTime;

    private int num;

    private Map<String, String> extras;

    private int notifyType = -1;

    public Notify() {
    }

    public Notify(int notifyType) {
        this.notifyType = notifyType;
    }

    @Override
    public int getItemType() {
        if (notifyType >= 0) {
            return notifyType;
        }
        if (type == 1) {
            return 4;
        }
        if (targetType == 1) {
            return 1;
        }
        if (targetType == 2) {
            return 2;
        }
        return 3;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}

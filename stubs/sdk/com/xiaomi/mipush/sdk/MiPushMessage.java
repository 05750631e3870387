// Stand-in for the Xiaomi push SDK (not served; pushes come from the maker's servers): a pushed message, carried as a Serializable broadcast extra.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries only a title, content, topic, alias, user account, notify id and extra map. The Xiaomi
 * SDK's class has more fields than this stub, including a message id and a description.
 */
public class MiPushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private String title;
    private String topic;
    private String alias;
    private String userAccount;
    private int notifyId;
    private HashMap<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra == null ? new HashMap<String, String>() : new HashMap<>(extra);
    }

    @Override
    public String toString() {
        return "MiPushMessage{title=" + title + ", content=" + content + ", topic=" + topic + ", alias=" + alias
                + ", userAccount=" + userAccount + ", notifyId=" + notifyId + ", extra=" + extra + "}";
    }
}

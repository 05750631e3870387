// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: a chat message.
package com.hyphenate.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    private final Type type;
    private Direct direct;
    private Status status = Status.CREATE;
    private ChatType chatType = ChatType.Chat;
    private String msgId = UUID.randomUUID().toString().replace("-", "");
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private EMMessageBody body;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private boolean acked;
    private boolean unread;
    private boolean listened;
    private volatile EMCallBack statusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.SEND);
        m.from = EMClient.getInstance().getCurrentUser();
        return m;
    }

    public static EMMessage createReceiveMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.to = EMClient.getInstance().getCurrentUser();
        m.unread = true;
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage m = createSendMessage(Type.TXT);
        m.body = new EMTextMessageBody(content);
        m.to = to;
        return m;
    }

    /** null when the file does not exist. */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        if (filePath == null || !new File(filePath).isFile()) return null;
        EMMessage m = createSendMessage(Type.IMAGE);
        EMImageMessageBody b = new EMImageMessageBody(new File(filePath));
        b.setSendOriginalImage(sendOriginalImage);
        m.body = b;
        m.to = to;
        return m;
    }

    /** null when the file does not exist. */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        if (filePath == null || !new File(filePath).isFile()) return null;
        EMMessage m = createSendMessage(Type.VOICE);
        m.body = new EMVoiceMessageBody(new File(filePath), timeLength);
        m.to = to;
        return m;
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        EMMessage m = createSendMessage(Type.LOCATION);
        m.body = new EMLocationMessageBody(address, latitude, longitude);
        m.to = to;
        return m;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The other side of a one-to-one chat. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isListened() {
        return listened;
    }

    public void setListened(boolean listened) {
        this.listened = listened;
    }

    /** Told of the outcome of sendMessage (on a worker thread). */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack statusCallback() {
        return statusCallback;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public Map<String, Object> ext() {
        return attributes;
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v == null) throw new HyphenateException(505, "attribute " + key + " not found");
        return String.valueOf(v);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object v = attributes.get(key);
        return v == null ? defaultValue : String.valueOf(v);
    }

    public boolean getBooleanAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v == null) throw new HyphenateException(505, "attribute " + key + " not found");
        return v instanceof Boolean ? (Boolean) v : "true".equalsIgnoreCase(String.valueOf(v));
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        try {
            return attributes.containsKey(key) ? getBooleanAttribute(key) : defaultValue;
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    public int getIntAttribute(String key) throws HyphenateException {
        Object v = attributes.get(key);
        if (v == null) throw new HyphenateException(505, "attribute " + key + " not found");
        try {
            return v instanceof Number ? ((Number) v).intValue() : Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            throw new HyphenateException(505, "attribute " + key + " is not an int");
        }
    }

    public int getIntAttribute(String key, int defaultValue) {
        try {
            return attributes.containsKey(key) ? getIntAttribute(key) : defaultValue;
        } catch (HyphenateException e) {
            return defaultValue;
        }
    }

    // ---------- wire form ----------

    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("msgId", msgId);
        o.addProperty("from", from);
        o.addProperty("to", to);
        o.addProperty("type", type.name());
        o.add("body", body == null ? new JsonObject() : body.toJson());
        JsonObject attrs = new JsonObject();
        for (Map.Entry<String, Object> e : attributes.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) attrs.addProperty(e.getKey(), (Boolean) v);
            else if (v instanceof Number) attrs.addProperty(e.getKey(), (Number) v);
            else attrs.addProperty(e.getKey(), String.valueOf(v));
        }
        o.add("attrs", attrs);
        return o;
    }

    /** A received message from its wire form; null for an unknown type. */
    static EMMessage fromJson(JsonObject o) {
        Type type;
        try {
            type = Type.valueOf(str(o, "type"));
        } catch (RuntimeException e) {
            return null;
        }
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.unread = true;
        m.status = Status.SUCCESS;
        m.msgId = str(o, "msgId");
        m.from = str(o, "from");
        m.to = str(o, "to");
        if (o.has("time")) m.msgTime = o.get("time").getAsLong();
        JsonObject b = o.has("body") && o.get("body").isJsonObject() ? o.getAsJsonObject("body") : new JsonObject();
        switch (type) {
            case TXT:
                m.body = new EMTextMessageBody(str(b, "text"));
                break;
            case CMD:
                m.body = new EMCmdMessageBody(str(b, "action"));
                break;
            case LOCATION:
                m.body = new EMLocationMessageBody(str(b, "address"),
                        b.has("lat") ? b.get("lat").getAsDouble() : 0, b.has("lng") ? b.get("lng").getAsDouble() : 0);
                break;
            case IMAGE:
                m.body = new EMImageMessageBody(null);
                ((EMFileMessageBody) m.body).fromJson(b);
                break;
            case VOICE:
                m.body = new EMVoiceMessageBody(null, 0);
                ((EMFileMessageBody) m.body).fromJson(b);
                break;
            // VIDEO and FILE messages give null in this stub, unlike the Hyphenate SDK, which
            // carries those types with their own bodies.
            default:
                return null;
        }
        if (o.has("attrs") && o.get("attrs").isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("attrs").entrySet()) {
                if (!e.getValue().isJsonPrimitive()) continue;
                JsonPrimitive p = e.getValue().getAsJsonPrimitive();
                if (p.isBoolean()) m.attributes.put(e.getKey(), p.getAsBoolean());
                else if (p.isNumber()) {
                    long l = p.getAsLong();
                    m.attributes.put(e.getKey(), l == (int) l ? (Object) (int) l : (Object) l);
                } else m.attributes.put(e.getKey(), p.getAsString());
            }
        }
        return m;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", type:" + type + ", body:" + body + "}";
    }
}

// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: text body.
package com.hyphenate.chat;

import com.google.gson.JsonObject;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("text", message);
        return o;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}

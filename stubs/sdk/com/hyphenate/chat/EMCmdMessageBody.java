// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: command body (not stored in conversations).
package com.hyphenate.chat;

import com.google.gson.JsonObject;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("action", action);
        return o;
    }
}

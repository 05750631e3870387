// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: voice body.
package com.hyphenate.chat;

import com.google.gson.JsonObject;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private int length;

    public EMVoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }

    /** Length in seconds. */
    public int getLength() {
        return length;
    }

    @Override
    JsonObject toJson() {
        JsonObject o = super.toJson();
        o.addProperty("length", length);
        return o;
    }

    @Override
    void fromJson(JsonObject o) {
        super.fromJson(o);
        length = o.has("length") ? o.get("length").getAsInt() : 0;
    }
}

// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: body with a file (uploaded through the server's /upload).
package com.hyphenate.chat;

import com.google.gson.JsonObject;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    String localUrl;
    String remoteUrl;
    String fileName;
    /** Upload key on the replacement server, set once the file is uploaded. */
    String key;

    EMFileMessageBody(File file) {
        if (file != null) {
            localUrl = file.getAbsolutePath();
            fileName = file.getName();
        }
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("url", key != null ? key : remoteUrl);
        o.addProperty("fileName", fileName);
        return o;
    }

    void fromJson(JsonObject o) {
        remoteUrl = EMMessage.str(o, "url");
        fileName = EMMessage.str(o, "fileName");
    }
}

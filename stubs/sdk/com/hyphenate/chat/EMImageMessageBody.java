// Stand-in for the Hyphenate (Easemob) IM SDK, which needs native libraries and its maker's servers: image body.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

import com.google.gson.JsonObject;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    private String thumbnailUrl;
    private String thumbnailLocalPath;
    private int width;
    private int height;
    private boolean sendOriginalImage;

    public EMImageMessageBody(File imageFile) {
        super(imageFile);
        if (imageFile != null && imageFile.isFile()) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFile.getPath(), o);
            width = Math.max(o.outWidth, 0);
            height = Math.max(o.outHeight, 0);
        }
    }

    public String getThumbnailUrl() {
        return thumbnailUrl != null ? thumbnailUrl : remoteUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath != null ? thumbnailLocalPath : localUrl;
    }

    public void setThumbnailLocalPath(String path) {
        this.thumbnailLocalPath = path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isSendOriginalImage() {
        return sendOriginalImage;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    @Override
    JsonObject toJson() {
        JsonObject o = super.toJson();
        o.addProperty("width", width);
        o.addProperty("height", height);
        return o;
    }

    @Override
    void fromJson(JsonObject o) {
        super.fromJson(o);
        width = o.has("width") ? o.get("width").getAsInt() : 0;
        height = o.has("height") ? o.get("height").getAsInt() : 0;
    }
}

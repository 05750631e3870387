// Stand-in for the unavailable com.martin.httputil library: uploads files one by one to {HOST}/upload and returns their keys.
package com.martin.httputil.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.martin.httputil.HTTP;
import com.martin.httputil.util.UploadException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UploadBuilder {
    private static final MediaType OCTET = MediaType.get("application/octet-stream");
    /** Images above this size are re-encoded by compress(). */
    private static final long COMPRESS_ABOVE = 512 * 1024;
    private static final int MAX_SIDE = 1600;

    private final List<File> files = new ArrayList<>();
    private int businessId;
    private int type = 1;
    private boolean compress;

    public UploadBuilder(Context context) {
    }

    public UploadBuilder businessId(int businessId) {
        this.businessId = businessId;
        return this;
    }

    /** 1 = image, 2 = video. */
    public UploadBuilder type(int type) {
        this.type = type;
        return this;
    }

    public UploadBuilder compress() {
        this.compress = true;
        return this;
    }

    public UploadBuilder put(File file) {
        files.add(file);
        return this;
    }

    public UploadBuilder putAll(List<File> list) {
        files.addAll(list);
        return this;
    }

    /** Blocking; returns one key per file, in order. */
    public List<String> execute() throws UploadException {
        List<String> keys = new ArrayList<>(files.size());
        for (File f : files) {
            keys.add(upload(f));
        }
        return keys;
    }

    private String upload(File f) throws UploadException {
        if (f == null || !f.isFile()) throw new UploadException("文件不存在: " + f);
        String ext = extension(f);
        byte[] data;
        try {
            data = compress && type == 1 ? compressed(f) : null;
            if (data != null) ext = "jpg";
            else data = Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            throw new UploadException("读取文件失败: " + e.getMessage(), e);
        }
        HttpUrl url;
        try {
            url = HttpUrl.get(HTTP.host() + "/upload").newBuilder()
                    .addQueryParameter("businessId", String.valueOf(businessId))
                    .addQueryParameter("ext", ext)
                    .addQueryParameter("type", String.valueOf(type))
                    .build();
        } catch (IllegalArgumentException e) {
            throw new UploadException("HOST not set", e);
        }
        Request.Builder b = new Request.Builder().url(url).post(RequestBody.create(OCTET, data));
        Transport.headers(b, "upload", "businessId=" + businessId + "&ext=" + ext + "&type=" + type);
        try (Response response = HTTP.client().newCall(b.build()).execute()) {
            ResponseBody rb = response.body();
            String body = rb == null ? "" : rb.string();
            if (!response.isSuccessful()) throw new UploadException("上传失败: HTTP " + response.code());
            if (!Transport.isJsonObject(body)) throw new UploadException("上传失败: 返回数据错误");
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            if (!o.has("success") || !o.get("success").getAsBoolean() || !o.has("data") || o.get("data").isJsonNull()) {
                throw new UploadException(o.has("msg") && !o.get("msg").isJsonNull() ? o.get("msg").getAsString() : "上传失败");
            }
            return o.get("data").getAsString();
        } catch (IOException e) {
            throw new UploadException("上传失败: " + e.getMessage(), e);
        }
    }

    private static String extension(File f) {
        String n = f.getName();
        int i = n.lastIndexOf('.');
        String ext = i < 0 ? "" : n.substring(i + 1).toLowerCase();
        return ext.matches("[a-z0-9]{1,5}") ? ext : "bin";
    }

    /** Re-encodes a large image as JPEG with its longest side at most MAX_SIDE; null when not needed or not decodable. */
    private static byte[] compressed(File f) {
        if (f.length() <= COMPRESS_ABOVE) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), o);
        if (o.outWidth <= 0 || o.outHeight <= 0) return null;
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bm = BitmapFactory.decodeFile(f.getPath(), o);
        if (bm == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 85, out);
        bm.recycle();
        return out.size() > 0 && out.size() < f.length() ? out.toByteArray() : null;
    }
}

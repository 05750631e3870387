/*
 * Holds process-wide recording settings in static fields: the video cache directory, which is
 * always stored ending in a separator, and a debug flag. initialize fills in a default directory
 * when none was set and then makes sure the directory exists.
 */
package com.belvono.app.widget.video;

import android.content.Context;

import java.io.File;

/**
 * 录制的全局设置: 视频缓存目录和日志开关。
 */
public class VCamera {

    private static String mVideoCachePath;
    private static boolean mDebugMode;

    /** 视频缓存目录，以分隔符结尾 */
    public static String getVideoCachePath() {
        return mVideoCachePath;
    }

    public static void setVideoCachePath(String path) {
        mVideoCachePath = path.endsWith(File.separator) ? path : path + File.separator;
    }

    public static boolean isDebugMode() {
        return mDebugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    /**
     * 没有设置缓存目录时用应用的缓存目录，并确保目录存在。
     */
    public static void initialize(Context context) {
        // A path set earlier wins. Otherwise the external cache directory is used, falling back to
        // the internal one when the external one is null, giving a path like <cache>/Videos/.
        if (mVideoCachePath == null) {
            File base = context.getExternalCacheDir();
            if (base == null) {
                base = context.getCacheDir();
            }
            setVideoCachePath(new File(base, "Videos").getPath());
        }
        File dir = new File(mVideoCachePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}

/*
 * Each public method passes one of the app's own directories to deleteFilesByDirectory, which
 * walks it depth first. The external cache is touched only when the external storage state is
 * MEDIA_MOUNTED.
 */
package com.belvono.mq.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Deletes the contents of the app's own directories; the directories themselves are kept.
 */
public class CleanUtil {

    /**
     * 清除内部缓存 /data/data/<package>/cache
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除内部文件 /data/data/<package>/files
     */
    public static void cleanInternalFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * 清除外部缓存 /mnt/sdcard/Android/data/<package>/cache
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null, and the helper then returns without doing
            // anything.
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles returns null when the directory cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subdirectory is emptied before it is deleted, because File.delete does not
                // remove a non-empty directory. The result of delete is not checked, so an entry
                // that cannot be removed is simply left in place.
                deleteFilesByDirectory(file);
            }
            file.delete();
        }
    }
}

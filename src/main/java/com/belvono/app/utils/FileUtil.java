package com.belvono.app.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * 外部存储是否可用
     */
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when the file or directory exists.
     */
    public static boolean checkFile(File file) {
        return file != null && file.exists();
    }

    /**
     * Creates the directory and any missing parents.
     */
    public static void createDirFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Creates the file, replacing an existing one. Returns null when it cannot be created.
     */
    public static File createNewFile(String path) {
        File file = new File(path);
        try {
            if (file.exists()) {
                file.delete();
            }
            if (!file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * Deletes everything inside the directory; the directory itself is kept.
     */
    public static void clearFileDir(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                clearFileDir(file.getAbsolutePath());
            }
            file.delete();
        }
    }
}

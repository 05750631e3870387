/*
 * Tracks one recording as a list of segment files in one output directory, named from a shared
 * key. buildMediaPart appends a segment with the next index, and the recorder then fills in its
 * times and recording flag. The duration methods sum these segments, and removePart and delete
 * remove the files together with the list entries.
 */
package com.belvono.app.widget.video.model;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedList;

/**
 * 一次录制: 按下到松开录成的各个分段文件，都放在输出目录里。
 */
public class MediaObject {

    /** 输出目录，以分隔符结尾 */
    private final String mOutputDirectory;
    /** 文件名前缀 */
    private final String mKey;
    /** 分段列表 */
    private final LinkedList<MediaPart> mMediaList = new LinkedList<>();

    public MediaObject(String key, String outputDirectory) {
        // A null or empty key falls back to the current time in milliseconds. The key names both
        // the segment files and the merged output.
        mKey = TextUtils.isEmpty(key) ? String.valueOf(System.currentTimeMillis()) : key;
        mOutputDirectory = outputDirectory.endsWith(File.separator) ? outputDirectory : outputDirectory + File.separator;
    }

    /** 合成后的视频路径 */
    public String getOutputVideoPath() {
        return mOutputDirectory + mKey + ".mp4";
    }

    /** 新建一个分段，文件放在输出目录 */
    public MediaPart buildMediaPart(int cameraId) {
        MediaPart part = new MediaPart();
        // The index follows the last part, not the list size. With parts 0, 1 and 2 and part 1
        // removed, the next index is 3 and the path is <dir><key>_3.mp4.
        part.index = mMediaList.isEmpty() ? 0 : mMediaList.getLast().index + 1;
        part.mediaPath = mOutputDirectory + mKey + "_" + part.index + ".mp4";
        part.cameraId = cameraId;
        mMediaList.add(part);
        return part;
    }

    /** 移除分段并删除它的文件 */
    public void removePart(MediaPart part) {
        if (part != null) {
            part.deleteFile();
            mMediaList.remove(part);
        }
    }

    /** 已录制的总时长(毫秒)，包括正在录制的分段 */
    public int getDuration() {
        int duration = 0;
        for (MediaPart part : mMediaList) {
            duration += part.getDuration();
        }
        return duration;
    }

    /** 录完且文件还在的分段总时长(毫秒)，即可以拿去合成的长度 */
    public int getCutDuration() {
        int duration = 0;
        for (MediaPart part : mMediaList) {
            // Skips the segment still being recorded and any segment whose file is gone, so this
            // can be smaller than getDuration.
            if (!part.recording && new File(part.mediaPath).exists()) {
                duration += part.getDuration();
            }
        }
        return duration;
    }

    /**
     * Returns the live list, so changes made by callers change this recording.
     */
    public LinkedList<MediaPart> getMedaParts() {
        return mMediaList;
    }

    /** 删除所有分段文件 */
    public void delete() {
        for (MediaPart part : mMediaList) {
            part.deleteFile();
        }
        mMediaList.clear();
    }

    public static class MediaPart {
        public int index;
        public String mediaPath;
        public int cameraId;
        public long startTime;
        public long endTime;
        /**
         * Volatile because it may be read from a thread other than the one that sets it, such as
         * the UI thread drawing progress.
         */
        public volatile boolean recording;

        /** 分段时长(毫秒)，录制中按当前时间算 */
        public int getDuration() {
            if (recording) {
                // Uses the uptime clock, so startTime must come from SystemClock.uptimeMillis for
                // the live duration to be correct.
                return (int) (SystemClock.uptimeMillis() - startTime);
            }
            return (int) (endTime - startTime);
        }

        public void deleteFile() {
            File file = new File(mediaPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}

/*
 * Holds immutable recording limits and encoder settings that travel between components as a
 * Parcelable. Callers create it with the nested Buidler, whose fields start at defaults and can be
 * overridden by chained setters, and build copies them into the final fields. writeToParcel and
 * the Parcel constructor have to handle the same fields in the same order, because the parcel
 * carries no field names.
 */
package com.belvono.app.widget.video.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频录制参数，经 Intent 传给录制页面。
 */
public class MediaRecorderConfig implements Parcelable {

    private final int recordTimeMax;
    private final int recordTimeMin;
    private final int smallVideoWidth;
    private final int smallVideoHeight;
    private final int maxFrameRate;
    private final int minFrameRate;
    private final int videoBitrate;
    private final int captureThumbnailsTime;
    private final boolean doH264Compress;
    private final boolean GO_HOME;

    /**
     * Copies every builder field once, so later builder calls do not affect an instance that was
     * already built.
     */
    private MediaRecorderConfig(Buidler builder) {
        recordTimeMax = builder.recordTimeMax;
        recordTimeMin = builder.recordTimeMin;
        smallVideoWidth = builder.smallVideoWidth;
        smallVideoHeight = builder.smallVideoHeight;
        maxFrameRate = builder.maxFrameRate;
        minFrameRate = builder.minFrameRate;
        videoBitrate = builder.videoBitrate;
        captureThumbnailsTime = builder.captureThumbnailsTime;
        doH264Compress = builder.doH264Compress;
        GO_HOME = builder.GO_HOME;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field in only one of the two methods shifts every later value.
     */
    protected MediaRecorderConfig(Parcel in) {
        recordTimeMax = in.readInt();
        recordTimeMin = in.readInt();
        smallVideoWidth = in.readInt();
        smallVideoHeight = in.readInt();
        maxFrameRate = in.readInt();
        minFrameRate = in.readInt();
        videoBitrate = in.readInt();
        captureThumbnailsTime = in.readInt();
        // Booleans travel as single bytes, where any non-zero byte reads as true.
        doH264Compress = in.readByte() != 0;
        GO_HOME = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordTimeMax);
        dest.writeInt(recordTimeMin);
        dest.writeInt(smallVideoWidth);
        dest.writeInt(smallVideoHeight);
        dest.writeInt(maxFrameRate);
        dest.writeInt(minFrameRate);
        dest.writeInt(videoBitrate);
        dest.writeInt(captureThumbnailsTime);
        // Writes 1 or 0 so the constructor's non-zero test gets the value back.
        dest.writeByte((byte) (doH264Compress ? 1 : 0));
        dest.writeByte((byte) (GO_HOME ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // There are no file descriptors among the fields, so no special contents are reported.
        return 0;
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel, for example when the config is
     * read back out of an Intent.
     */
    public static final Creator<MediaRecorderConfig> CREATOR = new Creator<MediaRecorderConfig>() {
        @Override
        public MediaRecorderConfig createFromParcel(Parcel in) {
            return new MediaRecorderConfig(in);
        }

        @Override
        public MediaRecorderConfig[] newArray(int size) {
            return new MediaRecorderConfig[size];
        }
    };

    /** 最长录制时间(毫秒) */
    public int getRecordTimeMax() {
        // Defaults to 10 * 1000 in the builder, which is 10 seconds.
        return recordTimeMax;
    }

    /** 最短录制时间(毫秒) */
    public int getRecordTimeMin() {
        // Defaults to 4 * 1000, which is 4 seconds.
        return recordTimeMin;
    }

    public int getSmallVideoWidth() {
        return smallVideoWidth;
    }

    public int getSmallVideoHeight() {
        return smallVideoHeight;
    }

    public int getMaxFrameRate() {
        return maxFrameRate;
    }

    public int getMinFrameRate() {
        return minFrameRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getCaptureThumbnailsTime() {
        return captureThumbnailsTime;
    }

    public boolean isDoH264Compress() {
        return doH264Compress;
    }

    public boolean isGO_HOME() {
        return GO_HOME;
    }

    /**
     * Starts from defaults: 10 s max, 4 s min, 480x360, 8 to 20 fps, 800 * 1000 bitrate, thumbnail
     * time 1, both flags false. The builder has no setter for videoBitrate or GO_HOME, so
     * instances built here always carry 800 * 1000 and false for them.
     */
    public static class Buidler {
        private int recordTimeMax = 10 * 1000;
        private int recordTimeMin = 4 * 1000;
        private int smallVideoWidth = 480;
        private int smallVideoHeight = 360;
        private int maxFrameRate = 20;
        private int minFrameRate = 8;
        private int videoBitrate = 800 * 1000;
        private int captureThumbnailsTime = 1;
        private boolean doH264Compress;
        private boolean GO_HOME;

        public Buidler recordTimeMax(int recordTimeMax) {
            this.recordTimeMax = recordTimeMax;
            return this;
        }

        public Buidler recordTimeMin(int recordTimeMin) {
            this.recordTimeMin = recordTimeMin;
            return this;
        }

        public Buidler smallVideoWidth(int smallVideoWidth) {
            this.smallVideoWidth = smallVideoWidth;
            return this;
        }

        public Buidler smallVideoHeight(int smallVideoHeight) {
            this.smallVideoHeight = smallVideoHeight;
            return this;
        }

        public Buidler maxFrameRate(int maxFrameRate) {
            this.maxFrameRate = maxFrameRate;
            return this;
        }

        public Buidler minFrameRate(int minFrameRate) {
            this.minFrameRate = minFrameRate;
            return this;
        }

        public Buidler captureThumbnailsTime(int captureThumbnailsTime) {
            this.captureThumbnailsTime = captureThumbnailsTime;
            return this;
        }

        public Buidler doH264Compress(boolean doH264Compress) {
            this.doH264Compress = doH264Compress;
            return this;
        }

        /**
         * Each call makes a new instance from the current builder values, so one builder can
         * produce several configs.
         */
        public MediaRecorderConfig build() {
            return new MediaRecorderConfig(this);
        }
    }
}

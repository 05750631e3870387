/*
 * Holds what every video recorder shares: the current MediaObject, the preview surface holder, the
 * chosen camera id, and the error, encoding and camera-ready listeners, along with static
 * recording settings. Subclasses implement preview, segment recording, camera switching, encoding
 * and release against this state. The static helpers scan the system camera list by facing, and
 * log writes only in debug mode.
 */
package com.belvono.app.widget.video;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.belvono.app.widget.video.model.MediaObject;
import com.belvono.mq.tools.Logger;

/**
 * 视频录制器的公共部分: 录制参数、监听器、输出目录和摄像头选择。
 */
public abstract class MediaRecorderBase {

    protected static final String TAG = "MediaRecorderBase";

    /** 打开摄像头失败 */
    protected static final int MEDIA_ERROR_CAMERA_PREVIEW = 100;
    /** 开始录制失败 */
    protected static final int MEDIA_ERROR_CAMERA_RECORD = 101;
    /** 麦克风不可用 */
    protected static final int AUDIO_RECORD_ERROR_INIT = 200;

    /** 小视频宽度 */
    public static int SMALL_VIDEO_WIDTH = 480;
    /** 小视频高度 */
    public static int SMALL_VIDEO_HEIGHT = 360;
    /** 最大帧率 */
    public static int MAX_FRAME_RATE = 20;
    /** 最小帧率 */
    public static int MIN_FRAME_RATE = 8;
    /** 视频码率 */
    public static int mVideoBitrate = 800 * 1000;
    /** 截取缩略图的时间点(秒) */
    public static int CAPTURE_THUMBNAILS_TIME = 1;
    /** 是否用H264压缩 */
    public static boolean doH264Compress = true;

    /** 当前录制对象 */
    public MediaObject mMediaObject;

    protected SurfaceHolder mSurfaceHolder;
    /**
     * Set when the instance is constructed: the first back-facing camera, or camera 0 if there is
     * none.
     */
    protected int mCameraId = getCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);

    protected OnErrorListener mOnErrorListener;
    protected OnEncodeListener mOnEncodeListener;
    protected CameraInitedListener mCameraInitedListener;

    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnEncodeListener(OnEncodeListener l) {
        mOnEncodeListener = l;
    }

    public void setCameraInitedListener(CameraInitedListener l) {
        mCameraInitedListener = l;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        mSurfaceHolder = holder;
    }

    /**
     * 新建录制对象，分段和合成后的文件都写到 path 目录。
     */
    public MediaObject setOutputDirectory(String key, String path) {
        // Replaces any earlier object, so parts recorded before are no longer reachable through
        // mMediaObject.
        mMediaObject = new MediaObject(key, path);
        return mMediaObject;
    }

    /** 打开摄像头并开始预览 */
    public abstract void prepare();

    /** 开始录制一个分段，没有开始时返回 null */
    public abstract MediaObject.MediaPart startRecord();

    /** 停止当前分段 */
    public abstract void stopRecord();

    /** 切换前后摄像头 */
    public abstract void switchCamera();

    /** 把录好的分段整理成一个视频文件 */
    public abstract void startEncoding();

    /** 释放摄像头和录制器 */
    public abstract void release();

    /** 是否有前置摄像头 */
    public static boolean isSupportFrontCamera() {
        return findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0;
    }

    /** 指定朝向的摄像头 id，没有时返回 -1 */
    protected static int findCamera(int facing) {
        // Cameras are checked in id order and the first match wins.
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /** 指定朝向的摄像头 id，没有时用 0 号摄像头 */
    protected static int getCameraId(int facing) {
        int id = findCamera(facing);
        // The fallback id 0 is not necessarily facing the requested way.
        return id >= 0 ? id : 0;
    }

    protected boolean isFrontCamera() {
        // True when the current id equals the first front-facing camera found. With no front
        // camera, findCamera returns −1 and this is false.
        return mCameraId == findCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    protected static void log(String msg) {
        // Writes only when VCamera reports debug mode.
        if (VCamera.isDebugMode()) {
            Logger.d(TAG, msg);
        }
    }

    public interface OnErrorListener {
        /** 视频录制错误 */
        void onVideoError(int what, int extra);

        /** 音频录制错误 */
        void onAudioError(int what, String message);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnEncodeListener {
        void onEncodeStart();

        void onEncodeProgress(int progress);

        void onEncodeComplete();

        void onEncodeError();
    }

    public interface CameraInitedListener {
        /** 摄像头打开后的预览尺寸(摄像头方向，宽大于高) */
        void onCameraPrepared(int actualWidth, int actualHeight);
    }
}

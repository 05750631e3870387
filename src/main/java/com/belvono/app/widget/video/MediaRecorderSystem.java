/*
 * Drives the system Camera for preview and a new MediaRecorder for each segment. prepare opens the
 * camera, chooses preview size, video size and frame rate, then starts preview once the surface is
 * valid; the surface callbacks restart or stop the preview. startRecord unlocks the camera and
 * hands it to a recorder that writes into the part's file. stopRecord stops the recorder, relocks
 * the camera and drops a part that produced no data. While a part is recording, mCurrentPart is
 * non-null, and that blocks a second start and a camera switch.
 */
package com.belvono.app.widget.video;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belvono.app.widget.video.model.MediaObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * 用系统 Camera 预览、MediaRecorder 录制的录制器。每次按下录一个 mp4 分段到输出目录，
 * 合成时把最长的分段作为输出视频，其余分段删除，输出目录里只留下这一个文件。
 */
public class MediaRecorderSystem extends MediaRecorderBase implements SurfaceHolder.Callback {

    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private Camera.Size mVideoSize;
    /**
     * Set only after a successful startPreview and cleared when preview stops, so the preview
     * isn't started twice.
     */
    private boolean mPreviewing;

    private MediaRecorder mMediaRecorder;
    /**
     * The recorder writes into this file's descriptor. It is open only between a successful
     * startRecord and stopRecord.
     */
    private RandomAccessFile mOutputFile;
    /**
     * The object the current part belongs to. stopRecord removes a failed part from it even if
     * setOutputDirectory has replaced mMediaObject in the meantime.
     */
    private MediaObject mRecordingObject;
    private MediaObject.MediaPart mCurrentPart;

    private final MediaRecorder.OnErrorListener mRecorderErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            log("录制出错: " + what + " " + extra);
            stopRecord();
            if (mOnErrorListener != null) {
                mOnErrorListener.onVideoError(what, extra);
            }
        }
    };

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
        // The callback moves from the old holder to the new one, so surface events come only from
        // the current holder.
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }
        super.setSurfaceHolder(holder);
        if (holder != null) {
            holder.addCallback(this);
        }
    }

    @Override
    public void prepare() {
        // The camera is opened once. If it is already open, this just retries the preview, for
        // example after the surface became valid.
        if (mCamera == null && !openCamera()) {
            return;
        }
        startPreview();
    }

    private boolean openCamera() {
        try {
            // Camera.open throws RuntimeException when the camera is busy or missing. The camera
            // then stays null and the listener gets MEDIA_ERROR_CAMERA_PREVIEW.
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            log("打开摄像头失败: " + e.getMessage());
            mCamera = null;
            if (mOnErrorListener != null) {
                mOnErrorListener.onVideoError(MEDIA_ERROR_CAMERA_PREVIEW, 0);
            }
            return false;
        }
        Camera.Parameters params = mCamera.getParameters();
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        List<Camera.Size> videoSizes = params.getSupportedVideoSizes();
        Camera.Size previewSize = chooseSize(previewSizes);
        if (previewSize != null) {
            params.setPreviewSize(previewSize.width, previewSize.height);
        }
        int[] fps = chooseFpsRange(params.getSupportedPreviewFpsRange());
        if (fps != null) {
            params.setPreviewFpsRange(fps[0], fps[1]);
        }
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        params.setRecordingHint(true);
        // Rejected parameters are only logged. The preview size read back next is whatever the
        // camera actually uses.
        try {
            mCamera.setParameters(params);
        } catch (RuntimeException e) {
            log("摄像头参数设置失败: " + e.getMessage());
        }
        mPreviewSize = mCamera.getParameters().getPreviewSize();
        // 没有单独的录像尺寸时，录像用预览尺寸
        Camera.Size videoSize = chooseSize(videoSizes);
        mVideoSize = videoSize != null ? videoSize : mPreviewSize;
        mCamera.setDisplayOrientation(getDisplayOrientation());
        log("预览尺寸: " + mPreviewSize.width + "x" + mPreviewSize.height + " 录像尺寸: " + mVideoSize.width + "x" + mVideoSize.height);
        if (mCameraInitedListener != null) {
            // Reports the camera's landscape preview size, with width larger than height.
            mCameraInitedListener.onCameraPrepared(mPreviewSize.width, mPreviewSize.height);
        }
        return true;
    }

    /**
     * 取宽高都不小于小视频尺寸的最小尺寸，没有时取最大的。摄像头尺寸是横向的，宽大于高。
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // The target is made landscape regardless of how the constants are ordered. From 640×480,
        // 1280×720 and 320×240, both larger sizes qualify and 640×480 wins as the smallest. If
        // only 320×240 and 176×144 are offered, none qualifies and the largest, 320×240, is
        // returned.
        int w = Math.max(SMALL_VIDEO_WIDTH, SMALL_VIDEO_HEIGHT);
        int h = Math.min(SMALL_VIDEO_WIDTH, SMALL_VIDEO_HEIGHT);
        Camera.Size best = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
            if (size.width >= w && size.height >= h
                    && (best == null || size.width * size.height < best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : largest;
    }

    /**
     * 取上限在最小和最大帧率之间的最高帧率范围。
     */
    private int[] chooseFpsRange(List<int[]> ranges) {
        if (ranges == null) {
            return null;
        }
        int[] best = null;
        for (int[] range : ranges) {
            int max = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
            // Ranges are in thousandths of a frame per second, so upper limits from 8000 to 20000
            // qualify. From {15000,30000} and {10000,15000}, only the second qualifies. Ties keep
            // the first range found, and null (camera default) is returned when none qualifies.
            if (max >= MIN_FRAME_RATE * 1000 && max <= MAX_FRAME_RATE * 1000
                    && (best == null || max > best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX])) {
                best = range;
            }
        }
        return best;
    }

    private int getCameraOrientation() {
        if (mCameraId < Camera.getNumberOfCameras()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            return info.orientation;
        }
        // Falls back to 90 degrees when the id isn't a valid camera index.
        return 90;
    }

    /** 竖屏时预览的旋转角度，前置摄像头是镜像的 */
    private int getDisplayOrientation() {
        int orientation = getCameraOrientation();
        // A front camera's sensor angle is reversed to undo mirroring: 270 becomes 90. A back
        // camera's angle is used as is.
        return isFrontCamera() ? (360 - orientation) % 360 : orientation;
    }

    private boolean isSurfaceReady() {
        if (mSurfaceHolder == null) {
            return false;
        }
        Surface surface = mSurfaceHolder.getSurface();
        return surface != null && surface.isValid();
    }

    private void startPreview() {
        // Needs an open camera, no preview running yet and a valid surface. If the surface isn't
        // ready, surfaceCreated calls this again later.
        if (mCamera == null || mPreviewing || !isSurfaceReady()) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
            mPreviewing = true;
        } catch (IOException | RuntimeException e) {
            log("预览失败: " + e.getMessage());
            if (mOnErrorListener != null) {
                mOnErrorListener.onVideoError(MEDIA_ERROR_CAMERA_PREVIEW, 0);
            }
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            if (mPreviewing) {
                mCamera.stopPreview();
            }
            mCamera.release();
            mCamera = null;
        }
        mPreviewing = false;
    }

    @Override
    public MediaObject.MediaPart startRecord() {
        // While already recording, the running part is returned instead of starting another.
        if (mCurrentPart != null) {
            return mCurrentPart;
        }
        if (mMediaObject == null || mCamera == null) {
            return null;
        }
        // The part is created before the recorder is set up, and every failure path below removes
        // it again.
        MediaObject.MediaPart part = mMediaObject.buildMediaPart(mCameraId);
        MediaRecorder recorder = new MediaRecorder();
        boolean unlocked = false;
        try {
            mOutputFile = new RandomAccessFile(part.mediaPath, "rw");
            // The camera must be unlocked before MediaRecorder.setCamera. The unlocked flag tells
            // the failure path whether to lock it again.
            mCamera.unlock();
            unlocked = true;
            recorder.setCamera(mCamera);
            if (mSurfaceHolder != null) {
                recorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            }
            boolean audio = true;
            // The audio source has to be set before the output format. If the microphone fails,
            // recording continues with video only and no audio encoder is set.
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            } catch (RuntimeException e) {
                // 麦克风不可用时只录画面
                audio = false;
                if (mOnErrorListener != null) {
                    mOnErrorListener.onAudioError(AUDIO_RECORD_ERROR_INIT, e.getMessage());
                }
            }
            // MediaRecorder requires this order: sources, then output format, then size, rate and
            // encoders, then output file, prepare and start.
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoSize(mVideoSize.width, mVideoSize.height);
            recorder.setVideoFrameRate(MAX_FRAME_RATE);
            recorder.setVideoEncodingBitRate(mVideoBitrate);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (audio) {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // The raw sensor orientation is used here, not the mirrored display angle, so players
            // rotate the file correctly.
            recorder.setOrientationHint(getCameraOrientation());
            recorder.setOutputFile(mOutputFile.getFD());
            recorder.setOnErrorListener(mRecorderErrorListener);
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            log("开始录制失败: " + e.getMessage());
            recorder.release();
            closeOutputFile();
            if (unlocked) {
                lockCamera();
            }
            mMediaObject.removePart(part);
            if (mOnErrorListener != null) {
                mOnErrorListener.onVideoError(MEDIA_ERROR_CAMERA_RECORD, 0);
            }
            return null;
        }
        mMediaRecorder = recorder;
        mRecordingObject = mMediaObject;
        // The start and end stamps both use the uptime clock.
        part.startTime = SystemClock.uptimeMillis();
        part.recording = true;
        mCurrentPart = part;
        log("开始录制: " + part.mediaPath);
        return part;
    }

    @Override
    public void stopRecord() {
        MediaObject.MediaPart part = mCurrentPart;
        if (part == null) {
            return;
        }
        // mCurrentPart is cleared first, so a nested call, such as one from the error listener,
        // returns at once.
        mCurrentPart = null;
        part.endTime = SystemClock.uptimeMillis();
        part.recording = false;
        boolean saved = true;
        try {
            // MediaRecorder.stop throws RuntimeException when no valid data was recorded, for
            // example right after start.
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // 开始后马上停止时没有数据，文件不能用
            saved = false;
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
        closeOutputFile();
        // Relocking takes the camera back from the recorder so preview and later segments can use
        // it.
        lockCamera();
        if (!saved) {
            mRecordingObject.removePart(part);
        }
        mRecordingObject = null;
        log("停止录制: " + part.mediaPath + " 时长: " + part.getDuration() + (saved ? "" : " (无效，已删除)"));
    }

    private void lockCamera() {
        if (mCamera != null) {
            try {
                mCamera.lock();
            } catch (RuntimeException e) {
                log("摄像头加锁失败: " + e.getMessage());
            }
        }
    }

    private void closeOutputFile() {
        if (mOutputFile != null) {
            try {
                mOutputFile.close();
            } catch (IOException e) {
                log("关闭文件失败: " + e.getMessage());
            }
            mOutputFile = null;
        }
    }

    @Override
    public void switchCamera() {
        if (mCurrentPart != null) {
            return;
        }
        // Picks the opposite facing. It does nothing when that facing doesn't exist or resolves to
        // the same camera.
        int id = findCamera(isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (id < 0 || id == mCameraId) {
            return;
        }
        closeCamera();
        mCameraId = id;
        prepare();
    }

    /**
     * 系统录制的分段已经是 mp4，这里只把最长的分段改名为输出视频并删掉其余分段，
     * 然后通知开始(之后由页面自己完成)；没有可用的录像时通知失败。
     */
    @Override
    public void startEncoding() {
        // Any open segment is finished first, so its file is complete before the longest part is
        // chosen.
        stopRecord();
        MediaObject mediaObject = mMediaObject;
        if (mediaObject == null) {
            encodeError();
            return;
        }
        MediaObject.MediaPart keep = null;
        for (MediaObject.MediaPart part : mediaObject.getMedaParts()) {
            // Only parts whose files exist are considered. On equal durations the earlier part
            // stays, because the comparison is strict.
            if (new File(part.mediaPath).exists() && (keep == null || part.getDuration() > keep.getDuration())) {
                keep = part;
            }
        }
        File output = new File(mediaObject.getOutputVideoPath());
        if (keep != null) {
            if (output.exists()) {
                // An earlier output is removed first, so the rename has a free target.
                output.delete();
            }
            if (!new File(keep.mediaPath).renameTo(output)) {
                encodeError();
                return;
            }
            // This runs after the kept file has been renamed, so the kept part's path no longer
            // points at the output.
            for (MediaObject.MediaPart part : mediaObject.getMedaParts()) {
                part.deleteFile();
            }
        } else if (!output.exists()) {
            // 没有录过，也没有合成过
            encodeError();
            return;
        }
        log("输出视频: " + output.getPath());
        // Only onEncodeStart is called here; there are no progress or complete calls.
        if (mOnEncodeListener != null) {
            mOnEncodeListener.onEncodeStart();
        }
    }

    private void encodeError() {
        if (mOnEncodeListener != null) {
            mOnEncodeListener.onEncodeError();
        }
    }

    @Override
    public void release() {
        // The recording is stopped before the camera is closed, so the recorder is released while
        // it still holds the camera.
        stopRecord();
        closeCamera();
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface ends any recording and the preview but keeps the camera open, so
        // surfaceCreated can restart the preview.
        stopRecord();
        if (mCamera != null && mPreviewing) {
            mCamera.stopPreview();
        }
        mPreviewing = false;
    }
}

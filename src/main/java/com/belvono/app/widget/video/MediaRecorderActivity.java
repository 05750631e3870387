/*
 * Records a short video while the user holds a button, then encodes it when the user saves. A
 * static launcher prepares the cache directory and camera SDK and passes a MediaRecorderConfig.
 * bindData copies that config into static fields here and in MediaRecorderBase. Touch down and up
 * start and stop parts of a shared MediaObject, while a Handler redraws progress every 30 ms and
 * stops recording at the maximum length. The recorder is created and prepared in onResume and
 * released in onPause, and the encoding callbacks switch the progress dialogs.
 */
package com.belvono.app.widget.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.app.R;
import com.belvono.app.core.base.BaseCompatActivity;
import com.belvono.app.core.service.CommonService;
import com.belvono.app.utils.FileUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.video.model.MediaObject;
import com.belvono.app.widget.video.model.MediaRecorderConfig;
import com.belvono.app.widget.video.views.ProgressView;
import com.belvono.app.widget.video.views.SurfaceVideoView;
import com.belvono.mq.tools.DisplayUtil;
import com.belvono.mq.tools.StringUtil;

import java.io.File;
import java.util.UUID;

public class MediaRecorderActivity extends BaseCompatActivity implements MediaRecorderBase.OnErrorListener, View.OnClickListener,
    MediaRecorderBase.OnPreparedListener, MediaRecorderBase.OnEncodeListener {
    public static final String MEDIA_RECORDER_CONFIG_KEY = "media_recorder_config_key";
    public static final String OVER_ACTIVITY_NAME = "over_activity_name";
    @BindView(R.id.tv_record_label)   TextView mTvRecordLabel;
    @BindView(R.id.surfaceview)       SurfaceVideoView mSurfaceView;
    @BindView(R.id.iv_camera_switch)  ImageView mIvCameraSwitch;
    @BindView(R.id.progressView)      ProgressView mProgressView;
    @BindView(R.id.tv_video_press_tip) TextView mTvVideoPressTip;
    @BindView(R.id.ll_video_record)   LinearLayout mLlVideoRecord;
    @BindView(R.id.fl_bottom)         LinearLayout mFlBottom;

    /**
     * Null between onPause and the next onResume; the touch listener ignores touches while it is
     * null.
     */
    private MediaRecorderBase mMediaRecorder;
    //是否按下
    private volatile boolean mPressedStatus;

    /**
     * When true, onPause keeps the recorder instead of releasing it; onPause resets it to false
     * after every pause.
     */
    private volatile boolean mReleased;

    /**
     * Holds the recorded parts and their total duration; each call to initMediaRecorder replaces
     * it with a new object from the recorder.
     */
    private MediaObject mMediaObject;

    /**
     * Root folder under external storage; the launcher appends a per-account subfolder and makes
     * that the VCamera cache path.
     */
    private static final String VIDEO_PATH = Environment.getExternalStorageDirectory().toString()
        + File.separator
        + "sampleapp" + File.separator + "Videos" + File.separator;

    /** 最大录制时间 */
    private static int RECORD_TIME_MAX = 10 * 1000;

    /** 最小录制时间 */
    private static int RECORD_TIME_MIN = 4 * 1000;

    /**
     * Handler message codes; the progress loop reposts itself with the literal 0, which equals
     * HANDLE_INVALIDATE_PROGRESS.
     */
    private static final int HANDLE_INVALIDATE_PROGRESS = 0;
    private static final int HANDLE_STOP_RECORD = 1;
    private static final int HANDLE_SAVE_VIDEO = 2; //保存视频

    /**
     * Copied from the launch config in bindData; stays false when no config extra is present.
     */
    private boolean GO_HOME;

    /**
     * 启动小视频录制
     * @param context
     */
    public static void goSmallVideoRecorder(Activity context) {
        // Without an account id a random UUID names the folder, so a directory path is still
        // formed.
        String accountId = ProfileStorageUtil.getAccountId();
        if (StringUtil.isEmpty(accountId)) {
            accountId = UUID.randomUUID().toString();
        }
        String fileDir = VIDEO_PATH + accountId + File.separator;
        // Without an SD card nothing is set up and the activity is not started.
        if (FileUtil.isSdcardExist()) {
            FileUtil.clearFileDir(fileDir);
            FileUtil.createDirFile(fileDir);
            // The cache path must be set here because initMediaRecorder later reads it back
            // through VCamera.getVideoCachePath.
            VCamera.setVideoCachePath(fileDir);
            // 开启log输出
            VCamera.setDebugMode(true);
            // 初始化拍摄SDK
            VCamera.initialize(context);

            //配置MediaRecorderConfig
            MediaRecorderConfig mediaRecorderConfig  = new MediaRecorderConfig.Buidler()
                .doH264Compress(true)
                .smallVideoWidth(480)
                .smallVideoHeight(360)
                .recordTimeMax(10 * 1000)
                .maxFrameRate(20)
                .minFrameRate(8)
                .captureThumbnailsTime(1)
                .recordTimeMin(4 * 1000)
                .build();

            // The config travels as a parcelable extra and is read back in bindData.
            context.startActivity(new Intent(context, MediaRecorderActivity.class)
                .putExtra(MEDIA_RECORDER_CONFIG_KEY, mediaRecorderConfig));
        }
    }

    @Override protected void preSetContentView() {
        super.preSetContentView();
        // Keeps the screen on for the whole recording session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void bindView() {
        getToolBarX().setDisplayHomeAsUpEnabled(true).setTitle("视频验证");
        // The switch button is only wired up when a front camera exists; otherwise it is hidden.
        if (MediaRecorderBase.isSupportFrontCamera()) {
            mIvCameraSwitch.setOnClickListener(this);
        } else {
            mIvCameraSwitch.setVisibility(View.GONE);
        }
        mProgressView.setMaxDuration(RECORD_TIME_MAX);
        mProgressView.setMinTime(RECORD_TIME_MIN);

        initSurfaceView();
    }

    /**
     * The bottom panel gets 45% of the screen height and the preview the rest, for example 1920 px
     * gives a panel of 864 px and a preview of 1056 px.
     */
    private void initSurfaceView() {
        int screeenWidth = DisplayUtil.getScreenWidth(this);
        int screenHeight = DisplayUtil.getScreenHeight(this);
        int width = screeenWidth;
        int height = (int) (screenHeight * 0.45f);
        //计算显示的高度
        int eh = (screenHeight - height);

        RelativeLayout.LayoutParams el = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        el.width = width;
        el.height = eh;
        mSurfaceView.setLayoutParams(el);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFlBottom.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mFlBottom.setLayoutParams(lp);
    }

    /**
     * Values go into static fields, so they outlive this instance; without a config extra the
     * previous values stay, initially 10 s maximum and 4 s minimum.
     */
    @Override
    protected void bindData() {
        //获取配置
        MediaRecorderConfig mediaRecorderConfig = getIntent().getParcelableExtra(MEDIA_RECORDER_CONFIG_KEY);
        if (null != mediaRecorderConfig) {
            RECORD_TIME_MAX = mediaRecorderConfig.getRecordTimeMax();
            RECORD_TIME_MIN = mediaRecorderConfig.getRecordTimeMin();

            MediaRecorderBase.MAX_FRAME_RATE = mediaRecorderConfig.getMaxFrameRate();
            MediaRecorderBase.MIN_FRAME_RATE = mediaRecorderConfig.getMinFrameRate();


            //设置视频小视频高度
            MediaRecorderBase.SMALL_VIDEO_HEIGHT = mediaRecorderConfig.getSmallVideoHeight();
            //设置视频小视频宽度
            MediaRecorderBase.SMALL_VIDEO_WIDTH = mediaRecorderConfig.getSmallVideoWidth();

            //视频质量
            MediaRecorderBase.mVideoBitrate = mediaRecorderConfig.getVideoBitrate();
            MediaRecorderBase.CAPTURE_THUMBNAILS_TIME = mediaRecorderConfig.getCaptureThumbnailsTime();

            MediaRecorderBase.doH264Compress = mediaRecorderConfig.isDoH264Compress();

            GO_HOME = mediaRecorderConfig.isGO_HOME();
        }
    }

    @Override
    protected void bindEvent() {
        mLlVideoRecord.setOnTouchListener(mOnVideoControllerTouchListener);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_verify;
    }

    /**
     * 视频录制事件
     */
    private View.OnTouchListener mOnVideoControllerTouchListener = new View.OnTouchListener() {
        // Returns false while no recorder exists so the touch is not consumed; otherwise returns
        // true so the gesture's ACTION_UP still arrives here.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mMediaRecorder == null) {
                return false;
            }
            //触摸屏幕
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //视频长度未达到最大时长时开始录制
                    if (mMediaObject.getDuration() < RECORD_TIME_MAX)
                        startRecord();
                    break;
                case MotionEvent.ACTION_UP:
                    // Only stops when a part really started; startRecord leaves mPressedStatus
                    // false if the recorder returned no part.
                    if (mPressedStatus) {
                        stopRecord();
                        //判断拍摄视频的长度
                        if (mMediaObject.getDuration() < RECORD_TIME_MIN) {
                            showMessageDialog("视频长度小于4秒,需要重新录制", "重新录制", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMediaObject.delete();
                                    mProgressView.clearProgress(mMediaObject);
                                    initMediaRecorder();
                                }
                            });
                        }
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * Created on the activity's thread, so its messages run on the UI thread alongside the touch
     * and lifecycle callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_INVALIDATE_PROGRESS:
                    if (mMediaRecorder != null && !isFinishing()) {
                        // At the maximum length recording stops and the redraw loop ends without
                        // reposting.
                        if (mMediaObject != null && mMediaObject.getMedaParts() != null
                            && mMediaObject.getDuration() >= RECORD_TIME_MAX) {
                            stopRecord();
                            return;
                        }
                        if(mProgressView !=null)
                        mProgressView.invalidate();
                        // Reposts itself every 30 ms only while the button is held, so releasing
                        // it ends the loop.
                        if (mPressedStatus)
                            sendEmptyMessageDelayed(0, 30);
                    }
                    break;
                // Fallback posted by onEncodeStart that fires if the recorder has not reported
                // completion or an error within 2 s.
                case HANDLE_SAVE_VIDEO:
                    onEncodeComplete();
                    break;
            }
        }

    };

    /**
     * 初始化录制器
     */
    private void initMediaRecorder() {
        // The recorder is reused when present; listeners are attached again and mMediaObject is
        // replaced on every call.
        if (mMediaRecorder == null)
            mMediaRecorder = new MediaRecorderSystem();
        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setOnEncodeListener(this);
        File file = new File(VCamera.getVideoCachePath());
        if (!FileUtil.checkFile(file)) file.mkdirs();
        String key = "";
        mMediaObject = mMediaRecorder.setOutputDirectory(key, VCamera.getVideoCachePath() + key);
    }

    /**
     * The preview surface holder must be set before prepare is called.
     */
    private void bindSurfaceHolder() {
        mMediaRecorder.setSurfaceHolder(mSurfaceView.getHolder());
        mMediaRecorder.prepare();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause normally nulls the recorder, so the else branch only runs when mReleased kept
        // it; it prepares again and redraws the existing parts.
        if (mMediaRecorder == null) {
            //初始化录制器
            initMediaRecorder();
            //绑定预览界面
            bindSurfaceHolder();
        } else {
            mMediaRecorder.prepare();
            mProgressView.setData(mMediaObject);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any running part is stopped before the recorder is released.
        stopRecord();
        if (!mReleased) {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
            }

            mMediaRecorder = null;
        }

        mReleased = false;
    }

    /**
     * Hides the camera switch while the system recorder is recording and schedules
     * HANDLE_STOP_RECORD for the remaining time, for example 6000 ms recorded of 10000 ms gives a
     * delay of 4000 ms.
     */
    private void startRecord() {
        if (mMediaRecorder != null) {
            MediaObject.MediaPart part = mMediaRecorder.startRecord();
            if (part == null) return;
            if (mMediaRecorder instanceof MediaRecorderSystem)
                mIvCameraSwitch.setVisibility(View.GONE);
            //更新进度
            mProgressView.setData(mMediaObject);
        }
        mPressedStatus = true;
        mLlVideoRecord.animate().scaleX(0.8f).scaleY(0.8f).setDuration(500).start();

        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_INVALIDATE_PROGRESS);
            mHandler.sendEmptyMessage(HANDLE_INVALIDATE_PROGRESS);
            mHandler.removeMessages(HANDLE_STOP_RECORD);
            mHandler.sendEmptyMessageDelayed(HANDLE_STOP_RECORD, RECORD_TIME_MAX - mMediaObject.getDuration());
        }
        mIvCameraSwitch.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Asks before discarding only when something was recorded and
        // CommonService.isUploadVerifyVideo is false; otherwise deletes any parts and leaves at
        // once.
        if (mMediaObject != null && mMediaObject.getDuration() > 1 && !CommonService.isUploadVerifyVideo) {
            showMessageDialogWithCancel("是否放弃这段视频？", "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMediaObject.delete();
                    finish();
                }
            });
        } else {
            if(mMediaObject!=null) mMediaObject.delete();
            finish();
        }
    }

    /**
     * Also called from onPause and the progress loop; it tolerates a null recorder and refreshes
     * the hint text through checkStatus.
     */
    private void stopRecord() {
        mPressedStatus = false;
        mLlVideoRecord.animate().scaleX(1f).scaleY(1f).setDuration(500).start();
        if (mMediaRecorder != null) {
            mMediaRecorder.stopRecord();
        }
        mIvCameraSwitch.setEnabled(true);
        mHandler.removeMessages(HANDLE_STOP_RECORD);
        checkStatus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any click cancels a pending HANDLE_STOP_RECORD message.
        if (mHandler.hasMessages(HANDLE_STOP_RECORD))
            mHandler.removeMessages(HANDLE_STOP_RECORD);
        if (id == R.id.iv_camera_switch) {//切换摄像头
            if (mMediaRecorder != null)
                mMediaRecorder.switchCamera();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_simple_toolbar, menu);
        MenuItem item = menu.findItem(R.id.id_menu_more);
        item.setTitle(R.string.save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Save is ignored, but still consumed, until the recording reaches the minimum length.
        if (mMediaRecorder == null || mMediaObject == null || mMediaObject.getDuration() < RECORD_TIME_MIN) {
            return true;
        }
        //开始保存资源
        mMediaRecorder.startEncoding();
        return true;
    }

    /**
     *
     * @return 当前拍摄长度
     */
    private int checkStatus() {
        // At zero duration the camera switch and the press hint come back; at or above the minimum
        // the record button is disabled and the upload hint shown; between the two nothing
        // changes.
        if (isFinishing() || mMediaObject == null) return 0;
        int duration = mMediaObject.getDuration();
        if (duration < RECORD_TIME_MIN) {
            if(duration == 0) {
                mIvCameraSwitch.setVisibility(View.VISIBLE);
                mTvVideoPressTip.setText("长按录制视频");
            }
        } else if (duration >= RECORD_TIME_MIN) {
            mLlVideoRecord.setEnabled(false);
            mTvVideoPressTip.setText("请直接上传");
        }
        return duration;
    }


    @Override
    public void onVideoError(int what, int extra) {
    }

    @Override
    public void onAudioError(int what, String message) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onEncodeStart() {
        showProgress("正在处理...");
        // After 2 s the handler calls onEncodeComplete, which replaces this dialog, unless the
        // recorder reports completion or an error first.
        mHandler.sendEmptyMessageDelayed(HANDLE_SAVE_VIDEO, 2 * 1000);
    }

    @Override
    public void onEncodeProgress(int progress) {
    }

    @Override
    public void onEncodeComplete() {
        //处理完成
        mHandler.removeMessages(HANDLE_SAVE_VIDEO);
        hideProgress();
        showProgress("正在保存...");
    }

    @Override
    public void onEncodeError() {
        //处理失败
        mHandler.removeMessages(HANDLE_SAVE_VIDEO);
        // An encoding failure cancels the fallback, reports the error and closes the screen.
        hideProgress();
        showFailedToast("处理失败");
        finish();
    }

    /**
     * Not an interface override; it only closes the activity.
     */
    public void onFinished() {
        finish();
    }
}

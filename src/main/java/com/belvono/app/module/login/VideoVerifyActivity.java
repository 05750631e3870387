/*
 * Records a verification video by press-and-hold on a record button, shows its progress, and
 * passes the encoded file to a background upload service. The static start() clears a per-account
 * cache folder, initializes VCamera and launches the activity with a MediaRecorderConfig; bindData
 * copies that config into static limits here and in MediaRecorderBase, then initCamera builds the
 * recorder and binds the preview surface. Touch down calls startRecord, which starts a media part
 * and drives mHandler's 30 ms progress loop plus a delayed auto-stop; touch up calls stopRecord
 * and enforces the minimum length. The save menu item starts encoding, and the encode callbacks
 * post handler messages that start the upload and then close the page. mMediaRecorder,
 * mMediaObject, mPressedStatus and mHandler are shared by all of these steps.
 */
package com.belvono.app.module.login;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvono.app.App;
import com.belvono.app.R;
import com.belvono.app.core.base.mvp.BaseIntricateActivity;
import com.belvono.app.core.service.CommonService;
import com.belvono.app.module.login.contract.VideoVerifyContract;
import com.belvono.app.module.login.presenter.VideoVerifyPresenter;
import com.belvono.app.utils.FileUtil;
import com.belvono.app.utils.ProfileStorageUtil;
import com.belvono.app.widget.video.MediaRecorderBase;
import com.belvono.app.widget.video.MediaRecorderSystem;
import com.belvono.app.widget.video.VCamera;
import com.belvono.app.widget.video.model.MediaObject;
import com.belvono.app.widget.video.model.MediaRecorderConfig;
import com.belvono.app.widget.video.views.ProgressView;
import com.belvono.app.widget.video.views.SurfaceVideoView;
import com.belvono.mq.tools.DisplayUtil;
import com.belvono.mq.tools.Logger;
import com.belvono.mq.tools.NetworkUtil;
import com.belvono.mq.tools.StringUtil;
import com.belvono.mq.tools.ToastUtil;

import java.io.File;
import java.util.UUID;

/**
 * @Description 视频验证
 */
public class VideoVerifyActivity extends BaseIntricateActivity<VideoVerifyPresenter> implements VideoVerifyContract.View,
        MediaRecorderBase.OnErrorListener, View.OnClickListener,
        MediaRecorderBase.OnPreparedListener, MediaRecorderBase.OnEncodeListener, MediaRecorderBase.CameraInitedListener {


    // 压缩开始和完成
    private static final int HANDLE_SAVE_VIDEO = 2;
    /**
     * Closes the page 1.5 s after the upload starts; onStop removes any pending copy.
     */
    private static final int HANDLE_FINISH_PAGE_DELAY = 3;
    /**
     * 刷新录制进度
     */
    private static final int HANDLE_INVALIDATE_PROGRESS = 0;
    /**
     * 延时停止录制
     */
    private static final int HANDLE_STOP_RECORD = 1;
    /**
     * 视频存放路径
     */
    private static final String VIDEO_PATH = Environment.getExternalStorageDirectory().toString() + File.separator + "jihuiduo" + File.separator + "Videos" + File.separator;
    /**
     * 录制的最大时间
     */
    private static int RECORD_TIME_MAX = 10 * 1000;
    /**
     * 最小录制时间
     */
    private static int RECORD_TIME_MIN = 4 * 1000;
    /**
     * Its height is subtracted from the free screen height in onCameraPrepared.
     */
    @BindView(R.id.tv_record_label)
    TextView mTvRecordLabel; //视频录制标题

    /**
     * 视频选择配置
     */
    public static final String MEDIA_RECORDER_CONFIG_KEY = "media_recorder_config_key";
    /**
     * Its holder is given to the recorder in bindSurfaceHolder, and it is resized to the camera
     * aspect ratio in onCameraPrepared.
     */
    @BindView(R.id.surfaceview)
    SurfaceVideoView mSurfaceView;
    @BindView(R.id.iv_camera_switch)
    ImageView mIvCameraSwitch;
    /**
     * Draws the parts of mMediaObject; startRecord passes the object in and the handler redraws it
     * every 30 ms while recording.
     */
    @BindView(R.id.progressView)
    ProgressView mProgressView;
    @BindView(R.id.tv_video_press_tip)
    TextView mTvVideoPressTip;
    @BindView(R.id.ll_video_record)
    LinearLayout mLlVideoRecord;
    /**
     * Bottom panel whose height onCameraPrepared sets from the space left under the preview.
     */
    @BindView(R.id.fl_bottom)
    LinearLayout mFlBottom;

    /**
     * 是否已经开始上传
     */
    private boolean hasUploading;


    /**
     * Created by initMediaRecorder as a MediaRecorderSystem and set back to null in onDestroy;
     * most callers check for null first.
     */
    private MediaRecorderBase mMediaRecorder;

    /**
     * Replaced on each initMediaRecorder call; its total duration is compared with RECORD_TIME_MIN
     * and RECORD_TIME_MAX everywhere.
     */
    private MediaObject mMediaObject;//媒体对象

    /**
     * True only between a successful startRecord and the next stopRecord; keeps the progress loop
     * running and lets ACTION_UP act.
     */
    private volatile boolean mPressedStatus;

    /**
     * onDestroy releases the recorder only while this is false, then resets it to false.
     */
    private volatile boolean mReleased;

    public static final String OVER_ACTIVITY_NAME = "over_activity_name";

    @Override
    protected void preSetContentView() {
        super.preSetContentView();
        // Keeps the display awake while the camera preview and recording run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_verify;
    }

    @NonNull
    @Override
    public VideoVerifyPresenter bindPresenter() {
        return new VideoVerifyPresenter(this);
    }

    @Override
    protected void bindView() {
        getToolBarX().setDisplayHomeAsUpEnabled(true).setTitle("视频验证");
        // The switch button gets a click listener only when a front camera exists; otherwise it is
        // removed from the layout.
        if (MediaRecorderBase.isSupportFrontCamera()) {
            //支持前置摄像头
            mIvCameraSwitch.setOnClickListener(this);
        } else {
            // 不支持前置摄像头
            mIvCameraSwitch.setVisibility(View.GONE);
        }

        // Gives the progress bar the total and minimum recording lengths in milliseconds.
        mProgressView.setMaxDuration(RECORD_TIME_MAX);
        mProgressView.setMinTime(RECORD_TIME_MIN);

    }


    private void initSurfaceView() {
        final int w = DisplayUtil.getScreenWidth(this);
        final int h = DisplayUtil.getScreenHeight(this);
        final int width = w;
        // The upper area takes 45% of the screen height; for example h = 2000 gives height 900 and
        // eh 1100, and the surface gets eh.
        final int height = (int) (h * 0.45f);

        final int eh = h - height;

        //设置View高度
        RelativeLayout.LayoutParams el = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        el.width = width;
        el.height = eh;
        mSurfaceView.setLayoutParams(el);


    }

    @Override
    protected void bindData() {
        super.bindData();
        Intent intent = getIntent();
        // Without this extra nothing below runs, so the camera is never set up; start() always
        // supplies it.
        MediaRecorderConfig mediaRecorderConfig = intent.getParcelableExtra(MEDIA_RECORDER_CONFIG_KEY);
        if (mediaRecorderConfig != null) {
            //录制最大时间，单位毫秒
            RECORD_TIME_MAX = mediaRecorderConfig.getRecordTimeMax();
            //最短录制时间，单位毫秒
            RECORD_TIME_MIN = mediaRecorderConfig.getRecordTimeMin();

            // These are static fields of MediaRecorderBase, so they apply to every recorder
            // created after this point.
            MediaRecorderBase.MAX_FRAME_RATE = mediaRecorderConfig.getMaxFrameRate();
            MediaRecorderBase.MIN_FRAME_RATE = mediaRecorderConfig.getMinFrameRate();
            MediaRecorderBase.SMALL_VIDEO_HEIGHT = mediaRecorderConfig.getSmallVideoHeight();
            MediaRecorderBase.SMALL_VIDEO_WIDTH = mediaRecorderConfig.getSmallVideoWidth();

            MediaRecorderBase.mVideoBitrate = mediaRecorderConfig.getVideoBitrate();

            MediaRecorderBase.CAPTURE_THUMBNAILS_TIME = mediaRecorderConfig.getCaptureThumbnailsTime();
            MediaRecorderBase.doH264Compress = mediaRecorderConfig.isDoH264Compress();

            // Runs after the limits are stored so the recorder is built with them.
            initCamera();
        }
    }

    @Override
    protected void bindEvent() {
        // All recording is driven by touches on the record button.
        mLlVideoRecord.setOnTouchListener(mOnVideoControllerTouchListener);
    }

    /**
     * Reuses an existing recorder but always re-registers the listeners and asks for a new media
     * object, which is why the short-video retake calls it to start over.
     */
    private void initMediaRecorder() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorderSystem();
        }

        mMediaRecorder.setOnErrorListener(this);
        mMediaRecorder.setOnEncodeListener(this);
        mMediaRecorder.setCameraInitedListener(this);

        // The cache path was set by start(); it is created here if the check fails.
        File f = new File(VCamera.getVideoCachePath());
        if (!FileUtil.checkFile(f)) {
            f.mkdirs();
        }

        String key = "";
        mMediaObject = mMediaRecorder.setOutputDirectory(key, VCamera.getVideoCachePath() + key);
    }

    private void bindSurfaceHolder() {
        // The surface holder must be set before prepare() so the preview has a target.
        mMediaRecorder.setSurfaceHolder(mSurfaceView.getHolder());
        mMediaRecorder.prepare();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The first call creates the recorder and binds the surface; later calls only prepare again
     * and re-attach the progress bar to the current media object.
     */
    private void initCamera() {
        if (mMediaRecorder == null) {
            initMediaRecorder();
            bindSurfaceHolder();
        } else {
            mMediaRecorder.prepare();
            mProgressView.setData(mMediaObject);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any recording in progress and resets the button and timers before the recorder is
        // released.
        stopRecord();

        if (!mReleased) {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
            }
            mMediaRecorder = null;
        }
        mReleased = false;
        hideProgress();
    }

    private View.OnTouchListener mOnVideoControllerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false leaves the touch unconsumed while no recorder exists.
            if (mMediaRecorder == null) {
                return false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    // A new part starts only while the total is below the maximum; at 10000 ms of
                    // 10000 a press does nothing.
                    if (mMediaObject.getDuration() < RECORD_TIME_MAX) { //未达到最大录制时长
                        startRecord(); //开始录制
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Ignored when startRecord returned early because the recorder gave no part.
                    if (mPressedStatus) {
                        stopRecord();
                        // 判断当前录制的总时间
                        if (mMediaObject.getDuration() < RECORD_TIME_MIN) {
                            // For example, releasing at 3000 ms with a 4000 ms minimum shows this
                            // dialog; its button deletes the parts, clears the bar and gets a
                            // fresh media object.
                            showMessageDialog("视频长度小于4秒,需要重新录制", "重新录制", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mMediaObject.delete();//删除上一次录制
                                    mProgressView.clearProgress(mMediaObject); //清除进度
                                    initMediaRecorder();//清除一些之前的变更
                                }
                            });
                        }
                    }
                    break;
            }
            // Consuming every event makes the view keep receiving the later ACTION_UP.
            return true;
        }
    };

    /**
     * If the recorder returns no part, the method leaves before any state, animation or timer
     * changes.
     */
    private void startRecord() {
        if (mMediaRecorder != null) {
            MediaObject.MediaPart part = mMediaRecorder.startRecord();
            if (part == null) {
                return;
            }
            // With the system recorder the camera switch is hidden once a part has started.
            if (mMediaRecorder instanceof MediaRecorderSystem) {
                mIvCameraSwitch.setVisibility(View.GONE);
            }
            mProgressView.setData(mMediaObject);
        }

        mPressedStatus = true;

        //按下时缩小录制按钮
        mLlVideoRecord.animate().scaleX(0.8f).scaleY(0.8f).setDuration(500).start();

        // Restarts the progress loop and schedules the stop for the time still allowed.
        if (mHandler != null) {
            //发送更新消息
            mHandler.removeMessages(HANDLE_INVALIDATE_PROGRESS);
            mHandler.sendEmptyMessage(HANDLE_INVALIDATE_PROGRESS);

            // 剩余可录制时长后停止录制
            mHandler.removeMessages(HANDLE_STOP_RECORD);
            // Delay is the remaining time: with a 10000 ms maximum and 3500 ms already recorded,
            // recording stops after 6500 ms.
            mHandler.sendEmptyMessageDelayed(HANDLE_STOP_RECORD, RECORD_TIME_MAX - mMediaObject.getDuration());
        }

        //录制时禁用摄像头切换
        mIvCameraSwitch.setEnabled(false);
    }

    /**
     * 返回时确认是否放弃已录制的视频
     */
    @Override
    public void onBackPressed() {
        // 录制过后 并且未上传
        if (mMediaObject != null && mMediaObject.getDuration() > 1 && !hasUploading) {
            // Asks before discarding only when more than 1 ms was recorded and no upload has
            // started; confirming deletes the parts and closes.
            showMessageDialogWithCancel("是否放弃这段视频？", "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMediaObject.delete();
                    finish();
                }
            });
        } else {
            // Otherwise any recorded files are deleted without asking.
            if (mMediaObject != null)
                mMediaObject.delete();//删除录制的文件
            finish();
        }
    }

    /**
     * Called from touch up, from the handler at the maximum length, and from onDestroy; it cancels
     * the pending auto-stop and refreshes the prompt through checkStatus.
     */
    private void stopRecord() {
        mPressedStatus = false;
        mLlVideoRecord.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500).start();

        if (mMediaRecorder != null) {
            mMediaRecorder.stopRecord();
        }
        //启动其他的点击操作
        mIvCameraSwitch.setEnabled(true);
        mHandler.removeMessages(HANDLE_STOP_RECORD);
        checkStatus();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Any click cancels a pending auto-stop.
        if (mHandler.hasMessages(HANDLE_STOP_RECORD))
            mHandler.removeMessages(HANDLE_STOP_RECORD);//按下弹起后的不延迟

        switch (id) {
            case R.id.iv_camera_switch: //摄像头切换
                if (mMediaRecorder != null) {
                    mMediaRecorder.switchCamera();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_simple_toolbar, menu);
        // The shared toolbar menu item is relabelled as the save action.
        menu.findItem(R.id.id_menu_more).setTitle(R.string.save);
        return true;
    }

    /**
     * 保存按钮：已录制则开始编码，否则提示先录制
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Saving needs the recorder's media object with a non-zero cut duration; otherwise the
        // user is asked to record first.
        if (mMediaRecorder.mMediaObject == null || mMediaRecorder.mMediaObject.getCutDuration() == 0) {
            showMessageDialog("请先录制视频才可以保存", "录制视频");
        } else {
            // Results arrive through onEncodeStart, onEncodeComplete or onEncodeError.
            mMediaRecorder.startEncoding();
        }
        return true;
    }

    /**
     * 检查当前状态 录制的状态
     *
     * @return 当前录制的时长
     */
    private int checkStatus() {
        // Returns 0 without touching the UI while finishing or before a media object exists.
        if (isFinishing() || mMediaObject == null)
            return 0;

        int duration = mMediaObject.getDuration();

        if (duration < RECORD_TIME_MIN) { //判断是否达到最短录制时间
            // With nothing recorded, the camera switch returns and the hold-to-record prompt is
            // shown.
            if (duration == 0) {
                mIvCameraSwitch.setVisibility(View.VISIBLE);
                mTvVideoPressTip.setText("长按录制视频");
            }
        } else if (duration >= RECORD_TIME_MIN) {
            // Once the minimum is met, for example 4000 ms of 4000, the record button is disabled
            // so no more parts can be added, and the user is told to upload.
            mLlVideoRecord.setEnabled(false);
            mTvVideoPressTip.setText("请直接上传");
        }

        return duration;
    }

    @Override
    public void onEncodeStart() {
        // The upload is started by the HANDLE_SAVE_VIDEO message 300 ms later, which calls
        // onEncodeComplete; onStop removes it if the page goes away first.
        mHandler.sendEmptyMessageDelayed(HANDLE_SAVE_VIDEO, 300L);
    }

    @Override
    public void onEncodeProgress(int progress) {

    }

    @Override
    public void onEncodeComplete() {
        // Without a network only a toast is shown; hasUploading stays false and the page stays
        // open.
        if (!NetworkUtil.has(this)) {
            ToastUtil.success(VideoVerifyActivity.this, R.string.network_unavailable, R.mipmap.bb_error);
        } else {
            // 上传视频
            showToastTop(App.get(), "后台上传中..", true);
            // After this the back key no longer asks before discarding.
            hasUploading = true;
            // The upload service receives the cache folder that holds the recording.
            CommonService.start(VideoVerifyActivity.this, 1, VCamera.getVideoCachePath());
            // Leaves time for the toast before the page closes.
            mHandler.sendEmptyMessageDelayed(HANDLE_FINISH_PAGE_DELAY, 1500L);
        }
    }

    @Override
    public void onEncodeError() {
        // On failure the page closes and upload is marked as not started.
        hideProgress();
        showFailedToast("处理失败");
        hasUploading = false;
        finish();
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

    /**
     * Public helper that simply closes the page.
     */
    public void onFinished() {
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the page within the 300 ms or 1.5 s windows cancels the upload step or the
        // delayed close; progress and stop messages are left alone.
        if (mHandler != null) {
            mHandler.removeMessages(HANDLE_SAVE_VIDEO);
            mHandler.removeMessages(HANDLE_FINISH_PAGE_DELAY);
        }
    }

    /**
     * Runs on the thread that created the activity, so every case can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_INVALIDATE_PROGRESS:
                    // Does nothing once the recorder is gone or the page is closing.
                    if (mMediaRecorder == null || isFinishing()) {
                        break;
                    }

                    // Reaching the maximum length stops recording from here, which also ends the
                    // loop.
                    if (mMediaObject != null && mMediaObject.getMedaParts() != null && mMediaObject.getDuration() >= RECORD_TIME_MAX) {
                        stopRecord();
                        break;
                    }

                    if (mProgressView != null)
                        mProgressView.invalidate();

                    // Reschedules itself only while pressed; stopRecord clears the flag and the
                    // loop ends.
                    if (mPressedStatus) {
                        sendEmptyMessageDelayed(HANDLE_INVALIDATE_PROGRESS, 30);
                    }
                    break;

                case HANDLE_SAVE_VIDEO:
                    onEncodeComplete();
                    break;

                case HANDLE_FINISH_PAGE_DELAY:
                    finish();
                    break;
            }
        }
    };

    /**
     * 启动
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        // With no stored account id a random UUID names the folder.
        String accountId = ProfileStorageUtil.getAccountId();
        if (StringUtil.isEmpty(accountId))
            accountId = UUID.randomUUID().toString();
        //视频缓存路径
        String fileDir = VIDEO_PATH + accountId + File.separator;
        // Without external storage the activity is not started at all.
        if (!FileUtil.isSdcardExist()) {
            return;
        }

        // 视频路径 用户每次操作 新建一个新的Folder
        FileUtil.clearFileDir(fileDir);
        // The folder is cleared and then created, so each launch records into an empty folder.
        FileUtil.createDirFile(fileDir);

        // Read later by initMediaRecorder and by the upload in onEncodeComplete.
        VCamera.setVideoCachePath(fileDir);

        VCamera.setDebugMode(true);
        VCamera.initialize(context); // 录制初始化


        //视频配置参数
        MediaRecorderConfig mediaRecorderConfig = new MediaRecorderConfig.Buidler()
                .doH264Compress(true)
                .smallVideoWidth(480)
                .smallVideoHeight(360)
                .recordTimeMax(10 * 1000)
                .maxFrameRate(20)
                .minFrameRate(8)
                .captureThumbnailsTime(1)
                .recordTimeMin(4 * 1000)
                .build();
        // The config travels as a parcelable extra that bindData reads: 480 by 360, 4000 to 10000
        // ms, 8 to 20 frames per second.
        context.startActivity(new Intent(context, VideoVerifyActivity.class).putExtra(MEDIA_RECORDER_CONFIG_KEY, mediaRecorderConfig));
    }


    /**
     * Called once the camera reports its preview size; the preview is made as wide as the screen
     * with the camera's aspect ratio.
     */
    @Override
    public void onCameraPrepared(int actualWidth, int actualHeight) {
        final int w = DisplayUtil.getScreenWidth(this);
        // Free height is the screen minus the toolbar and the record label.
        final int h = DisplayUtil.getScreenHeight(this) - mToolbar.getHeight() - mTvRecordLabel.getHeight();

        // Multiplying by 1.0f gives float division; for width 1080 and a 480 by 360 preview, aH =
        // 1080 * 360 / 480 = 810.
        final int aH = (int) (w * actualHeight / (actualWidth * 1.0f));

        final int aW = w;

        // 绑定surfaceView
        RelativeLayout.LayoutParams el = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        el.width = aW;
        el.height = aH;
        mSurfaceView.setLayoutParams(el);

        Logger.d("MediaRecorderBase", "屏幕宽度: " + w);
        Logger.d("MediaRecorderBase", "预览尺寸: " + "width: " + aW + " height: " + aH);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFlBottom.getLayoutParams();
        int bh = 0;
        // With free height 1700 the half is 850; aH 810 is not larger, so the bottom panel gets
        // 1700 - 810 = 890.
        if (aH > (int) (h * 0.5f)) { //高度大于可用高度的一半
            bh = (int) (h * 0.5f);
        } else {
            bh = h - aH;
        }
        lp.height = bh;
        mFlBottom.setLayoutParams(lp);
    }

    @Override
    public void finish() {
        super.finish();
        // Closes without an exit animation.
        overridePendingTransition(R.anim.activity_no_anim, R.anim.activity_no_anim);
    }
}

/*
 * Records voice messages while the press-to-speak button is held and shows a hint panel during
 * recording. The host feeds each button touch to onVoiceButtonTouch. A down event calls
 * startRecording, which creates an AMR file under the app's files directory and shows the panel.
 * An up event either keeps the file through stopRecording and hands its path and length to
 * VoiceRecorderCallback, or deletes it. The fields recorder, voiceFile and startTime hold the
 * single recording in progress and are shared by these steps.
 */
package com.belvono.app.widget.chat;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvono.app.R;

import java.io.File;

/**
 * The "recording" panel over the chat, and the recorder behind the press-to-speak button: press
 * starts an AMR recording, release sends it, release above the button discards it.
 */
public class EaseVoiceRecorderView extends RelativeLayout {

    private TextView recordingHint;

    /**
     * Non-null only between startRecording and releaseRecorder. ACTION_UP uses this to tell a
     * started recording from a start that failed.
     */
    private MediaRecorder recorder;
    /**
     * Kept after stopRecording so ACTION_UP can pass its path to the callback or delete it.
     */
    private File voiceFile;
    /**
     * Elapsed-realtime clock value, so changes to the wall clock don't affect the measured length.
     */
    private long startTime;

    public EaseVoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public EaseVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EaseVoiceRecorderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ease_widget_voice_recorder, this);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
    }

    /**
     * Feed every touch event of the press-to-speak button here.
     */
    public boolean onVoiceButtonTouch(View v, MotionEvent event, VoiceRecorderCallback recorderCallback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                // On a failed start, the partial recorder and file are cleaned up. The event is
                // still consumed, so the later UP sees a null recorder and does nothing.
                try {
                    startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                    v.setPressed(false);
                    discardRecording();
                    Toast.makeText(getContext(), "录音失败，请重试", Toast.LENGTH_SHORT).show();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A negative Y means the finger is above the button's top edge, which is where
                // release cancels the message.
                recordingHint.setText(event.getY() < 0 ? "松开手指，取消发送" : "手指上滑，取消发送");
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                // Nothing is recording, for example because the start failed, so there is nothing
                // to send or delete.
                if (recorder == null) {
                    return true;
                }
                if (event.getY() < 0) {
                    discardRecording();
                } else {
                    // A recording shorter than one second yields 0, so its file is deleted instead
                    // of being sent.
                    int length = stopRecording();
                    if (length > 0) {
                        if (recorderCallback != null) {
                            recorderCallback.onRecordComplete(voiceFile.getAbsolutePath(), length);
                        }
                    } else {
                        voiceFile.delete();
                        Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            // Any other action, such as ACTION_CANCEL, drops the recording and returns false.
            default:
                v.setPressed(false);
                discardRecording();
                return false;
        }
    }

    private void startRecording() throws Exception {
        // Releases any recording left from an earlier gesture so only one MediaRecorder exists at
        // a time.
        discardRecording();
        File dir = new File(getContext().getFilesDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp keeps each new file name distinct from earlier recordings in
        // the same directory.
        voiceFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncodingBitRate(64);
        recorder.setOutputFile(voiceFile.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        // Timing starts only after start() returns, so preparation time isn't counted in the
        // length.
        startTime = SystemClock.elapsedRealtime();

        recordingHint.setText("手指上滑，取消发送");
        setVisibility(VISIBLE);
    }

    /**
     * Stops and keeps the recording; returns its length in whole seconds.
     */
    private int stopRecording() {
        releaseRecorder();
        setVisibility(INVISIBLE);
        // Whole seconds by integer division: 1,800 ms gives 1 and 900 ms gives 0.
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    private void discardRecording() {
        // When recorder is null no recording is in progress, and only the panel is hidden.
        if (recorder != null) {
            releaseRecorder();
            if (voiceFile != null && voiceFile.exists()) {
                voiceFile.delete();
            }
        }
        setVisibility(INVISIBLE);
    }

    /**
     * Requires a non-null recorder, and it nulls the field so a second call through
     * discardRecording is skipped.
     */
    private void releaseRecorder() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was recorded yet
        }
        recorder.release();
        recorder = null;
    }

    public interface VoiceRecorderCallback {
        void onRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}

/*
 * Logs in a role-1 account and opens VideoVerifyActivity from Login. It then holds the record
 * button once too briefly and once long enough, and fills the recorded files. After saving from
 * the menu, it follows the upload through the background service to the sticky VideoUploadEvent
 * and the page closing.
 */
package com.belvono.app.module.login;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belvono.app.R;
import com.belvono.app.core.event.VideoUploadEvent;
import com.belvono.app.widget.video.VCamera;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Record the verification video (Robolectric's camera and recorder), save, upload in the background. */
public class VideoVerifyActivityTest extends LoginScreenTest {

    /** Holds the record button for the given time. */
    private static void record(View button, long ms) {
        // The down and up events carry the current uptime, and idling the main looper in between
        // moves that clock forward by ms, so the hold lasts that long.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void tooShortIsRecordedAgainAndTheSavedVideoIsUploaded() throws IOException {
        loggedIn("13900004801", 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VideoVerifyActivity.start(Robolectric.buildActivity(LoginActivity.class).setup().get());
        VideoVerifyActivity page = next(VideoVerifyActivity.class);
        View button = page.findViewById(R.id.ll_video_record);

        // Two seconds is under the four-second minimum, so the retry dialog must appear.
        record(button, 2000);
        ok(dialog("视频长度小于4秒,需要重新录制"));
        record(button, 5000);
        assertTrue(visibleText(page).contains("请直接上传"));
        // what the device's recorder wrote
        for (File f : new File(VCamera.getVideoCachePath()).listFiles()) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Writing 2048 zero bytes makes each recorded file non-empty before the upload.
                out.write(new byte[2048]);
            }
        }

        page.onOptionsItemSelected(new RoboMenuItem(R.id.id_menu_more));
        // The 300 ms let the save step post its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("后台上传中..", ShadowToast.getTextOfLatestToast());
        // runCommonService runs the background service that performs the upload.
        runCommonService();
        waitUntil(() -> EventBus.getDefault().getStickyEvent(VideoUploadEvent.class) != null);
        assertEquals("视频上传成功", EventBus.getDefault().getStickyEvent(VideoUploadEvent.class).message);
        // Another 1500 ms lets the page finish after the upload result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(page.isFinishing());
    }
}

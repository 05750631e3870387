/*
 * Runs the report screen under Robolectric. The later login is the account the screen runs as, and
 * the earlier one only supplies the id being reported. A reason is typed, photos are added through
 * the picker dialog and the album result, and the form is submitted. Submitting shows a loading
 * dialog, and only runCommonService lets the upload and report finish. The screen then closes
 * either through a success dialog or with the server's refusal shown as a toast.
 */
package com.belvono.app.module.cose;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.core.event.ReportEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class ReportActivityTest extends AppTestBase {

    /**
     * Turns the child's centre into the list's own coordinates: its window position, minus the
     * list's window position, plus half its size. It then sends a down and an up 50 ms apart at
     * that point, so the RecyclerView's touch handling sees a real tap rather than a direct click
     * on the child. Example: a child at window x 120 with width 80, in a list at window x 20,
     * gives x = 100 + 40 = 140.
     */
    private static void tap(RecyclerView list, View child) {
        int[] at = new int[2], origin = new int[2];
        child.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + child.getWidth() / 2f, y = at[1] - origin[1] + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aReasonOfThirtyCharactersWithPhotosIsUploadedAndReported() throws Exception {
        // Only the id of this first account is used, as the userId extra of the report screen.
        String reported = loggedIn("13500006082", 1).accountInfo.accountId;
        loggedIn("13500006081", 2);
        // Camera and storage are granted before the photo picker is reached, so the test never
        // meets a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("userId", reported);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, start).setup().get();
        EditText reason = report.findViewById(R.id.et_reason);
        reason.setText("这个人发布虚假信息");
        // A reason this short is refused on the spot, and the toast asks for at least 30
        // characters.
        report.findViewById(R.id.rb_commit).performClick();
        assertEquals("您输入的原因不能少于30个文字", getTextOfLatestToast());

        RecyclerView grid = report.findViewById(R.id.recyclerView);
        // The first grid cell is tapped to open a bottom list dialog; its item 1 starts the album
        // for a result.
        tap(grid, grid.getChildAt(0).findViewById(R.id.cover));
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_bottom_list)).performItemClick(1);
        Intent album = shadowOf(report).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            photos.add(picture("report" + i + ".jpg"));
        }
        // Two picked paths come back under select_result, and the grid's item count becomes 3.
        shadowOf(report).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos));
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, report.findViewById(R.id.tv_word_tip).getVisibility());

        reason.setText("这个人发布虚假信息，冒充他人身份，多次向我索要红包和转账，请尽快处理。");
        // Idling the main looper lets work queued by the text change run before the commit tap
        // reads the reason.
        shadowOf(report.getMainLooper()).idle();
        report.findViewById(R.id.rb_commit).performClick();
        // The loading dialog is found by its fragment tag; it must show the uploading text before
        // the service has run.
        DialogFragment progress = (DialogFragment) report.getSupportFragmentManager().findFragmentByTag("BaseRevealView_Loading");
        assertEquals("上传中...", ((TextView) progress.getView().findViewById(R.id.tv_loading_dialog_message)).getText().toString());
        runCommonService();
        Dialog done = dialog("提交成功，我们将会尽快处理"::equals);
        // the service posts its result sticky, for a screen that comes later
        assertEquals("举报成功", EventBus.getDefault().getStickyEvent(ReportEvent.class).message);
        ok(done);
        assertTrue(report.isFinishing());
    }

    @Test
    public void aRefusedReportShowsTheServersReasonAndCloses() {
        loggedIn("13500006083", 1);
        // The server answers a report against id "1" with a user-not-found message rather than a
        // success.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("userId", "1");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, start).setup().get();
        ((EditText) report.findViewById(R.id.et_reason)).setText("这个账号已经不在了，但是之前一直骚扰我，发送很多不好的内容给我看。");
        report.findViewById(R.id.rb_commit).performClick();
        runCommonService();
        // Waits for the close first, because the toast is only read after it.
        waitUntil(report::isFinishing);
        assertEquals("用户不存在", getTextOfLatestToast());
    }
}

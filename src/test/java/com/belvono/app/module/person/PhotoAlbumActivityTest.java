/*
 * Tests my photo album and provides helpers that the browse test also uses. addFromAlbum picks the
 * album entry in the bottom dialog, fakes the picker's result with the chosen paths and runs the
 * background upload. tap clicks a grid cell once its data and layout are ready. For one role,
 * public slots and a private grid are filled and then emptied in edit mode; for the other role,
 * the private section is absent and photos go public.
 */
package com.belvono.app.module.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.module.login.LoginScreenTest;
import com.belvono.app.module.login.SubmitProfileActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** My album, public and private photos by role, added in the background, deleted in edit mode. */
public class PhotoAlbumActivityTest extends LoginScreenTest {

    /** Opens my album from the Me tab and waits for the photo counts it should show. */
    static PhotoAlbumActivity openAlbum(MainActivity main, String counts) {
        click(main, R.id.btn_album);
        PhotoAlbumActivity album = next(PhotoAlbumActivity.class);
        waitUntil(() -> visibleText(album).contains(counts));
        return album;
    }

    /** Picks pictures from the device's album in the camera/album dialog and runs the upload it starts. */
    static void addFromAlbum(PhotoAlbumActivity album, String... paths) {
        // Item 1 of the bottom list starts the device album picker, whose intent comes next.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_bottom_list)).performItemClick(1);
        Intent picker = nextScreen();
        // The picker itself is never run; its result is faked with a select_result extra that
        // holds the chosen paths.
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
        assertEquals("后台上传中...", getTextOfLatestToast());
        // The upload happens in the common background service, so that service has to run before
        // any count can change.
        runCommonService();
    }

    /** Taps a grid cell once the grid has its data and has laid it out. */
    static void tap(RecyclerView grid, int position) {
        waitUntil(() -> grid.getAdapter().getItemCount() > position);
        // Having items is not enough: idling the main looper lets the RecyclerView lay out the
        // holder before it is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Before
    public void device() {
        // Camera and album access is granted before each test, because every photo is added
        // through the camera/album dialog.
        SubmitProfileActivityTest.cameraAndAlbum();
    }

    @Test
    public void publicSlotsAndPrivateGridAreFilledAndEmptied() throws Exception {
        loggedIn("13500007030", 1);
        MainActivity main = PersonFragmentTest.meTab();
        PhotoAlbumActivity album = openAlbum(main, "公开照片（0）\n私人照片（0）");

        // The first public slot opens the same camera/album dialog as the grid's plus.
        album.findViewById(R.id.image_1).findViewById(R.id.image).performClick();
        addFromAlbum(album, picture("p1.jpg"));
        waitUntil(() -> visibleText(album).contains("公开照片（1）"));

        RecyclerView grid = album.findViewById(R.id.grid_photo);
        tap(grid, 1); // the plus, after the header
        addFromAlbum(album, picture("q1.jpg"), picture("q2.jpg"));
        waitUntil(() -> visibleText(album).contains("私人照片（2）"));
        waitUntil(() -> grid.getAdapter().getItemCount() == 4); // header, two photos, plus

        click(album, R.id.btn_edit_photo);
        // In edit mode, taps select the two private photos at positions 1 and 2 instead of opening
        // them.
        tap(grid, 1);
        tap(grid, 2);
        assertTrue(visibleText(album).contains("删除（2）"));
        click(album, R.id.btn_delete_photo);
        ok(dialog("确定删除照片？"));
        // Only the private photos were selected, so the public count stays at 1 and the grid drops
        // back to the header and the plus.
        waitUntil(() -> visibleText(album).contains("公开照片（1）\n私人照片（0）"));
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void sponsorsPhotosArePublic() throws Exception {
        loggedIn("13500007031", 2);
        MainActivity main = PersonFragmentTest.meTab();
        PhotoAlbumActivity album = openAlbum(main, "公开照片（0）");
        assertFalse(visibleText(album).contains("私人照片"));
        RecyclerView grid = album.findViewById(R.id.grid_photo);
        tap(grid, 1);
        addFromAlbum(album, picture("s1.jpg"));
        waitUntil(() -> visibleText(album).contains("公开照片（1）"));
    }
}

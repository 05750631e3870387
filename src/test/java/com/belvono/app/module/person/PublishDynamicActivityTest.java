/*
 * Tests publishing a post from the Me tab. In the first test, the grid's plus opens a bottom
 * dialog whose album entry starts the multi-image picker. That picker is really built against a
 * fake media provider, and two pictures are picked across a recreation. One picture is then
 * dropped in the preview, a place is attached, and the background upload makes the post appear on
 * my page. The second test deletes the picked file after sending, so the upload fails with a toast
 * and leaves no sticky upload event.
 */
package com.belvono.app.module.person;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.event.DynamicUploadEvent;
import com.belvono.app.module.basic.location.LocationSearchActivity;
import com.belvono.app.module.home.RequireHomePageTest;
import com.belvono.app.module.login.LoginScreenTest;
import com.belvono.app.module.login.SubmitProfileActivityTest.MediaProvider;
import com.belvono.app.widget.dialog.LoadingDialog;
import com.belvono.app.widget.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Publish a post with text, pictures from the album and a place; it then shows on my page. */
public class PublishDynamicActivityTest extends LoginScreenTest {

    static PublishDynamicActivity openPublish(MainActivity main) {
        main.findViewById(R.id.ib_publish_dynamic).performClick();
        return next(PublishDynamicActivity.class);
    }

    @Test
    public void postWithPicturesAndPlaceShowsOnMyPage() throws IOException {
        loggedIn("13500007010", 1);
        // Camera and storage cover the picture steps, and the location permissions cover the place
        // search.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = PersonFragmentTest.meTab();
        PublishDynamicActivity page = openPublish(main);
        ((EditText) page.findViewById(R.id.et_dynamic_content)).setText("今天去爬山");
        RecyclerView grid = page.findViewById(R.id.recyclerView);

        RequireHomePageTest.tapRow(grid, 0); // the plus
        // Item 1 of the bottom dialog is the album entry.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_bottom_list)).performItemClick(1);
        // the album: both pictures picked, the picker recreated (a rotation), then done
        Intent album = nextIntent(MultiImageSelectorActivity.class);
        // The pictures are set on the MediaStore provider before the picker is built, so its grid
        // loads exactly these two.
        MediaProvider.pictures = Arrays.asList(picture("a.jpg"), picture("b.jpg"));
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ActivityController<MultiImageSelectorActivity> picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, album).setup();
        GridView pictures = picker.get().findViewById(R.id.gv_mis_images);
        waitUntil(() -> pictures.getCount() == 2);
        pictures.performItemClick(null, 0, 0);
        pictures.performItemClick(null, 1, 1);
        // Recreating shows that the picks survive the activity being rebuilt; the grid is looked
        // up again because the old views are gone.
        picker.recreate();
        GridView shown = picker.get().findViewById(R.id.gv_mis_images);
        waitUntil(() -> shown.getCount() == 2);
        // The done menu item sets the picker's result, which is then handed back to the publish
        // page by hand.
        picker.get().onOptionsItemSelected(new RoboMenuItem(R.id.id_menu_more));
        shadowOf(page).receiveResult(album, shadowOf(picker.get()).getResultCode(), shadowOf(picker.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the next tap is no double tap
        // Three cells: the two pictures and the plus.
        assertEquals(3, grid.getAdapter().getItemCount());

        // the preview: the second picture is left out
        RequireHomePageTest.tapRow(grid, 0);
        PhotoSelectPreviewActivity preview = next(PhotoSelectPreviewActivity.class);
        ((android.support.v4.view.ViewPager) preview.findViewById(R.id.viewpager)).setCurrentItem(1);
        // On the second page, image_choose unticks that picture before the commit.
        click(preview, R.id.image_choose);
        click(preview, R.id.commit);
        // The preview's result is delivered under the intent that started the preview.
        shadowOf(page).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is down to one picture and the plus.
        assertEquals(2, grid.getAdapter().getItemCount());

        click(page, R.id.fl_location);
        Intent place = nextIntent(LocationSearchActivity.class);
        // A location search result is faked with a PoiItem extra, and its title is what the page
        // then shows.
        shadowOf(page).receiveResult(place, Activity.RESULT_OK,
                new Intent().putExtra("poi", new PoiItem("1", new LatLonPoint(39.9, 116.4), "香山公园", "海淀区")));
        assertTrue(visibleText(page).contains("香山公园"));

        click(page, R.id.toolbar_right_text);
        // Sending first shows the loading dialog fragment, while the upload itself waits in the
        // background service.
        assertTrue(((LoadingDialog) page.getSupportFragmentManager().findFragmentByTag("BaseRevealView_Loading")).isVisible());
        runCommonService();
        // The page finishes after the upload, and the Me tab then lists the post together with its
        // place.
        waitUntil(page::isFinishing);
        waitUntil(() -> visibleText(main).contains("今天去爬山"));
        assertTrue(visibleText(main).contains("香山公园"));
    }

    @Test
    public void aFailedUploadIsToldOnMyPage() throws IOException {
        loggedIn("13500007011", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = PersonFragmentTest.meTab();
        PublishDynamicActivity page = openPublish(main);
        // The same entry as above: the plus, then the album item.
        RequireHomePageTest.tapRow(page.findViewById(R.id.recyclerView), 0);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_bottom_list)).performItemClick(1);
        String photo = picture("c.jpg");
        shadowOf(page).receiveResult(nextScreen(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo))));
        click(page, R.id.toolbar_right_text);
        new File(photo).delete(); // gone from the device before the upload
        runCommonService();
        // String.valueOf keeps the wait from failing on a null toast before any toast has
        // appeared.
        waitUntil(() -> String.valueOf(getTextOfLatestToast()).startsWith("文件不存在"));
        // A failed upload leaves no sticky DynamicUploadEvent.
        assertNull(EventBus.getDefault().getStickyEvent(DynamicUploadEvent.class));
    }
}

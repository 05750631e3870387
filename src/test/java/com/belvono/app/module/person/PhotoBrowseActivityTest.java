/*
 * Tests the full-screen photo browser from two directions. For my own photos, it is opened from
 * the album grid, paged while the index label is checked, and a deletion updates both the browser
 * and the album behind it. For another user's photo, it is started through startForOther with
 * photos fetched from the server, and its button saves the picture into PhotoUtil's camera folder.
 */
package com.belvono.app.module.person;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.belvono.app.MainActivity;
import com.belvono.app.R;
import com.belvono.app.core.http.HttpRequestManager;
import com.belvono.app.core.http.Result;
import com.belvono.app.module.home.RequireHomePageTest;
import com.belvono.app.module.home.bean.PictureDTO;
import com.belvono.app.module.login.LoginScreenTest;
import com.belvono.app.utils.PhotoUtil;
import com.belvono.mq.tools.HSON;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Browse my photos full-screen and delete one; save another user's photo to the device. */
public class PhotoBrowseActivityTest extends LoginScreenTest {

    private static String index(PhotoBrowseActivity page) {
        return ((TextView) page.findViewById(R.id.tv_index)).getText().toString();
    }

    @Test
    public void myPhotosAreSwipedAndOneIsDeleted() throws Exception {
        loggedIn("13500007040", 2);
        RequireHomePageTest.addPhotos(2, 0);
        MainActivity main = PersonFragmentTest.meTab();
        PhotoAlbumActivity album = PhotoAlbumActivityTest.openAlbum(main, "公开照片（2）");
        // With photos present, position 1 is the first photo, after the header.
        PhotoAlbumActivityTest.tap(album.findViewById(R.id.grid_photo), 1);
        PhotoBrowseActivity page = next(PhotoBrowseActivity.class);
        assertEquals("1/2", index(page));
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("2/2", index(page));

        click(page, R.id.btn_delete);
        ok(dialog("确定删除照片？"));
        // After one of the two photos is deleted, the label recounts to one of one.
        waitUntil(() -> "1/1".equals(index(page)));
        waitUntil(() -> visibleText(album).contains("公开照片（1）"));
        RecyclerView grid = album.findViewById(R.id.grid_photo);
        // Three cells remain: the header, the remaining photo and the plus.
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void anotherUsersPhotoIsSavedUnderDcimCamera() throws Exception {
        loggedIn("13500007041", 1);
        RequireHomePageTest.addPhotos(1, 0);
        String owner = server.accountIdOf("13500007041");
        loggedIn("13500007042", 2);
        // External storage is marked as mounted for the save below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String body = call(cb -> HttpRequestManager.queryPhoto(true, "", owner, cb));
        // The owner's photo list is parsed from the raw JSON response into the PictureDTO list
        // that the browser is given.
        List<PictureDTO> photos = HSON.<Result<List<PictureDTO>>>parse(body, new TypeToken<Result<List<PictureDTO>>>() {}).data;
        // Any created activity can launch the browser; index 0 opens the first photo.
        PhotoBrowseActivity.startForOther(Robolectric.buildActivity(android.app.Activity.class).create().get(), new ArrayList<>(photos), 0);
        PhotoBrowseActivity page = next(PhotoBrowseActivity.class);

        // The private CAMERA_PATH field is read by reflection, so the test counts files in the
        // very folder the browser writes to.
        Field dir = PhotoUtil.class.getDeclaredField("CAMERA_PATH");
        dir.setAccessible(true);
        File camera = new File((String) dir.get(null));
        // Counting first keeps the check correct when the folder already holds files from earlier
        // tests.
        int before = camera.exists() ? camera.list().length : 0;
        click(page, R.id.btn_delete); // the download button here
        // the device's media store takes the path; Robolectric's refuses it, so the viewer says so
        waitUntil(() -> "下载失败".equals(getTextOfLatestToast()));
        // The file is written even though the media-store step fails, so exactly one new,
        // non-empty file appears.
        assertEquals(before + 1, camera.list().length);
        assertTrue(camera.listFiles()[0].length() > 0);
    }
}

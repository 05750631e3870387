/*
 * Checks the full-size image viewer in both of its modes. With a remote path, the viewer downloads
 * the picture into the given local path and shows it. With a file URI, it shows the local file
 * directly. open builds the activity from the given extras, and assertShows waits for a bitmap and
 * compares its size.
 */
package com.belvono.app.module.message.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.module.home.RequireHomePageTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EaseShowBigImageActivityTest extends AppTestBase {

    @Test
    public void downloadsARemotePictureToItsLocalPathAndShowsALocalOne() throws Exception {
        loggedIn("13500000600", 1);
        // Uploads one photo for the logged-in account and keeps its server key, from which the
        // download URL below is built.
        String key = RequireHomePageTest.addPhotos(1, 0).get(0);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File local = new File(dir, "big.png");
        EaseShowBigImageActivity remote = open(new Intent().putExtra("remotepath", server.baseUrl() + "/files/" + key)
                .putExtra("localUrl", local.getPath()));
        assertShows(remote, 4, 4);
        assertTrue(local.isFile());
        // No temp_ file is left beside the target once the download is done.
        assertFalse(new File(dir, "temp_big.png").exists());
        remote.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(remote).getResultCode());

        File picture = new File(dir, "local.png");
        // A 6x3 PNG, so its size cannot be confused with the 4x4 expected from the remote picture.
        ImageIO.write(new BufferedImage(6, 3, BufferedImage.TYPE_INT_RGB), "png", picture);
        assertShows(open(new Intent().putExtra("uri", Uri.fromFile(picture))), 6, 3);
    }

    private static EaseShowBigImageActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EaseShowBigImageActivity.class).putExtras(extras);
        return Robolectric.buildActivity(EaseShowBigImageActivity.class, intent).setup().get();
    }

    private static void assertShows(Activity screen, int width, int height) {
        ImageView photo = screen.findViewById(R.id.em_img);
        // The image is set asynchronously, so the check waits for a BitmapDrawable instead of
        // reading the view at once.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(width + "x" + height, shown.getWidth() + "x" + shown.getHeight());
    }
}

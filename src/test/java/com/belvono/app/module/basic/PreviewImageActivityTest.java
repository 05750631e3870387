/*
 * Uploads two photos to the stub server, opens PreviewImageActivity on their file URLs, and checks
 * that it pages through both, loads the image and closes on a tap.
 */
package com.belvono.app.module.basic;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.belvono.app.AppTestBase;
import com.belvono.app.R;
import com.belvono.app.module.home.bean.PictureDTO;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static com.belvono.app.module.home.RequireHomePageTest.addPhotos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PreviewImageActivityTest extends AppTestBase {

    @Test
    public void pagesThroughTheServersPicturesAndClosesOnATap() throws Exception {
        loggedIn("13700000401", 1);
        ArrayList<PictureDTO> pictures = new ArrayList<>();
        // Each key returned by addPhotos becomes a /files/ URL on the stub server.
        for (String key : addPhotos(2, 0)) {
            PictureDTO picture = new PictureDTO();
            picture.url = server.baseUrl() + "/files/" + key;
            pictures.add(picture);
        }
        PreviewImageActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), pictures);
        PreviewImageActivity preview = next(PreviewImageActivity.class);
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.viewpager)).getAdapter().getCount());
        ImageView image = preview.findViewById(R.id.iv_preview_image);
        // The picture loads from the server asynchronously, so the drawable is awaited before the
        // tap.
        waitUntil(() -> image.getDrawable() != null);
        image.performClick();
        assertTrue(preview.isFinishing());
    }
}

/*
 * Checks that the video verification guide shows four tips and its title, and that with camera and
 * album access granted, tapping record starts the recorder and finishes the guide.
 */
package com.belvono.app.module.login;

import android.widget.GridView;

import com.belvono.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideoVerifyGuideActivityTest extends LoginScreenTest {

    @Test
    public void showsTheFourTipsAndWithThePermissionsOpensTheRecorder() {
        // Access is granted before the activity is built, which the record tap relies on to go
        // straight to the recorder.
        SubmitProfileActivityTest.cameraAndAlbum();
        VideoVerifyGuideActivity guide = Robolectric.buildActivity(VideoVerifyGuideActivity.class).setup().get();
        GridView grid = guide.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(visibleText(guide).contains("视频验证"));

        click(guide, R.id.rb_record);
        nextIntent(VideoVerifyActivity.class);
        assertTrue(guide.isFinishing());
    }
}

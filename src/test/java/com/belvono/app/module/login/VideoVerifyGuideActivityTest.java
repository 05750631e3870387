package com.belvono.app.module.login;

import android.Manifest;
import android.os.Environment;
import android.widget.GridView;

import com.belvono.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoVerifyGuideActivityTest extends LoginScreenTest {

    @Test
    public void showsTheFourTipsAndWithThePermissionsOpensTheRecorder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        VideoVerifyGuideActivity guide = Robolectric.buildActivity(VideoVerifyGuideActivity.class).setup().get();
        GridView grid = guide.findViewById(R.id.grid);
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(visibleText(guide).contains("视频验证"));

        click(guide, R.id.rb_record);
        nextIntent(VideoVerifyActivity.class);
        assertTrue(guide.isFinishing());
    }
}

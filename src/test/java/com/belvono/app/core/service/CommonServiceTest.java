package com.belvono.app.core.service;

import com.belvono.app.AppTestBase;
import com.belvono.app.core.event.ReportEvent;
import com.belvono.app.module.cose.bean.ReportBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J63: the report flag uploads the pictures, sends the report and posts its event (video, album and post: their screens' tests). */
public class CommonServiceTest extends AppTestBase {

    @Test
    public void reportWithPicturesReachesTheServer() throws Exception {
        loggedIn("13500007050", 1);
        String reported = server.accountIdOf("13500007050");
        loggedIn("13500007051", 2);
        File png = File.createTempFile("evidence", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        ReportBean report = new ReportBean();
        report.toAid = reported;
        report.content = "对方发布虚假信息并索要钱财";
        report.images = Arrays.asList(png.getPath());
        CommonService.startForReport(RuntimeEnvironment.getApplication(), CommonService.SERVICE_UPLOAD_REPORT, report);
        Robolectric.buildService(CommonService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        waitUntil(() -> EventBus.getDefault().getStickyEvent(ReportEvent.class) != null);
        assertEquals("举报成功", EventBus.getDefault().getStickyEvent(ReportEvent.class).message);
    }
}

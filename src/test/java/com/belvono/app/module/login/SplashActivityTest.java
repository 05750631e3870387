/*
 * Tests what SplashActivity starts: Login when nobody is logged in, and Main when an account is
 * logged in, after storing the gap to the server's clock. When the start-up permissions are
 * refused, no app screen opens. Each case advances the main looper four seconds so that the
 * delayed hand-off runs before the started intent is read.
 */
package com.belvono.app.module.login;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.belvono.app.App;
import com.belvono.app.AppTestBase;
import com.belvono.app.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestBase {

    /**
     * Granted before setup in the first two tests, and passed as the request's permissions in the
     * third.
     */
    private static final String[] INIT = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void startWithNobodyLoggedInReachesLogin() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(INIT);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must point at the splash screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(visibleText(login).contains("忘记密码"));
    }

    @Test
    public void startWhenLoggedInGoesToMainAndStoresTheServerTimeDifference() {
        loggedIn("13800000021", 2);
        // The server clock runs 60000 ms ahead, so the stored difference should be about that; the
        // wait accepts anything over 50000 to leave room for request time.
        server.advanceClock(60000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(INIT);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> App.getDiffTimestamp() > 50000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsCloseTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Request code 3 with all three permissions denied brings up the dialog whose negative
        // button is pressed below.
        splash.onRequestPermissionsResult(3, INIT, denied);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertTrue(splash.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        // Drains every started intent; the assertion passes only for intents without a component,
        // so none of them may target a screen.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull("no screen of the app opens", i.getComponent() == null ? null : i.getComponent().getPackageName());
        }
    }
}

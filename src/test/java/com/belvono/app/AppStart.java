/*
 * Drives the app's start under Robolectric. It grants runtime permissions, starts the launcher
 * activity and advances the main looper four seconds of simulated time so the splash's delayed
 * work runs. It then builds whatever activity the splash asked for, with save rendering that
 * activity's decor view to a PNG. main runs the test through JUnitCore and ends the process with
 * its result.
 */
package com.belvono.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the replacement server, App under Robolectric, the manifest's launcher
 * activity, the splash run to its end; prints the visible text of the screen it reaches and saves
 * a picture of it. Surefire's default includes don't match it; README says how to run it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the launcher is built, so permission checks during start-up pass without
        // any dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest's launch intent; with no launcher activity the
        // intent is null and this line throws NullPointerException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        // Runs only the tasks that fall due within four seconds; if the splash waits longer,
        // getNextStartedActivity returns null and the line after this one throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // Returns the intent the splash passed to startActivity and removes it from Robolectric's
        // queue.
        Intent next = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Robolectric does not start the next screen by itself, so the activity is built from that
        // intent here, and setup takes it through create, start and resume.
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        waitUntil(() -> true);
        System.out.println("Screen: " + screen.getName());
        System.out.print(visibleText(activity));
        System.out.println("Picture: " + save(activity.getWindow().getDecorView(), "start"));
    }

    static File save(View view, String name) throws Exception {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The app.outDir system property chooses the output root, which defaults to "target"
        // relative to the working directory.
        File dir = new File(System.getProperty("app.outDir", "target"), "screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static void main(String[] args) {
        // Runs the test through JUnit directly, without a build tool's test runner.
        Result r = JUnitCore.runClasses(AppStart.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exits with 0 when the test passed and 1 when it failed, after printing each failure's
        // stack trace.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}

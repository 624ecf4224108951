/*
 * Launches the app's own MAIN/LAUNCHER activity under Robolectric and saves its first frame as a
 * PNG. The launcher intent is limited to this package and resolved through the package manager.
 * The activity class found there is then built by name with that same intent. The main looper is
 * pumped for about a second so results posted from other threads reach the views. Finally the
 * window's decor view is drawn into an ARGB bitmap that is written to disk.
 */
package com.mivorio.dev681043.app695440;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would, through the manifest's MAIN/LAUNCHER activity, and saves what
 * the screen shows as target/start.png: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // get(0) takes the first match if several activities qualify, and throws if the manifest
        // declares none for this package.
        ActivityInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo;
        launcher.setClassName(context, info.name);
        // asSubclass throws if the manifest names a class that is not an Activity; setup() takes
        // the activity through create, start, resume and visible before the screen is captured.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launcher).setup().get();
        // Thumbnails arrive from a background decoder.
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of 20 ms give roughly one second; each idle runs whatever other threads
            // have posted to the main looper by then.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view needs a laid-out, nonzero size here, because createBitmap throws on a
        // zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or the stream fails to open.
        File png = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png);
    }
}

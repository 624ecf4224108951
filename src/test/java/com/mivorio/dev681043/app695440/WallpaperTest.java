/*
 * Tests the set-as-wallpaper flow under Robolectric from both screens that offer it, the index
 * grid and the viewer. Each test builds both screens and triggers the request through
 * setAsWallpaper. With storage permission, the first photo is copied into a folder under public
 * Pictures and a chooser for ATTACH_DATA is started. If no app handles that intent, the wallpaper
 * is set directly and one toast confirms it. Without permission, a rationale dialog or a direct
 * request with code 2 comes first. Grant results are fed back by calling
 * onRequestPermissionsResult directly.
 */
package com.mivorio.dev681043.app695440;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    static Activity[] screens() {
        // The index screen comes first; grantedCopiesPhotoAndOffersSetAs relies on this order for
        // its file names.
        return new Activity[]{Robolectric.buildActivity(Gallery111802.class).setup().get(),
                ViewerTest.openViewer(new Intent())};
    }

    /** Asks for the first photo as wallpaper: the long-press menu on the index, the options item in the viewer. */
    static void setAsWallpaper(Activity screen) {
        if (screen instanceof Gallery111802) {
            ShareTest.longPressAndPick(screen, ((RecyclerView) screen.findViewById(R.id.recycler)).getChildAt(0), 1);
        } else {
            shadowOf(screen).clickMenuItem(R.id.set_as_wallpaper);
        }
    }

    static File picture(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Short Dresses Fashion/" + name);
    }

    @Test
    public void grantedCopiesPhotoAndOffersSetAs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSION);
        Activity[] screens = screens();
        for (int i = 0; i < screens.length; i++) {
            // Clearing the log makes the event count below apply to this screen alone.
            ShadowLog.clear();
            setAsWallpaper(screens[i]);
            // The viewer runs second, so its copy is expected as wallpaper1.jpg next to the
            // index's wallpaper.jpg, which still exists.
            File copy = picture(i == 0 ? "wallpaper.jpg" : "wallpaper1.jpg");
            // The copy must match the bundled photo1.jpg byte for byte.
            assertArrayEquals(ShareTest.read(app.getAssets().open(ShareTest.PHOTOS + "photo1.jpg")), ShareTest.read(new FileInputStream(copy)));
            Intent chooser = shadowOf(screens[i]).getNextStartedActivity();
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertEquals("image/*", attach.getType());
            assertEquals("image/*", attach.getStringExtra("mimeType"));
            // Stripping the trailing numeric row id lets any inserted MediaStore image row match.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), attach.getData().toString().replaceAll("/\\d+$", ""));
            assertEquals(2, ShadowLog.getLogsForTag(PreferenceStorage.EVENTS_TAG).size());
        }
    }

    @Test
    public void withoutSetAsAppTheWallpaperIsSetDirectly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSION);
        // With checkActivities on, startActivity fails when nothing resolves the intent, so the
        // flow must set the wallpaper itself through WallpaperManager.
        shadowOf(app).checkActivities(true);
        for (Activity screen : screens()) {
            // Resetting makes the toast count apply to this screen alone.
            ShadowToast.reset();
            setAsWallpaper(screen);
            assertNotNull(shadowOf(android.app.WallpaperManager.getInstance(app)).getBitmap(android.app.WallpaperManager.FLAG_SYSTEM));
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            // Two change broadcasts must still produce only one toast.
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void permissionIsAskedWithRationaleOrAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        for (Activity screen : screens()) {
            // With a rationale wanted, the flow first shows a dialog; declining it must request
            // nothing.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
            setAsWallpaper(screen);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(screen).getLastRequestedPermission());
            setAsWallpaper(screen);
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Accepting the dialog requests the permission with request code 2.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);

            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, false);
            // Resetting the dialog and started activities makes the null checks below see only
            // this round.
            ShadowDialog.reset();
            shadowOf(screen).clearNextStartedActivities();
            setAsWallpaper(screen);
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
            assertArrayEquals(new String[]{PERMISSION}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);

            screen.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
            // An empty result, as a cancelled request delivers, must neither throw nor start
            // anything.
            screen.onRequestPermissionsResult(2, new String[0], new int[0]);
            assertNull(shadowOf(screen).getNextStartedActivity());
            screen.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
            // Only a granted result resumes the flow and starts the chooser.
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        }
    }
}

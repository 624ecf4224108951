package com.mivorio.dev681043.app695440;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/** What the device offers for setting a wallpaper, as both screens check it. */
final class WallpaperSupport {
    /** WallpaperManager came with Android 2.0 (API 5). */
    static boolean isUnsupported() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /** "Set picture as" apps take an ATTACH_DATA MediaStore Uri from Android 2.3 (API 9) on. */
    static boolean isWallpaperSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /** Where WallpaperManager is missing, only the system's own wallpaper chooser is left. */
    static boolean isChooserAvailable() {
        return isUnsupported();
    }

    static void openChooser(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}

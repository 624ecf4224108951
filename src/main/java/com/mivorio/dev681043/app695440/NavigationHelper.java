/*
 * Carries out the menu's navigation actions: starting a screen behind the ad network's
 * interstitial, going Up to the parent, and showing the about dialog.
 */
package com.mivorio.dev681043.app695440;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class NavigationHelper {
    /** Starts the intent as the action of the ad network's interstitial. */
    static void navigate(final Activity activity, final Intent intent) {
        // The intent starts only from inside the action, so whether it waits for an ad depends on
        // the interstitial's timing.
        AdManager.getInstance(activity).interstitial.showInterstitial(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }

    /** Returns to the parent screen that the manifest names. */
    static boolean navigateUp(AppCompatActivity activity) {
        NavUtils.navigateUpFromSameTask(activity);
        // Returning true tells the menu handler that the item was used.
        return true;
    }

    /** Shows the app's name and version. */
    static boolean showAbout(AppCompatActivity activity) {
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info, the about text gets an empty version instead of failing.
            version = "";
        }
        // No listener is set on OK, so the button only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
        return true;
    }
}

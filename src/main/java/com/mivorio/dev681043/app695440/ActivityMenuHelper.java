/*
 * Finds where the running activity sits in a resource list of class names, and handles the
 * options-menu actions that app activities share: Up, preferences and about.
 */
package com.mivorio.dev681043.app695440;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityMenuHelper {
    /**
     * Compares the context's runtime class name with each array entry prefixed by the package
     * name, so entries are relative to the package; returns the first matching index, or -1 if
     * none match.
     */
    static int findActivityIndex(Context context) {
        String[] activities = context.getResources().getStringArray(R.array.activity_000_classes);
        String myClass = context.getClass().getName();
        String prefix = context.getPackageName() + ".";
        for(int act = 0, len = activities.length; act < len; ++act) {
            if(myClass.equals(prefix + activities[act]))
                return act;
        }
        return -1;
    }

    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        // Returns true when the item was handled; unknown ids return false so the caller can pass
        // them on.
        boolean result = true;
        switch(item.getItemId()) {
            case android.R.id.home: // Up
                result = NavigationHelper.navigateUp(activity);
                break;
            case R.id.preferences:
                Intent intent = new Intent(activity, MivorioPreferencesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            case R.id.about:
                result = NavigationHelper.showAbout(activity);
                break;
            default:
                result = false;
        }
        return result;
    }
}

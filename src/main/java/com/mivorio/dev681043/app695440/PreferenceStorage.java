package com.mivorio.dev681043.app695440;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Keeps the app's one preference flag, and logs usage events unless that flag is set. Events go
 * to the Android log under the tag "Events": a stand-in for an analytics service.
 */
final class PreferenceStorage {
    static final String EVENTS_TAG = "Events";
    private static final String FLAG = "events_off";
    private static SharedPreferences preferences;

    static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    static boolean getFlag(Context context) {
        init(context);
        return preferences.getBoolean(FLAG, false);
    }

    static void saveFlag(Context context, boolean flag) {
        init(context);
        preferences.edit().putBoolean(FLAG, flag).apply();
    }

    static void logEvent(String category, String action) {
        logEvent(category, action, null);
    }

    static void logEvent(String category, String action, String label) {
        if (preferences != null && preferences.getBoolean(FLAG, false)) {
            return;
        }
        Log.i(EVENTS_TAG, label == null ? category + ": " + action : category + ": " + action + ": " + label);
    }
}

/*
 * Robolectric tests of the shared app menu on both screens, of the viewer's Up action, and of the
 * preferences switch that stops event logging.
 */
package com.mivorio.dev681043.app695440;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void appMenuOpensPreferencesAndAboutOnBothScreens() {
        // The index and the viewer come from separate builders but share MivorioActivity's menu
        // handling, so one loop checks both.
        AppCompatActivity[] screens = {Robolectric.buildActivity(Gallery111802.class).setup().get(),
                ViewerTest.openViewer(new Intent())};
        for (AppCompatActivity screen : screens) {
            assertTrue(shadowOf(screen).clickMenuItem(R.id.preferences));
            // getNextStartedActivity takes the intent off the shadow's queue, so each screen reads
            // only the activity that it started.
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(MivorioPreferencesActivity.class.getName(), intent.getComponent().getClassName());
            // Masking isolates CLEAR_TOP, so other flags on the intent do not fail the check.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

            assertTrue(shadowOf(screen).clickMenuItem(R.id.about));
            AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(about.isShowing());
            // The about dialog fills its message with the package's version name.
            assertEquals("Version 1.0", ((TextView) about.findViewById(android.R.id.message)).getText().toString());
            about.dismiss();
            // Ids the app menu does not handle are passed on.
            assertFalse(ActivityMenuHelper.handleMenuItem(screen, new RoboMenuItem(R.id.captions)));
        }
    }

    @Test
    public void upInViewerReturnsToIndex() {
        Gallery111802_Content viewer = ViewerTest.openViewer(new Intent());
        assertEquals(ActionBar.DISPLAY_HOME_AS_UP, viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // Robolectric does not carry out Activity.navigateUpTo: the Up target is the manifest's parent.
        assertTrue(shadowOf(viewer).clickMenuItem(android.R.id.home));
        // Clicking home only shows that the item is handled, so the parent intent is checked
        // instead.
        assertEquals(Gallery111802.class.getName(), NavUtils.getParentActivityIntent(viewer).getComponent().getClassName());
    }

    static SwitchPreferenceCompat openPreferences() {
        // Each call builds a new activity, so the switch state read back comes from saved storage
        // and not from the previous fragment.
        MivorioPreferencesActivity activity = Robolectric.buildActivity(MivorioPreferencesActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (SwitchPreferenceCompat) fragment.findPreference("send_events");
    }

    @Test
    public void switchSavesFlagThatStopsEvents() {
        SwitchPreferenceCompat sendEvents = openPreferences();
        // Nothing is saved yet, so the flag defaults to false, which the switch shows as checked.
        assertTrue(sendEvents.isChecked());
        sendEvents.performClick();
        assertFalse(openPreferences().isChecked());
        // The flag is now set, so logEvent returns before it writes to the log.
        PreferenceStorage.logEvent("Photo", "Set picture as");
        assertTrue(ShadowLog.getLogsForTag(PreferenceStorage.EVENTS_TAG).isEmpty());

        openPreferences().performClick();
        assertTrue(openPreferences().isChecked());
        PreferenceStorage.logEvent("Photo", "Set picture as", "photo1.jpg");
        // get(0) works because the earlier event was never logged; the three parts are joined with
        // ": ".
        assertEquals("Photo: Set picture as: photo1.jpg", ShadowLog.getLogsForTag(PreferenceStorage.EVENTS_TAG).get(0).msg);
    }
}

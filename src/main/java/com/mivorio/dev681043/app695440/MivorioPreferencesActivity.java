/*
 * Shows the settings screen as a single preference fragment in the activity's content, whose
 * switch edits the flag that PreferenceStorage keeps.
 */
package com.mivorio.dev681043.app695440;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.SwitchPreferenceCompat;

public class MivorioPreferencesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    /** The switch shows the saved flag inverted, as SettingsHelper.SendEventsListener saves it. */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.preferences);
            SwitchPreferenceCompat sendEvents = (SwitchPreferenceCompat) findPreference("send_events");
            // An unset flag, the default, shows a checked switch; the cast requires
            // preferences.xml to declare "send_events" as a switch.
            sendEvents.setChecked(!PreferenceStorage.getFlag(getActivity()));
            sendEvents.setOnPreferenceChangeListener(new SettingsHelper.SendEventsListener(this));
        }
    }
}

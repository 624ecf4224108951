/*
 * Saves the opposite of the switch's new value as a flag through PreferenceStorage and always
 * accepts the change.
 */
package com.mivorio.dev681043.app695440;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Holds the listener of the preference screen's switch.
 */
final class SettingsHelper {
    static final class SendEventsListener implements Preference.OnPreferenceChangeListener {
        final PreferenceFragmentCompat fragment;

        SendEventsListener(PreferenceFragmentCompat fragment) { this.fragment = fragment; }

        @Override
        public final boolean onPreferenceChange(Preference preference, Object newValue) {
            // Switching on saves false and switching off saves true; newValue must be a Boolean.
            boolean isFlagSet = !(Boolean)newValue;
            PreferenceStorage.saveFlag(fragment.getActivity(), isFlagSet);
            return true;
        }
    }
}

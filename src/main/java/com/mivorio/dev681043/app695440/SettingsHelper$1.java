package com.mivorio.dev681043.app695440;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

final class SettingsHelper$1 implements Preference.OnPreferenceChangeListener {
    final PreferenceFragmentCompat fragment;

    SettingsHelper$1(PreferenceFragmentCompat fragment) { this.fragment = fragment; }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The saved flag is the inverse of the new value: switching on saves false. Always accepts
        // the change.
        boolean isFlagSet = !(Boolean)newValue;
        newValue = (Boolean)newValue;
        PreferenceStorage.saveFlag(fragment.getActivity(), isFlagSet);
        return true;
    }
}

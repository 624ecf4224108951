package com.mivorio.dev681043.app695440;

import android.widget.LinearLayout;

/**
 * Fills a screen's banner berth through the ad network's policy, when the screen's ads are on.
 */
final class AdHelper {
    static void setupBannerAd(MivorioActivity activity, LinearLayout berth, AdConfig.AdSize size) {
        BaseAdPolicy policy = AdManager.getInstance(activity).policy;
        if (berth != null && activity.adsEnabled && policy.isSupported() && policy.onPrepare(activity, berth)) {
            policy.onAttach(activity, berth, size.height);
        }
    }

    /** The "none" network keeps no ads to refresh. */
    static void refreshAds() {
    }
}

package com.mivorio.dev681043.app695440;

import android.app.Activity;
import android.content.Context;

/**
 * Ad services of this build's ad network, "none": a stand-in, no ad SDK is brought in. Its policy
 * attaches no banner and its interstitial can show no ad, so it runs each action at once.
 */
public final class AdManager {
    private static AdManager instance;
    final BaseAdPolicy policy = new NoAdPolicy();
    final InterstitialHelperBase interstitial = new InterstitialHelperBase() {
        @Override
        protected int getAdType() {
            return InterstitialTiming.ON_COMPLETE_OR_FAIL;
        }

        @Override
        protected boolean isAdLoaded() {
            return false;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return false;
        }

        @Override
        protected boolean canShowAd() {
            return enabled && isAdLoaded();
        }
    };

    static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
}

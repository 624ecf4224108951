package com.mivorio.dev681043.app695440;

/** When an interstitial's action runs, as InterstitialHelperBase.getAdType gives it. */
final class InterstitialTiming {
    static final int BEFORE_AD = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_COMPLETE = 2;
    static final int ON_COMPLETE_OR_FAIL = 3;
}

/*
 * Base class for interstitial ad helpers. Subclasses report whether an ad is loaded or can be
 * shown and which InterstitialTiming they use. showInterstitial stores the caller's action, and
 * the timing decides whether it runs before the ad, right after, or later from onAdCompleted or
 * onAdFailed. When no ad can be shown it runs at once. Each of these paths asks AdHelper to
 * refresh ads. Static fields hold app-wide audio state written by AudioServiceReceiver.
 */
package com.mivorio.dev681043.app695440;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    static Context appContext = null;
    static boolean capturePending = false;
    static AudioItem currentAudio = null;
    static AudioServiceReceiver audioReceiver = null;
    boolean enabled = true;
    /**
     * Holds at most one action; each showInterstitial call overwrites it.
     */
    private Runnable pendingAction = null;
    protected abstract int getAdType();

    protected abstract boolean isAdLoaded();

    protected void onAdStart(Activity activity) {
    }

    /**
     * Cleared before running, so each action runs at most once and one that it stores stays.
     */
    private void runPendingAction() {
        Runnable action = this.pendingAction;
        if (action != null) {
            this.pendingAction = null;
            action.run();
        }
    }

    protected abstract boolean showAd(Activity activity);

    protected abstract boolean canShowAd();

    /**
     * Returns canShowAd(), not whether an ad was actually displayed. Example: under BEFORE_AD with
     * no ad available, the action runs once in the first block, the second runPendingAction finds
     * it cleared, and refreshAds is called twice.
     */
    public final boolean showInterstitial(Runnable pendingAction) {
        this.pendingAction = pendingAction;
        if (this.getAdType() == InterstitialTiming.BEFORE_AD) {
            this.runPendingAction();
            AdHelper.refreshAds();
        }
        boolean adShown = this.canShowAd();
        if (!adShown || this.getAdType() == InterstitialTiming.AFTER_SHOW) {
            this.runPendingAction();
            AdHelper.refreshAds();
        }
        return adShown;
    }

    /**
     * Under the other timings the stored action is left in place until a later showInterstitial
     * replaces it.
     */
    protected final void onAdCompleted() {
        if (this.getAdType() == InterstitialTiming.ON_COMPLETE || this.getAdType() == InterstitialTiming.ON_COMPLETE_OR_FAIL) {
            this.runPendingAction();
        }
        AdHelper.refreshAds();
    }

    /**
     * Only ON_COMPLETE_OR_FAIL runs the action on failure. Under ON_COMPLETE a failed ad leaves
     * the action stored and unrun.
     */
    protected final void onAdFailed() {
        if (this.getAdType() == InterstitialTiming.ON_COMPLETE_OR_FAIL) {
            this.runPendingAction();
        }
        AdHelper.refreshAds();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                String key = "";
                if (key.equals(action)) {
                    String type = intent.getStringExtra(key);
                    switch (AudioService.State.valueOf(type)) {
                        case Paused: {
                            if (!InterstitialHelperBase.capturePending) break;
                            InterstitialHelperBase.currentAudio = (AudioItem) intent.getParcelableExtra(key);
                            InterstitialHelperBase.capturePending = false;
                        }
                    }
                }
            }
        }
    }
}

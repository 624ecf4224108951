/*
 * Builds eight palette targets, one for each quarter of lightness in a vibrant and a muted form,
 * each aiming at the middle of its band.
 */
package com.mivorio.dev681043.app695440;

import android.support.v7.graphics.Target;

/**
 * The eight palette targets that PaletteStreamDecoder looks for: four bands of lightness, each
 * vibrant and muted.
 */
final class PaletteTargets {
    static final Target target1 = band(0.75f, 1.0f, true);
    static final Target target2 = band(0.75f, 1.0f, false);
    static final Target target3 = band(0.5f, 0.75f, true);
    static final Target target4 = band(0.5f, 0.75f, false);
    static final Target target5 = band(0.25f, 0.5f, true);
    static final Target target6 = band(0.25f, 0.5f, false);
    static final Target target7 = band(0.0f, 0.25f, true);
    static final Target target8 = band(0.0f, 0.25f, false);

    /**
     * For example, band(0.25f, 0.5f, true) aims at lightness 0.375 and saturation 1.0 and accepts
     * saturation from 0.35 to 1.0; the muted form aims at 0.3 within 0 to 0.4, so the two overlap
     * between 0.35 and 0.4.
     */
    private static Target band(float minimumLightness, float maximumLightness, boolean vibrant) {
        return new Target.Builder()
                .setMinimumLightness(minimumLightness)
                .setTargetLightness((minimumLightness + maximumLightness) / 2)
                .setMaximumLightness(maximumLightness)
                .setMinimumSaturation(vibrant ? 0.35f : 0.0f)
                .setTargetSaturation(vibrant ? 1.0f : 0.3f)
                .setMaximumSaturation(vibrant ? 1.0f : 0.4f)
                .build();
    }
}

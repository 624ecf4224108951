package com.mivorio.dev681043.app695440;

/**
 * Called by PaletteTarget with each palette it receives.
 */
public interface PaletteListener {
    void onPaletteReady(android.support.v7.graphics.Palette palette);
}

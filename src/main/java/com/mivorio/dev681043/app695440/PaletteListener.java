/*
 * Receives the palette once a PaletteTarget load finishes.
 */
package com.mivorio.dev681043.app695440;

import android.support.v7.graphics.Palette;

public interface PaletteListener {
    void onPaletteReady(Palette palette);
}

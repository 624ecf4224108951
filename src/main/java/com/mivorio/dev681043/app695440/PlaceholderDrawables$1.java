package com.mivorio.dev681043.app695440;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * Top-to-bottom gradient: x stays 0 and y runs from 0 to height, so each row has a single color.
 */
final class PlaceholderDrawables$1 extends ShapeDrawable.ShaderFactory {
    final float startX;
    final float startY;
    final float endX;
    final float endY;
    final int[] colors;

    PlaceholderDrawables$1(final int[] colors) {
        super();
        startX = 0;
        startY = 0;
        endX = 0;
        endY = 1;
        this.colors = colors;
    }

    @Override
    public final Shader resize(int width, int height) {
        // CLAMP holds the end colors, and null positions space the stops evenly.
        return new LinearGradient(startX * width, startY * height,
                endX * width, endY * height,
                colors,
                null, Shader.TileMode.CLAMP);
    }
}

/*
 * Builds a rectangle filled with a vertical gradient that runs from transparent at the top to the
 * base color's alpha at the bottom, and caches it under a constant key so later calls return the
 * same instance.
 */
package com.mivorio.dev681043.app695440;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class PlaceholderDrawables {
    private static final LruCache<Integer, Drawable> placeholderCache = new LruCache<>(10);

    public static Drawable getPlaceholder() {
        final int key = -1526726204;
        Drawable drawable = placeholderCache.get(key);
        if(drawable == null) {
            final int steps = 12;

            PaintDrawable shape = new PaintDrawable();
            shape.setShape(new RectShape());

            int[] colors = new int[steps];
            int red = Color.red(-452984832), green = Color.green(-452984832), blue = Color.blue(-452984832), alpha = Color.alpha(-452984832);
            for(int step = 0; step < steps; ++step)
                colors[step] = Color.argb((int)(alpha * Math.max(0.0f, Math.min(1.0f, (float)Math.pow(step * 1.0f / (steps - 1), 3)))), red, green, blue);
            shape.setShaderFactory(new VerticalGradient(colors));

            drawable = shape;

            placeholderCache.put(key, drawable);
        }
        return drawable;
    }

    private static final class VerticalGradient extends ShapeDrawable.ShaderFactory {
        final float startX;
        final float startY;
        final float endX;
        final float endY;
        final int[] colors;

        VerticalGradient(final int[] colors) {
            super();
            startX = 0;
            startY = 0;
            endX = 0;
            endY = 1;
            this.colors = colors;
        }

        /**
         * resize receives the shape's size and scales the fractional endpoints to pixels, so the
         * gradient runs from y=0 to y=height; null positions space the 12 colors evenly, and CLAMP
         * extends the end colors.
         */
        @Override
        public final Shader resize(int width, int height) {
            return new LinearGradient(startX * width, startY * height,
                    endX * width, endY * height,
                    colors,
                    null, Shader.TileMode.CLAMP);
        }
    }
}

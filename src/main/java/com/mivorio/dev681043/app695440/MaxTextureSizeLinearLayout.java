package com.mivorio.dev681043.app695440;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Copies the hardware canvas bitmap size limit into BitmapDecoder on first draw, then stops
 * drawing itself.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Ensure that this is layed out so that onDraw is called
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Ensure that this is layed out so that onDraw is called
        setWillNotDraw(false);
    }

    @Override
    public void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        // Only a hardware-accelerated canvas reports the GPU limit; these methods exist from API
        // 14.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
        canvas.isHardwareAccelerated()) {
            BitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
            BitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
        }

        // And keep Android from calling onDraw again, since we don't
        // really need it.
        setWillNotDraw(true);
    }
}

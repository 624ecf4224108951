/*
 * Gives each RecyclerView item 2 dp of space on every side and pads the RecyclerView by the same
 * amount, with clipping to padding turned off.
 */
package com.mivorio.dev681043.app695440;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingDecoration(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts 2 dp to pixels with rounding: at density 2.625 that is 5.25 + 0.5 = 5.75,
        // truncated to 5.
        spacing = (int)(2 * metrics.density + 0.5);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Padding is set only while the left padding differs, so later item passes skip it.
        if(parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}

package com.mivorio.dev681043.app695440;

import android.graphics.drawable.Drawable;

/**
 * Hands each loaded palette to a listener instead of to a view.
 */
public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {
    PaletteListener listener;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener listener) {
        this.listener = listener;
        // Both sizes stay Integer.MIN_VALUE. The check below must accept that pair, or every size
        // request throws.
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback callback) {
        if (!com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL," +
                    " but given width: " + width + " and height: " + height + ", either provide dimensions in the" +
                    " constructor or call override()");
        }
        callback.onSizeReady(width, height);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation transition) {
        // The cast requires that the request loads a palette. With a null listener the result is
        // dropped.
        android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
        if(listener != null)
            listener.onPaletteReady(palette);
    }
}

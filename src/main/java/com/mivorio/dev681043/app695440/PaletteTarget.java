/*
 * Glide target that forwards a loaded palette to a PaletteListener. getSize reports the fixed
 * Integer.MIN_VALUE width and height set by the constructor, and throws if Glide's dimension check
 * rejects them.
 */
package com.mivorio.dev681043.app695440;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget<Palette> {
    /**
     * Not final, so the listener can be replaced or cleared after construction.
     */
    PaletteListener listener;
    private final int width;
    private final int height;

    public PaletteTarget(PaletteListener listener) {
        this.listener = listener;
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    /**
     * onLoadStarted and onLoadFailed only defer to BaseTarget; no placeholder or error drawable is
     * shown.
     */
    @Override
    public final void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public final void getSize(SizeReadyCallback callback) {
        // Both fields are constant, so this check gives the same outcome on every call.
        if (!Util.isValidDimensions(width, height)) {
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
    public final void onResourceReady(Palette palette, GlideAnimation<? super Palette> transition) {
        // The request must load a palette. With a null listener the result is dropped.
        if(listener != null)
            listener.onPaletteReady(palette);
    }
}

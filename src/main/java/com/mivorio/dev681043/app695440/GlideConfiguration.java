/*
 * Makes Glide prefer full 32-bit ARGB_8888 bitmaps when decoding; registerComponents adds nothing,
 * so Glide's default loaders stay in place.
 */
package com.mivorio.dev681043.app695440;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder config) {
        config.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {
    }
}

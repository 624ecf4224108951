package com.mivorio.dev681043.app695440;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 config) {
        // Decode with 4 bytes per pixel for full colour and alpha.
        config.g = DecodeFormat.PREFER_ARGB_8888;
    }
}

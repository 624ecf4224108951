package com.mivorio.dev681043.app695440;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Decodes either a stored palette, marked by a first byte of 0, or raw image data, from which a
 * palette is built.
 */
public class PaletteStreamDecoder implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder, com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodeInputStream(InputStream source, int width, int height) throws IOException {
        // Peeking the first byte needs mark/reset, which the wrapper adds when the source lacks
        // it.
        if(!source.markSupported())
            source = new BufferedInputStream(source);
        if(!source.markSupported())
            throw new IllegalArgumentException("Cannot peek");

        // 首字节为0表示已缓存的调色板，否则为位图数据
        source.mark(1);
        int magicByte = source.read();
        // A -1 from an empty stream counts as image data, not as a stored palette.
        boolean isBitmap = magicByte == 0 ? false : true;
        // Rewound so the bitmap decoder sees the stream from its first byte.
        source.reset();

        com.bumptech.glide.load.b.l<android.support.v7.d.b> result = null;
        if(isBitmap) {
            com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(source, width, height);
            try {
                android.support.v7.d.b.a paletteBuilder = new android.support.v7.d.b.a(bitmapResource.a()).a();
                android.support.v7.d.b palette = paletteBuilder
                        .a(PaletteTargets.target1)
                        .a(PaletteTargets.target2)
                        .a(PaletteTargets.target3)
                        .a(PaletteTargets.target4)
                        .a(PaletteTargets.target5)
                        .a(PaletteTargets.target6)
                        .a(PaletteTargets.target7)
                        .a(PaletteTargets.target8)
                        .b();
                // An empty result triggers a second build from a fresh builder with the same
                // targets, whose list field is cleared first.
                if(Collections.unmodifiableList(palette.a).isEmpty()) {
                    android.support.v7.d.b.a newBuilder = new android.support.v7.d.b.a(bitmapResource.a()).a()
                            .a(PaletteTargets.target1)
                            .a(PaletteTargets.target2)
                            .a(PaletteTargets.target3)
                            .a(PaletteTargets.target4)
                            .a(PaletteTargets.target5)
                            .a(PaletteTargets.target6)
                            .a(PaletteTargets.target7)
                            .a(PaletteTargets.target8);
                    newBuilder.a.clear();
                    palette = newBuilder.b();
                }
                result = new c_2<>(palette);
            }
            finally {
                // Called even when building the palette throws.
                bitmapResource.c();
            }
        }
        else {
            // Consumes the marker byte that PaletteEncoder wrote, so the palette decoder starts at
            // its own data.
            magicByte = source.read();
            if(magicByte != 0)
                throw new IOException("Cannot read palette magic.");

            result = paletteDecoder.a(source, width, height);
        }

        return result;
    }

    /**
     * The source must be an InputStream; any other type throws ClassCastException.
     */
    @Override
    public final com.bumptech.glide.load.b.l a(Object source, int width, int height) throws IOException {
        return decodeInputStream((InputStream) source, width, height);
    }

    @Override
    public final String a() { return PaletteStreamDecoder.class.getSimpleName(); }
}

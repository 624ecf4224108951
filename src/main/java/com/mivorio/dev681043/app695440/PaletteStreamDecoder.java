/*
 * Glide decoder that accepts either a stored palette or raw image data on the same stream and
 * tells them apart by peeking at the first byte. Stored data goes to the palette decoder. Image
 * data is decoded to a bitmap, and a palette is generated from it using the eight targets in
 * PaletteTargets.
 */
package com.mivorio.dev681043.app695440;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder implements ResourceDecoder<InputStream, Palette> {
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(ResourceDecoder<InputStream, Palette> paletteDecoder, ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    private Resource<Palette> decodeInputStream(InputStream source, int width, int height) throws IOException {
        // Peeking needs mark/reset; wrapping in a BufferedInputStream adds that support, and the
        // second check guards the wrapped stream.
        if(!source.markSupported())
            source = new BufferedInputStream(source);
        if(!source.markSupported())
            throw new IllegalArgumentException("Cannot peek");

        // A first byte of 0 marks a stored palette; anything else is bitmap data.
        source.mark(1);
        int magicByte = source.read();
        boolean isBitmap = magicByte != 0;
        // Rewinding lets the bitmap decoder read the image from its very first byte.
        source.reset();

        Resource<Palette> result = null;
        if(isBitmap) {
            Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
            try {
                // clearTargets drops the builder's default targets, so only the eight app targets
                // are scored.
                Palette.Builder paletteBuilder = new Palette.Builder(bitmapResource.get()).clearTargets();
                Palette palette = paletteBuilder
                        .addTarget(PaletteTargets.target1)
                        .addTarget(PaletteTargets.target2)
                        .addTarget(PaletteTargets.target3)
                        .addTarget(PaletteTargets.target4)
                        .addTarget(PaletteTargets.target5)
                        .addTarget(PaletteTargets.target6)
                        .addTarget(PaletteTargets.target7)
                        .addTarget(PaletteTargets.target8)
                        .generate();
                // If the builder's filters leave no swatches, a second builder with the same
                // targets but no filters runs, so the colors that were rejected are kept.
                if(palette.getSwatches().isEmpty()) {
                    Palette.Builder newBuilder = new Palette.Builder(bitmapResource.get()).clearTargets()
                            .addTarget(PaletteTargets.target1)
                            .addTarget(PaletteTargets.target2)
                            .addTarget(PaletteTargets.target3)
                            .addTarget(PaletteTargets.target4)
                            .addTarget(PaletteTargets.target5)
                            .addTarget(PaletteTargets.target6)
                            .addTarget(PaletteTargets.target7)
                            .addTarget(PaletteTargets.target8);
                    newBuilder.clearFilters();
                    palette = newBuilder.generate();
                }
                result = new SimpleResource<>(palette);
            }
            finally {
                // The bitmap is only needed while the palette is generated, so its resource is
                // released even if generation throws.
                bitmapResource.recycle();
            }
        }
        else {
            // Consumes the marker byte so the palette decoder starts at the serialized payload.
            magicByte = source.read();
            if(magicByte != 0)
                throw new IOException("Cannot read palette magic.");

            result = paletteDecoder.decode(source, width, height);
        }

        return result;
    }

    @Override
    public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return decodeInputStream(source, width, height);
    }

    @Override
    public final String getId() { return PaletteStreamDecoder.class.getSimpleName(); }
}

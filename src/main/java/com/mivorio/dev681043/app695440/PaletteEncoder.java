/*
 * Writes a leading 0 byte, then hands the palette to the wrapped encoder; PaletteStreamDecoder
 * reads that byte as the sign of stored palette data rather than image data.
 */
package com.mivorio.dev681043.app695440;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder<Palette> {
    private final ResourceEncoder<Palette> encoder;

    public PaletteEncoder(ResourceEncoder<Palette> encoder) {
        this.encoder = encoder;
    }

    /**
     * An IOException from the marker write is swallowed and reported as false, like a false result
     * from the wrapped encoder.
     */
    private boolean encodePalette(Resource<Palette> paletteResource, OutputStream output) {
        boolean result = false;
        try {
            // Marker byte 0: palette data follows.
            output.write(0);
            result = encoder.encode(paletteResource, output);
        }
        catch(IOException e) {
        }
        return result;
    }

    @Override
    public final String getId() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public final boolean encode(Resource<Palette> data, OutputStream os) { return encodePalette(data, os); }
}

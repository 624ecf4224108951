package com.mivorio.dev681043.app695440;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a 0 marker byte ahead of the wrapped encoder's output, which PaletteStreamDecoder uses to
 * tell a stored palette from image data.
 */
public class PaletteEncoder implements com.bumptech.glide.load.ResourceEncoder {
    private final com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder;

    public PaletteEncoder(com.bumptech.glide.load.ResourceEncoder<android.support.v7.graphics.Palette> encoder) {
        this.encoder = encoder;
    }

    private boolean encodePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> paletteResource, OutputStream output) {
        boolean result = false;
        // A failed write returns false instead of throwing.
        try {
            // 写入标记字节0，表示后面是调色板数据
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
    public final boolean encode(Object data, OutputStream os) { return encodePalette((com.bumptech.glide.load.engine.Resource) data, os); }
}

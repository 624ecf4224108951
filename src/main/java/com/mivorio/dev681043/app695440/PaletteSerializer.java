/*
 * Glide encoder that wraps the palette in SerializablePalette and writes it with Java
 * serialization; it adds no marker byte of its own.
 */
package com.mivorio.dev681043.app695440;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializer implements ResourceEncoder<Palette> {
    private static boolean writePalette(Resource<Palette> paletteResource, OutputStream output) {
        Palette palette = paletteResource.get();
        SerializablePalette paletteSerializable = new SerializablePalette(palette);

        boolean result = false;
        try {
            ObjectOutputStream serializer = new ObjectOutputStream(output);
            serializer.writeObject(paletteSerializable);
            // Flushing pushes the object data still buffered in the ObjectOutputStream into the
            // output before success is reported.
            serializer.flush();
            result = true;
        }
        catch(IOException ex) {
        }
        return result;
    }

    @Override
    public final String getId() {
        return PaletteSerializer.class.getSimpleName();
    }

    @Override
    public final boolean encode(Resource<Palette> data, OutputStream os) { return writePalette(data, os); }
}

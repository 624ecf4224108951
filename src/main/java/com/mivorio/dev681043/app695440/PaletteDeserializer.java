/*
 * Glide decoder that turns a stream of Java-serialized palette data back into a Palette resource,
 * relying on SerializablePalette's custom read to rebuild it.
 */
package com.mivorio.dev681043.app695440;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteDeserializer implements ResourceDecoder<InputStream, Palette> {
    /**
     * Any failure, including a class mismatch or a corrupt stream, is rethrown as IOException with
     * the cause attached, so Glide sees a single failure type.
     */
    private static Resource<Palette> readPalette(InputStream input) throws IOException {
        Resource<Palette> result = null;
        try {
            ObjectInputStream serializer = new ObjectInputStream(input);
            SerializablePalette savedPalette = (SerializablePalette) serializer.readObject();
            result = new SimpleResource<>(savedPalette.palette);
        }
        catch(Exception ex) {
            throw new IOException("Cannot read palette", ex);
        }
        return result;
    }

    @Override
    public final Resource<Palette> decode(InputStream source, int width, int height) throws IOException {
        return readPalette(source);
    }

    @Override
    public final String getId() {
        return PaletteDeserializer.class.getSimpleName();
    }
}

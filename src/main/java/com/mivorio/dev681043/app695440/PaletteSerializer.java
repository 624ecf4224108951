package com.mivorio.dev681043.app695440;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializer implements com.bumptech.glide.load.ResourceEncoder {
    /**
     * Java-serializes the palette inside a SerializablePalette and returns false instead of
     * throwing on IOException.
     */
    private static boolean writePalette(com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> paletteResource, OutputStream output) {
        android.support.v7.graphics.Palette palette = paletteResource.get();
        SerializablePalette paletteSerializable = new SerializablePalette(palette);

        boolean result = false;
        try {
            ObjectOutputStream serializer = new ObjectOutputStream(output);
            serializer.writeObject(paletteSerializable);
            // The flush pushes buffered bytes out, and the stream stays open for the caller.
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
    public final boolean encode(Object data, OutputStream os) { return writePalette((com.bumptech.glide.load.engine.Resource) data, os); }
}

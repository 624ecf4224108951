package com.mivorio.dev681043.app695440;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteSerializer implements com.bumptech.glide.load.f {
    /**
     * Java-serializes the palette inside a SerializablePalette and returns false instead of
     * throwing on IOException.
     */
    private static boolean writePalette(com.bumptech.glide.load.b.l<android.support.v7.d.b> paletteResource, OutputStream output) {
        android.support.v7.d.b palette = paletteResource.a();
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
    public final String a() {
        return PaletteSerializer.class.getSimpleName();
    }

    @Override
    public final boolean a(Object data, OutputStream os) { return writePalette((com.bumptech.glide.load.b.l) data, os); }
}

package com.mivorio.dev681043.app695440;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDecoder {
    static int maxWidth;
    static int maxHeight;

    /**
     * Decodes twice: bounds only, then pixels at a power-of-two sample size. The stream is marked
     * first and rewound for the second pass.
     */
    public static Bitmap decodeSampled(InputStream inStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        inStream.mark(Integer.MAX_VALUE);
        BitmapFactory.decodeStream(inStream, null, options);

        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);

        options.inJustDecodeBounds = false;
        try {
            inStream.reset();
        }
        catch(IOException e) {
            // Normally this means that we don't have a stream that supports mark/reset.
        }
        return BitmapFactory.decodeStream(inStream, null, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        // Limits of 0 or less count as unset; they can only lower the 1024 bound.
        int limitWidth = maxWidth > 0 ? maxWidth : 1024;
        int limitHeight = maxHeight > 0 ? maxHeight : 1024;
        // A configured limit can only shrink the requested size.
        if(1024 > limitWidth)
            reqWidth = limitWidth;
        if(1024 > limitHeight)
            reqHeight = limitHeight;
        int inSampleSize = 1;

        // Doubles until both sides fit, e.g. 4000x3000 within 1024 gives 4, so 1000x750.
        while(height / inSampleSize > reqHeight || width / inSampleSize > reqWidth)
            inSampleSize *= 2;

        return inSampleSize;
    }
}

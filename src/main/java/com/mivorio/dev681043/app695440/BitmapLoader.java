package com.mivorio.dev681043.app695440;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset off the main thread through BitmapDecoder, caches it and hands it to the
 * listener on the main thread. A photo that cannot be read is not handed on.
 */
final class BitmapLoader extends AsyncTask<String, Void, BitmapDrawable> {
    interface OnBitmapLoadedListener {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    private final Resources resources;
    private final LruCache<String, BitmapDrawable> cache;
    private final OnBitmapLoadedListener listener;

    BitmapLoader(Resources resources, LruCache<String, BitmapDrawable> cache, OnBitmapLoadedListener listener) {
        this.resources = resources;
        this.cache = cache;
        this.listener = listener;
    }

    @Override
    protected BitmapDrawable doInBackground(String... sources) {
        // The asset stream rewinds on reset, which decodeSampled's second pass needs.
        try (InputStream stream = resources.getAssets().open(sources[0])) {
            Bitmap bitmap = BitmapDecoder.decodeSampled(stream);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            cache.put(sources[0], drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null) {
            listener.onBitmapLoaded(drawable);
        }
    }
}

package com.mivorio.dev681043.app695440;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/**
 * Loads photos from the assets: a cached one is returned at once, any other arrives later through
 * its listener. The cache holds an eighth of the heap.
 */
final class ImageLoader {
    private static ImageLoader instance;
    private final Context context;
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    BitmapDrawable load(String source, BitmapLoader.OnBitmapLoadedListener target) {
        BitmapDrawable cached = cache.get(source);
        if (cached == null) {
            new BitmapLoader(context.getResources(), cache, target).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, source);
        }
        return cached;
    }
}

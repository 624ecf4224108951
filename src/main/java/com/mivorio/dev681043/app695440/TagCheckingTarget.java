/*
 * Applies a loaded bitmap to an ImageView held by a soft reference, so the view can be collected
 * while the load runs; a cleared reference or a non-String tag drops the result.
 */
package com.mivorio.dev681043.app695440;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

// Once loaded, the bitmap is shown only while the view's tag still matches the requested one.
public final class TagCheckingTarget implements BitmapLoader.OnBitmapLoadedListener {
    private final SoftReference<ImageView> viewRef;
    private final String tag;

    public TagCheckingTarget(ImageView view, String tag) {
        viewRef = new SoftReference<>(view);
        this.tag = tag;
    }

    @Override
    public final void onBitmapLoaded(final BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        if(view != null) {
            Object viewTag = view.getTag();
            if(viewTag instanceof String) {
                String stringTag = (String)viewTag;
                // Tags compare ignoring case; clearing the tag afterward makes later results for
                // the same request be ignored.
                if(stringTag.equalsIgnoreCase(tag)) {
                    view.setImageDrawable(drawable);
                    view.setTag(null);
                }
            }
        }
    }
}

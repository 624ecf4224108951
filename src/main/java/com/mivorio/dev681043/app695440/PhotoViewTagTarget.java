/*
 * Sets a loaded drawable on a PhotoView only if the view's String tag still equals the
 * constructor's tag, ignoring case, then clears the tag so later results for it are ignored. The
 * soft reference lets the view be collected while a load is pending.
 */
package com.mivorio.dev681043.app695440;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewTagTarget implements BitmapLoader.OnBitmapLoadedListener {
    private final SoftReference<PhotoView> viewRef;
    private final String tag;

    public PhotoViewTagTarget(PhotoView view, String tag) {
        viewRef = new SoftReference<>(view);
        this.tag = tag;
    }

    @Override
    public final void onBitmapLoaded(final BitmapDrawable drawable) {
        PhotoView view = viewRef.get();
        if(view != null) {
            Object viewTag = view.getTag();
            if(viewTag instanceof String) {
                String stringTag = (String)viewTag;
                if(stringTag.equalsIgnoreCase(tag)) {
                    view.setImageDrawable(drawable);
                    view.setTag(null);
                }
            }
        }
    }
}

/*
 * Search ad policy whose overrides only return constants: false for support, preparing and
 * attaching, and 0 for priority, with no side effects.
 */
package com.mivorio.dev681043.app695440;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoopSearchHandler extends BaseAdPolicy {
    @Override
    protected final boolean isSupported() {
        return false;
    }

    @Override
    protected final boolean onPrepare(Activity activity, View berth) {
        return false;
    }

    @Override
    public final boolean onAttach(Activity activity, ViewGroup berth, int adHeight) {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }
}

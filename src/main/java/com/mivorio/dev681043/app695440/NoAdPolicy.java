package com.mivorio.dev681043.app695440;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ad policy that does nothing.
 */
public final class NoAdPolicy extends BaseAdPolicy {

    /**
     * Always false, so this policy always reports itself disabled.
     */
    @Override
    protected final boolean isSupported() {
        return false;
    }

    @Override
    protected final int getPriority() {
        return 0;
    }

    @Override
    protected final boolean onPrepare(Activity activity, View view) {
        return false;
    }

    /**
     * Never attaches to a group, whatever the activity or ad height.
     */
    @Override
    public final boolean onAttach(Activity activity, ViewGroup viewGroup, int adHeight) {
        return false;
    }
}

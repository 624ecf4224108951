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
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final int getMode() {
        return 0;
    }

    @Override
    protected final boolean shouldSkipView(Activity activity, View view) {
        return false;
    }

    /**
     * Never skips a group, whatever the activity or ad count.
     */
    @Override
    public final boolean shouldSkipGroup(Activity activity, ViewGroup viewGroup, int adCount) {
        return false;
    }
}

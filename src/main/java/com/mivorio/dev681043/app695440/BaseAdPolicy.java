package com.mivorio.dev681043.app695440;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * How an ad network fills a banner berth: whether it can, preparing the berth, attaching the ad
 * and its priority among policies.
 */
public abstract class BaseAdPolicy {
    protected abstract boolean isSupported();

    protected abstract boolean onPrepare(Activity activity, View berth);

    public abstract boolean onAttach(Activity activity, ViewGroup berth, int adHeight);

    protected abstract int getPriority();
}

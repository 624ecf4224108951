package com.mivorio.dev681043.app695440;

/** Marker of the app's callback types. */
public interface Callback {
}

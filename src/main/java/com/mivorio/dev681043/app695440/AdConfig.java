package com.mivorio.dev681043.app695440;

final class AdConfig {
    /** Banner sizes, with their height in dp. */
    enum AdSize {
        CONTENT(50);

        final int height;

        AdSize(int height) {
            this.height = height;
        }
    }
}

package com.mivorio.dev681043.app695440;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable wrapper around a palette. swatchesByKey maps a string key to each known target
 * instance.
 */
final class SerializablePalette implements Serializable {
    android.support.v7.d.b palette;

    public SerializablePalette(android.support.v7.d.b palette) {
        this.palette = palette;
    }

    private static final Map<String, android.support.v7.d.c> swatchesByKey = new HashMap<>();

    /**
     * The key joins ten fields with "_" in a fixed order. Changing that order changes every key.
     */
    private static String swatchKey(android.support.v7.d.c swatch) {
        StringBuilder builder = new StringBuilder();
        builder.append(swatch.j);
        builder.append("_").append(swatch.i[2]);
        builder.append("_").append(swatch.i[1]);
        builder.append("_").append(swatch.h[0]);
        builder.append("_").append(swatch.h[1]);
        builder.append("_").append(swatch.h[2]);
        builder.append("_").append(swatch.i[0]);
        builder.append("_").append(swatch.g[0]);
        builder.append("_").append(swatch.g[1]);
        builder.append("_").append(swatch.g[2]);
        return builder.toString();
    }

    // 以目标属性组成的键登记所有调色板目标
    static {
        // Targets equal in all ten fields share a key, and a later put replaces an earlier one.
        swatchesByKey.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
        swatchesByKey.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
        swatchesByKey.put(swatchKey(PaletteTargets.target1), PaletteTargets.target1);
        swatchesByKey.put(swatchKey(PaletteTargets.target2), PaletteTargets.target2);
        swatchesByKey.put(swatchKey(PaletteTargets.target3), PaletteTargets.target3);
        swatchesByKey.put(swatchKey(PaletteTargets.target4), PaletteTargets.target4);
        swatchesByKey.put(swatchKey(PaletteTargets.target5), PaletteTargets.target5);
        swatchesByKey.put(swatchKey(PaletteTargets.target6), PaletteTargets.target6);
        swatchesByKey.put(swatchKey(PaletteTargets.target7), PaletteTargets.target7);
        swatchesByKey.put(swatchKey(PaletteTargets.target8), PaletteTargets.target8);
    }

}

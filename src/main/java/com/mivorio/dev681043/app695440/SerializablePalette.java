/*
 * Makes a Palette storable with Java serialization by writing its swatches (color and population)
 * and a text key for each target, then rebuilding the palette from those on read. Targets are
 * restored by looking up their key in a static map of known Target instances, and each key is
 * built from every weight and bound of a target.
 */
package com.mivorio.dev681043.app695440;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
    Palette palette;

    public SerializablePalette(Palette palette) {
        this.palette = palette;
    }

    private static final Map<String, Target> swatchesByKey = new HashMap<>();

    /**
     * Joins the exclusive flag and nine numeric fields with underscores; two targets with equal
     * fields get the same key, so the later put in the static block replaces the earlier one.
     */
    private static String swatchKey(Target swatch) {
        StringBuilder builder = new StringBuilder();
        builder.append(swatch.isExclusive());
        builder.append("_").append(swatch.getPopulationWeight());
        builder.append("_").append(swatch.getLightnessWeight());
        builder.append("_").append(swatch.getMinimumLightness());
        builder.append("_").append(swatch.getTargetLightness());
        builder.append("_").append(swatch.getMaximumLightness());
        builder.append("_").append(swatch.getSaturationWeight());
        builder.append("_").append(swatch.getMinimumSaturation());
        builder.append("_").append(swatch.getTargetSaturation());
        builder.append("_").append(swatch.getMaximumSaturation());
        return builder.toString();
    }

    // Registers every palette target under the key made of its fields.
    static {
        swatchesByKey.put(swatchKey(Target.VIBRANT), Target.VIBRANT);
        swatchesByKey.put(swatchKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
        swatchesByKey.put(swatchKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
        swatchesByKey.put(swatchKey(Target.MUTED), Target.MUTED);
        swatchesByKey.put(swatchKey(Target.DARK_MUTED), Target.DARK_MUTED);
        swatchesByKey.put(swatchKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
        // The eight app targets are registered as well, since PaletteStreamDecoder generates
        // palettes with only those.
        swatchesByKey.put(swatchKey(PaletteTargets.target1), PaletteTargets.target1);
        swatchesByKey.put(swatchKey(PaletteTargets.target2), PaletteTargets.target2);
        swatchesByKey.put(swatchKey(PaletteTargets.target3), PaletteTargets.target3);
        swatchesByKey.put(swatchKey(PaletteTargets.target4), PaletteTargets.target4);
        swatchesByKey.put(swatchKey(PaletteTargets.target5), PaletteTargets.target5);
        swatchesByKey.put(swatchKey(PaletteTargets.target6), PaletteTargets.target6);
        swatchesByKey.put(swatchKey(PaletteTargets.target7), PaletteTargets.target7);
        swatchesByKey.put(swatchKey(PaletteTargets.target8), PaletteTargets.target8);
    }

    /**
     * Writes the swatches and the keys of the palette's targets; the palette itself is not
     * Serializable.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        List<Palette.Swatch> swatches = palette.getSwatches();
        // Layout: swatch count, then rgb and population for each swatch, then target count and one
        // UTF key per target; readObject reads in exactly this order.
        out.writeInt(swatches.size());
        for (Palette.Swatch swatch : swatches) {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (Target target : targets) {
            out.writeUTF(swatchKey(target));
        }
    }

    /**
     * Builds the palette again from the same swatches and targets, so each target gets the same
     * swatch.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        List<Palette.Swatch> swatches = new ArrayList<>();
        // The count is read first, so a zero count adds no swatches.
        for (int count = in.readInt(); count > 0; --count) {
            swatches.add(new Palette.Swatch(in.readInt(), in.readInt()));
        }
        Palette.Builder builder = new Palette.Builder(swatches).clearTargets();
        for (int count = in.readInt(); count > 0; --count) {
            // Each key is looked up in swatchesByKey, so only targets registered in the static
            // block come back as Target objects.
            builder.addTarget(swatchesByKey.get(in.readUTF()));
        }
        // Generating from a swatch list scores the stored swatches against the restored targets
        // instead of quantizing a bitmap.
        palette = builder.generate();
    }
}

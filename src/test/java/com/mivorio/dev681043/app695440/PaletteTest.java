/*
 * Robolectric tests of the palette path through Glide classes, using native graphics so bitmaps
 * really encode and decode: an image is decoded into a palette over the eight PaletteTargets,
 * stored and read back, and passed to a PaletteTarget; a further test checks the decode format
 * that Glide ends up with.
 */
package com.mivorio.dev681043.app695440;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {
    private static final List<Target> TARGETS = Arrays.asList(
            PaletteTargets.target1, PaletteTargets.target2, PaletteTargets.target3, PaletteTargets.target4,
            PaletteTargets.target5, PaletteTargets.target6, PaletteTargets.target7, PaletteTargets.target8);

    private final Context context = RuntimeEnvironment.getApplication();

    private PaletteStreamDecoder decoder() {
        // Both image bytes and a stored palette go through this one decoder.
        return new PaletteStreamDecoder(new PaletteDeserializer(), new StreamBitmapDecoder(context));
    }

    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // compress returns false when the format cannot be written, so the assert stops the test
        // at that point.
        assertTrue(bitmap.compress(format, 100, out));
        return out.toByteArray();
    }

    @Test
    public void imageBecomesPaletteThatSurvivesStorageAndReachesListener() throws Exception {
        // Eight stripes: a vibrant and a muted colour in each of the four lightness bands.
        int[] pixels = new int[32 * 64];
        for (int i = 0; i < pixels.length; i++) {
            // Each stripe is 8 rows of 32 pixels; for example, i from 1280 to 1535 is stripe 5,
            // with hue 225, saturation 0.2 and lightness 0.875 - 0.25 * 2 = 0.375, which is the
            // middle of target6's muted 0.25 to 0.5 band.
            int stripe = i / (32 * 8);
            pixels[i] = ColorUtils.HSLToColor(new float[] {
                    stripe * 45, stripe % 2 == 0 ? 0.8f : 0.2f, 0.875f - 0.25f * (stripe / 2)});
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 32, 64, Bitmap.Config.ARGB_8888);
        byte[] image = compress(bitmap, Bitmap.CompressFormat.PNG);

        Resource<Palette> resource = decoder().decode(new ByteArrayInputStream(image), 32, 64);
        Palette palette = resource.get();
        assertFalse(palette.getSwatches().isEmpty());
        // The palette carries the app's eight targets, in this order, rather than the library's
        // default targets.
        assertEquals(TARGETS, palette.getTargets());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new PaletteSerializer()).encode(resource, out));
        byte[] stored = out.toByteArray();
        // A stored palette begins with a 0 byte, which the decoder peeks at to tell it apart from
        // image bytes.
        assertEquals(0, stored[0]);

        Palette restored = decoder().decode(new ByteArrayInputStream(stored), 32, 64).get();
        assertEquals(palette.getSwatches(), restored.getSwatches());
        assertEquals(TARGETS, restored.getTargets());
        for (Target target : TARGETS) {
            assertNotNull(palette.getSwatchForTarget(target));
            // Every target must find a swatch, and the same swatch after the round trip, so
            // storage keeps what target matching needs.
            assertEquals(palette.getSwatchForTarget(target), restored.getSwatchForTarget(target));
        }

        Palette[] received = new Palette[1];
        PaletteTarget paletteTarget = new PaletteTarget(p -> received[0] = p);
        // The listener receives the palette object itself, not a copy.
        paletteTarget.onResourceReady(restored, null);
        assertSame(restored, received[0]);
        int[] size = new int[2];
        paletteTarget.getSize((w, h) -> {
            size[0] = w;
            size[1] = h;
        });
        // SIZE_ORIGINAL on both sides asks Glide for the resource at its original size.
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);
    }

    @Test
    public void imageRejectedByDefaultFiltersStillGetsSwatch() throws Exception {
        Bitmap white = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // The default filters leave nothing, so only the build without filters gives a swatch.
        assertTrue(Palette.from(white).generate().getSwatches().isEmpty());

        byte[] image = compress(white, Bitmap.CompressFormat.JPEG);
        Palette palette = decoder().decode(new ByteArrayInputStream(image), 10, 10).get();
        assertEquals(1, palette.getSwatches().size());
        // All 100 pixels of the 10 by 10 image fall into the single swatch, so JPEG compression
        // has not split the white.
        assertEquals(100, palette.getSwatches().get(0).getPopulation());
        assertEquals(TARGETS, palette.getTargets());
    }

    @Test
    public void storedPaletteWithBadDataIsRejected() {
        // The decoder re-reads the peeked 0, so the 1 reaches the deserializer.
        IOException e = assertThrows(IOException.class,
                () -> decoder().decode(new ByteArrayInputStream(new byte[] {0, 1, 2}), 1, 1));
        // Bad stored data surfaces as an IOException with this message, rather than being decoded
        // as image bytes.
        assertEquals("Cannot read palette", e.getMessage());
    }

    @Test
    public void glideModuleSelectsArgb8888() throws Exception {
        Method getDecodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
        // getDecodeFormat is not public, so reflection reads the format that was applied when
        // Glide.get built the instance.
        getDecodeFormat.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, getDecodeFormat.invoke(Glide.get(context)));
    }
}

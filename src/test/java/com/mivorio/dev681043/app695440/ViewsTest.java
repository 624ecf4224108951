/*
 * Tests the app's small view and helper classes under Robolectric with native graphics, so PNGs
 * are truly encoded, decoded and drawn. Each test builds its own objects on a bare Activity made
 * per test instance. The decoder test changes static size limits on BitmapDecoder and resets both
 * to 0 in a finally block, because that state outlives the test. The helpers at the end build
 * attribute sets, the expected colour filter, and interstitial helpers whose ad type and
 * availability are fixed.
 */
package com.mivorio.dev681043.app695440;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {
    /**
     * JUnit makes a new instance for every test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void decodeSampledByPowersOfTwo() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4000x3000 PNG lets the decoder read genuine header bounds.
        Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        try {
            // With neither limit set, both sides are divided by a sample size of 4.
            assertEquals("1000x750", decode(png));
            BitmapDecoder.maxWidth = 500;
            // A 500 px width limit needs sample size 8: 4000/4 is 1000, too wide, while 4000/8 is
            // 500.
            assertEquals("500x375", decode(png));
            BitmapDecoder.maxWidth = 4096;
            BitmapDecoder.maxHeight = 4096;
            // Limits of 4096, which the full image fits, still give the quarter-size result.
            assertEquals("1000x750", decode(png));
            BitmapDecoder.maxHeight = 200;
            // A 200 px height limit needs sample size 16: 3000/8 is 375, too tall, while 3000/16
            // is 187 after rounding down, and 4000/16 is 250.
            assertEquals("250x187", decode(png));
            // A buffered stream that nobody marked still rewinds for the second pass.
            assertEquals(250, BitmapDecoder.decodeSampled(
                    new BufferedInputStream(new ByteArrayInputStream(png.toByteArray()))).getWidth());
        } finally {
            BitmapDecoder.maxWidth = 0;
            BitmapDecoder.maxHeight = 0;
        }
    }

    @Test
    public void slidingPanel() {
        // The panel gets a 500 ms slideDuration through attributes; the panel built without
        // attributes at 217 falls back to 300 ms.
        SlidingPanel panel = new SlidingPanel(activity, attrs(R.attr.slideDuration, "500"));
        panel.setMinimumHeight(100);
        panel.setVisibility(View.GONE);
        RelativeLayout root = new RelativeLayout(activity);
        // The parent must be a RelativeLayout, because showing the panel sets ALIGN_PARENT_BOTTOM
        // on RelativeLayout.LayoutParams.
        root.addView(panel);
        panel.setPanelVisible(true, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) panel.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(500, panel.getAnimation().getDuration());
        // Before the panel is attached to a window, an animated hide takes effect at once.
        panel.setPanelVisible(false, true);
        assertEquals(View.GONE, panel.getVisibility());
        SlidingPanel plain = new SlidingPanel(activity, null);
        plain.setPanelVisible(true, true);
        assertEquals(300, plain.getAnimation().getDuration());

        activity.setContentView(root);
        panel.setPanelVisible(true, false);
        ShadowLooper.idleMainLooper();
        // An unanimated hide is immediate even when attached.
        panel.setPanelVisible(false, false);
        assertEquals(View.GONE, panel.getVisibility());
        panel.setPanelVisible(true, false);
        ShadowLooper.idleMainLooper();
        panel.setPanelVisible(false, true);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // One second of looper time covers the 500 ms slide, after which the panel is GONE.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, panel.getVisibility());
        // Shown again at once while the slide-out still runs: it stays shown.
        panel.setPanelVisible(true, false);
        ShadowLooper.idleMainLooper();
        panel.setPanelVisible(false, true);
        // Showing again during the slide-out must cancel the pending hide, so the panel is still
        // visible after the animation time.
        panel.setPanelVisible(true, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void tintFromAttribute() {
        // A colour literal becomes a SRC_IN filter of that colour.
        TintableImageView view = new TintableImageView(activity, attrs(R.attr.tint, "#ff00ff00"));
        assertEquals(srcIn(Color.GREEN), view.getColorFilter());
        view = new TintableImageView(activity, attrs(R.attr.tint, "@android:color/primary_text_dark"));
        assertEquals(srcIn(Color.WHITE), view.getColorFilter());
        // With a state-list resource the filter follows the enabled state, so disabling switches
        // it to the list's disabled colour.
        view.setEnabled(false);
        assertEquals(srcIn(0x80FFFFFF), view.getColorFilter());
    }

    @Test
    public void interstitialTiming() {
        // A one-element array lets the lambda count how many times the action ran.
        int[] runs = new int[1];
        Runnable action = () -> runs[0]++;
        // BEFORE_AD and AFTER_SHOW run the action within showInterstitial itself.
        assertTrue(helper(InterstitialTiming.BEFORE_AD, true).showInterstitial(action));
        assertEquals(1, runs[0]);
        assertTrue(helper(InterstitialTiming.AFTER_SHOW, true).showInterstitial(action));
        assertEquals(2, runs[0]);
        InterstitialHelperBase onComplete = helper(InterstitialTiming.ON_COMPLETE, true);
        assertTrue(onComplete.showInterstitial(action));
        // ON_COMPLETE ignores failure and runs the action once on completion; a second completion
        // does not run it again.
        onComplete.onAdFailed();
        assertEquals(2, runs[0]);
        onComplete.onAdCompleted();
        onComplete.onAdCompleted();
        assertEquals(3, runs[0]);
        InterstitialHelperBase orFail = helper(InterstitialTiming.ON_COMPLETE_OR_FAIL, true);
        assertTrue(orFail.showInterstitial(action));
        assertEquals(3, runs[0]);
        // ON_COMPLETE_OR_FAIL runs the action on failure, and the later completion adds no further
        // run.
        orFail.onAdFailed();
        orFail.onAdCompleted();
        assertEquals(4, runs[0]);
        // When no ad can show, showInterstitial returns false and runs the action right away.
        assertFalse(helper(InterstitialTiming.ON_COMPLETE, false).showInterstitial(action));
        assertEquals(5, runs[0]);
        // The app's real interstitial also reports false here and still runs the action.
        assertFalse(AdManager.getInstance(activity).interstitial.showInterstitial(action));
        assertEquals(6, runs[0]);
    }

    @Test
    public void adsOff() {
        Activity gallery = Robolectric.buildActivity(Gallery111802.class).setup().get();
        // The index screen's ad container is expected to stay empty.
        assertEquals(0, ((LinearLayout) gallery.findViewById(R.id.contentAdLayout)).getChildCount());
    }

    @Test
    @Config(qualifiers = "tvdpi")
    public void helpers() {
        View view = new View(activity);
        // The listener never reads its argument, so a null animation is enough to trigger it.
        new HideOnAnimationEnd(view).onAnimationEnd(null);
        assertEquals(View.GONE, view.getVisibility());

        RecyclerView list = new RecyclerView(activity);
        Rect offsets = new Rect();
        // Besides filling the offsets, the decoration pads the RecyclerView by the same amount and
        // turns off clipToPadding, as the next asserts check.
        new SpacingDecoration(activity).getItemOffsets(offsets, view, list, new RecyclerView.State());
        assertEquals(new Rect(3, 3, 3, 3), offsets);
        assertEquals("3 3 3 3", list.getPaddingLeft() + " " + list.getPaddingTop() + " "
                + list.getPaddingRight() + " " + list.getPaddingBottom());
        assertFalse(list.getClipToPadding());

        RoboMenuItem item = new RoboMenuItem();
        // An item with no icon is left unchanged and does not throw.
        MenuIcons.tintMenuIcon(item, Color.RED);
        assertNull(item.getIcon());
        item.setIcon(new ColorDrawable(Color.WHITE));
        MenuIcons.tintMenuIcon(item, Color.RED);
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        item.getIcon().setBounds(0, 0, 1, 1);
        // Drawing the tinted white icon onto a single pixel shows the tint replaced its colour
        // with red.
        item.getIcon().draw(new Canvas(pixel));
        assertEquals(Color.RED, pixel.getPixel(0, 0));

        // Returning the same instance each time shows the placeholder is cached.
        assertSame(PlaceholderDrawables.getPlaceholder(), PlaceholderDrawables.getPlaceholder());
    }

    private static String decode(ByteArrayOutputStream png) {
        // A fresh stream per call makes each decode start reading at byte 0.
        Bitmap bitmap = BitmapDecoder.decodeSampled(new ByteArrayInputStream(png.toByteArray()));
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    private static AttributeSet attrs(int attr, String value) {
        return Robolectric.buildAttributeSet().addAttribute(attr, value).build();
    }

    private static PorterDuffColorFilter srcIn(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * canShow drives isAdLoaded, showAd and canShowAd together, so one flag makes an ad fully
     * available or fully unavailable.
     */
    private static InterstitialHelperBase helper(int type, boolean canShow) {
        return new InterstitialHelperBase() {
            @Override protected int getAdType() { return type; }
            @Override protected boolean isAdLoaded() { return canShow; }
            @Override protected boolean showAd(Activity activity) { return canShow; }
            @Override protected boolean canShowAd() { return canShow; }
        };
    }
}

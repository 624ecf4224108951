/*
 * Exercises the photo viewer under Robolectric: a tap on the index grid starts it at the tapped
 * position, each page shows its photo with title and caption, and the captions menu item toggles
 * every live page and survives recreation. openViewer and page are shared helpers. The first
 * builds a fully set-up viewer for any intent, and WallpaperTest reuses it. The second reaches a
 * page's view through the pager adapter's fragment references. A position is reachable only while
 * its fragment is held, which the pager does for the current page and its neighbours.
 */
package com.mivorio.dev681043.app695440;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    static Gallery111802_Content openViewer(Intent intent) {
        return Robolectric.buildActivity(Gallery111802_Content.class, intent).setup().get();
    }

    static View page(Gallery111802_Content viewer, int position) {
        // Dereferences the stored reference directly, so a position with no live fragment fails
        // here instead of returning null.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    @Test
    public void tappingThumbnailOpensViewerAtThatPhoto() {
        // setup lays out the recycler, so its first cells exist as children; with no scrolling,
        // child 2 is the cell at adapter position 2.
        Gallery111802 index = Robolectric.buildActivity(Gallery111802.class).setup().get();
        RecyclerView recycler = (RecyclerView) index.findViewById(R.id.recycler);
        recycler.getChildAt(2).performClick();
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery111802_Content.class.getName(), intent.getComponent().getClassName());
        // Masking isolates the CLEAR_TOP bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The -1 default makes a missing extra fail instead of passing as 0.
        assertEquals(2, intent.getIntExtra("index_position", -1));
        assertEquals(2, openViewer(intent).viewPager.getCurrentItem());
        // Without the extra the pager stays on the first photo.
        assertEquals(0, openViewer(new Intent()).viewPager.getCurrentItem());
    }

    @Test
    public void pageShowsPhotoTitleAndCaption() throws Exception {
        Gallery111802_Content viewer = openViewer(new Intent().putExtra("index_position", 1));
        // The margin is 16 dp converted to pixels by truncation: at density 1.0 that is 16 px, at
        // 1.5 it is 24 px.
        assertEquals((int) (16 * viewer.getResources().getDisplayMetrics().density), viewer.viewPager.getPageMargin());
        View page = page(viewer, 1);
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A green placeholder photo.", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // Polls for at most 100 rounds of 20 ms, about two seconds, and stops as soon as the image
        // has arrived.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photo.getDrawable());
        assertNull(photo.getTag());
        // Selecting a page clears the pager's active view.
        viewer.viewPager.activeView = photo;
        // Moving from page 1 to page 2 fires the pager's selection handling, which must clear the
        // view planted just above.
        viewer.viewPager.setCurrentItem(2);
        assertNull(viewer.viewPager.activeView);
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        ActivityController<Gallery111802_Content> controller =
                Robolectric.buildActivity(Gallery111802_Content.class, new Intent().putExtra("index_position", 1)).setup();
        Gallery111802_Content viewer = controller.get();
        // clickMenuItem dispatches the item through the activity's options-item handling, just as
        // a tap on the menu would.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        View current = page(viewer, 1).findViewById(R.id.caption_panel);
        // Only the page on screen animates its panel out; the neighbours at positions 0 and 2 are
        // expected to be GONE at once.
        assertNotNull(current.getAnimation());
        assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());

        // recreate destroys the activity and builds a new one from saved state, so the
        // hidden-captions setting must be carried through that state.
        controller.recreate();
        viewer = controller.get();
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
        // A second toggle after recreation shows captions again, including on neighbouring page 2.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.VISIBLE, page(viewer, 2).findViewById(R.id.caption_panel).getVisibility());
    }
}

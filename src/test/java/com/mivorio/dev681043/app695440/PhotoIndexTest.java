/*
 * Robolectric test that the index screen titles itself, lays out square thumbnails in a spaced
 * grid, and fills them through ImageLoader, which afterwards returns the cached drawable at once.
 */
package com.mivorio.dev681043.app695440;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    @Test
    public void startShowsTitleAndGridOfSquareThumbnails() throws Exception {
        Gallery111802 index = Robolectric.buildActivity(Gallery111802.class).setup().get();
        // The title is compared as text, since the action bar may hold a styled CharSequence.
        assertEquals(index.getString(R.string.Gallery111802_activity_title), index.getSupportActionBar().getTitle().toString());
        RecyclerView recycler = (RecyclerView) index.findViewById(R.id.recycler);
        // The adapter holds three photos.
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertTrue(recycler.getItemDecorationAt(0) instanceof SpacingDecoration);
        // The 320 px wide screen: a third of 320 is 106 px, 320 / 106 rounds up to 4 columns of 80 px.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // Child 2 is the third cell, whose photo is photo3_thumb.jpg, as the last assertion reads
        // it.
        ImageView thumbnail = (ImageView) recycler.getChildAt(2).findViewById(R.id.thumbnail);
        assertEquals(80, thumbnail.getLayoutParams().width);
        assertEquals(80, thumbnail.getLayoutParams().height);

        // The thumbnail arrives from the decoder, and its tag is cleared then.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            // Decoding runs on AsyncTask's thread pool, so the test sleeps for it and then idles
            // the main looper to run onPostExecute; 100 rounds of 20 ms cap the wait at about 2
            // seconds.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(thumbnail.getDrawable());
        assertNull(thumbnail.getTag());
        // Once cached, the loader hands it back at once.
        assertSame(thumbnail.getDrawable(), ImageLoader.getInstance(index).load(ShareTest.PHOTOS + "photo3_thumb.jpg", null));
    }
}

package com.mivorio.dev681043.app695440;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
    public void startShowsTitleAndGridOfThumbnails() throws Exception {
        Gallery111802 activity = Robolectric.buildActivity(Gallery111802.class).setup().get();
        assertEquals("Photo Index", activity.getTitle().toString());
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        assertEquals(3, recycler.getAdapter().getItemCount());
        assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);
        System.out.println("span " + ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount() + " children " + recycler.getChildCount());
        ImageView thumb = (ImageView) recycler.getChildAt(0).findViewById(R.id.thumbnail);
        for (int i = 0; i < 100 && thumb.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(thumb.getDrawable());
    }
}

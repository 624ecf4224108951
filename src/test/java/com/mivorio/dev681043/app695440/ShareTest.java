/*
 * Robolectric tests that sharing from the index and from the viewer sends the photo through
 * FileAssetProvider with bytes matching the asset, and that a Uri naming no asset fails as not
 * found.
 */
package com.mivorio.dev681043.app695440;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The photos' asset folder, relative to the assets root, which the provider's Uri path
     * repeats.
     */
    static final String PHOTOS = "Gallery111802/gallery_695440_681043_111802/";

    /** Builds the long-press menu of the view and picks the item of the group. */
    static void longPressAndPick(Activity activity, View view, int group) {
        // ContextMenu is an interface, so the platform's internal builder supplies the menu that a
        // long press would show.
        ContextMenu menu = new ContextMenuBuilder(activity);
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                // Only the first item of the group is picked, and it is handed straight to the
                // activity as a selection would be.
                activity.onContextItemSelected(item);
                return;
            }
        }
        fail("no menu item of group " + group);
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read returns -1, copying only the n bytes that each read filled.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Closes the stream, so callers hand it over and need not close it themselves.
        in.close();
        return out.toByteArray();
    }

    /** Checks the share chooser and that the receiving app reads the photo's bytes. */
    static void assertSharedPhoto(Activity activity, String photo) throws IOException {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev681043.app695440.provider.FileAssetProvider/" + PHOTOS + photo, uri.toString());
        // This type comes through the resolver from the provider's getType, not from the intent.
        assertEquals("image/jpeg", activity.getContentResolver().getType(uri));
        // Comparing with the asset read directly shows that the provider passes the bytes on
        // unchanged.
        assertArrayEquals(read(activity.getAssets().open(PHOTOS + photo)), read(activity.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void sharesFromIndexAndViewerThroughProvider() throws IOException {
        Gallery111802 index = Robolectric.buildActivity(Gallery111802.class).setup().get();
        // Cell 1 is the second photo, photo2.jpg.
        longPressAndPick(index, ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1), 3);
        assertSharedPhoto(index, "photo2.jpg");

        // Position 2 opens the viewer at the third photo, photo3.jpg.
        Gallery111802_Content viewer = ViewerTest.openViewer(new Intent().putExtra("index_position", 2));
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertSharedPhoto(viewer, "photo3.jpg");
        // A long press on the page's photo shares the same photo as the menu's share item.
        longPressAndPick(viewer, ViewerTest.page(viewer, 2).findViewById(R.id.photo), 3);
        assertSharedPhoto(viewer, "photo3.jpg");
    }

    @Test
    public void uriNamingNoAssetIsNotFound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            activity.getContentResolver().openInputStream(
                    Uri.parse("content://com.mivorio.dev681043.app695440.provider.FileAssetProvider/" + PHOTOS + "missing.jpg"));
            // Reached only if the resolver opened the missing asset.
            fail("a missing asset was opened");
        } catch (FileNotFoundException expected) {
        }
    }
}

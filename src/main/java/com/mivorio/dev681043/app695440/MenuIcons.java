package com.mivorio.dev681043.app695440;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIcons {
    public static void tintMenuIcon(MenuItem item, int tintColor) {
        // A null item or an item without an icon is left unchanged.
        if(item == null)
            return;

        Drawable icon = item.getIcon();
        if(icon == null)
            return;

        // Wrap the icon, tint it and set it back on the item.
        icon = DrawableCompat.wrap(icon);
        // Mutated so the tint does not reach other items sharing this drawable's state.
        DrawableCompat.setTint(icon.mutate(), tintColor);
        item.setIcon(icon);
    }
}

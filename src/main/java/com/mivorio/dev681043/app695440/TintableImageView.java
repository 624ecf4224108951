/*
 * ImageView that tints its drawable from a color state list given as an attribute. The color for
 * the current drawable state is applied as a color filter, and it is applied again on state
 * changes when the list is stateful.
 */
package com.mivorio.dev681043.app695440;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private ColorStateList tintList;
    /**
     * SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs, 0);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs, defStyleAttr);
    }

    private void applyTint() {
        if(tintList != null)
        {
            // Falls back to 0, fully transparent, when no state in the list matches.
            int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, tintMode);
        }
    }

    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            if(context != null) {
                final TintTypedArray array = TintTypedArray.obtainStyledAttributes(
                        context, attrs, R.styleable.TintableImageView, defStyleAttr, 0);

                // A resource reference is resolved through AppCompatResources; otherwise the
                // attribute is read directly as a color or color list.
                final int resid = array.getResourceId(0, 0);
                if(resid != 0)
                    tintList = AppCompatResources.getColorStateList(context, resid);
                else
                    tintList = array.getColorStateList(0);
                array.recycle();

                applyTint();
            }
        }
        catch(Resources.NotFoundException e)
        {
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if(tintList != null && tintList.isStateful())
            applyTint();
    }
}

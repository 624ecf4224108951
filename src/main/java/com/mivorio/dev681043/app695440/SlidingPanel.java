/*
 * LinearLayout panel that slides in from and out to the bottom of a RelativeLayout parent, with
 * the duration taken from an attribute. setPanelVisible acts only when the requested state differs
 * from the tracked one. An animated hide of a visible panel fades and slides it and sets GONE when
 * the slide ends; otherwise hiding sets GONE at once.
 */
package com.mivorio.dev681043.app695440;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {

    /** Animation duration in milliseconds. */
    private int duration = 300;

    /**
     * The state last requested through setPanelVisible, starting false; it is set before
     * animating, so a repeated call with the same value does nothing.
     */
    private boolean expanded = false;
    private Animation fadeAnimation = null;
    /**
     * Set on each slide-out, so the panel becomes GONE only after the slide finishes.
     */
    Animation.AnimationListener animationListener = new Animation.AnimationListener(){
        @Override public final void onAnimationEnd(Animation animation) {
            SlidingPanel.this.setVisibility(View.GONE);
        }

        @Override public final void onAnimationRepeat(Animation animation) {
        }

        @Override public final void onAnimationStart(Animation animation) {
        }
    };

    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SlidingPanel, 0, 0);
        duration = attributes.getInt(0, 300);
        attributes.recycle();

        fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
    }

    /**
     * Shows or hides the panel.
     * @param show New visibility state.
     * @param animate true to animate, false otherwise.
     */
    public final void setPanelVisible(boolean show, boolean animate) {

        if(show != expanded)
        {
            // getLocalVisibleRect returns false when no part of the panel is on screen; such a
            // panel skips the slide-out and is set GONE directly.
            boolean isVisible = getLocalVisibleRect(new Rect());
            TranslateAnimation slideAnimation = null;
            // true makes the child animations share the set's interpolator, which is set below.
            AnimationSet animation = new AnimationSet(true);
            expanded = show;
            if (expanded) {
                // Pin to the bottom and show.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // These params assume a RelativeLayout parent; the panel fills the width, wraps
                // its height, and sits on the bottom edge.
                setLayoutParams(param);
                // Stops a slide-out still running, so its end does not hide the panel again.
                clearAnimation();
                setVisibility(View.VISIBLE);

                // Slide in from the bottom.
                if(animate)
                    slideAnimation = new TranslateAnimation(0.0f, 0.0f, getHeight(), 0.0f);
            } else {
                // Slide down and fade out, hiding when the animation ends.
                if(animate && isVisible)
                {
                    slideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, getHeight());
                    slideAnimation.setAnimationListener(animationListener);
                    // The fade is loaded once in the constructor and reused for each hide.
                    animation.addAnimation(fadeAnimation);
                }
                else {
                    setVisibility(View.GONE);
                }
            }
            // Nothing starts when animate is false or when the hide takes the immediate path, so
            // the fade never runs alone.
            if (animate && slideAnimation != null) {
                animation.addAnimation(slideAnimation);
                animation.setDuration(duration);
                animation.setInterpolator(new AccelerateInterpolator(1.0f));
                startAnimation(animation);
            }
        }
    }

    /**
     * The int is written after the base state and read back in the same order.
     */
    static class SavedState extends BaseSavedState {
        int savedValue;

        private SavedState(Parcel source) {
            super(source);

            savedValue = source.readInt();
        }

        @Override public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(savedValue);
        }

        // This is just required boilerplate.
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}

/*
 * Animates ViewPager pages in one of five styles, chosen once from an index in the constructor.
 * transformPage receives each page's offset from the centre (0 for the page shown, -1 or 1 one
 * page away) and sets rotation, alpha, translation or scale from it.
 */
package com.obvevan.calendar;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CalendarPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    public enum TransitionType {
        FLOW, DEPTH, ZOOM, SLIDE_OVER, FADE
    }

    private final TransitionType transition;

    /**
     * Index 0 to 4 selects FLOW, DEPTH, ZOOM, SLIDE_OVER and FADE in that order; any other value
     * falls back to FLOW.
     */
    CalendarPageTransformer(int index) {
        switch (index) {
            case 0:
                this.transition = TransitionType.FLOW;
                return;
            case 1:
                this.transition = TransitionType.DEPTH;
                return;
            case 2:
                this.transition = TransitionType.ZOOM;
                return;
            case 3:
                this.transition = TransitionType.SLIDE_OVER;
                return;
            case 4:
                this.transition = TransitionType.FADE;
                return;
            default:
                this.transition = TransitionType.FLOW;
                return;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        switch (this.transition) {
            case FLOW:
                // Example: a page half off to the right, at position 0.5, turns -15 degrees about
                // its vertical axis.
                view.setRotationY((-30.0f) * position);
                return;
            case SLIDE_OVER:
                float scaleFactor = 1.0f;
                float alpha = 1.0f;
                float translationX = 0.0f;
                // Only the page leaving to the left changes. At -0.5 its scale is about 0.995, its
                // alpha 0.5 and its translationX half its width, which cancels half the slide so
                // the next page moves over it. Every other position resets the view, because the
                // same page view is transformed at many positions.
                if (position < 0.0f && position > -1.0f) {
                    scaleFactor = (Math.abs(Math.abs(position) - 1.0f) * 0.00999999f) + 0.99f;
                    alpha = Math.max(0.15f, 1.0f - Math.abs(position));
                    float negativeWidth = (float) (-view.getWidth());
                    float absTranslationX = position * negativeWidth;
                    if (absTranslationX > negativeWidth) {
                        translationX = absTranslationX;
                    }
                }
                view.setAlpha(alpha);
                view.setTranslationX(translationX);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                return;
            case DEPTH:
                float scaleFactor2 = 1.0f;
                float alpha2 = 1.0f;
                float translationX2 = 0.0f;
                // Only the page coming in from the right changes: at 0.5 it is scaled to 0.875,
                // faded to 0.5 and shifted back by half its width, so it stays in place while it
                // grows in.
                if (position > 0 && position < 1) {
                    scaleFactor2 = ((1.0f - Math.abs(position)) * 0.25f) + 0.75f;
                    translationX2 = ((float) view.getWidth()) * ((float) (-position));
                    alpha2 =  1.0f - position;
                }
                view.setAlpha(alpha2);
                view.setTranslationX(translationX2);
                view.setScaleX(scaleFactor2);
                view.setScaleY(scaleFactor2);
                return;
            case ZOOM:
                float scaleFactor3 = 1.0f;
                float alpha3 = 1.0f;
                float translationX3 = 0.0f;
                if (position >= -1.0f && position <= 1.0f) {
                    // Scale stops at MIN_SCALE, so 0.1 gives 0.9 and 0.5 gives 0.85. Alpha then
                    // maps scales 0.85 to 1 onto 0.5 to 1, so a scale of 0.9 gives about 0.67.
                    scaleFactor3 = Math.max(MIN_SCALE, 1.0f - Math.abs(position));
                    float vMargin = ((float) view.getHeight()) * (1.0f - scaleFactor3) / 2.0f;
                    float hMargin = ((float) view.getWidth()) * (1.0f - scaleFactor3) / 2.0f;
                    // The shift is hMargin - vMargin / 2, negated for pages right of centre, so
                    // both sides move by the same amount in mirror directions.
                    if (position < 0.0f) {
                        translationX3 = hMargin - (vMargin / 2.0f);
                    } else {
                        translationX3 = (-hMargin) + (vMargin / 2.0f);
                    }
                    alpha3 = ((0.5f * ((scaleFactor3 - MIN_SCALE) / (1.0f - MIN_SCALE))) + MIN_ALPHA);
                }
                view.setAlpha(alpha3);
                view.setTranslationX(translationX3);
                view.setScaleX(scaleFactor3);
                view.setScaleY(scaleFactor3);
                return;
            case FADE:
                // Off-screen pages become invisible and unclickable, and the centred page is made
                // clickable again. Pages in between only fade (0.25 gives alpha 0.75) and keep
                // their clickable state.
                if (position <= -1.0f || position >= 1.0f) {
                    view.setAlpha(0.0f);
                    view.setClickable(false);
                    return;
                } else if (position == 0.0f) {
                    view.setAlpha(1.0f);
                    view.setClickable(true);
                    return;
                } else {
                    view.setAlpha(1.0f - Math.abs(position));
                    return;
                }
            default:
                return;
        }
    }
}

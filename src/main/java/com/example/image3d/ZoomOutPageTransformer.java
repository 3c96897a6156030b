/*
 * Gives ViewPager pages a zoom-out effect. As a page's offset from the current page grows, it
 * shrinks toward a scale of 0.7, fades toward an alpha of 0.5 and shifts sideways. Pages more than
 * one page away are fixed at those minimums.
 */
package com.example.image3d;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.5f;

    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);

        } else if (position <= 1) {
            // For position -0.2, scaleFactor is max(0.7, 0.8) = 0.8. From an absolute offset of
            // 0.3 onward it stays at 0.7.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
                // The scale comes from this separate formula, not from scaleFactor: at -0.5 it is
                // 1 + 0.3 × -0.5 = 0.85, and it reaches 0.7 only at -1.
                view.setScaleX(1+0.3f*position);
                view.setScaleY(1+0.3f*position);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
                view.setScaleX(1-0.3f*position);
                view.setScaleY(1-0.3f*position);
            }
            // Maps scaleFactor 0.7..1 onto alpha 0.5..1. At 0.8 this gives 0.5 + (0.1/0.3) × 0.5 ≈
            // 0.67.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)/(1-MIN_SCALE) * (1-MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}

/*
 * Animates ViewPager pages so that a page entering from the right fades in, grows and stays in
 * place while the current page slides off normally.
 */
package com.android.benlai.view.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer{

    @Override
    public void transformPage(View page, float position) {
        float scaleFactor = 0f;
        int pageWidth = page.getWidth();

        // Pages fully off to the left or right are hidden.
        if (position < -1) {
            page.setAlpha(0);
        }else if (position <= 0) {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else if (position <= 1) {
            page.setAlpha(1 - position);
            // This translation cancels the pager's slide, so the incoming page stays put. At
            // position 0.5 the alpha is 0.5, the scale is 0.55 + 0.45 * 0.5 = 0.775, and the shift
            // is half the width to the left.
            page.setTranslationX((float) pageWidth * -position);

            scaleFactor = 0.55f;
            float scaleFactorRelust = scaleFactor + (1 - scaleFactor) * (1 - Math.abs(position));

            page.setScaleX(scaleFactorRelust);
            page.setScaleY(scaleFactorRelust);
        } else {
            page.setAlpha(0);
        }
    }
    
}

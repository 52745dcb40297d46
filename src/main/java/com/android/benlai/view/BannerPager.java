/*
 * Adds nothing to ViewPagerFixed except its own type, so layouts can name the banner's pager; both
 * constructors only pass through.
 */
package com.android.benlai.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of LoopView's banner: a ViewPagerFixed, so a stray multi-touch pointer in the home
 * list's header does not crash it.
 */
public class BannerPager extends ViewPagerFixed {

    public BannerPager(Context context) {
        super(context);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

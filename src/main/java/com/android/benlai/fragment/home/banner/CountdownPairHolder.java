/*
 * Inflates item_home_5 and takes every direct child, in order, as a HomeCountdownImg for the base
 * bindItems to fill.
 */
package com.android.benlai.fragment.home.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.benlai.O2O.R;
import com.android.benlai.view.HomeCountdownImg;

/**
 * view_5：三个广告
 */
public class CountdownPairHolder extends HomeItemHolder {
    /**
     * The first view gets place_holder_50 and the next two get place_holder_51. The list's length
     * of 3 is the exact number of ads bindItems accepts.
     */
    private static int[] placeholders = new int[]{R.drawable.place_holder_50, R.drawable.place_holder_51, R.drawable.place_holder_51};

    CountdownPairHolder(Activity activity, ViewGroup parent) {
        super(activity);
        rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.item_home_5, parent, false);
        placeholderIds = placeholders;
        for (int i = 0; i < rootView.getChildCount(); i++) {
            HomeCountdownImg img = (HomeCountdownImg) rootView.getChildAt(i);
            imageViews.add(img);
        }
    }
}

/*
 * Inflates item_home_2 and takes every direct child, in order, as a HomeCountdownImg, pairing the
 * children with three place_holder_2 placeholders for the base bindItems.
 */
package com.android.benlai.fragment.home.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.benlai.O2O.R;
import com.android.benlai.view.HomeCountdownImg;

/**
 * view_2：三个宫格
 */
public class CountdownGridHolder extends HomeItemHolder {
    private static int[] placeholders = new int[]{R.drawable.place_holder_2, R.drawable.place_holder_2, R.drawable.place_holder_2};

    CountdownGridHolder(Activity activity, ViewGroup parent) {
        super(activity);
        rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.item_home_2, parent, false);
        placeholderIds = placeholders;
        // Every child must be a HomeCountdownImg or the cast fails. bindItems binds only when the
        // child count is 3 and matches the model's list size.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            HomeCountdownImg img = (HomeCountdownImg) rootView.getChildAt(i);
            imageViews.add(img);
        }
    }
}

/*
 * Inflates item_home_3 and takes its children as HomeCountdownImg views, with a single placeholder
 * for the base bindItems.
 */
package com.android.benlai.fragment.home.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.benlai.O2O.R;
import com.android.benlai.view.HomeCountdownImg;

/**
 * view_3：单个宫格
 */
class CountdownSingleHolder extends HomeItemHolder {
    /**
     * With one placeholder, bindItems binds only a model whose list holds exactly one ad, and the
     * layout must have exactly one child.
     */
    private static int[] placeholders = new int[]{R.drawable.place_holder_3};

    CountdownSingleHolder(Activity activity, ViewGroup parent) {
        super(activity);
        rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.item_home_3, parent, false);
        placeholderIds = placeholders;
        for (int i = 0; i < rootView.getChildCount(); i++) {
            HomeCountdownImg img = (HomeCountdownImg) rootView.getChildAt(i);
            imageViews.add(img);
        }
    }
}

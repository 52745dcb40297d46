/*
 * Inflates item_home_4 and collects its three countdown images for the base bindItems.
 */
package com.android.benlai.fragment.home.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.benlai.O2O.R;
import com.android.benlai.view.HomeCountdownImg;

/**
 * view_4：三个广告
 */
public class CountdownRowHolder extends HomeItemHolder {
    /**
     * Indexes 0 and 1 use the left placeholder and index 2 uses the right one, matching the order
     * of the views added below.
     */
    private static int[] placeholders = new int[]{R.drawable.place_holder_4l, R.drawable.place_holder_4l, R.drawable.place_holder_4r};

    CountdownRowHolder(Activity activity, ViewGroup parent) {
        super(activity);
        rootView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.item_home_4, parent, false);
        placeholderIds = placeholders;

        // Views are found by id rather than by child position, so the layout may hold other
        // children. The order cell4_img0, img1, img2 fixes which ad goes where.
        HomeCountdownImg cell0 = (HomeCountdownImg) rootView.findViewById(R.id.cell4_img0);
        imageViews.add(cell0);

        HomeCountdownImg cell1 = (HomeCountdownImg) rootView.findViewById(R.id.cell4_img1);
        imageViews.add(cell1);

        HomeCountdownImg cell2 = (HomeCountdownImg) rootView.findViewById(R.id.cell4_img2);
        imageViews.add(cell2);
    }
}

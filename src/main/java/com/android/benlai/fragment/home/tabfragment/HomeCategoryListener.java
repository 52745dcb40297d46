/*
 * Receives each non-null HomeTab that CategoryPresenter parses from a category load.
 */
package com.android.benlai.fragment.home.tabfragment;

import com.android.benlai.fragment.home.model.HomeTab;

/**
 * Home Category Listener
 */
public interface HomeCategoryListener {
    void onCategoryLoaded(HomeTab categoryBean);
}

/*
 * Serves ready-made fragments from one list and their titles from a parallel list of tabs.
 */
package com.android.benlai.fragment.home.tabfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.benlai.fragment.home.model.HomeTab;

import java.util.List;

/**
 * The pages of the home page's top tabs; the tab titles name the pages for the tab bars.
 */
public class HomeTabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held as given, not copied, so the pager reads the caller's list.
     */
    private List<Fragment> pages;
    private List<HomeTab> tabs;

    public HomeTabPagerAdapter(FragmentManager fm, List<Fragment> pages, List<HomeTab> tabs) {
        super(fm);
        this.pages = pages;
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from pages alone, so tabs needs an entry at every index of pages, or
        // getPageTitle throws IndexOutOfBoundsException.
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}

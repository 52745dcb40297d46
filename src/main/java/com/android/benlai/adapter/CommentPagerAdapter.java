/*
 * Supplies a ViewPager with comment fragments passed in through setFragments. setFragments must be
 * called before the pager asks for a count or a page, because getCount and getItem read the list
 * without a null check. FragmentStatePagerAdapter creates the pages and saves their state. Because
 * getItemPosition always returns POSITION_NONE, every existing page counts as removed on
 * notifyDataSetChanged, so the pages are rebuilt from the current list.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.android.benlai.fragment.comment.SingleCommentFragment;

import java.util.List;

public class CommentPagerAdapter extends FragmentStatePagerAdapter {

    private ViewPager pager;
    private List<SingleCommentFragment> fragments;

    private Context context;

    public CommentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void setFragments(List<SingleCommentFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment for this position, with no new instance created.
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // This makes the pager drop and re-create its pages whenever the data set changes.
        return PagerAdapter.POSITION_NONE;
    }


    public void setPager(ViewPager pager) {
        this.pager = pager;
    }
}

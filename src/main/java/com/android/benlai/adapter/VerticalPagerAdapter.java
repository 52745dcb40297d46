/*
 * Feeds a fixed list of views to a VerticalViewPager, one page per view, using each view as its
 * own page key. instantiateItem adds the view and returns it, isViewFromObject matches pages by
 * identity, and destroyItem removes the same view. The update and state hooks do nothing, so no
 * page state is saved or restored.
 */
package com.android.benlai.adapter;

import android.os.Parcelable;
import android.view.View;

import com.android.benlai.view.VerticalViewPager;
import com.android.benlai.view.ViewPagerAdapter;

import java.util.List;

public class VerticalPagerAdapter extends ViewPagerAdapter {

	/**
	 * The list is public and not copied, and getCount reads it directly, so it must not be null.
	 */
	public List<View> views = null;

	public VerticalPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}


	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}
	
	@Override
	public void startUpdate(View container) {
	}

	/**
	 * Each view is added at index 0 and returned as its own key, which isViewFromObject then
	 * compares by reference.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((VerticalViewPager) container).addView(views.get(position), 0);
		
		return views.get(position);
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		
		((VerticalViewPager) container).removeView(views.get(position));
	}
	
	
	@Override
	public void finishUpdate(View container) {
	}


	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Returning null means the pager gets no adapter state to save, and restoreState ignores
	 * whatever it is given.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}
	
}

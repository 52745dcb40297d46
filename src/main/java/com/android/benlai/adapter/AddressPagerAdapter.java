/*
 * Serves a ViewPager from a fixed list of prebuilt page views, with each page title taken from a
 * parallel list at the same index.
 */
package com.android.benlai.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AddressPagerAdapter extends PagerAdapter {
	private List<View> views;
	private List<String> titles;

	public AddressPagerAdapter(final List<View> views,
			final ArrayList<String> titles) {
		this.views = views;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough to match a page to its view.
		return view == object;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		// The titles list must have at least as many entries as views; a shorter list throws here.
		return titles.get(position);
	}
}

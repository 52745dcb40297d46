/*
 * Feeds a list of views to a ViewPager, one page per view, where each view is also the key for its
 * page. instantiateItem adds and returns the view, isViewFromObject compares by identity, and
 * destroyItem removes the view at that position.
 */
package com.android.benlai.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {	
	private ArrayList<View> views;
	
	public ViewPagerAdapter(ArrayList<View> views){
		this.views = views;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero pages, so the add and remove calls never read it.
		return views == null ? 0:views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	/**
	 * 销毁pager中的view
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
		
	}
	/**
	 * 向pager中添加view
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		// The page view is returned as its own key, which is what makes the identity check in
		// isViewFromObject match.
		return views.get(position);
	}
	
}

/*
 * Implements getView once for all subclasses. New rows come from inflateItemView and are
 * registered with the swipe manager. Recycled rows have their position and swipe id passed to it
 * again. Only then does bindItemView fill the row.
 */
package com.android.benlai.view.swipelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a list whose rows hold a SwipeLayout: subclasses create and bind the row views, and
 * this class keeps at most one row open across recycling.
 */
public abstract class SwipeBaseAdapter extends BaseAdapter implements SwipeAdapterListener {

    /**
     * Receives this adapter as its SwipeAdapterListener and serves every row of the list.
     */
    private SwipeStateManager swipeManager = new SwipeStateManager(this);

    /**
     * @return the id of the SwipeLayout inside the row at this position
     */
    public abstract int getSwipeId(int position);

    public abstract View inflateItemView(int position, ViewGroup parent);

    public abstract void bindItemView(int position, View view);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflateItemView(position, parent);
            swipeManager.initialize(view, position, getSwipeId(position));
        } else {
            // A recycled view now shows a different item, so it is passed on again with its new
            // position and swipe id.
            swipeManager.updateConvertView(view, position, getSwipeId(position));
        }
        bindItemView(position, view);
        return view;
    }

    public void closeAllItems() {
        swipeManager.closeAllItems();
    }
}

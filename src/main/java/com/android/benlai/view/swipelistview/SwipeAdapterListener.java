package com.android.benlai.view.swipelistview;

import android.database.DataSetObserver;

/**
 * The adapter whose rows a SwipeStateManager tracks; BaseAdapter already has what it asks for.
 */
public interface SwipeAdapterListener {
    /**
     * The manager listens for data changes, after which the open row no longer holds the same
     * item.
     */
    void registerDataSetObserver(DataSetObserver observer);
}

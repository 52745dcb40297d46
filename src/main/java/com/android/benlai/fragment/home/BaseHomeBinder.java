/*
 * Base for binders that draw data of type T into a BLPullListView: attach passes the data to the
 * subclass's onBindView and then always returns true, and subclasses inflate with the activity's
 * inflater.
 */
package com.android.benlai.fragment.home;

import android.app.Activity;
import android.view.LayoutInflater;

import com.android.benlai.view.pulltorefresh.BLPullListView;

public abstract class BaseHomeBinder<T> {
    protected Activity activity;
    protected LayoutInflater inflater;

    public BaseHomeBinder(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public boolean attach(T data, BLPullListView bLPullListView) {
        onBindView(data,bLPullListView);
        return true;
    }

    protected abstract void onBindView(T data, BLPullListView bLPullListView);
}

/*
 * Embeds a nested list of home items, with a footer, as a header of the pull-to-refresh list.
 * addHeader creates the adapter and fills it. setData later replaces the adapter's items, so
 * addHeader must have run first.
 */
package com.android.benlai.fragment.home.header;

import android.app.Activity;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.fragment.home.BaseHomeBinder;
import com.android.benlai.fragment.home.adapter.HomeItemAdapter;
import com.android.benlai.fragment.home.model.HomeModel;
import com.android.benlai.view.CommenListView;
import com.android.benlai.view.pulltorefresh.BLPullListView;

import java.util.List;

/***
 * Listview形式的添加
 */
public class ListHeader extends BaseHomeBinder {
    private CommenListView listView;
    private HomeItemAdapter listAdapter = null; // 列表adapter
    /**
     * Holds the same activity passed to the base constructor; it is used for the adapter and for
     * inflating the footer.
     */
    private Activity activity2;

    @Override
    protected void onBindView(Object data, BLPullListView target) {
        addHeader((List<HomeModel>)data, target);
    }

    public ListHeader(Activity activity) {
        super(activity);
        activity2 = activity;
    }

    protected void addHeader(List<HomeModel> items, BLPullListView l) {
        View v = inflater.inflate(R.layout.header_home_listview, l, false);
        listView = (CommenListView) v.findViewById(R.id.listView);
        listAdapter = new HomeItemAdapter(activity2, listView); // 列表adapter
        listView.setAdapter(listAdapter);
        // The footer is inflated with no parent, so it gets no layout params from the nested list.
        View footerView = View.inflate(activity2, R.layout.view_home_footer, null);
        listView.addFooterView(footerView);
        bindItems(items);
        l.addHeaderView(v);
    }

    private void bindItems(List<HomeModel> items) {
        listAdapter.replaceItems(items);
    }

    public void setData(List<HomeModel> items) {
        bindItems(items);
    }
}

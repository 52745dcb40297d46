/*
 * Inflates a fixed divider layout, style 2, and appends it as a header of the pull-to-refresh
 * list; onBindView casts the bound data to String and passes it to addDivider.
 */
package com.android.benlai.fragment.home.header;

import android.app.Activity;
import android.view.View;

import com.android.benlai.O2O.R;
import com.android.benlai.fragment.home.BaseHomeBinder;
import com.android.benlai.view.pulltorefresh.BLPullListView;

/***
 * 分隔文字头样式2
 */
public class Divider2Header extends BaseHomeBinder {

    @Override
    protected void onBindView(Object data, BLPullListView target) {
        addDivider((String)data, target);
    }

    public Divider2Header(Activity activity) {
        super(activity);
    }

    protected void addDivider(String str, BLPullListView l) {
        View v = inflater.inflate(R.layout.header_home_divider2, l, false);
        l.addHeaderView(v);
    }
}

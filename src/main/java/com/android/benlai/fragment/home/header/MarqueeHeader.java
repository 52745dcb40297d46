/*
 * Shows a vertically scrolling text broadcast as a list header; tapping anywhere on it opens the
 * tips list screen. addHeader inflates the layout, binds the texts, sets the click listener once
 * and attaches the view. setData only rebinds the texts and keeps the existing listener. A null or
 * empty list hides the whole root layout.
 */
package com.android.benlai.fragment.home.header;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.TipsListActivity;
import com.android.benlai.bean.MarqueeBean;
import com.android.benlai.fragment.home.BaseHomeBinder;
import com.android.benlai.view.AutoVerticalScrollTextView;
import com.android.benlai.view.pulltorefresh.BLPullListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/***
 * 首页文字广播
 */
public class MarqueeHeader extends BaseHomeBinder {

    private AutoVerticalScrollTextView marqueeView;
    private LinearLayout rootLayout;

    @Override
    protected void onBindView(Object data, BLPullListView target) {
        addHeader((List<MarqueeBean>)data, target);
    }

    public MarqueeHeader(Activity activity) {
        super(activity);
    }

    protected void addHeader(List<MarqueeBean> marquees, BLPullListView l) {
        View v = inflater.inflate(R.layout.header_home_marquee, l, false);
        marqueeView = (AutoVerticalScrollTextView) v.findViewById(R.id.autoTextView);
        rootLayout = (LinearLayout) v.findViewById(R.id.llRoot);
        bindMarquee(marquees);
        bindClickListener();
        l.addHeaderView(v);
    }

    private void bindMarquee(List<MarqueeBean> marquees) {
        // The root, not just the text view, is hidden when there is nothing to show, so an empty
        // broadcast leaves no blank row and no clickable area.
        if (marquees != null && marquees.size() > 0) {
            rootLayout.setVisibility(View.VISIBLE);
            marqueeView.setTextList(marquees);
        } else {
            rootLayout.setVisibility(View.GONE);
        }
    }

    private void bindClickListener() {
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent(activity, TipsListActivity.class);
                // The type extra is put as the String "-1", so reading it back as an int would not
                // find it.
                intent.putExtra("type", "-1");
                activity.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setData(List<MarqueeBean> marquees) {
        bindMarquee(marquees);
    }
}

/*
 * Builds a header holding a tab bar and an expandable grid of the same tabs, and reports user
 * actions to a TabCallback supplied by the owner. Unlike the other headers it extends BaseHeader,
 * so bind runs initView, which inflates the layout, fills the grid and adds the view to a plain
 * ListView. The items list is shared with the grid adapter: setTabs refills it in place, and
 * expand refreshes before showing. Button taps only reach the callback; the header never opens or
 * closes the grid on its own.
 */
package com.android.benlai.fragment.home.header;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.benlai.O2O.R;
import com.android.benlai.fragment.home.adapter.TabAdapter;
import com.android.benlai.fragment.home.model.HomeTab;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.CommenGridView;
import com.android.statistics.StatServiceManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/***
 * 表格布局
 */
public class TabHeader extends BaseHeader<List<HomeTab>> {

    private Activity activity3;
    private RelativeLayout tabRoot;
    private TabLayout tabLayout;
    private LinearLayout gridContainer;
    private ImageView openButton;
    private ImageView closeButton;
    private CommenGridView gridView;
    private TabAdapter gridAdapter;

    /**
     * Created once and handed to the adapter, so it is changed in place rather than reassigned; a
     * new list would leave the adapter showing the old one.
     */
    private List<HomeTab> items = new ArrayList<>();
    private TabCallback callback;

    public TabHeader(Activity activity, TabCallback callback) {
        super(activity);
        activity3 = activity;
        this.callback = callback;
    }

    @Override
    protected void initView(List<HomeTab> data, ListView target) {
        View v = inflater.inflate(R.layout.header_tab_layout, target, false);
        tabRoot = (RelativeLayout) v.findViewById(R.id.rlRoot);
        tabLayout = (TabLayout) v.findViewById(R.id.tablayout);
        gridContainer = (LinearLayout) v.findViewById(R.id.ll_grid);
        openButton = (ImageView) v.findViewById(R.id.img_open);
        closeButton = (ImageView) v.findViewById(R.id.img_close);
        gridView = (CommenGridView) v.findViewById(R.id.gv);

        bindItems(data);
        target.addHeaderView(v);
    }

    private void bindItems(List<HomeTab> data) {
        // addAll appends, so a second bind on the same header would list every tab twice.
        items.addAll(data);
        gridAdapter = new TabAdapter(activity3, items);
        gridView.setAdapter(gridAdapter);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                callback.onOpen();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                callback.onClose();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                float x = StatServiceManage.scrollCoordinate[0];
                float y = StatServiceManage.scrollCoordinate[1] + StatServiceManage.scrollCoordinate[2];

                Bundle extra = new Bundle();
                // The grid position is reported 1-based as the third part, so the first cell
                // (position 0) is logged as "1"; the advert and template fields are sent empty.
                extra.putString("absolutePosition", "" + (StringUtils.buildPosition("4", "1", Integer.toString(position + 1))));
                extra.putString("vtAdvertId", "");
                extra.putString("vtTempId", "");
                extra.putString("vtAdvertType", "");
                extra.putString("vtTempType", "");
                StatServiceManage.setEMI4MainClick(activity3, "event", "main", "adsClickBottom", activity3.getClass().getName(), extra);
                // The statistic is sent before the callback, so the click is recorded whatever the
                // callback does next.
                callback.onGridItemClick(position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Shows tabs that arrived after the first bind: the grid takes them in place of its own, and
     * the tab bar follows the pager that holds their pages.
     */
    public void setTabs(List<HomeTab> data, ViewPager pager) {
        // Clearing and refilling the same list keeps the adapter's reference valid, and
        // notifyDataSetChanged then redraws the grid with the new tabs.
        items.clear();
        items.addAll(data);
        gridAdapter.notifyDataSetChanged();
        // setupWithViewPager rebuilds the tab bar from the pager's adapter, so the tab titles come
        // from the pager, not from data.
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * Like setTabs and collapse, this works only after bind, since the views and the adapter are
     * assigned in initView.
     */
    public void expand() {
        gridAdapter.notifyDataSetChanged();
        gridContainer.setVisibility(View.VISIBLE);
    }

    public void collapse() {
        gridContainer.setVisibility(View.GONE);
    }

    public interface TabCallback {
        void onGridItemClick(int position);
        void onOpen();
        void onClose();
    }
}

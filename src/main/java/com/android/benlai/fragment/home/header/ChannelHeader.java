/*
 * Shows the home page channel entries as a grid header in the pull-to-refresh list and routes taps
 * on them to the matching page. addHeader inflates the layout, finds the container and grid, fills
 * them through showChannels, then attaches the view. setData reuses showChannels for refreshes, so
 * addHeader must have run first. A null or empty list hides both views; otherwise the adapter is
 * created once and updated in place afterwards. Each tap records a click statistic before routing.
 */
package com.android.benlai.fragment.home.header;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.ChannelAdapter;
import com.android.benlai.bean.HomeChannel;
import com.android.benlai.fragment.home.BaseHomeBinder;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.PageRouter;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.CustomGridView;
import com.android.benlai.view.pulltorefresh.BLPullListView;
import com.android.statistics.StatServiceManage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页channel
 */
public class ChannelHeader extends BaseHomeBinder {

    private Context context;
    private LinearLayout channelContainer;
    private CustomGridView channelGrid;
    private ChannelAdapter channelAdapter = null;

    @Override
    protected void onBindView(Object data, BLPullListView target) {
        addHeader((List<HomeChannel>)data, target);
    }

    public ChannelHeader(Activity activity) {
        super(activity);
        context = activity;
    }

    protected void addHeader(List<HomeChannel> channels, BLPullListView l) {
        View v = inflater.inflate(R.layout.header_home_channel, l, false);
        channelContainer = (LinearLayout) v.findViewById(R.id.ll_homechannel);
        channelGrid = (CustomGridView) v.findViewById(R.id.gv_homechannel);// channel
        showChannels(channels);
        l.addHeaderView(v);
    }

    private void showChannels(List<HomeChannel> channels) {
        // Null is checked before size, so a null list takes the hide branch instead of throwing.
        if (channels != null && channels.size() > 0) {
            showGrid((ArrayList<HomeChannel>) channels);
        } else {
            hideChannels();
        }
    }

    public void setData(List<HomeChannel> channels) {
        showChannels(channels);
    }

    private void hideChannels() {
        channelContainer.setVisibility(View.GONE);
        channelGrid.setVisibility(View.GONE);
    }

    private void showGrid(final ArrayList<HomeChannel> channels) {
        long startTime = System.currentTimeMillis();
        // The separate container stays hidden even when channels exist; only the grid is shown.
        channelContainer.setVisibility(View.GONE);
        channelGrid.setVisibility(View.VISIBLE);

        // The first call creates and attaches the adapter; later calls give the new list to the
        // existing adapter, so the grid keeps the same adapter instance.
        if (channelAdapter == null) {
            channelAdapter = new ChannelAdapter(context, channels);
            channelGrid.setAdapter(channelAdapter);
        } else {
            channelAdapter.setChannels(channels);
        }

        // The listener is replaced on every call so that it captures the list just shown, and
        // position indexes into that list.
        channelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                HomeChannel channel = channels.get(position);
                int type = channel.getType();
                String value = channel.getValue();
                String title = channel.getTitle();
                String imgUrl = channel.getImgurl();
                String shareTitle = channel.getShareTitle();
                String shareDesc = channel.getDescription();
                // Position is reported 1-based: tapping the first cell (position 0) passes "1" as
                // the middle part to buildPosition, while the empty strings fill the unused
                // template fields.
                sendClickStat("" + (StringUtils.buildPosition("2", Integer.toString(position + 1), "")), "" + value, "", "" + type, "");
                PageRouter.routeWithShare(context, type, value, title, "", null, imgUrl, shareTitle, shareDesc);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        LogUtil.warn("statTime", "showOnlinePanel: " + (System.currentTimeMillis() - startTime));
    }

    //统计
    private void sendClickStat(String absolutePosition, String vtAdvertId, String vtTempId, String vtAdvertType, String vtTempType) {
        // Each value is sent as a string under the keys of the main-page click event, with the
        // activity class name as the page.
        Bundle extra = new Bundle();
        extra.putString("absolutePosition", absolutePosition);
        extra.putString("vtAdvertId", vtAdvertId);
        extra.putString("vtTempId", vtTempId);
        extra.putString("vtAdvertType", vtAdvertType);
        extra.putString("vtTempType", vtTempType);
        StatServiceManage.setEMI4MainClick(context, "event", "main", "adsClickMiddle", context.getClass().getName(), extra);
    }
}

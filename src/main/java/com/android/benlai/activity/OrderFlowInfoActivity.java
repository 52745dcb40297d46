/*
 * Shows the tracking steps of one order, whose number comes from the intent, and lets the user act
 * on links inside a step. initData reads the order number and shows it. It then wires
 * TrackInfoAdapter to the tracks list, with this activity as click listener, and loads the steps
 * through OrderTrackRequest with the current store number. A link click reaches click, which reads
 * the link kind and text from the clicked view's tags.
 */
package com.android.benlai.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.TrackInfoAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.TrackInfo;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.OrderTrackRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单跟踪：订单经过的各个环节，最新的在前。环节里的电话号码点击后拨号，单号点击后复制。
 */
public class OrderFlowInfoActivity extends BasicActivity implements TrackInfoAdapter.ItemClickListener {

    /**
     * 订单号，取自 extra "SoId"
     */
    private String soId;

    private TextView sysNoText;
    private ListView trackList;
    private TextView emptyText;

    /**
     * Shared with the adapter; cleared and refilled in place on each load.
     */
    private List<TrackInfo> tracks = new ArrayList<>();
    private TrackInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_flow_info);
    }

    @Override
    protected void initData() {
        // The order number comes in a Bundle put with putExtras.
        soId = getIntent().getExtras().getString("SoId");
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_order_flow_title));

        sysNoText = (TextView) findViewById(R.id.tv_order_flow_sysno);
        trackList = (ListView) findViewById(R.id.lv_order_flow);
        emptyText = (TextView) findViewById(R.id.tv_order_flow_empty);
        // The order number is shown before any tracking data arrives.
        sysNoText.setText(getString(R.string.bl_order_flow_sysno, soId));
        adapter = new TrackInfoAdapter(this, tracks, this);
        trackList.setAdapter(adapter);

        // Called after the adapter exists, because the callback refreshes it.
        loadTracks();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        navigationBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 加载跟踪信息，最新的环节在前（isSort 1）
     */
    private void loadTracks() {
        // Passes the store number from StoreManager, the order number, 1 for newest first, and
        // null as the last value.
        new OrderTrackRequest(this).trackOrder(StoreManager.getInstance().getStoreNo(), soId, 1, null,
                new RequestCallback() {
                    @Override
                    public void onSuccess(Basebean basebean, String body) {
                        // A null parse result leaves the list empty, which shows the empty text.
                        List<TrackInfo> list = JsonUtil.parseArray(body, TrackInfo.class);
                        tracks.clear();
                        if (list != null) {
                            tracks.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        trackList.setVisibility(tracks.isEmpty() ? View.GONE : View.VISIBLE);
                        emptyText.setVisibility(tracks.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(String code, String errMsg, Basebean basebean) {
                        // On failure the list is hidden whatever it held, and the message is
                        // shown.
                        bluiHandle.showMessage(errMsg);
                        trackList.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 环节中的链接：电话号码打开拨号，单号复制到剪贴板
     */
    @Override
    public void click(View view) {
        String type = (String) view.getTag(R.id.order_flow_type);
        String info = (String) view.getTag(R.id.order_flow_info);
        // Only the "phone" kind dials; every other kind, including a missing tag, copies info to
        // the clipboard.
        if ("phone".equals(type)) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info)));
        } else {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, info));
            bluiHandle.showMessage(getString(R.string.bl_order_flow_copied));
        }
    }
}

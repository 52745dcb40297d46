/*
 * Shows a list of messages of one type. `initData` reads the "type" extra and binds an empty list
 * to `TipsAdapter`. `loadTips` then requests the messages, and `showTips` replaces the list's
 * content with the answer. The activity and the adapter share the same list object, so it is
 * cleared and refilled in place rather than replaced. An empty or failed answer leaves the list
 * empty and shows the empty text instead of the list.
 */
package com.android.benlai.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.TipsAdapter;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.TipsInfo;
import com.android.benlai.request.TipsListRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表: the message centre's messages of the extra type, loaded from TipsListRequest into
 * TipsAdapter.
 */
public class TipsListActivity extends BasicActivity {

    /**
     * 屏幕密度，TipsAdapter 按它把内容中的空格换成制表符；在列表绑定之前于 onCreate 中设置
     */
    public static float density;

    /**
     * 消息类型，取自 String 类型的 extra "type"（首页滚动消息传 "-1"）
     */
    private String type;

    private ListView tipsList;
    private TextView emptyText;
    private List<TipsInfo> tips = new ArrayList<>();
    private TipsAdapter tipsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before `setContentView` so the static value is ready before any row is bound.
        density = getResources().getDisplayMetrics().density;
        setContentView(R.layout.activity_tips_list);
        // The request takes `type` as it is at this call, so `type` must already have been read in
        // `initData`. The callback later also uses the adapter and the two views set there.
        loadTips();
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_tips_list_title));
        tipsList = (ListView) findViewById(R.id.lv_tips);
        emptyText = (TextView) findViewById(R.id.tv_tips_empty);
        tipsAdapter = new TipsAdapter(this, tips);
        tipsList.setAdapter(tipsAdapter);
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

    private void loadTips() {
        new TipsListRequest(this).loadTips(type, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean data, String json) {
                // An empty body counts as no messages; a null parse result is treated the same way
                // by `showTips`.
                List<TipsInfo> page = TextUtils.isEmpty(json) ? null : JsonUtil.parseArray(json, TipsInfo.class);
                showTips(page);
            }

            @Override
            public void onFailure(String code, String msg, Basebean data) {
                // A failure both shows the server's message and empties the list, so the empty
                // text appears rather than old rows.
                bluiHandle.showToast(msg);
                showTips(null);
            }
        });
    }

    private void showTips(List<TipsInfo> page) {
        // Clearing and refilling the shared list keeps the adapter bound to the same object it was
        // given in `initData`.
        tips.clear();
        if (page != null) {
            tips.addAll(page);
        }
        tipsAdapter.notifyDataSetChanged();
        // The two views are toggled together: with zero messages only the empty text shows,
        // otherwise only the list.
        emptyText.setVisibility(tips.isEmpty() ? View.VISIBLE : View.GONE);
        tipsList.setVisibility(tips.isEmpty() ? View.GONE : View.VISIBLE);
    }
}

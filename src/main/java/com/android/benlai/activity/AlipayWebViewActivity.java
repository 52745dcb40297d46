/*
 * Opens an order's payment page, given by the "url" extra, in a WebView under the title from the
 * "title" extra. The back button closes the screen, and onDestroy releases the WebView.
 */
package com.android.benlai.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * Alipay's web payment page of an order. Extras: "title", "url" (the payment page), and the
 * order's "orderType", "orderId" and "payTypeId".
 */
public class AlipayWebViewActivity extends BasicActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_web_view);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.wvAlipayWeb);
        // WebView has JavaScript and DOM storage off by default, and both are turned on here for
        // the page's scripts and storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Every page of the payment stays inside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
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

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its page stops and its resources are
        // freed while the activity still exists.
        webView.destroy();
        super.onDestroy();
    }
}

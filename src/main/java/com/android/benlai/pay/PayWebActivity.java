/*
 * Hosts the bank's page in a WebView with script and DOM storage on. It watches every url the page
 * navigates to and closes when one starts with the return address; the back arrow also just closes
 * the screen.
 */
package com.android.benlai.pay;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.config.UrlConstants;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * A bank's web payment page (CMB, GF bank, BaoGang). Extras: "title", "url" (the payment page)
 * and, for BaoGang, "outtradeno" (the payment's trade number). When the bank's page goes to
 * UrlConstants.backToAppUrl, the return page the app sent, the payment is over and the screen
 * closes.
 */
public class PayWebActivity extends BasicActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.wvPayWeb);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match, so the return address followed by a query, e.g.
                // backtoapp?status=1, also ends the payment. The scheme and host must match the
                // value mobileBaseUrl had when UrlConstants loaded.
                if (url.startsWith(UrlConstants.backToAppUrl)) {
                    finish();
                    // Returning true keeps the WebView from loading the return page; false below
                    // lets it load every other url itself.
                    return true;
                }
                return false;
            }
        });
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
        // The WebView is destroyed before super.onDestroy, so the page and its scripts stop with
        // the screen.
        webView.destroy();
        super.onDestroy();
    }
}

/*
 * Intercepts two kinds of WebView link. URLs ending in /product/<digits> are tracked and opened as
 * a native product detail screen. tel: links show a confirm dialog before dialing. Every other
 * navigation goes to the superclass, whose result decides whether the WebView loads it. The page
 * lifecycle and error callbacks only log before delegating, while SSL errors cancel the load;
 * context must be a BasicActivity for the tel: path.
 */
package com.android.benlai.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.config.AppConstants;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class PridadorWebViewClient extends NBSWebViewClient {
    private Context context;
    private UserUtils tracker;

    /**
     * pageID is used only by the UserUtils tracker that fires on product links.
     */
    public PridadorWebViewClient(Context context, String pageID) {
        this.context = context;
        this.tracker = new UserUtils(context, pageID);
    }

    /**
     * Returning true stops the WebView from loading the URL itself, which is the case for both
     * intercepted kinds.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        boolean loading = false;
        if (StringUtils.isNotEmpty(url)
                && url.matches(".*/product/\\d+$")) {
            tracker.track();
            ProductDetailActivity.start(context, url.substring(url.lastIndexOf("/") + 1), "");
            loading = true;
        } else if (StringUtils.isNotEmpty(url) && url.startsWith("tel:")) {
            ((BasicActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the activity's UI thread because the confirm dialog is built
                    // there.
                    callCustomerService(url);
                }
            });
            loading = true;
        } else {
            LogUtil.warn("WebView", "shouldOverrideUrlLoading WebView" + view + " url:" + url + Thread.currentThread());
            loading = super.shouldOverrideUrlLoading(view, url);
        }
        return loading;
    }


    @Override
    public void onPageStarted(WebView view, final String url, Bitmap favicon) {
        Log.d("WebView", "onPageStarted  WebView" + view + " url:" + url + Thread.currentThread());
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("WebView", "onPageFinished WebView" + view + " url:" + url + Thread.currentThread());
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        Log.d("WebView", "onReceivedError WebView" + view + error);
        super.onReceivedError(view, request, error);
    }

    /**
     * Every SSL error cancels the load, so a page with a certificate problem never loads. There is
     * no superclass call here.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.d("WebView", "onReceivedSslError WebView" + view + error);
        handler.cancel();
    }


    /**
     * The dialog text shows the string resource and AppConstants.servicePhone. On confirm,
     * ACTION_VIEW is fired on the original tel: URL, so the dialer gets the number from the link,
     * not necessarily servicePhone. Both buttons close the dialog.
     */
    private void callCustomerService(final String url) {
        ((BasicActivity) context).bluiHandle
                .showConfirmDialog(context.getResources().getString(R.string.bl_to_call_customerService)
                        + "\n" + AppConstants.servicePhone,
                        R.string.bl_true, R.string.bl_false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The enter and exit calls bracket the click for the tracing agent
                                // and must stay paired.
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(intent);
                                ((BasicActivity) context).bluiHandle.dismissDialog();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                ((BasicActivity) context).bluiHandle.dismissDialog();
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });

    }
}

// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

/**
 * Stand-in for the Tingyun APM agent: the WebViewClient its build plugin puts under the app's
 * web view clients to time page loads. No agent runs here, so every call is the plain
 * WebViewClient's.
 */
public class NBSWebViewClient extends WebViewClient {
}

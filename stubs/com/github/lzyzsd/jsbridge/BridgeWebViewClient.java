/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeWebViewClient of the JsBridge library (the variant
 * over the Tencent X5 WebView), which no Maven registry serves. Written from the app's callers,
 * which subclass it and call super: when a page finishes loading it puts the bridge script into
 * the page and hands over the messages Java sent before.
 */
package com.github.lzyzsd.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView != null) {
            webView.onPageLoaded();
        }
    }
}

/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler of the JsBridge library (the variant over
 * the Tencent X5 WebView), which no Maven registry serves. Written from the app's callers.
 */
package com.github.lzyzsd.jsbridge;

/** A Java handler that the page calls by name through WebViewJavascriptBridge.callHandler. */
public interface BridgeHandler {
    /**
     * @param data     the data the page sent, as text (a JSON value is handed on as its JSON text)
     * @param function answers the page's callback; it does nothing when the page gave none
     */
    void handler(String data, CallBackFunction function);
}

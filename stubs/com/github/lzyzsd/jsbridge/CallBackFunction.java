/*
 * Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction of the JsBridge library (the variant
 * over the Tencent X5 WebView), which no Maven registry serves. Written from the app's callers.
 */
package com.github.lzyzsd.jsbridge;

/** Carries one answer between the page and Java, in either direction. */
public interface CallBackFunction {
    void onCallBack(String data);
}

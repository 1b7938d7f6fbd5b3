/*
 * Stand-in for com.github.lzyzsd.jsbridge.BridgeWebViewForScrollView of the JsBridge library (the
 * variant over the Tencent X5 WebView), which no Maven registry serves. Written from its caller:
 * a BridgeWebView placed inside a scrolling parent, so it takes the full height of its content
 * instead of scrolling by itself.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BridgeWebViewForScrollView extends BridgeWebView {

    public BridgeWebViewForScrollView(Context context) {
        super(context);
    }

    public BridgeWebViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

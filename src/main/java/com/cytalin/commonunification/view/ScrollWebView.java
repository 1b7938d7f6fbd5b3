/*
 * Adds nothing to BridgeWebView. The two constructors let it be created in code or inflated from
 * XML, which uses the attribute constructor.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * The bridge web view of the half-height web panel (HarfWebView), declared in its layout.
 */
public class ScrollWebView extends BridgeWebView {

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

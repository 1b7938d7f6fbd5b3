/*
 * Extends BridgeWebView with fields for a tracked pointer id, the last touch coordinates and a
 * horizontal-gesture flag; its constructors only pass through to the parent.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class WebviewInViewpager extends BridgeWebView {
    /**
     * Starts at INVALID_POINTER (-1), meaning no pointer is tracked.
     */
    private int mActivePointerId = INVALID_POINTER;//手势判断的pointid
    private static final int INVALID_POINTER = -1;//手势判断的标记值
    private float mLastMotionX;//上一次坐标x
    private float mLastMotionY;//上一次坐标y
    private boolean isScrollX = false;//是否横向手势左右


    public WebviewInViewpager(Context context) {
        super(context);
    }

    public WebviewInViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

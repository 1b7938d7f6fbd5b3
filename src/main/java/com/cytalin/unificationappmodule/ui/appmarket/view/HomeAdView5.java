/*
 * Inflates R.layout.home_adview5 into this LinearLayout from either constructor, giving a fixed
 * home-page ad block whose content comes entirely from that layout; no child views are looked up
 * or bound here.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cytalin.unificationappmodule.R;

/**
 * 首页广告位View
 */
public class HomeAdView5 extends LinearLayout {

    public HomeAdView5(Context context) {
        super(context);
        initView();
    }

    public HomeAdView5(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.home_adview5, this);
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {

    }
}

/*
 * Inflates R.layout.home_adview6 into this LinearLayout from either constructor and keeps a
 * reference to the image view in that layout; nothing in this class loads an image into it.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.unificationappmodule.R;

/**
 * 首页广告位View
 */
public class HomeAdView6 extends LinearLayout {

    private ImageView iv_ad_img6;

    public HomeAdView6(Context context) {
        super(context);
        initView();
    }

    public HomeAdView6(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.home_adview6, this);

        // The lookup has to follow inflate, because the image view exists only after the layout is
        // attached.
        iv_ad_img6 = (ImageView)findViewById(R.id.iv_ad_img6);
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {

    }
}

/*
 * Builds a titled ad grid for the home page by inflating R.layout.home_adview7 into this
 * LinearLayout and attaching an AdListAdapter to the grid found there. Both constructors run
 * initView, so the layout is inflated before its children are looked up.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.AdListAdapter;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

/**
 * 首页广告位View
 */
public class HomeAdView7 extends LinearLayout {
    private TextView tv_ad_category_title2;
    private GridViewForScrollView gridview_ad2;
    private AdListAdapter linkCateogryListAdapter;

    public HomeAdView7(Context context) {
        super(context);
        initView();
    }

    public HomeAdView7(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.home_adview7, this);

        // These fields are bound to the tv_ad_category_title7 and gridview_ad7 ids of
        // home_adview7, so renaming those ids in the layout must be matched here.
        tv_ad_category_title2 = (TextView) findViewById(R.id.tv_ad_category_title7);
        gridview_ad2 = (GridViewForScrollView) findViewById(R.id.gridview_ad7);

        // The adapter is built from the context alone and set right away, so the grid has an
        // adapter before any data reaches it.
        linkCateogryListAdapter = new AdListAdapter(getContext());
        gridview_ad2.setAdapter(linkCateogryListAdapter);
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {

    }
}

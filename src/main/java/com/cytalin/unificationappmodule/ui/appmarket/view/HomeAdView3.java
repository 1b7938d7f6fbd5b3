/*
 * Builds a home-page ad block by inflating R.layout.home_adview3 into this LinearLayout and
 * attaching an AdSmallIcon3ListAdapter to the grid in that layout. Both constructors call
 * initView, so inflation always comes before the child lookups. The title view is looked up and
 * held, but nothing in this class sets its text.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.AdSmallIcon3ListAdapter;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

/**
 * 首页广告位View
 */
public class HomeAdView3 extends LinearLayout {
    private TextView tv_ad_category_title3;
    private GridViewForScrollView gridview_ad3;
    private AdSmallIcon3ListAdapter linkCateogryListAdapter;

    public HomeAdView3(Context context) {
        super(context);
        initView();
    }

    public HomeAdView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children to this view, which lets
        // the findViewById calls below find them.
        inflate(getContext(), R.layout.home_adview3, this);

        tv_ad_category_title3 = (TextView) findViewById(R.id.tv_ad_category_title3);
        gridview_ad3 = (GridViewForScrollView) findViewById(R.id.gridview_ad3);

        linkCateogryListAdapter = new AdSmallIcon3ListAdapter(getContext());
        gridview_ad3.setAdapter(linkCateogryListAdapter);
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {

    }
}

/*
 * Shows one ad category as an optional title above a grid whose items come from AdListAdapter.
 * initView inflates the layout and attaches the adapter once. setAdViewData sets the title and its
 * visibility and replaces the grid's entries with those of the given category.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.commonapi.entity.AdCategoryEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.AdListAdapter;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

/**
 *首页广告 --类型2
 */
public class HomeAdView2 extends LinearLayout {
    private TextView tv_ad_category_title2;
    private GridViewForScrollView gridview_ad2;
    private AdListAdapter linkCateogryListAdapter;

    public HomeAdView2(Context context) {
        super(context);
        initView();
    }

    public HomeAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.home_adview2, this);
        tv_ad_category_title2 = findViewById(R.id.tv_ad_category_title2);
        gridview_ad2 = findViewById(R.id.gridview_ad2);
        linkCateogryListAdapter = new AdListAdapter(getContext());
        gridview_ad2.setAdapter(linkCateogryListAdapter);
        setListener();
    }

    /**
     * A ShowTitleFlag of "1" hides the title and any other value shows it; the text is set either
     * way. The adapter is cleared before new data is added, so earlier entries never remain.
     */
    public void setAdViewData(AdCategoryEntity adCategoryEntity) {
        if ("1".equals(adCategoryEntity.getShowTitleFlag())) {//不展示标题
            tv_ad_category_title2.setVisibility(GONE);
        } else {
            tv_ad_category_title2.setVisibility(VISIBLE);
        }
        tv_ad_category_title2.setText(adCategoryEntity.getEntryCategoryName());
        linkCateogryListAdapter.clear();
        linkCateogryListAdapter.addData(adCategoryEntity.getLdspHomePageBottomEntryList());
    }

    private void setListener() {
    }
}

/*
 * A LinearLayout that shows an ad category as a title above a grid of its entries, filled through
 * AdList4Adapter. The constructors inflate the layout and bind the adapter once; setAdViewData is
 * then called with each category to refresh both the title and the grid.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.commonapi.entity.AdCategoryEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.AdList4Adapter;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

/**
 * 4个广告
 */
public class MyCenterAdView7 extends LinearLayout {

    private GridViewForScrollView gridview_ad7;
    private TextView tv_ad_category_title7;

    private AdList4Adapter adListAdapter;

    public MyCenterAdView7(Context context) {
        super(context);
        initView();
    }

    public MyCenterAdView7(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mycenter_adview7, this);
        tv_ad_category_title7 = this.findViewById(R.id.tv_ad_category_title7);
        gridview_ad7 = this.findViewById(R.id.gridview_ad7);

        adListAdapter = new AdList4Adapter(getContext());
        gridview_ad7.setAdapter(adListAdapter);

        setListener();
    }

    private void setListener() {

    }

    /**
     * Only a ShowTitleFlag of exactly "1" hides the title; any other value, null included, shows
     * it. The text is set in both cases, so it is already correct if a later call shows the title
     * again.
     */
    public void setAdViewData(AdCategoryEntity adCategoryEntity) {
        if ("1".equals(adCategoryEntity.getShowTitleFlag())) {
            tv_ad_category_title7.setVisibility(View.GONE);
        } else {
            tv_ad_category_title7.setVisibility(View.VISIBLE);
        }
        tv_ad_category_title7.setText(adCategoryEntity.getEntryCategoryName());

        // Clearing first makes a repeated call replace the grid contents rather than append to
        // them.
        adListAdapter.clear();
        adListAdapter.addData(adCategoryEntity.getLdspHomePageBottomEntryList());
    }
}

/*
 * Renders one ad category as an optional title above a grid of entries filled by
 * AdSmallIconListAdapter. initView builds the layout and the adapter once. setAdViewData can then
 * be called again at any time, and each call replaces the grid contents.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.commonapi.entity.AdCategoryEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.AdSmallIconListAdapter;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

public class MyCenterAdView1 extends LinearLayout {
    private TextView tv_ad_category_title1;
    private GridViewForScrollView gridview_ad1;
    /**
     * Created once in initView and kept for this view's lifetime; every data change goes through
     * it.
     */
    private AdSmallIconListAdapter adSmallIconListAdapter;

    public MyCenterAdView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyCenterAdView1(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mycenter_adview1, this);
        tv_ad_category_title1 = (TextView) findViewById(R.id.tv_ad_category_title1);
        gridview_ad1 = (GridViewForScrollView) findViewById(R.id.gridview_ad1);
        adSmallIconListAdapter = new AdSmallIconListAdapter(getContext());
        gridview_ad1.setAdapter(adSmallIconListAdapter);
        setListener();
    }

    /**
     * A show-title flag of exactly "1" hides the title; null or any other value shows it. The text
     * is set in both cases.
     */
    public void setAdViewData(AdCategoryEntity adAppCategoryEntity) {
        if ("1".equals(adAppCategoryEntity.getShowTitleFlag())) {
            tv_ad_category_title1.setVisibility(GONE);
        } else {
            tv_ad_category_title1.setVisibility(VISIBLE);
        }
        tv_ad_category_title1.setText(adAppCategoryEntity.getEntryCategoryName());
        // Clearing before adding makes a repeated call replace the entries instead of appending to
        // them.
        adSmallIconListAdapter.clear();
        adSmallIconListAdapter.addData(adAppCategoryEntity.getLdspHomePageBottomEntryList());
    }

    private void setListener() {
    }
}

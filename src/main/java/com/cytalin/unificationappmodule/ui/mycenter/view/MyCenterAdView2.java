/*
 * Renders one ad category as an optional title above a grid of entries filled by
 * MyCenterAdListAdapter. It follows the same setup and refresh sequence as the other numbered
 * category views, but uses its own layout and adapter.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.commonapi.entity.AdCategoryEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.MyCenterAdListAdapter;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

public class MyCenterAdView2 extends LinearLayout {
    private TextView tv_ad_category_title2;
    private GridViewForScrollView gridview_ad2;
    /**
     * Created once in initView and bound to the grid, so later data changes only refill it.
     */
    private MyCenterAdListAdapter linkCateogryListAdapter;

    public MyCenterAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyCenterAdView2(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.mycenter_adview2, this);
        tv_ad_category_title2 = (TextView) findViewById(R.id.tv_ad_category_title2);
        gridview_ad2 = (GridViewForScrollView) findViewById(R.id.gridview_ad2);
        linkCateogryListAdapter = new MyCenterAdListAdapter(getContext());
        gridview_ad2.setAdapter(linkCateogryListAdapter);
        setListener();
    }

    /**
     * A show-title flag of exactly "1" hides the title; null or any other value shows it. The
     * category name is set even when the title is hidden.
     */
    public void setAdViewData(AdCategoryEntity adAppCategoryEntity) {
        if ("1".equals(adAppCategoryEntity.getShowTitleFlag())) {
            tv_ad_category_title2.setVisibility(GONE);
        } else {
            tv_ad_category_title2.setVisibility(VISIBLE);
        }
        tv_ad_category_title2.setText(adAppCategoryEntity.getEntryCategoryName());

        // Clearing first ensures that a repeated call shows only the new category's entries.
        linkCateogryListAdapter.clear();
        linkCateogryListAdapter.addData(adAppCategoryEntity.getLdspHomePageBottomEntryList());
    }

    private void setListener() {
    }
}

/*
 * Shows one ad category as an optional title above a grid of small icons filled by
 * AdSmallIconListAdapter. initView inflates the layout and attaches the adapter once.
 * setAdViewData then sets the title and its visibility and replaces the adapter's entries with the
 * category's entry list.
 */
package com.cytalin.unificationappmodule.ui.appmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.commonapi.entity.AdCategoryEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.AdSmallIconListAdapter;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

/**
 * 首页广告 类型1
 */
public class HomeAdView1 extends LinearLayout {
    private TextView tv_ad_category_title1;
    private GridViewForScrollView gridview_ad1;
    private AdSmallIconListAdapter linkCateogryListAdapter;

    public HomeAdView1(Context context) {
        super(context);
        initView();
    }

    public HomeAdView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.home_adview1, this);
        tv_ad_category_title1 = findViewById(R.id.tv_ad_category_title1);
        gridview_ad1 = findViewById(R.id.gridview_ad1);
        linkCateogryListAdapter = new AdSmallIconListAdapter(getContext());
        gridview_ad1.setAdapter(linkCateogryListAdapter);
        setListener();
    }

    /**
     * A ShowTitleFlag of "1" hides the title and any other value shows it; the text is set in both
     * cases. Clearing first means a reused view shows only the new category's entries.
     */
    public void setAdViewData(AdCategoryEntity adCategoryEntity) {
        if ("1".equals(adCategoryEntity.getShowTitleFlag())) {//不展示标题
            tv_ad_category_title1.setVisibility(GONE);
        } else {
            tv_ad_category_title1.setVisibility(VISIBLE);
        }
        tv_ad_category_title1.setText(adCategoryEntity.getEntryCategoryName());
        linkCateogryListAdapter.clear();
        linkCateogryListAdapter.addData(adCategoryEntity.getLdspHomePageBottomEntryList());
    }

    private void setListener() {
    }
}

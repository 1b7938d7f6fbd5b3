/*
 * A LinearLayout that inflates its own layout and shows every entry of an ad category as rows of a
 * list that sits inside a scrolling parent, one row per entry through SingleImgListAdapter.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cytalin.unificationapilibrary.commonapi.entity.AdCategoryEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.SingleImgListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

/**
 * 单图的广告
 */
public class MyCenterAdView6 extends LinearLayout {
    private ListViewForScrollView listview_ad_img6;//普通垂直布局

    private SingleImgListAdapter singleImgListAdapter;

    public MyCenterAdView6(Context context) {
        super(context);
        initView();
    }

    public MyCenterAdView6(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors run this, and setAdViewData depends on the adapter created here.
     */
    private void initView() {
        inflate(getContext(), R.layout.mycenter_adview6, this);
        listview_ad_img6 = this.findViewById(R.id.listview_ad_img6);
        singleImgListAdapter = new SingleImgListAdapter(getContext());
        listview_ad_img6.setAdapter(singleImgListAdapter);
        setListener();
    }

    private void setListener() {

    }

    /**
     * The adapter is cleared before adding, so each call replaces the previous rows instead of
     * appending to them.
     */
    public void setAdViewData(AdCategoryEntity adCategoryEntity) {
        singleImgListAdapter.clear();
        singleImgListAdapter.addData(adCategoryEntity.getLdspHomePageBottomEntryList());
    }
}

/*
 * Renders one ad category as an optional title above a grid of entries filled by
 * MyCenterAdViewTxt4ListAdapter. The layout and adapter are created once, and setAdViewData
 * refills the grid on each call.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.commonapi.entity.AdCategoryEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.MyCenterAdViewTxt4ListAdapter;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

public class MyCenterAdView4 extends LinearLayout {
	private TextView tv_ad_category_title4;
	private GridViewForScrollView gridview_ad4;
	/**
	 * Bound to the grid in initView; setAdViewData only changes its contents.
	 */
	private MyCenterAdViewTxt4ListAdapter adViewTxt34ListAdapter;

	public MyCenterAdView4(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MyCenterAdView4(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.mycenter_adview4, this);
		tv_ad_category_title4 = (TextView) findViewById(R.id.tv_ad_category_title4);
		gridview_ad4 = (GridViewForScrollView) findViewById(R.id.gridview_ad4);
		adViewTxt34ListAdapter = new MyCenterAdViewTxt4ListAdapter(getContext());
		gridview_ad4.setAdapter(adViewTxt34ListAdapter);
		setListener();
	}

	/**
	 * A show-title flag of exactly "1" hides the title; null or any other value shows it. The
	 * category name is applied in both cases.
	 */
	public void setAdViewData(AdCategoryEntity adAppCategoryEntity) {
		if ("1".equals(adAppCategoryEntity.getShowTitleFlag())) {
			tv_ad_category_title4.setVisibility(GONE);
		} else {
			tv_ad_category_title4.setVisibility(VISIBLE);
		}
		tv_ad_category_title4.setText(adAppCategoryEntity.getEntryCategoryName());
		// Clearing before adding ensures that a second call does not leave entries from the
		// earlier category.
		adViewTxt34ListAdapter.clear();
		adViewTxt34ListAdapter.addData(adAppCategoryEntity.getLdspHomePageBottomEntryList());
	}

	private void setListener() {
	}
}

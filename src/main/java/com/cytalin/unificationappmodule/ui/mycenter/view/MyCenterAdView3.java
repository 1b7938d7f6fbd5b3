/*
 * Renders one ad category as an optional title above a grid of entries filled by
 * AdSmallIcon3ListAdapter. The layout and adapter are created once, and setAdViewData refills the
 * grid on each call.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.commonapi.entity.AdCategoryEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.AdSmallIcon3ListAdapter;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

public class MyCenterAdView3 extends LinearLayout {
	private TextView tv_ad_category_title3;
	private GridViewForScrollView gridview_ad3;
	/**
	 * Bound to the grid in initView; setAdViewData only changes its contents.
	 */
	private AdSmallIcon3ListAdapter adSmallIcon3ListAdapter;

	public MyCenterAdView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MyCenterAdView3(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.mycenter_adview3, this);
		tv_ad_category_title3 = (TextView) findViewById(R.id.tv_ad_category_title3);
		gridview_ad3 = (GridViewForScrollView) findViewById(R.id.gridview_ad3);
		adSmallIcon3ListAdapter = new AdSmallIcon3ListAdapter(getContext());
		gridview_ad3.setAdapter(adSmallIcon3ListAdapter);
		setListener();
	}

	/**
	 * A show-title flag of exactly "1" hides the title; null or any other value shows it. The
	 * category name is applied in both cases.
	 */
	public void setAdViewData(AdCategoryEntity adAppCategoryEntity) {
		if ("1".equals(adAppCategoryEntity.getShowTitleFlag())) {
			tv_ad_category_title3.setVisibility(GONE);
		} else {
			tv_ad_category_title3.setVisibility(VISIBLE);
		}
		tv_ad_category_title3.setText(adAppCategoryEntity.getEntryCategoryName());
		// Clearing before adding ensures that a second call does not leave entries from the
		// earlier category.
		adSmallIcon3ListAdapter.clear();
		adSmallIcon3ListAdapter.addData(adAppCategoryEntity.getLdspHomePageBottomEntryList());
	}

	private void setListener() {
	}
}

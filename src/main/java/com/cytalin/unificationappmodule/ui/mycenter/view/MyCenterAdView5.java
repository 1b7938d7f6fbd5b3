/*
 * Renders one ad category as an optional title above a grid of entries filled by
 * MyCenterAdViewTxt5ListAdapter. The layout and adapter are created once, and setAdViewData
 * refills the grid on each call.
 */
package com.cytalin.unificationappmodule.ui.mycenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.unificationapilibrary.commonapi.entity.AdCategoryEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.mycenter.adapter.MyCenterAdViewTxt5ListAdapter;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

public class MyCenterAdView5 extends LinearLayout {
	private TextView tv_ad_category_title5;
	private GridViewForScrollView gridview_ad5;
	/**
	 * Bound to the grid in initView; setAdViewData only changes its contents.
	 */
	private MyCenterAdViewTxt5ListAdapter adViewTxt34ListAdapter;

	public MyCenterAdView5(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MyCenterAdView5(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.mycenter_adview5, this);
		tv_ad_category_title5 = (TextView) findViewById(R.id.tv_ad_category_title5);
		gridview_ad5 = (GridViewForScrollView) findViewById(R.id.gridview_ad5);
		adViewTxt34ListAdapter = new MyCenterAdViewTxt5ListAdapter(getContext());
		gridview_ad5.setAdapter(adViewTxt34ListAdapter);
		setListener();
	}

	/**
	 * A show-title flag of exactly "1" hides the title; null or any other value shows it. The
	 * category name is applied in both cases.
	 */
	public void setAdViewData(AdCategoryEntity adAppCategoryEntity) {
		if ("1".equals(adAppCategoryEntity.getShowTitleFlag())) {
			tv_ad_category_title5.setVisibility(GONE);
		} else {
			tv_ad_category_title5.setVisibility(VISIBLE);
		}
		tv_ad_category_title5.setText(adAppCategoryEntity.getEntryCategoryName());
		// Clearing before adding ensures that a second call does not leave entries from the
		// earlier category.
		adViewTxt34ListAdapter.clear();
		adViewTxt34ListAdapter.addData(adAppCategoryEntity.getLdspHomePageBottomEntryList());
	}

	private void setListener() {
	}
}

/*
 * Binds each ad category to a row with a title and a grid, and picks the grid's adapter from the
 * category's icon type. Each inflated row's views are kept in an AdCategoryHolder stored as the
 * view tag, so recycled rows skip the lookups. The category's entry list goes to either
 * AdSmallIconListAdapter or AdListAdapter, which then draw each entry and handle its clicks.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.commonapi.entity.AdCategoryEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

public class AdCategoryListAdapter extends MyBaseAdapter<AdCategoryEntity> {
	public AdCategoryListAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View convertToView(int position, View contentView, ViewGroup parent) {
		AdCategoryHolder adHolder = null;

		if (contentView == null) {
			contentView = mInflater.inflate(
					R.layout.home_ad_category_item_layout, parent, false);
			adHolder = new AdCategoryHolder();
			adHolder.tv_ad_title = (TextView) contentView
					.findViewById(R.id.tv_ad_title);
			adHolder.gridview_ad = (GridViewForScrollView) contentView
					.findViewById(R.id.gridview_ad);
			contentView.setTag(adHolder);
		} else {
			// The tag is cast straight to AdCategoryHolder, so any recycled view must have been
			// inflated by this adapter.
			adHolder = (AdCategoryHolder) contentView.getTag();
		}

		final AdCategoryEntity adCategoryEntity = getItem(position);

		adHolder.tv_ad_title.setText(adCategoryEntity.getEntryCategoryName());
		//广告分类名称是否显示   0：显示，1：不显示
		if ("1".equals(adCategoryEntity.getShowTitleFlag())) {
			adHolder.tv_ad_title.setVisibility(View.GONE);
		} else {
			adHolder.tv_ad_title.setVisibility(View.VISIBLE);
		}
		
		//广告入口图标类型：0：大图标，1：小图标
		if ("1".equals(adCategoryEntity.getIconType())) {
			// A new grid adapter is built on every bind, so a recycled row never keeps the entries
			// of the category it showed before.
			AdSmallIconListAdapter adapter = new AdSmallIconListAdapter(mContext);
			adHolder.gridview_ad.setAdapter(adapter);
			adapter.clear();
			adapter.addData(adCategoryEntity.getLdspHomePageBottomEntryList());
		}else {
			AdListAdapter adapter = new AdListAdapter(mContext);
			adHolder.gridview_ad.setAdapter(adapter);
			adapter.clear();
			adapter.addData(adCategoryEntity.getLdspHomePageBottomEntryList());
		}
		
		return contentView;
	}

	private final static class AdCategoryHolder {
		TextView tv_ad_title;
		GridViewForScrollView gridview_ad;
	}

}

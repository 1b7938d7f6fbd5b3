/*
 * Shows a caller-filled list of views as the pages of a ViewPagerNoLimit, using each view object
 * itself as its page key. instantiateItem attaches the stored view and returns it, and destroyItem
 * only detaches it. The list therefore keeps every view, and the same instance is re-attached and
 * set up again later.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationappmodule.ui.appmarket.view.CompanyForGuestHomeWebView;
import com.cytalin.unificationappmodule.ui.appmarket.view.CompanyTmpHomeWebView;
import com.cytalin.unificationappmodule.ui.appmarket.view.CompassView;
import com.cytalin.unificationappmodule.ui.appmarket.view.HomeWebView;
import com.cytalin.unificationmanagement.library.customview.viewpager.ViewPagerNoLimit;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends PagerAdapter {
	/**
	 * Holds the pages in order, so index i is pager position i; only addData and clear change it.
	 */
	private List<View> views;

	public HomePagerAdapter() {
		views = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	/**
	 * The identity check works because instantiateItem returns the page view itself as the key.
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * The view stays in views, so scrolling back re-attaches this same instance.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		if (object instanceof View) {
			((ViewPagerNoLimit) container).removeView((View) object);
		}
	}

	/**
	 * Runs the type-specific setup each time a page is attached; for example, a
	 * CompanyTmpHomeWebView gets initView, then setData, then addView.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		Object object;

		try {
			object = views.get(position);
			if (object instanceof HomeWebView) {
				HomeWebView homeWebView = (HomeWebView) object;
				homeWebView.setData();
				((ViewPagerNoLimit) container).addView(homeWebView);
				return homeWebView;
			} else if (object instanceof CompanyTmpHomeWebView) {
				CompanyTmpHomeWebView companyTmpHomeWebView = (CompanyTmpHomeWebView) object;
				companyTmpHomeWebView.initView();
				companyTmpHomeWebView.setData();
				((ViewPagerNoLimit) container).addView(companyTmpHomeWebView);
				return companyTmpHomeWebView;
			} else if (object instanceof CompanyForGuestHomeWebView) {
				CompanyForGuestHomeWebView homeWebView = (CompanyForGuestHomeWebView) object;
				homeWebView.initView();
				homeWebView.setData();
				((ViewPagerNoLimit) container).addView(homeWebView);
				return homeWebView;
			} else if (object instanceof CompassView) {
				CompassView compassView = (CompassView) object;
				compassView.refreshData();
				((ViewPagerNoLimit) container).addView(compassView);
				return compassView;
			} else {
				((ViewPagerNoLimit) container).addView((View) object);
				return object;
			}
		} catch (Exception e) {
			// A failure here is logged and a fresh Object is returned, which isViewFromObject
			// matches to no view. Examples are a container that is not a ViewPagerNoLimit or a
			// position past the end of the list.
			LogUtils.paintE(true, "error=" + e.getMessage(), this);
			return new Object();
		}
	}

	/**
	 * A null list adds nothing but still notifies the pager.
	 */
	public void addData(List<View> listData) {
		if (listData != null) {
			views.addAll(listData);
		}

		notifyDataSetChanged();
	}

	public void clear() {
		views.clear();
		notifyDataSetChanged();
	}

	public View getView(int position) {
		return views.get(position);
	}
}

/*
 * Serves a list of prebuilt LinearLayouts as list rows.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;

public class HomeViewListAdapter extends MyBaseAdapter<LinearLayout> {

	private static class HomeViewHolder {
		LinearLayout frame_view;
	}
	

	public HomeViewListAdapter(Context mContext) {
		super(mContext);
	}

	/**
	 * Returns the stored layout itself and ignores convertView, so each row is its own item view
	 * and nothing is recycled.
	 */
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		LinearLayout homeView = getItem(position);

		return homeView;
	}
}

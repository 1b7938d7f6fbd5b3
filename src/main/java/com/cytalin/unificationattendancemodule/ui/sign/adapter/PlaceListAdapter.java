/*
 * Lists map POI search results, one row per PoiInfo showing its name and address. The row whose
 * position equals notifyTip gets the selected mark. Rows reuse a recycled view together with the
 * holder stored in its tag.
 */
package com.cytalin.unificationattendancemodule.ui.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationattendancemodule.R;

public class PlaceListAdapter extends MyBaseAdapter<PoiInfo> {
	/**
	 * Position of the marked row. It starts at 0, so the first result is marked by default; a
	 * value that matches no position marks none.
	 */
	private int notifyTip = 0;

	public PlaceListAdapter(Context context) {
		super(context);

	}

	public void setNotifyTip(int tip) {
		notifyTip = tip;
		notifyDataSetChanged();
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup paramenter) {

		MyViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_sharp_tuning, paramenter, false);
			holder = new MyViewHolder();

			holder.placeName = (TextView) convertView.findViewById(R.id.place_name);
			holder.placeAddree = (TextView) convertView.findViewById(R.id.place_adress);
			holder.placeSelected = (ImageView) convertView.findViewById(R.id.place_select);
			holder.placeSelected.setBackgroundResource(0);

			convertView.setTag(holder);
		} else {
			holder = (MyViewHolder) convertView.getTag();
		}

		PoiInfo poiInfo = getItem(position);

		holder.placeName.setText(poiInfo.name);
		holder.placeAddree.setText(poiInfo.address);
		// The else branch clears the background because a recycled view may still carry the
		// selection mark from another position.
		if (notifyTip == position) {
			holder.placeSelected
					.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.status_selected);
		} else {
			holder.placeSelected.setBackgroundResource(0);
		}

		return convertView;
	}

	private class MyViewHolder {
		TextView placeName;
		TextView placeAddree;
		ImageView placeSelected;
	}
}

/*
 * Builds one row per attendance category, showing its name and a head count, and styles the row by
 * whether that count is above zero. A positive count gets arrow_right and one text color. A count
 * of zero or below, or an empty count, gets gray_arrow and a second color.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTypeEntity;
import com.cytalin.unificationattendancemodule.R;


public class StatisticsAdapter extends MyBaseAdapter<CheckTypeEntity>{

	public StatisticsAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.staisticsadapter_list_item, parent, false);
		}
		// Rows come from MyBaseAdapter's convertToView hook and reuse a recycled view when one is
		// passed in.
		CheckTypeEntity entity = getItem(position);
		TextView text_name = ViewHolder.get(convertView,R.id.text_name);
		TextView text_number = ViewHolder.get(convertView,R.id.text_number);
		ImageView iv_goinfo = ViewHolder.get(convertView,R.id.iv_go_into);
		text_name.setText(entity.name);

		// count is a numeric string. With "4" the row reads "4人" and gets arrow_right; with "0" it
		// reads "0人" and gets gray_arrow.
		String lateNum = entity.count;
		if (!StringUtils.isEmpty(lateNum)) {
			int lateNumber = Integer.parseInt(lateNum);
			if (lateNumber>0){
				text_number.setTextColor(Color.parseColor("#999999"));
				iv_goinfo.setImageResource(com.cytalin.instantmessage.library.R.drawable.arrow_right);
			}else {
				iv_goinfo.setImageResource(com.cytalin.instantmessage.library.R.drawable.gray_arrow);
				text_number.setTextColor(Color.parseColor("#CBCBCB"));
			}
		}else {
			// An empty count is styled like zero and becomes "0", so the label never shows a bare
			// "人".
			lateNum = "0";
			iv_goinfo.setImageResource(com.cytalin.instantmessage.library.R.drawable.gray_arrow);
			text_number.setTextColor(Color.parseColor("#CBCBCB"));
		}

		// Every branch above sets both the color and the icon, so a recycled row never keeps the
		// styling of its previous category.
		text_number.setText(lateNum + "人");

		return convertView;
	}
}

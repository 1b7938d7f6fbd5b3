/*
 * Displays each LocationEntity as its name plus, when locationRank is non-empty, its valid radius
 * in metres. Views are recycled through a holder stored in the tag, and both texts are rewritten
 * on every bind.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.LocationEntity;
import com.cytalin.unificationattendancemodule.R;

/**
 * 考勤组详情中的考勤地点列表(只读，没有添加行)。
 */
public class AttendGroupInfoSelectedLocationListAdapter extends MyBaseAdapter<LocationEntity> {
    public AttendGroupInfoSelectedLocationListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.kaoqin_selected_location_item_layout, null);
            holder = new MyViewHolder();
            holder.tv_location_name = (TextView) convertView.findViewById(R.id.tv_location_name);
            holder.tv_location_desc = (TextView) convertView.findViewById(R.id.tv_location_desc);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        LocationEntity location = getItem(position);
        holder.tv_location_name.setText(location.locationName);
        // For example, a locationRank of "300" shows "有效范围300米". An empty rank shows "", which
        // also clears the text left by a recycled row.
        holder.tv_location_desc.setText(StringUtils.isEmpty(location.locationRank) ? "" : "有效范围" + location.locationRank + "米");
        return convertView;
    }

    private static final class MyViewHolder {
        TextView tv_location_name;
        TextView tv_location_desc;
    }
}

/*
 * getCount adds one to the list size, so positions 0 to size-1 are list entries and position size
 * is the add row. getItemViewType and getViewTypeCount make the ListView recycle a row only into a
 * view of the same type. The holder relies on this: a type-1 holder has only the two text views,
 * and a type-0 holder has only the add layout.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.LocationEntity;
import com.cytalin.unificationattendancemodule.R;

/**
 * Shows the chosen attendance locations followed by one extra "add location" row, which is always
 * the last row (view type 0); the list's item click opens the location picker for that row.
 */
public class SelectedLocationListAdapter extends MyBaseAdapter<LocationEntity> {
    public SelectedLocationListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // the last row is the "add location" entry
        if (position == getCount() - 1) {
            // Example: with two locations getCount is 3, so positions 0 and 1 are type 1 and
            // position 2 is type 0. With a null or empty list, the single row at position 0 is
            // type 0.
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * One more than the list size so the add row exists even when the list is empty.
     */
    @Override
    public int getCount() {
        if (list != null) {
            return list.size() + 1;
        }
        return 1;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new MyViewHolder();
            // Chooses the layout and the fields to look up by row type, since the two layouts have
            // different children.
            if (getItemViewType(position) == 1) {
                itemView = mInflater.inflate(R.layout.kaoqin_selected_location_item_layout, null);
                holder.tv_location_name = (TextView) itemView.findViewById(R.id.tv_location_name);
                holder.tv_location_desc = (TextView) itemView.findViewById(R.id.tv_location_desc);
            } else {
                itemView = mInflater.inflate(R.layout.kaoqin_selected_location_item_add_layout, null);
                holder.linear_add_attendance_location = (LinearLayout) itemView.findViewById(R.id.linear_add_attendance_location);
            }
            itemView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // getItem is called only for location rows, because the add row's position has no entry in
        // the list.
        if (getItemViewType(position) == 1) {
            LocationEntity location = getItem(position);
            holder.tv_location_name.setText(location.locationName);
            holder.tv_location_desc.setText(StringUtils.isEmpty(location.locationRank) ? "" : "有效范围" + location.locationRank + "米");
        }
        return itemView;
    }

    private final class MyViewHolder {
        TextView tv_location_name;
        TextView tv_location_desc;
        LinearLayout linear_add_attendance_location;
    }
}

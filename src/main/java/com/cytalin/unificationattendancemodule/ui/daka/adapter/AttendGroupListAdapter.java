/*
 * Supplies a TosGallery wheel with text rows naming attendance groups, one per
 * AttendanceGroupInfo, and keeps one selected group that callers set and read back. Each row is a
 * TextView made in code with no holder, and is rebound by setting its text.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

public class AttendGroupListAdapter extends MyBaseAdapter<AttendanceGroupInfo> {
    private AttendanceGroupInfo selectAttendGroup;

    public AttendGroupListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        TextView holder = null;
        if (convertView == null) {
            holder = new TextView(mContext);
            // Height is one third of the parent's height at the moment the row is made; for
            // example, a 240 px wheel gives 80 px rows. Recycled rows are not resized.
            int padding = parent.getHeight() / 3;
            holder.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    padding));
            convertView = holder;
            holder.setGravity(Gravity.CENTER);
            // Text size is applied in pixel units because getDimension has already converted the
            // resource to pixels.
            holder.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    mContext.getResources().getDimension(R.dimen.font_size_16));
            holder.setTextColor(Color.parseColor("#666666"));
        }

        if (holder == null) {
            holder = (TextView) convertView;
        }

        holder.setText((getItem(position)).getAttendgroupName());

        return convertView;
    }

    /**
     * Replacing the selection triggers notifyDataSetChanged. The value is null until it is first
     * set.
     */
    public void setSelectAttendGroup(AttendanceGroupInfo selectAttendGroup) {
        this.selectAttendGroup = selectAttendGroup;
        notifyDataSetChanged();
    }

    public AttendanceGroupInfo getSelectAttendGroup() {
        return selectAttendGroup;
    }
}

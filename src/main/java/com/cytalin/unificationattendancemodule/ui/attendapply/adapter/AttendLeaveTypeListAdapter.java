/*
 * Supplies leave-type names as rows of a TosGallery wheel. Each row is a centered TextView built
 * in code, with a height of one third of the parent's height, so three rows fill the visible
 * wheel.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationapilibrary.attendance.entity.AttendLeaveTypeEntity;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

public class AttendLeaveTypeListAdapter extends MyBaseAdapter<AttendLeaveTypeEntity> {


    public AttendLeaveTypeListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        View obtainView;
        if (convertView == null) {
            TextView textView = new TextView(this.mContext);
            // -1 is the match-parent size value in Android LayoutParams, so each row spans the
            // wheel's width.
            int  pWidth = -1;
            // A 600 px parent gives 200 px rows. A parent not yet laid out reports 0, which gives
            // rows 0 px tall.
            int pHeight = parent.getHeight()/3;
            textView.setLayoutParams(new TosGallery.LayoutParams(pWidth, pHeight));
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // getDimension already returns pixels, which is why COMPLEX_UNIT_PX is used here
            // instead of SP.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources().getDimension(R.dimen.font_size_16));
            textView.setTextColor(Color.parseColor("#666666"));
            obtainView = textView;
        } else {
            obtainView = convertView;
        }
        TextView textView2 = (TextView) obtainView;
        AttendLeaveTypeEntity entity = this.getItem(position);
        textView2.setText(entity.getHolidayName());
        return obtainView;
    }
}

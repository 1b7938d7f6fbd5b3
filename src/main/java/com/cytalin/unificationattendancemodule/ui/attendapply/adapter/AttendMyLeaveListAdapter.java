/*
 * Supplies the user's own leave records as rows of a TosGallery wheel. Each row is a centered
 * TextView, built in code, that shows the apply date and the leave type name. Row height is one
 * third of the parent's height, so three rows fill the visible wheel.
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
import com.cytalin.unificationapilibrary.attendance.entity.AttendMyLeaveEntity;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

public class AttendMyLeaveListAdapter extends MyBaseAdapter<AttendMyLeaveEntity>{

    public AttendMyLeaveListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        View obtainView;
        if (convertView == null) {
            TextView textView = new TextView(this.mContext);
            // -1 is the match-parent value for Android LayoutParams, so rows take the wheel's full
            // width.
            int  pWidth = -1;
            // For a 450 px parent each row is 150 px; if the parent has not been laid out yet its
            // height is 0 and so is the row's.
            int pHeight = parent.getHeight()/3;
            textView.setLayoutParams(new TosGallery.LayoutParams(pWidth, pHeight));
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // The dimension resource resolves to pixels, so the size is applied in px rather than
            // sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mContext.getResources().getDimension(R.dimen.font_size_16));
            textView.setTextColor(Color.parseColor("#666666"));
            obtainView = textView;
        } else {
            obtainView = convertView;
        }
        TextView textView2 = (TextView) obtainView;
        AttendMyLeaveEntity item = this.getItem(position);
        // Date and type name are joined by one space; a null part shows as "null" through string
        // concatenation.
        textView2.setText(item.getApplyDate()+" "+item.getLeaveTypeName());
        return obtainView;
    }
}

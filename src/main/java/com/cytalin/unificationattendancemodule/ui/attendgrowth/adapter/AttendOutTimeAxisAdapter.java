/*
 * Renders a list of OutTimeAxisEntity items as a vertical time axis, where each item is either the
 * start row or the end row of an outing. convertToView reuses recycled rows through an
 * OutViewHolder stored in the view tag. It fills the texts for the row's kind, then sets the axis
 * line and cap pieces from the row's position in the list. Every branch sets the visibility of
 * each view it touches, so a recycled row never keeps state from its previous item.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.OutTimeAxisEntity;
import com.cytalin.unificationattendancemodule.R;

/**
 * 外出时间轴：每条外出记录画成一行"start"(开始时间、地点、事由)和一行"end"(结束时间)。
 */
public class AttendOutTimeAxisAdapter extends MyBaseAdapter<OutTimeAxisEntity> {

    public AttendOutTimeAxisAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        OutTimeAxisEntity entity = getItem(position);
        OutViewHolder holder;
        // Rows are inflated without a parent; the holder is built once per new view and found
        // again through getTag on reuse.
        if (view == null) {
            view = mInflater.inflate(R.layout.attend_out_timeaxis_item, null);
            holder = new OutViewHolder();
            holder.view_date_bg_top = view.findViewById(R.id.view_date_bg_top);
            holder.view_date_bg_center = view.findViewById(R.id.view_date_bg_center);
            holder.view_date_bg_bottom = view.findViewById(R.id.view_date_bg_bottom);
            holder.view_line_check = view.findViewById(R.id.view_line_check);
            holder.tv_out_type = (TextView) view.findViewById(R.id.tv_out_type);
            holder.tv_out_starttime = (TextView) view.findViewById(R.id.tv_out_starttime);
            holder.tv_out_endtime = (TextView) view.findViewById(R.id.tv_out_endtime);
            holder.tv_out_location = (TextView) view.findViewById(R.id.tv_out_location);
            holder.tv_out_reason = (TextView) view.findViewById(R.id.tv_out_reason);
            holder.tv_out_status = (TextView) view.findViewById(R.id.tv_out_status);
            view.setTag(holder);
        } else {
            holder = (OutViewHolder) view.getTag();
        }

        // The center color and the type label are the same for every row, but they are still reset
        // on each bind.
        holder.view_date_bg_center.setBackgroundColor(mContext.getResources().getColor(R.color.time_axis_out_light));
        holder.tv_out_type.setText("外");

        // Any flag other than "start", null included, is drawn as an end row.
        if ("start".equals(entity.getStartOrEndFlag())) {
            holder.tv_out_starttime.setVisibility(View.VISIBLE);
            holder.tv_out_endtime.setVisibility(View.GONE);
            holder.tv_out_starttime.setText("开始时间: " + CalendarUtil.StringFormat(entity.getStartTime(), "MM-dd HH:mm"));
            // An empty location hides its line instead of showing the label alone.
            if (!StringUtils.isEmpty(entity.getLocationName())) {
                holder.tv_out_location.setText("地点: " + entity.getLocationName());
                holder.tv_out_location.setVisibility(View.VISIBLE);
            } else {
                holder.tv_out_location.setVisibility(View.GONE);
            }
            holder.tv_out_reason.setText("事由: " + entity.getReason());
            holder.tv_out_reason.setVisibility(View.VISIBLE);
        } else {
            holder.tv_out_starttime.setVisibility(View.GONE);
            holder.tv_out_location.setVisibility(View.GONE);
            holder.tv_out_reason.setVisibility(View.GONE);
            holder.tv_out_endtime.setVisibility(View.VISIBLE);
            holder.tv_out_endtime.setText("截止时间: " + CalendarUtil.StringFormat(entity.getEndTime(), "MM-dd HH:mm"));
        }
        // The status name is shown on both kinds of row.
        holder.tv_out_status.setText(entity.getApplyStatusName());

        // 最后一行不画连接线；第一行显示头部，最后一行显示尾部
        holder.view_line_check.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        // With one row, position 0 is also the last, and this branch wins: the top cap is shown,
        // the bottom cap hidden and the line hidden. With three rows, 0 shows the top cap, 1 shows
        // neither and 2 shows the bottom.
        if (position == 0) {
            holder.view_date_bg_top.setVisibility(View.VISIBLE);
            holder.view_date_bg_bottom.setVisibility(View.GONE);
        } else if (position == getCount() - 1) {
            holder.view_date_bg_top.setVisibility(View.GONE);
            holder.view_date_bg_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.view_date_bg_top.setVisibility(View.GONE);
            holder.view_date_bg_bottom.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the views found once per inflated row, so later binds skip findViewById.
     */
    private static final class OutViewHolder {
        private View view_date_bg_top;
        private View view_date_bg_center;
        private View view_date_bg_bottom;
        private View view_line_check;
        private TextView tv_out_type;
        private TextView tv_out_starttime;
        private TextView tv_out_endtime;
        private TextView tv_out_location;
        private TextView tv_out_reason;
        private TextView tv_out_status;
    }
}

/*
 * Shows one row per weekday with its BanCiEntity name, time ranges and a toggle for whether that
 * day is a workday. The workday state is each WeekDayEntity's flag string: "1" means working and
 * any other value means not working. Tapping a row flips the flag between "1" and "0" and redraws.
 * The edit icon starts AttendanceBanciSettingActivity for a result, passing the day's BanCiEntity
 * and using the row position as request code so the result can be matched back to that row.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WorkrankTimeEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AttendanceBanciSettingActivity;

import java.util.List;

public class WeekDayLocalListAdapter extends MyBaseAdapter<WeekDayEntity> {

    public WeekDayLocalListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView,
                              ViewGroup parent) {
        WeekDayLocalViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new WeekDayLocalViewHolder();
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied to the row.
            itemView = mInflater.inflate(R.layout.kaoqin_date_setting_item_view, null);
            holder.tv_week = (TextView) itemView.findViewById(R.id.tv_week);
            holder.tv_banci_name = (TextView) itemView.findViewById(R.id.tv_banci_name);
            holder.tv_banci_time = (TextView) itemView.findViewById(R.id.tv_banci_time);
            holder.iv_edit_banci = (ImageView) itemView.findViewById(R.id.iv_edit_banci);
            holder.iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            itemView.setTag(holder);
        } else {
            holder = (WeekDayLocalViewHolder) convertView.getTag();
            itemView = convertView;
        }
        final WeekDayEntity entity = getItem(position);
        holder.tv_week.setText("星期" + entity.getWeek());
        final BanCiEntity banci = entity.getBanci();
        // Each branch sets the visibility of all three views because a recycled row may arrive
        // with them hidden by an earlier day.
        if (banci != null) {
            holder.tv_banci_name.setVisibility(View.VISIBLE);
            holder.tv_banci_time.setVisibility(View.VISIBLE);
            holder.iv_edit_banci.setVisibility(View.VISIBLE);
            holder.tv_banci_name.setText(banci.getWorkrankName());
            List<WorkrankTimeEntity> workrankTimeList = banci.getWorkrankTimeList();
            String time = "";
            if (workrankTimeList != null) {
                for (WorkrankTimeEntity t : banci.getWorkrankTimeList()) {
                    // Ranges are joined as start-end pairs with "、" and the leading separator is
                    // then cut. For 09:00-12:00 and 13:00-18:00 the text becomes
                    // "09:00-12:00、13:00-18:00". A null time list leaves the text empty.
                    time = time + "、" + t.getStrTimeStart() + "-" + t.getStrTimeEnd();
                }
                if (!StringUtils.isEmpty(time)) {
                    time = time.substring(time.indexOf("、") + 1);
                }
            }
            if ("1".equals(entity.getWorkdayFlag())) {
                holder.tv_banci_name.setVisibility(View.VISIBLE);
                holder.tv_banci_time.setText(time);
            } else {
                // On a non-working day the name is INVISIBLE rather than GONE, so it keeps its
                // space while the time view shows "休息" (rest).
                holder.tv_banci_name.setVisibility(View.INVISIBLE);
                holder.tv_banci_time.setText("休息");
            }
        } else {
            holder.tv_banci_name.setVisibility(View.GONE);
            holder.tv_banci_time.setVisibility(View.GONE);
            holder.iv_edit_banci.setVisibility(View.GONE);
        }
        // The marker mirrors the same flag the row click toggles, so a toggle shows once
        // notifyDataSetChanged rebinds the row.
        holder.iv_select.setSelected("1".equals(entity.getWorkdayFlag()));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than "1", including null, counts as not working and becomes "1"
                // on the next tap.
                if ("1".equals(entity.getWorkdayFlag())) {
                    entity.setWorkdayFlag("0");
                } else {
                    entity.setWorkdayFlag("1");
                }
                notifyDataSetChanged();
            }
        });
        holder.iv_edit_banci.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //自定义班次
                Intent intent = new Intent(mContext, AttendanceBanciSettingActivity.class);
                // The day's BanCiEntity goes under the key "currentBanci". The next call casts the
                // adapter context to Activity, so the adapter must be built with an Activity, and
                // it uses the row position as request code so the result can be matched to this
                // day.
                intent.putExtra("currentBanci", banci);
                ((Activity) mContext).startActivityForResult(intent, position);
            }
        }, null));
        return itemView;
    }

    /**
     * Static holder for the row's cached child views, kept in the row tag for reuse.
     */
    private final static class WeekDayLocalViewHolder {
        TextView tv_week, tv_banci_name, tv_banci_time;
        ImageView iv_edit_banci, iv_select;
    }
}

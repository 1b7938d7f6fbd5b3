/*
 * Backs an editable list of no-clock-in dates, with one TeshuDateEntity per numbered group. Each
 * row has a header that expands or collapses a date field, a delete control, and the date field
 * itself, which opens a date dialog when tapped. Every edit is written straight into the entity
 * held by the list and followed by notifyDataSetChanged, so each row is rebuilt from its entity.
 * The expanded flag lives in the entity's icon status, so it survives row reuse.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.TeshuDateEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

public class AttendGroupSetNoCheckDateAddListAdapter extends MyBaseAdapter<TeshuDateEntity> {
    public AttendGroupSetNoCheckDateAddListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder = null;
        if (convertView == null) {
            myViewHolder = new MyViewHolder();
            convertView = mInflater.inflate(R.layout.attend_group_teshudate_item, null);
            myViewHolder.linear_session = convertView.findViewById(R.id.linear_session);
            myViewHolder.iv_item_expand_icon = convertView.findViewById(R.id.iv_item_expand_icon);
            myViewHolder.tv_attend_teshudate_session = convertView.findViewById(R.id.tv_attend_teshudate_session);
            myViewHolder.tv_attend_teshudate_session_del = convertView.findViewById(R.id.tv_attend_teshudate_session_del);
            myViewHolder.linear_set_date = convertView.findViewById(R.id.linear_set_date);
            myViewHolder.attend_group_teshu_date = convertView.findViewById(R.id.attend_group_teshu_date);
            myViewHolder.attend_group_teshu_time = convertView.findViewById(R.id.attend_group_teshu_time);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }


        // The shared item layout also has a time field; it is hidden in every row because these
        // entries carry only a date.
        myViewHolder.attend_group_teshu_time.setVisibility(View.GONE);
        // Only an icon status of exactly "1" counts as expanded. "0", null or any other value
        // shows the collapsed icon and hides the date area.
        if ("1".equals(getItem(position).getIconStatus())) {
            myViewHolder.iv_item_expand_icon.setImageResource(com.cytalin.commonunification.R.drawable.attend_group_teshudate_icon_expand);
            myViewHolder.linear_set_date.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.iv_item_expand_icon.setImageResource(R.drawable.attend_group_teshudate_icon_collapse);
            myViewHolder.linear_set_date.setVisibility(View.GONE);
        }

        final TeshuDateEntity teshuDateEntity = getItem(position);
        // Groups are labelled "第n组" with n as position plus one, so the labels follow current list
        // order rather than anything stored in the entity.
        myViewHolder.tv_attend_teshudate_session.setText("第" + (position + 1) + "组");


        // A stored yyyy-MM-dd date is shown with its weekday appended through the pattern
        // yyyy-MM-dd EE. An empty or null date is shown as an empty string, while the raw value is
        // still passed as the second argument to setSelectType.
        String checkDate = teshuDateEntity.getChecknoDate();
        String dateStr = "";
        if (!StringUtils.isEmpty(checkDate)) {
            dateStr = CalendarUtil.StringFormat(checkDate, "yyyy-MM-dd", "yyyy-MM-dd EE");
        }
        myViewHolder.attend_group_teshu_date.setSelectType(dateStr, checkDate);


        // Listeners are set again on every bind; otherwise a reused view would keep listeners that
        // captured another row's entity and position.
        myViewHolder.linear_session.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag: "1" becomes "0" and any other value becomes "1". The refresh
                // then redraws the row expanded or collapsed.
                if ("1".equals(teshuDateEntity.getIconStatus())) {
                    teshuDateEntity.setIconStatus("0");
                } else {
                    teshuDateEntity.setIconStatus("1");
                }
                notifyDataSetChanged();
            }
        }, null));


        myViewHolder.tv_attend_teshudate_session_del.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound; delete is inherited from
                // MyBaseAdapter.
                delete(position);
            }
        }, null));

        myViewHolder.attend_group_teshu_date.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog, titled "不打卡日期", returns the picked date as an Object. It is cast to
                // String and stored as the entity's no-check date before the list is refreshed.
                new NewSelectDateDialog(mContext, "不打卡日期").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String date = (String) o;
                        teshuDateEntity.setChecknoDate(date);
                        notifyDataSetChanged();
                    }
                });

            }
        }, null));


        return convertView;
    }

    /**
     * Caches the row's child views; it is stored as the row's tag and read back when the view is
     * reused.
     */
    private final class MyViewHolder {
        LinearLayout linear_session;
        ImageView iv_item_expand_icon;
        TextView tv_attend_teshudate_session;
        TextView tv_attend_teshudate_session_del;
        LinearLayout linear_set_date;
        NewTitleView attend_group_teshu_date;
        NewTitleView attend_group_teshu_time;
    }
}

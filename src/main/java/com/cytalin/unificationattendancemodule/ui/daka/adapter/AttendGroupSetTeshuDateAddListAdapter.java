/*
 * Backs an editable list of special dates, with one TeshuDateEntity per numbered group; each entry
 * holds a clock-in date and a shift time. Tapping a header toggles the entry's expanded flag, the
 * delete control removes the entry, the date field opens a date dialog, and the time field starts
 * AttendanceBanciSettingActivity for a result. Date and expand changes are written into the entity
 * and redrawn through notifyDataSetChanged, while the shift is chosen in the activity that is
 * started.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.TeshuDateEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WorkrankTimeEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AttendanceBanciSettingActivity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

public class AttendGroupSetTeshuDateAddListAdapter extends MyBaseAdapter<TeshuDateEntity> {
    public AttendGroupSetTeshuDateAddListAdapter(Context mContext) {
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


        // Expanded state is read from the entity. Only "1" shows the expand icon and the date and
        // time area; any other value, including null, collapses it.
        if ("1".equals(getItem(position).getIconStatus())) {
            myViewHolder.iv_item_expand_icon.setImageResource(com.cytalin.commonunification.R.drawable.attend_group_teshudate_icon_expand);
            myViewHolder.linear_set_date.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.iv_item_expand_icon.setImageResource(R.drawable.attend_group_teshudate_icon_collapse);
            myViewHolder.linear_set_date.setVisibility(View.GONE);
        }

        final TeshuDateEntity teshuDateEntity = getItem(position);
        // Labels come from position plus one, so they follow list order, not stored data.
        myViewHolder.tv_attend_teshudate_session.setText("第" + (position + 1) + "组");


        // Shows the clock-in date as yyyy-MM-dd EE, with the weekday appended, when one is set.
        // Otherwise the shown text is empty, while the raw value is still passed along.
        String checkDate = teshuDateEntity.getCheckDate();
        String dateStr = "";
        if (!StringUtils.isEmpty(checkDate)) {
            dateStr = CalendarUtil.StringFormat(checkDate, "yyyy-MM-dd", "yyyy-MM-dd EE");
        }
        myViewHolder.attend_group_teshu_date.setSelectType(dateStr, checkDate);


        // The time text starts from the entity's stored string, and each range of an attached
        // shift is appended after a "、" separator. Keeping only what follows the first separator
        // then drops everything before it. For example, with an empty start and ranges 09:00-12:00
        // and 13:00-18:00, "、09:00-12:00、13:00-18:00" becomes "09:00-12:00、13:00-18:00". With an
        // empty time list there is no separator, so indexOf gives -1 and substring(0) keeps the
        // string whole. With no shift or no list, the stored string is shown unchanged.
        String workrankDateStr = teshuDateEntity.getWorkrankDateStr();


        BanCiEntity banCiEntity = teshuDateEntity.getBanci();
        if (banCiEntity != null && banCiEntity.getWorkrankTimeList() != null) {
            for (WorkrankTimeEntity workrankTimeEntity : banCiEntity.getWorkrankTimeList()) {
                workrankDateStr += ("、" + workrankTimeEntity.getStrTimeStart() + "-" + workrankTimeEntity.getStrTimeEnd());
            }
            if (!StringUtils.isEmpty(workrankDateStr)) {
                workrankDateStr = workrankDateStr.substring(workrankDateStr.indexOf("、") + 1);
            }
        }
        myViewHolder.attend_group_teshu_time.setSelectType(workrankDateStr, workrankDateStr);


        // Listeners are replaced on each bind so a reused view acts on the entity at its new
        // position.
        myViewHolder.linear_session.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(teshuDateEntity.getIconStatus())) {
                    teshuDateEntity.setIconStatus("0");
                } else {
                    teshuDateEntity.setIconStatus("1");
                }
                notifyDataSetChanged();
            }
        });


        myViewHolder.tv_attend_teshudate_session_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; delete is inherited from MyBaseAdapter.
                delete(position);
            }
        });


        myViewHolder.attend_group_teshu_date.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog, titled "打卡日期", hands back the picked date as an Object. It is cast
                // to String and stored as the entity's check date, and then the list is refreshed.
                new NewSelectDateDialog(mContext, "打卡日期").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        String date = (String) o;
                        teshuDateEntity.setCheckDate(date);
                        notifyDataSetChanged();
                    }
                });
            }
        }, null));


        myViewHolder.attend_group_teshu_time.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The entity sent as "currentBanci" carries only a key id, copied from the entry's
                // workrank id; no name or times are set on it.
                BanCiEntity banCiEntity = new BanCiEntity();
                banCiEntity.setKeyId(teshuDateEntity.getWorkrankId());

                // Starting for a result casts mContext to Activity, so the adapter must be built
                // with an Activity context or the tap throws ClassCastException.
                Intent banciIntent = new Intent(mContext, AttendanceBanciSettingActivity.class);
                banciIntent.putExtra("currentBanci", banCiEntity);

                // the list position is used as request code to find the row in onActivityResult
                ((Activity) mContext).startActivityForResult(banciIntent, position);

            }
        }, null));


        return convertView;
    }

    /**
     * Holds the row's child views and is kept in the row's tag between binds.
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

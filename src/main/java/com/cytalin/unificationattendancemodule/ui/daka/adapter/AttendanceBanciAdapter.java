/*
 * Lists BanCiEntity items with their names and joined time ranges, lets the user pick one by
 * tapping its row, and opens AttendanceBanciAddActivity from each row's edit icon. The pick is
 * kept in currentBanci and compared by key id on every bind. A tap sets it and calls
 * notifyDataSetChanged to move the selected mark. Callers read the pick through getCurrentBanci
 * and may preset it with setCurrentBanci.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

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
import com.cytalin.unificationapilibrary.attendance.entity.WorkrankTimeEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AttendanceBanciAddActivity;

public class AttendanceBanciAdapter extends MyBaseAdapter<BanCiEntity> {
    private BanCiEntity currentBanci;

    public AttendanceBanciAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        BanCiHolderView banCiHolderView = null;
        if (null == convertView) {
            banCiHolderView = new BanCiHolderView();
            convertView = mInflater.inflate(R.layout.attendance_banci_set_list_item, parent, false);
            banCiHolderView.iv_selected = convertView.findViewById(R.id.iv_selected);
            banCiHolderView.tv_banci_name = convertView.findViewById(R.id.tv_banci_name);
            banCiHolderView.tv_banci_time = convertView.findViewById(R.id.tv_banci_time);
            banCiHolderView.edit_banci = convertView.findViewById(R.id.edit_banci);
            convertView.setTag(banCiHolderView);
        } else {
            banCiHolderView = (BanCiHolderView) convertView.getTag();
        }

        final BanCiEntity banci = getItem(position);
        banCiHolderView.tv_banci_name.setText(banci.getWorkrankName());

        // Joins each time range as start-end with a "、" before it, then drops the leading
        // separator. For example, ranges 08:00-12:00 and 14:00-18:00 give
        // "08:00-12:00、14:00-18:00", and an empty list leaves the text empty. The time list must
        // be non-null because it is iterated directly.
        String timeStr = "";
        for (WorkrankTimeEntity workrankTimeEntity : banci.getWorkrankTimeList()) {
            timeStr += ("、" + workrankTimeEntity.getStrTimeStart() + "-" + workrankTimeEntity.getStrTimeEnd());
        }

        if (!StringUtils.isEmpty(timeStr)) {
            timeStr = timeStr.substring(timeStr.indexOf("、") + 1);
        }

        banCiHolderView.tv_banci_time.setText(timeStr);

        // A row is marked when its key id equals the pick's key id, so a different object holding
        // the same key id still matches; with no pick, every row is unmarked. Each row's key id
        // must be non-null for the equals call.
        if (null != currentBanci) {
            banCiHolderView.iv_selected.setSelected(banci.getKeyId().equals(currentBanci.getKeyId()) ? true : false);
        } else {
            banCiHolderView.iv_selected.setSelected(false);
        }

        // A row tap replaces the pick and refreshes all rows, so only the matching row stays
        // marked.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentBanci = banci;
                notifyDataSetChanged();
            }
        });

        banCiHolderView.edit_banci.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the key id is passed, under "banciId", and the activity is started without
                // waiting for a result.
                Intent intent = new Intent(mContext, AttendanceBanciAddActivity.class);
                intent.putExtra("banciId", banci.getKeyId());
                mContext.startActivity(intent);
            }
        }, null));


        return convertView;
    }

    private final class BanCiHolderView {
        ImageView iv_selected;
        ImageView edit_banci;
        TextView tv_banci_name;
        TextView tv_banci_time;
    }

    public BanCiEntity getCurrentBanci() {
        return currentBanci;
    }

    /**
     * Unlike a row tap, this does not call notifyDataSetChanged, so rows show the new pick only
     * once they are rebound.
     */
    public void setCurrentBanci(BanCiEntity currentBanci) {
        this.currentBanci = currentBanci;
    }
}

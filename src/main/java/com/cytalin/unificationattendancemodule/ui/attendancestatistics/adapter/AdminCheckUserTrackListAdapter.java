/*
 * Lists the track points of one employee for an admin. Each row shows a point's address and the
 * time it was recorded.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.PointEntity;
import com.cytalin.unificationattendancemodule.R;

/**
 * 描述：领导查看员工轨迹列表
 */
public class AdminCheckUserTrackListAdapter extends MyBaseAdapter<PointEntity> {


    public AdminCheckUserTrackListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        // A new row is inflated only when the list offers no recycled view. A reused view gets
        // both texts overwritten below, so no old value carries over.
        if (null == view) {
            view = mInflater.inflate(R.layout.admin_check_track_list_item, parent,false);
        }

        TextView tvSignTime = ViewHolder.get(view, R.id.tv_sign_time);
        TextView tvLocation = ViewHolder.get(view, R.id.location);
        // The item comes from the adapter's data at this position, and its address and time are
        // shown without any formatting.
        PointEntity pointEntity = getItem(position);

        tvLocation.setText(pointEntity.getAddressStr());
        tvSignTime.setText(pointEntity.getPointTime());

        return view;
    }
}

/*
 * Builds member statistics rows showing avatar, name, department and a visible arrow. It uses the
 * same layout and the same bindings as PeopleAttendanceAdapter.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.MemStatisticEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;


public class StatisticsMonthAdapter extends MyBaseAdapter<MemStatisticEntity> {

    public StatisticsMonthAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated only when no recycled view is passed in; otherwise the recycled
            // row is rebound with this member's data.
            convertView = mInflater.inflate(R.layout.peopleattendanceadapter_list_item, parent, false);
        }
        MemStatisticEntity entity = getItem(position);
        ImageView logo = ViewHolder.get(convertView, R.id.riv_one);
        TextView text_name = ViewHolder.get(convertView, R.id.text_name);
        TextView text_deparment = ViewHolder.get(convertView, R.id.text_deparment);
        ImageView iv_arrow = ViewHolder.get(convertView, R.id.iv_arrow);
        // Visibility is set on each bind, so every row shows the arrow whatever the layout's
        // default.
        iv_arrow.setVisibility(View.VISIBLE);
        // The avatar URL comes from memberPhoto through UserInfoUtils, and the image is loaded
        // with the module's shared avatar display options.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(entity.memberPhoto), logo, AttendanceApplication.userLogoDisplayImgOption);
        text_name.setText(entity.memberName);
        text_deparment.setText("部门: " + entity.organName);
        return convertView;
    }
}

/*
 * Builds list rows for member statistics, showing each member's avatar, name and department with
 * an arrow on the right. Rows come from MyBaseAdapter's convertToView hook, which reuses the
 * passed-in view when there is one.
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

public class PeopleAttendanceAdapter extends MyBaseAdapter<MemStatisticEntity> {

    public PeopleAttendanceAdapter(Context context) {
        super(context);
    }


    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The row is inflated only when the list offers no recycled one; a recycled row is
                // rebound below with this member's data.
                convertView = mInflater.inflate(R.layout.peopleattendanceadapter_list_item, parent, false);
            }
            MemStatisticEntity entity = getItem(position);
            ImageView logo = ViewHolder.get(convertView, R.id.riv_one);
            ImageView iv_arrow = ViewHolder.get(convertView, R.id.iv_arrow);
            // Visibility is set on every bind, so the arrow shows on every row whatever the
            // layout's default.
            iv_arrow.setVisibility(View.VISIBLE);
            TextView text_name = ViewHolder.get(convertView, R.id.text_name);
            TextView text_deparment = ViewHolder.get(convertView, R.id.text_deparment);

            // The avatar URL is built from memberPhoto by UserInfoUtils and loaded by Universal
            // Image Loader using the module's shared avatar display options.
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(entity.memberPhoto), logo, AttendanceApplication.userLogoDisplayImgOption);
            text_name.setText(entity.memberName);
            text_deparment.setText("部门: " + entity.organName);
        return convertView;
    }

}

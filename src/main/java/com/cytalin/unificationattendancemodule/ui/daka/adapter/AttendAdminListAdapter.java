/*
 * Shows a list of people as rows with an avatar and a name, each row built from a string map read
 * by the keys "userPhoto" and "userName". Rows are inflated once through data binding and then
 * reused: the binding is kept in a holder stored as the view's tag, so a recycled view only has
 * its image and text rebound.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.databinding.AttendanceDakaAdminItemLayoutBinding;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class AttendAdminListAdapter extends MyBaseAdapter<Map<String, String>> {

    public AttendAdminListAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse, so a new binding is inflated with
        // attachToRoot false and the list attaches the root itself.
        AttendAdminHolder attendAdminHolder = null;
        if (convertView == null) {
            attendAdminHolder = new AttendAdminHolder();
            attendAdminHolder.attendanceAdminItemBinding = DataBindingUtil.inflate(mInflater,
                    R.layout.attendance_daka_admin_item_layout, parent, false);
            convertView = attendAdminHolder.attendanceAdminItemBinding.getRoot();
            convertView.setTag(attendAdminHolder);
        } else {
            attendAdminHolder = (AttendAdminHolder) convertView.getTag();
        }

        Map<String, String> item = getItem(position);
        // The stored photo value goes through UserInfoUtils.getAvatarUrl before loading, and every
        // row uses the same display options from AttendanceApplication.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(item.get("userPhoto")),
                attendAdminHolder.attendanceAdminItemBinding.ivAttendAdminUserAvator,
                AttendanceApplication.attendRankDisplayImgOption);

        attendAdminHolder.attendanceAdminItemBinding.tvAttendAdminUserName.setText(item.get("userName"));


        return convertView;
    }

    /**
     * Keeps the row's binding so views are looked up once per inflated row, not on every bind.
     */
    private static final class AttendAdminHolder {
        AttendanceDakaAdminItemLayoutBinding attendanceAdminItemBinding;
    }
}

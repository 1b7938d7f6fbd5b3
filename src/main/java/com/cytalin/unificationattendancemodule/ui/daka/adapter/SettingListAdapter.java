/*
 * Renders each AttendanceGroupInfo as a row summarizing the group: its name, managers, members,
 * organizations, WiFi names and working weekdays. Each summary is built by concatenating names
 * with a leading separator and then cutting everything up to and including the first separator. A
 * ViewHolder caches the looked-up views for recycled rows. The delete icon opens a confirmation
 * HintDialog. onsuccess handles a delete response by calling delete(position) when the response is
 * valid and showing a failure toast otherwise.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.HintDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.AttMemberList;
import com.cytalin.unificationapilibrary.attendance.entity.AttOrganList;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayInfoEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WiFiEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

public class SettingListAdapter extends MyBaseAdapter<AttendanceGroupInfo> {
    public SettingListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent and attachToRoot false gives the row layout params from
            // the list without attaching it here, since the list adds the row itself.
            convertView = mInflater.inflate(
                    R.layout.attendance_setting_list_item, parent, false);
            holder.tv_attendgroupname = (TextView) convertView.findViewById(R.id.tv_attendgroupname);
            holder.tv_attendance_fzr = (TextView) convertView.findViewById(R.id.tv_attendance_fzr);
            holder.tv_attendance_join = (TextView) convertView.findViewById(R.id.tv_attendance_join);
            holder.tv_attendance_group_mems = (TextView) convertView.findViewById(R.id.tv_attendance_group_mems);
            holder.text_wifi_name = (TextView) convertView.findViewById(R.id.text_wifi_name);
            holder.text_banci = (TextView) convertView.findViewById(R.id.text_banci);
            holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AttendanceGroupInfo info = getItem(position);
        holder.tv_attendgroupname.setText(info.getAttendgroupName());
        String memes_join = "";
        // Each name is prefixed with ",", so the text starts with a separator. For organizations
        // "HR" and "IT" the loop yields ",HR,IT".
        for (AttOrganList attOrganList : info.getOrganList()) {
            memes_join = memes_join + "," + attOrganList.getOrganName();
        }
        if (!StringUtils.isEmpty(memes_join))
            memes_join = memes_join.substring(memes_join.indexOf(",") + 1);
        holder.tv_attendance_group_mems.setText(memes_join);
        String join = "";
        for (AttMemberList userList : info.getUserList()) {
            join = join + "," + userList.getMemberName();
        }
        if (!StringUtils.isEmpty(join))
            join = join.substring(join.indexOf(",") + 1);
        holder.tv_attendance_join.setText(join);
        String fzr = "";
        // Managers and members use the same AttMemberList type and the same join-and-trim pattern,
        // filling tv_attendance_fzr and tv_attendance_join respectively.
        for (AttMemberList managerList : info.getManagerList()) {
            fzr = fzr + "," + managerList.getMemberName();
        }
        if (!StringUtils.isEmpty(fzr))
            fzr = fzr.substring(fzr.indexOf(",") + 1);
        holder.tv_attendance_fzr.setText(fzr);
        String week = "";
        for (WeekDayInfoEntity weekDayInfoEntity : info.getWeekdayList()) {
            // Only weekdays flagged "1" are listed, joined with "、" instead of a comma. If two
            // days are flagged, their getStrWeekday strings appear as "X、Y". With no flagged day
            // the field is set to the empty string.
            if ("1".equals(weekDayInfoEntity.getWorkdayFlag())) {
                week = week + "、" + weekDayInfoEntity.getStrWeekday();
            }
        }
        if (!StringUtils.isEmpty(week))
            week = week.substring(week.indexOf("、") + 1);
        holder.text_banci.setText(week);
        String wifi = "";
        for (WiFiEntity wiFiEntity : info.getWifiList()) {
            wifi = wifi + "," + wiFiEntity.getWifiName();
        }
        if (!StringUtils.isEmpty(wifi))
            wifi = wifi.substring(wifi.indexOf(",") + 1);
        holder.text_wifi_name.setText(wifi);
        holder.delete.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog asks the user to confirm deleting this attendance group.
                new HintDialog(mContext, "确定要删除该考勤组吗？", true).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object param) {

                    }
                });
            }
        }, null));
        return convertView;
    }

    private void attendDelete(int position) {
        AttendanceApplication.getAppImp().getHeader();
    }

    /**
     * A null response and an invalid one both end in the same "删除失败" (delete failed) toast. Only a
     * valid response removes the row at position through the inherited delete.
     */
    private void onsuccess(BaseResponse baseResponse, int position) {
        if (baseResponse != null) {
            if (baseResponse.isVaild()) {
                delete(position);
            } else {
                ToastUtil.showToast(mContext, "删除失败");
            }
        } else {
            ToastUtil.showToast(mContext, "删除失败");
        }
    }

    /**
     * Cached child views of one row, stored in the row's tag so a recycled view skips
     * findViewById.
     */
    public static class ViewHolder {
        TextView tv_attendgroupname;
        TextView tv_attendance_join;
        TextView tv_attendance_fzr;
        TextView tv_attendance_group_mems;
        TextView text_wifi_name;
        TextView text_banci;
        TextView text_week;
        ImageView delete;
    }
}

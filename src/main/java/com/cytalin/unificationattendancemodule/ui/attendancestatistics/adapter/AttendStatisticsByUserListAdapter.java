/*
 * Draws one user's attendance records as a vertical timeline. Only items whose list item type is 1
 * get a filled row, and every other item becomes an empty View. Each filled row shows the check-in
 * kind, time, expected time, Wi-Fi or location range, status badge, remarks and photos. It also
 * shows a field check-in tag and, when qingjiaFlag is set, a holiday tag. The connecting line is
 * hidden on the adapter's last position.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.OutsideAttachment;
import com.cytalin.unificationapilibrary.attendance.entity.StatisticsAttendInfoEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.view.KaoQinViewGroupImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：统计考勤记录列表
 */
public class AttendStatisticsByUserListAdapter extends MyBaseAdapter<StatisticsAttendInfoEntity> {
    /**
     * One flag is shared by every row. Rows pick up a new value the next time they are bound.
     */
    private boolean qingjiaFlag=false;
    public AttendStatisticsByUserListAdapter(Context context) {
        super(context);

    }

    /**
     * @param needSignFlag 是否展示假期标记
     */
    public void setQingjiaFlag(boolean needSignFlag) {
        this.qingjiaFlag=needSignFlag;

    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        StatisticsAttendInfoEntity itemEntity = getItem(position);
        // The holder is only local and is never stored on the view, so every type-1 row inflates
        // its layout again instead of reusing convertView.
        AxisViewHolder holder = null;
        // Only items of list type 1 are drawn. Any other type returns a new empty view.
        if (1 == itemEntity.getListItemType()) {
            holder = new AxisViewHolder();
            convertView = mInflater.inflate(
                    R.layout.attend_statistics_by_user_item, null);
            holder.view_line_check = convertView.findViewById(R.id.view_line_check);
            holder.linear_axis = convertView
                    .findViewById(R.id.linear_axis);
            holder.tv_check_type = convertView
                    .findViewById(R.id.tv_check_type);
            holder.tv_daka_time = convertView
                    .findViewById(R.id.tv_daka_time);
            holder.tv_attend_time = convertView
                    .findViewById(R.id.tv_attend_time);
            holder.iv_check_location_type = convertView
                    .findViewById(R.id.iv_check_location_type);

            holder.tv_check_location_name = convertView
                    .findViewById(R.id.tv_check_location_name);
            holder.tv__daka_status = convertView
                    .findViewById(R.id.tv__daka_status);
            holder.groupImageView = (KaoQinViewGroupImageView) convertView
                    .findViewById(R.id.groupImageView);
            holder.tv_remarks = convertView
                    .findViewById(R.id.tv_remarks);
            holder.tv_check_out_flag = convertView
                    .findViewById(R.id.tv_check_out_flag);
            holder.tv_jiaqi_flag = convertView
                    .findViewById(R.id.tv_jiaqi_flag);
            // Only recordFlag 2 shows the green 外勤打卡 tag. Any other value, empty or null, hides
            // it.
            String recordFlag=itemEntity.getRecordFlag();
            if (!StringUtils.isEmpty(recordFlag)) {
                if("2".equals(recordFlag)){
                    holder.tv_check_out_flag.setText("外勤打卡");
                    holder.tv_check_out_flag.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.daka_green);
                    holder.tv_check_out_flag.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_check_out_flag.setVisibility(View.GONE);
                }

            } else {
                holder.tv_check_out_flag.setVisibility(View.GONE);
            }
            holder.tv_check_out_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // checkinType 1 and 2 give on-duty (上) and off-duty (下) labels with 打卡时间. Type 3 gives
            // 签 with 签到时间. Any other value leaves all three strings empty, so the label is blank
            // and the times have no prefix.
            String type = itemEntity.getCheckinType();
            String typeName="";
            String typeTime="";
            String timeName="";
            if ("1".equals(type)) {
                typeName="上";
                typeTime="打卡时间";
                timeName="上班时间";
            } else if ("2".equals(type)) {
                typeName="下";
                typeTime="打卡时间";
                timeName="下班时间";
            }else if ("3".equals(type)) {
                typeName="签";
                typeTime="签到时间";
                timeName="签到时间";
            }

            holder.tv_check_type.setText(typeName);
            //	签到时间        打卡时间
            holder.tv_daka_time.setText(typeTime+itemEntity.getCheckinTime());
            // For example, type 1 with attendance time 09:00 shows (上班时间09:00). When the time is
            // empty, the line is hidden.
            String attendTime = itemEntity.getAttendanceTime();
            if (!StringUtils.isEmpty(attendTime)) {
                holder.tv_attend_time.setVisibility(View.VISIBLE);
                holder.tv_attend_time.setText("(" + timeName + attendTime + ")");
            } else {
                holder.tv_attend_time.setVisibility(View.GONE);
            }

            // Wi-Fi takes priority over location. When both are set, only the Wi-Fi range is
            // shown, with the Wi-Fi icon.
            String wifiName = itemEntity.getWifiName();
            String location = itemEntity.getLocation();
            if (!StringUtils.isEmpty(wifiName)) {
                holder.iv_check_location_type.setVisibility(View.VISIBLE);
                holder.iv_check_location_type.setImageResource(R.drawable.unification_attendance_module_wifi_kaoqin);
                holder.tv_check_location_name.setVisibility(View.VISIBLE);
                holder.tv_check_location_name.setText("Wi-Fi考勤范围: " + wifiName);

            } else if (!StringUtils.isEmpty(location)) {
                holder.iv_check_location_type.setVisibility(View.VISIBLE);
                holder.iv_check_location_type.setImageResource(R.drawable.unification_attendance_module_list_location);
                holder.tv_check_location_name.setVisibility(View.VISIBLE);
                holder.tv_check_location_name.setText("位置考勤范围: " + location);

            } else {
                holder.iv_check_location_type.setVisibility(View.GONE);
                holder.tv_check_location_name.setVisibility(View.GONE);
            }
//	    	1.正常。2.迟到。3.早退
            String status = itemEntity.getCheckinStatus();
            // Late and early leave both use the orange badge, and normal uses daka_shang. An
            // unknown or empty status hides the badge.
            if ("1".equals(status)) {
                holder.tv__daka_status.setText("正常");
                holder.tv__daka_status.setBackgroundResource(R.drawable.daka_shang);
                holder.tv__daka_status.setVisibility(View.VISIBLE);
            } else if ("3".equals(status)) {
                holder.tv__daka_status.setText("早退");
                holder.tv__daka_status.setBackgroundResource(R.drawable.daka_orange);
                holder.tv__daka_status.setVisibility(View.VISIBLE);
            } else if ("2".equals(status)) {
                holder.tv__daka_status.setText("迟到");
                holder.tv__daka_status.setBackgroundResource(R.drawable.daka_orange);
                holder.tv__daka_status.setVisibility(View.VISIBLE);
            } else {
                holder.tv__daka_status.setVisibility(View.GONE);
            }
            String remarks = itemEntity.getRemarks();
            if (!StringUtils.isEmpty(remarks)) {
                holder.tv_remarks.setText(remarks);
                holder.tv_remarks.setVisibility(View.VISIBLE);
            } else {
                holder.tv_remarks.setVisibility(View.GONE);
            }
            // A single photoId takes priority over the sign-in photo list, and only one image is
            // shown in that case.
            String photoId = itemEntity.getPhotoId();
            if (!StringUtils.isEmpty(photoId)) {
                holder.groupImageView.setVisibility(View.VISIBLE);
                List<FileEntity> images = new ArrayList<FileEntity>();
                FileEntity fileEntity = new FileEntity();
                fileEntity.setShowPath(AttendanceRequestApi.getAttendShowImg(AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(""), photoId));
                images.add(fileEntity);
                holder.groupImageView.setImageDatas(images);
            } else {
                if (itemEntity.getSigninPhotoList() != null && itemEntity.getSigninPhotoList().size() > 0) {
                    holder.groupImageView.setVisibility(View.VISIBLE);
                    List<FileEntity> images = new ArrayList<FileEntity>();
                    for (OutsideAttachment attachment : itemEntity.getSigninPhotoList()) {
                        FileEntity fileEntity = new FileEntity();
                        fileEntity.setShowPath(AttendanceRequestApi.getAttendShowImg(AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(""), attachment.getFileId()));
                        images.add(fileEntity);
                        // Each pass of the loop gives the growing list to the view, so after the
                        // last pass it holds all n photos in list order.
                        holder.groupImageView.setImageDatas(images);
                    }
                } else {
                    holder.groupImageView.setVisibility(View.GONE);
                }
            }
            // getCount counts every item, including non-type-1 ones. So the line is hidden only on
            // the last adapter position, for example position 2 of 3 items.
            if(position==(getCount()-1)){
                holder.view_line_check.setVisibility(View.GONE);
            }else{
                holder.view_line_check.setVisibility(View.VISIBLE);
            }
            if(qingjiaFlag){
                holder.tv_jiaqi_flag.setVisibility(View.VISIBLE);
            }else{
                holder.tv_jiaqi_flag.setVisibility(View.GONE);
            }


        } else {
            // Items with a list item type other than 1 take up a row slot but show no content.
            convertView = new View(mInflater.getContext());
        }
        return convertView;
    }

    /**
     * Holds the child views found in one inflated row so the binding code above can reach them.
     */
    private final static class AxisViewHolder {
        View view_line_check;
        TextView tv_daka_time, tv_attend_time, tv_check_location_name, tv_remarks, tv_check_out_flag, tv_jiaqi_flag;
        TextView tv_check_type, tv__daka_status;
        KaoQinViewGroupImageView groupImageView;
        ImageView iv_check_location_type;
        LinearLayout linear_axis;
    }


}

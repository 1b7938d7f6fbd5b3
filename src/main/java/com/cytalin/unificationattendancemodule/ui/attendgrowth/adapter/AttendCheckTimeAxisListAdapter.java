/*
 * Builds each row of an attendance timeline from a list of CheckTimeAxisEntity items. Item type 1
 * gets a check-in row layout and item type 0 gets a leave row layout. The base adapter supplies
 * the items, the inflater and the context. convertToView reads each entity's string codes and maps
 * them to labels, badges and visibility. Photo links are built from the login token kept by the
 * constructor, and a row's position against getCount decides which timeline end caps and connector
 * line are drawn.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTimeAxisEntity;
import com.cytalin.unificationapilibrary.attendance.entity.OutsideAttachment;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.view.KaoQinViewGroupImageView;

import java.util.ArrayList;
import java.util.List;

public class AttendCheckTimeAxisListAdapter extends MyBaseAdapter<CheckTimeAxisEntity> {

    /**
     * Token handed to the application to obtain the business base URL used in every photo link. It
     * is set once in the constructor and never changed.
     */
    private String loginTokenInfo;

    public AttendCheckTimeAxisListAdapter(Context context, String loginTokenInfo) {
        super(context);
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {

        CheckTimeAxisEntity checkTimeAxisEntity = getItem(position);

        // Each call builds a fresh holder and row, and the incoming view is only replaced, never
        // reused. For an item type other than 1 or 0, the incoming view is returned unchanged,
        // which may be null.
        AxisViewHolder viewHolder = new AxisViewHolder();

        // Type 1 is a check-in record: inflate the check row and look up every field it can show
        // before filling them.
        if (1 == checkTimeAxisEntity.getListItemType()) {
            view = mInflater.inflate(R.layout.attend_check_timeaxis_item, null);

            viewHolder.view_date_bg_top = view.findViewById(R.id.view_date_bg_top);
            viewHolder.view_date_bg_center = view.findViewById(R.id.view_date_bg_center);
            viewHolder.view_date_bg_bottom = view.findViewById(R.id.view_date_bg_bottom);
            viewHolder.view_line_check = view.findViewById(R.id.view_line_check);
            viewHolder.linear_axis = (LinearLayout) view.findViewById(R.id.linear_axis);


            viewHolder.tv_check_type = (TextView) view.findViewById(R.id.tv_check_type);
            viewHolder.tv_daka_time = (TextView) view.findViewById(R.id.tv_daka_time);
            viewHolder.tv_attend_time = (TextView) view.findViewById(R.id.tv_attend_time);
            viewHolder.iv_check_location_type = (ImageView) view.findViewById(R.id.iv_check_location_type);
            viewHolder.tv_check_location_name = (TextView) view.findViewById(R.id.tv_check_location_name);
            viewHolder.tv__daka_status = (TextView) view.findViewById(R.id.tv__daka_status);
            viewHolder.groupImageView = (KaoQinViewGroupImageView) view.findViewById(R.id.groupImageView);
            viewHolder.tv_remarks = (TextView) view.findViewById(R.id.tv_remarks);
            viewHolder.tv_check_out_flag = (TextView) view.findViewById(R.id.tv_check_out_flag);


            // Only recordFlag "2" shows the green 外勤打卡 tag. An empty, null or any other value
            // hides it.
            String recordFlag = checkTimeAxisEntity.getRecordFlag();
            if (!StringUtils.isEmpty(recordFlag)) {
                if ("2".equals(recordFlag)) {
                    viewHolder.tv_check_out_flag.setText("外勤打卡");
                    viewHolder.tv_check_out_flag.setBackgroundResource(com.cytalin.instantmessage.library.R.drawable.daka_green);
                    viewHolder.tv_check_out_flag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_check_out_flag.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_check_out_flag.setVisibility(View.GONE);
            }

            viewHolder.tv_check_out_flag.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, null));

            // checkinType picks three labels at once: the prefix for the check-in time, the
            // one-character badge and the label for the scheduled time. "1" gives 打卡时间/上/上班时间, "2"
            // gives 打卡时间/下/下班时间 and "3" gives 签到时间/签/签到时间. Any other value leaves all three empty,
            // so the badge is blank and the time shows without a prefix.
            String checkinType = checkTimeAxisEntity.getCheckinType();
            String type = "";
            String typeStr = "";
            String typeTag = "";
            if ("1".equals(checkinType)) {
                type = "打卡时间";
                typeStr = "上";
                typeTag = "上班时间";
            } else if ("2".equals(checkinType)) {
                type = "打卡时间";
                typeStr = "下";
                typeTag = "下班时间";
            } else if ("3".equals(checkinType)) {
                type = "签到时间";
                typeStr = "签";
                typeTag = "签到时间";
            }
            viewHolder.tv_check_type.setText(typeStr);

            // The check-in time is formatted with the pattern HH:mm, so a type "1" record checked
            // in at 08:57 reads 打卡时间08:57.
            String time = CalendarUtil.StringFormat(checkTimeAxisEntity.getCheckinTime(), "HH:mm");
            viewHolder.tv_daka_time.setText(type + time);

            // The scheduled time appears in parentheses after its label only when it is present;
            // for example, type "2" with 18:00 reads (下班时间18:00).
            String attendanceTime = checkTimeAxisEntity.getAttendanceTime();
            if (!StringUtils.isEmpty(attendanceTime)) {
                viewHolder.tv_attend_time.setVisibility(View.VISIBLE);
                viewHolder.tv_attend_time.setText("(" + typeTag + attendanceTime + ")");
            } else {
                viewHolder.tv_attend_time.setVisibility(View.GONE);
            }
            // The Wi-Fi name wins over the location: when both are set, only the Wi-Fi icon and
            // name appear. When neither is set, both the icon and the text are hidden.
            String wifiName = checkTimeAxisEntity.getWifiName();
            String location = checkTimeAxisEntity.getLocation();
            if (!StringUtils.isEmpty(wifiName)) {
                viewHolder.iv_check_location_type.setVisibility(View.VISIBLE);
                viewHolder.iv_check_location_type.setImageResource(R.drawable.unification_attendance_module_wifi_kaoqin);

                viewHolder.tv_check_location_name.setVisibility(View.VISIBLE);
                viewHolder.tv_check_location_name.setText("Wi-Fi考勤范围: " + wifiName);
            } else if (!StringUtils.isEmpty(location)) {
                viewHolder.iv_check_location_type.setVisibility(View.VISIBLE);
                viewHolder.iv_check_location_type.setImageResource(R.drawable.unification_attendance_module_list_location);

                viewHolder.tv_check_location_name.setVisibility(View.VISIBLE);
                viewHolder.tv_check_location_name.setText("位置考勤范围: " + location);
            } else {
                viewHolder.iv_check_location_type.setVisibility(View.GONE);

                viewHolder.tv_check_location_name.setVisibility(View.GONE);
            }


            // Status "1" shows 正常 on the daka_shang background, while "2" shows 迟到 and "3" shows
            // 早退, both on orange. Any other value, including null, hides the badge.
            String checkinStatus = checkTimeAxisEntity.getCheckinStatus();
            if ("1".equals(checkinStatus)) {
                viewHolder.tv__daka_status.setText("正常");
                viewHolder.tv__daka_status.setBackgroundResource(R.drawable.daka_shang);
                viewHolder.tv__daka_status.setVisibility(View.VISIBLE);
            } else if ("3".equals(checkinStatus)) {
                viewHolder.tv__daka_status.setText("早退");
                viewHolder.tv__daka_status.setBackgroundResource(R.drawable.daka_orange);
                viewHolder.tv__daka_status.setVisibility(View.VISIBLE);
            } else if ("2".equals(checkinStatus)) {
                viewHolder.tv__daka_status.setText("迟到");
                viewHolder.tv__daka_status.setBackgroundResource(R.drawable.daka_orange);
                viewHolder.tv__daka_status.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv__daka_status.setVisibility(View.GONE);
            }

            String remarks = checkTimeAxisEntity.getRemarks();
            if (!StringUtils.isEmpty(remarks)) {
                viewHolder.tv_remarks.setText(remarks);
                viewHolder.tv_remarks.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_remarks.setVisibility(View.GONE);
            }

            // A non-empty photoId takes precedence and yields a single image. Otherwise each
            // attachment in signinPhotoList becomes one image, in list order. With neither, the
            // image group is hidden. Each link joins the business URL for loginTokenInfo with the
            // file id through AttendanceRequestApi.
            String imagePath = checkTimeAxisEntity.getPhotoId();
            if (!StringUtils.isEmpty(imagePath)) {
                viewHolder.groupImageView.setVisibility(View.VISIBLE);
                List<FileEntity> photos = new ArrayList<>();
                FileEntity entity = new FileEntity();
                entity.setShowPath(AttendanceRequestApi.getAttendShowImg(AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo),
                        imagePath));
                photos.add(entity);
                viewHolder.groupImageView.setImageDatas(photos);
            } else {
                List<OutsideAttachment> signinPhotoList = checkTimeAxisEntity.getSigninPhotoList();
                if (signinPhotoList != null && signinPhotoList.size() > 0) {
                    viewHolder.groupImageView.setVisibility(View.VISIBLE);
                    List<FileEntity> photos = new ArrayList<>();
                    for (OutsideAttachment outsideAttachment : signinPhotoList) {
                        String imagePath2 = outsideAttachment.getFileId();
                        FileEntity entity = new FileEntity();
                        entity.setShowPath(AttendanceRequestApi.getAttendShowImg(AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo),
                                imagePath2));
                        photos.add(entity);
                        viewHolder.groupImageView.setImageDatas(photos);
                    }
                } else {
                    viewHolder.groupImageView.setVisibility(View.GONE);
                }
            }


            // The connector line toward the next row is drawn for every row except the last.
            if (position == getCount() - 1) {
                viewHolder.view_line_check.setVisibility(View.GONE);
            } else {
                viewHolder.view_line_check.setVisibility(View.VISIBLE);
            }

            // With three rows, row 0 gets the top cap, row 2 gets the bottom cap and row 1 gets
            // neither. With a single row, position 0 is also the last, so this first branch wins:
            // the top cap is shown and the bottom cap is hidden, while the connector is hidden by
            // the check above.
            if (position == 0) {//第一个显示头部
                viewHolder.view_date_bg_top.setVisibility(View.VISIBLE);
                viewHolder.view_date_bg_bottom.setVisibility(View.GONE);
            } else if (position == getCount() - 1) {//最后一个显示底部
                viewHolder.view_date_bg_top.setVisibility(View.GONE);
                viewHolder.view_date_bg_bottom.setVisibility(View.VISIBLE);
            } else {//中间隐藏头部和底部
                viewHolder.view_date_bg_top.setVisibility(View.GONE);
                viewHolder.view_date_bg_bottom.setVisibility(View.GONE);
            }
        } else if (checkTimeAxisEntity.getListItemType() == 0) {

            // Type 0 is a leave record drawn with the leave layout, and its centre timeline strip
            // is tinted with time_axis_leave_light.
            view = mInflater.inflate(R.layout.attend_leave_timeaxis_item, null);

            viewHolder.view_date_bg_top = view.findViewById(R.id.view_date_bg_top);
            viewHolder.view_date_bg_center = view.findViewById(R.id.view_date_bg_center);
            viewHolder.view_date_bg_bottom = view.findViewById(R.id.view_date_bg_bottom);
            viewHolder.view_line_check = view.findViewById(R.id.view_line_check);
            viewHolder.linear_leave_axis = (LinearLayout) view.findViewById(R.id.linear_leave_axis);

            viewHolder.tv_leave_type = (TextView) view.findViewById(R.id.tv_leave_type);
            viewHolder.tv_leave_starttime = (TextView) view.findViewById(R.id.tv_leave_starttime);
            viewHolder.tv_leave_endtime = (TextView) view.findViewById(R.id.tv_leave_endtime);
            viewHolder.tv_leave_reason = (TextView) view.findViewById(R.id.tv_leave_reason);
            viewHolder.tv_leave_status = (TextView) view.findViewById(R.id.tv_leave_status);

            viewHolder.view_date_bg_center.setBackgroundColor(mContext.getResources().getColor(R.color.time_axis_leave_light));//视图线背景

            String leaveTypeName = checkTimeAxisEntity.getLeaveTypeName();
            if (!StringUtils.isEmpty(leaveTypeName)) {
                leaveTypeName = leaveTypeName.substring(0, 1);
            }
            // The badge is always the fixed character 假, whatever the leave type.
            viewHolder.tv_leave_type.setText("假");
            // A leave is drawn as two rows. The "start" row shows the start time and the reason,
            // and the "end" row shows only the end time, both in the pattern MM-dd HH:mm. For any
            // other flag, these three views keep the visibility set in the layout.
            String startOrEndFlag = checkTimeAxisEntity.getStartOrEndFlag();
            if ("start".equals(startOrEndFlag)) {
                viewHolder.tv_leave_starttime.setVisibility(View.VISIBLE);
                viewHolder.tv_leave_endtime.setVisibility(View.GONE);


                viewHolder.tv_leave_starttime.setText("开始时间: " + CalendarUtil.StringFormat(checkTimeAxisEntity.getStartTime(), "MM-dd HH:mm"));

                viewHolder.tv_leave_reason.setText("理由: " + checkTimeAxisEntity.getReason());
                viewHolder.tv_leave_reason.setVisibility(View.VISIBLE);
            } else if ("end".equals(startOrEndFlag)) {

                viewHolder.tv_leave_reason.setVisibility(View.GONE);
                viewHolder.tv_leave_starttime.setVisibility(View.GONE);
                viewHolder.tv_leave_endtime.setVisibility(View.VISIBLE);
                viewHolder.tv_leave_endtime.setText("截止时间: " + CalendarUtil.StringFormat(checkTimeAxisEntity.getEndTime(), "MM-dd HH:mm"));
            }
            // The approval status text is shown as given, on both the start row and the end row.
            String applyStatusName = checkTimeAxisEntity.getApplyStatusName();
            viewHolder.tv_leave_status.setText(applyStatusName);


            // The same last-row and end-cap rules as the check-in branch apply, so leave rows and
            // check-in rows share one continuous timeline.
            if (position == getCount() - 1) {
                viewHolder.view_line_check.setVisibility(View.GONE);
            } else {
                viewHolder.view_line_check.setVisibility(View.VISIBLE);
            }

            if (position == 0) {//第一个显示头部
                viewHolder.view_date_bg_top.setVisibility(View.VISIBLE);
                viewHolder.view_date_bg_bottom.setVisibility(View.GONE);
            } else if (position == getCount() - 1) {//最后一个显示底部
                viewHolder.view_date_bg_top.setVisibility(View.GONE);
                viewHolder.view_date_bg_bottom.setVisibility(View.VISIBLE);
            } else {//中间隐藏头部和底部
                viewHolder.view_date_bg_top.setVisibility(View.GONE);
                viewHolder.view_date_bg_bottom.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Holder for one row's views. It is filled and read within a single convertToView call and is
     * not attached to the row. Check-in fields and leave fields share it, and only the group
     * matching the item type gets set.
     */
    private static final class AxisViewHolder {
        /*打卡轴*/
        private View view_date_bg_top;
        private View view_date_bg_center;
        private View view_date_bg_bottom;
        private View view_line_check;
        private LinearLayout linear_axis;
        private TextView tv_daka_time;
        private TextView tv_attend_time;

        private TextView tv_check_type;
        private ImageView iv_check_location_type;
        private TextView tv_check_location_name;
        private TextView tv__daka_status;
        private KaoQinViewGroupImageView groupImageView;
        private TextView tv_remarks;
        private TextView tv_check_out_flag;

        /*请假轴*/
        private LinearLayout linear_leave_axis;
        private TextView tv_leave_type;
        private TextView tv_leave_starttime;
        private TextView tv_leave_endtime;
        private TextView tv_leave_reason;
        private TextView tv_leave_status;

    }
}

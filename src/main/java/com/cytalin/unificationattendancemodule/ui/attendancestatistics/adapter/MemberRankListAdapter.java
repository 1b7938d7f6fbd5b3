/*
 * Ranks members in a list whose metric depends on type: late counts or minutes, early check-in
 * time, or average working hours. The from value only changes the late case, choosing minutes for
 * statDay and counts otherwise. Each row shows the avatar, name and department, plus a rank number
 * taken from the row's position, which is padded and colored for the first ten.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.MemberRank;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 描述：统计排名列表adapter
 */
public class MemberRankListAdapter extends MyBaseAdapter<MemberRank> {
    /**
     * The type is expected to be late, early or diligent. Any other value leaves text_hour as it
     * was, which on a recycled view is the previous row's value.
     */
    private String type;
    /**
     * Only statDay has its own meaning. Null, which comes from the two-argument constructor, or
     * any other value selects late counts.
     */
    private String from; //数据来源

    public MemberRankListAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    /**
     * Chains to the two-argument constructor, so type is set before from.
     */
    public MemberRankListAdapter(Context context, String type, String from) {
        this(context, type);
        this.from = from;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field bound below is set again for each position.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.attmemberranklist_item, parent, false);
        }

        ImageView riv_one = ViewHolder.get(convertView, R.id.riv_one);
        TextView text_name = ViewHolder.get(convertView, R.id.text_name);
        TextView text_view = ViewHolder.get(convertView, R.id.text_view);
        TextView text_deparment = ViewHolder.get(convertView, R.id.text_deparment);
        TextView text_hour = ViewHolder.get(convertView, R.id.text_hour);
        MemberRank item = getItem(position);
        text_name.setText(item.memberName);
        text_deparment.setText(item.organName);
        if ("late".equals(type)) {

            // For example, from statDay with lateDuration 15 shows 15分钟, and an empty duration
            // shows 0分钟. Otherwise, lateCount 3 shows 3次, and an empty count shows 0次.
            if ("statDay".equals(from)) {
                if (!StringUtils.isEmpty(item.lateDuration)) {
                    text_hour.setText(item.lateDuration + "分钟");
                } else {
                    text_hour.setText("0分钟");
                }
            } else {
                if (!StringUtils.isEmpty(item.lateCount)) {
                    text_hour.setText(item.lateCount + "次");
                } else {
                    text_hour.setText("0次");
                }
            }

        } else if ("early".equals(type)) {

            // The check-in time string is shown as stored. An empty value clears the text so a
            // recycled row shows nothing.
            if (!StringUtils.isEmpty(item.checkinTime)) {
                text_hour.setText(item.checkinTime);
            } else {
                text_hour.setText("");
            }

        } else if ("diligent".equals(type)) {

            // For example, avgDuration 8.5 shows 平均工时：8.5小时, and an empty value shows 0 hours.
            if (!StringUtils.isEmpty(item.avgDuration)) {
                text_hour.setText("平均工时：" + item.avgDuration + "小时");
            } else {
                text_hour.setText("平均工时：" + "0小时");
            }

        }


        // The avatar URL is built from memberPhoto, and the display options shared on
        // AttendanceApplication are applied to every rank row.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(item.memberPhoto), riv_one, AttendanceApplication.attendRankDisplayImgOption);
//		 //1表示红色  2表示橙色 3表示绿色  4表示灰色
        switch (position) {
            // The rank shown is the list position plus one, not a field of the item. Positions 0
            // to 9 show two digits, 01 to 10, with colors red, orange, green and then gray.
            case 0:

                text_view.setText("01");
                text_view.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_red));
                break;
            case 1:
                text_view.setText("02");
                text_view.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_orange));
                break;
            case 2:
                text_view.setText("03");
                text_view.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_green));
                break;
            case 3:
                text_view.setText("04");
                text_view.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_gray));
                break;
            case 4:
                text_view.setText("05");
                text_view.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_gray));
                break;
            case 5:
                text_view.setText("06");
                text_view.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_gray));
                break;
            case 6:
                text_view.setText("07");
                text_view.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_gray));
                break;

            case 7:
                text_view.setText("08");
                text_view.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_gray));

                break;
            case 8:
                text_view.setText("09");
                text_view.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_gray));

                break;
            case 9:
                text_view.setText("10");
                text_view.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_gray));
                break;

            // Positions from 10 on need no padding, so position 10 shows 11 and position 99 shows
            // 100, all in gray.
            default:
                text_view.setText((position + 1) + "");
                text_view.setTextColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.unification_resource_module_gray));
                break;
        }
        return convertView;
    }
}

/*
 * Fills one activity row per entity. A recycled row is reused when one is given, its views are
 * found through ViewHolder, and the member's avatar, name, content and time are set from the
 * entity at that position.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.entity.ActivityEntity;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 看板动态：每行一条活动（创建看板、列、卡片，评论，更新描述等），显示成员头像、成员名、内容和时间。
 */
public class ActivityListAdapter extends MyBaseAdapter<ActivityEntity> {

    public ActivityListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ActivityEntity activity = getItem(position);
        if (convertView == null) {
            // attachToRoot is false because the list adds the row to parent itself; passing parent
            // still lets the row's layout parameters apply.
            convertView = mInflater.inflate(R.layout.activity_list_item, parent, false);
        }
        RoundImageView iv_member_avatar = ViewHolder.get(convertView, R.id.iv_member_avatar);
        TextView tv_member_name = ViewHolder.get(convertView, R.id.tv_member_name);
        TextView tv_activity_content = ViewHolder.get(convertView, R.id.tv_activity_content);
        TextView tv_activity_time = ViewHolder.get(convertView, R.id.tv_activity_time);

        // The avatar address is built by UserInfoUtils from the member photo. ImageLoader loads it
        // into the recycled view with the module's shared avatar display options, so a reused row
        // is given the new member's image.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(activity.getMemberPhoto()), iv_member_avatar, XietongApplication.userLogoDisplayImgOption);
        tv_member_name.setText(activity.getMemberName());
        tv_activity_content.setText(activity.getContent());
        tv_activity_time.setText(activity.getActivityTime());
        return convertView;
    }
}

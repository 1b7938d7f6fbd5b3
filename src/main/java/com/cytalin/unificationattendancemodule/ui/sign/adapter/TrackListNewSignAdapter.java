/*
 * Lists team members who have signed in. Each row shows the avatar, name, sign-in date, location
 * name and a localized sign-in count line. A recycled view is reused when one is given, and the
 * child views are fetched by id through ViewHolder.get on each bind.
 */
package com.cytalin.unificationattendancemodule.ui.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 已签到
 */
public class TrackListNewSignAdapter extends MyBaseAdapter<TrackByTeamDataEntity.SigninList> {

    public TrackListNewSignAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup paramenter) {

        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.track_newsign_list_item, paramenter, false);
        }

        RoundImageView iv_sign_avator = (RoundImageView) ViewHolder.get(convertView, R.id.iv_sign_avator);
        TextView tv_sign_user_name = (TextView) ViewHolder.get(convertView, R.id.tv_sign_user_name);
        TextView tv_sign_time = (TextView) ViewHolder.get(convertView, R.id.tv_sign_time);
        TextView tv_sign_count = (TextView) ViewHolder.get(convertView, R.id.tv_sign_count);
        TextView location = (TextView) ViewHolder.get(convertView, R.id.location);

        TrackByTeamDataEntity.SigninList signTrackByTeamDataEntity = getItem(position);

        // The avatar URL comes from UserInfoUtils.getAvatarUrl, and the shared ImageLoader loads
        // it with the application's user-logo options. The image may therefore arrive after the
        // text is shown.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(signTrackByTeamDataEntity.memberPhoto), iv_sign_avator,
                AttendanceApplication.userLogoDisplayImgOption);

        location.setText(signTrackByTeamDataEntity.locationName);
        tv_sign_user_name.setText(signTrackByTeamDataEntity.memberName);

        // The time field shows signinDate, not signinTime.
        tv_sign_time.setText(signTrackByTeamDataEntity.signinDate);
        // The count line joins a localized prefix, the raw signinCount and a localized suffix,
        // with both text parts looked up through getStringWithLang by key. For a count of 4 it
        // reads prefix, then 4, then suffix, with no spaces added.
        tv_sign_count.setText(UserInfoUtils.getStringWithLang("attendance.todySignCountTip") + signTrackByTeamDataEntity.signinCount + UserInfoUtils.getStringWithLang("attendance.monthSignCount"));
        return convertView;
    }
}

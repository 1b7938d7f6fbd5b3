/*
 * Lists team members who have not signed in, each row showing only the member's avatar and name. A
 * recycled view is reused when one is given; otherwise the row layout is inflated. The two child
 * views are then fetched by id through ViewHolder.get on every bind.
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
 * 未签到Adapter
 */
public class TrackListNoSignAdapter extends MyBaseAdapter<TrackByTeamDataEntity.SigninList> {

    public TrackListNoSignAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup paramenter) {

        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.track_nosign_list_item, paramenter, false);
        }
        RoundImageView iv_sign_avator = (RoundImageView) ViewHolder.get(convertView, R.id.iv_sign_avator);
        TextView tv_sign_user_name = (TextView) ViewHolder.get(convertView, R.id.tv_sign_user_name);

        TrackByTeamDataEntity.SigninList signTrackByTeamDataEntity = (TrackByTeamDataEntity.SigninList) getItem(position);

        // The avatar path comes from UserInfoUtils.getAvatarUrl applied to memberPhoto. The shared
        // ImageLoader loads it with the application's user-logo options, so the picture may show
        // up after the name.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(signTrackByTeamDataEntity.memberPhoto), iv_sign_avator,
                AttendanceApplication.userLogoDisplayImgOption);

        tv_sign_user_name.setText(signTrackByTeamDataEntity.memberName);
        return convertView;
    }
}

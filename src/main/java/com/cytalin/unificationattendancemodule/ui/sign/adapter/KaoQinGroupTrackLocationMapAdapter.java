/*
 * Feeds a RecyclerView with team members from the sign-in records, each row showing the member's
 * avatar and name. Records arrive through setDatas, which keeps the list by reference and rebinds
 * everything; before that the adapter reports no rows.
 */
package com.cytalin.unificationattendancemodule.ui.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class KaoQinGroupTrackLocationMapAdapter extends RecyclerView.Adapter<KaoQinGroupTrackLocationMapAdapter
		.MyHolder> {
	private LayoutInflater  inflater;
	private List<TrackByTeamDataEntity.SigninList> models;

	/**
	 * Only the inflater is taken from the context; no list exists until setDatas is called.
	 */
	public KaoQinGroupTrackLocationMapAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.track_kaoqing_map_list_item, parent, false);
		return new MyHolder(view);
	}

	@Override
	public void onBindViewHolder(final MyHolder holder, int position) {
		TrackByTeamDataEntity.SigninList signTrackByTeamDataEntity = models.get(position);

		// The avatar path goes through UserInfoUtils.getAvatarUrl and is loaded asynchronously by
		// the shared ImageLoader with the application's user-logo display options. The image may
		// therefore appear after the name is already shown.
		ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(signTrackByTeamDataEntity.memberPhoto),
				holder.iv_sign_avator, AttendanceApplication.userLogoDisplayImgOption);

		holder.tv_sign_user_name.setText(signTrackByTeamDataEntity.memberName);
	}


	@Override
	public int getItemCount() {
		return models == null ? 0 : models.size();
	}

	public void setDatas(List<TrackByTeamDataEntity.SigninList> models) {
		this.models = models;
		notifyDataSetChanged();
	}

	/**
	 * Caches the avatar and name views, which are found once when the row is inflated.
	 */
	class MyHolder extends RecyclerView.ViewHolder {
		private ImageView iv_sign_avator;
		private TextView  tv_sign_user_name;

		public MyHolder(View view) {
			super(view);
			tv_sign_user_name = (TextView) view.findViewById(R.id.tv_sign_user_name);
			iv_sign_avator = (ImageView) view.findViewById(R.id.iv_sign_avator);
		}
	}
}

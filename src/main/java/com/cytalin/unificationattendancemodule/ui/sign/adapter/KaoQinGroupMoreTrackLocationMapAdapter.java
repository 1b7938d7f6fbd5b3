/*
 * Feeds a RecyclerView with sign-in records, one row per record. Each row shows the record's time,
 * place name, address, a day and month badge and a strip of sign-in photos. The list starts unset,
 * so getItemCount reports 0 until setDatas supplies records and forces a full rebind.
 * onCreateViewHolder inflates a row and MyHolder caches its views; onBindViewHolder then fills
 * those views from the record at that position.
 */
package com.cytalin.unificationattendancemodule.ui.sign.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.view.KaoQinViewGroupImageView;

import java.util.ArrayList;
import java.util.List;

public class KaoQinGroupMoreTrackLocationMapAdapter extends RecyclerView.Adapter<KaoQinGroupMoreTrackLocationMapAdapter
		.MyHolder> {
	private LayoutInflater  inflater;
	/**
	 * Held by reference from setDatas. It is null until the first call, and getItemCount treats
	 * that as an empty list.
	 */
	private List<TrackByTeamDataEntity.SigninList> models;

	public KaoQinGroupMoreTrackLocationMapAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.track_kaoqing_more_map_list_item, parent, false);
		return new MyHolder(view);
	}

	@Override
	public void onBindViewHolder(MyHolder holder, int position) {
		TrackByTeamDataEntity.SigninList signTrackByTeamDataEntity = models.get(position);

		holder.mTime.setText(signTrackByTeamDataEntity.signinTime);

		holder.mLocationName.setText(signTrackByTeamDataEntity.locationName);
		holder.mLocationDetail.setText(signTrackByTeamDataEntity.locationAddr);

		// Each photo's fileId becomes a FileEntity whose show path comes from
		// UserInfoUtils.getAvatarUrl. A null photo list leaves this list empty, and the empty list
		// is still handed to the image group, so a recycled row never keeps another record's
		// photos.
		List<FileEntity> imageFiles = new ArrayList<FileEntity>();
		if (signTrackByTeamDataEntity.signinPhotoList != null) {
			int count = signTrackByTeamDataEntity.signinPhotoList.size();
			FileEntity fileEntity;
			for (int i = 0; i < count; i++) {
				fileEntity = new FileEntity();
				fileEntity.setShowPath(UserInfoUtils.getAvatarUrl(signTrackByTeamDataEntity.signinPhotoList.get(i).fileId));
				imageFiles.add(fileEntity);
			}
		}

		// When signinDate is empty the badge falls back to 0 and "0月". Otherwise both values come
		// from CalendarUtil using the yyyy-MM-dd pattern.
		int month = 0;
		int day = 0;
		if (!StringUtils.isEmpty(signTrackByTeamDataEntity.signinDate)) {
			final String dateFormat = "yyyy-MM-dd";
			month = CalendarUtil.getMonth1(signTrackByTeamDataEntity.signinDate, dateFormat);
			day = CalendarUtil.getDay1(signTrackByTeamDataEntity.signinDate, dateFormat);
		}
		holder.mDay.setText(day + "");
		holder.mMonth.setText(month + "月");
		holder.groupImageView.setImageDatas(imageFiles);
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
	 * Finds every child view once per inflated row, so binding only has to set values.
	 */
	class MyHolder extends RecyclerView.ViewHolder {
		KaoQinViewGroupImageView groupImageView;
		TextView                 mDay, mMonth, mTime, mLocationName, mLocationDetail;
		View                     mDate;

		public MyHolder(View view) {
			super(view);
			groupImageView = (KaoQinViewGroupImageView) view.findViewById(R.id.groupImageView);
			mDay = (TextView) view.findViewById(R.id.day);
			mMonth = (TextView) view.findViewById(R.id.month);
			mTime = (TextView) view.findViewById(R.id.time);
			mLocationName = (TextView) view.findViewById(R.id.locationName);
			mLocationDetail = (TextView) view.findViewById(R.id.locationDetail);
			mDate = view.findViewById(R.id.date);
		}

	}
}

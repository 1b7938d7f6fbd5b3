/*
 * Lists one person's track sign-ins, each row showing the time, place name, address and photos. A
 * day and month header appears only on rows whose record has showDateText set. Rows reuse a
 * recycled view through a tagged holder, so every bind sets each field and visibility again.
 */
package com.cytalin.unificationattendancemodule.ui.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.view.KaoQinViewGroupImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrackDetailListAdapter extends MyBaseAdapter<TrackByTeamDataEntity.SigninList> {

	public TrackDetailListAdapter(Context context) {
		super(context);
	}



	@Override
	public View convertToView(int position, View convertView, ViewGroup paramenter) {

		TrackByTeamDataEntity.SigninList trackEntity = (TrackByTeamDataEntity.SigninList) getItem(position);

		MyViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_person_track_detail_layout, paramenter,
					false);
			viewHolder = new MyViewHolder();

			viewHolder.groupImageView = (KaoQinViewGroupImageView) convertView
					.findViewById(R.id.groupImageView);

			viewHolder.mDay = (TextView) convertView.findViewById(R.id.day);
			viewHolder.mMonth = (TextView) convertView.findViewById(R.id.month);
			viewHolder.mTime = (TextView) convertView.findViewById(R.id.time);

			viewHolder.mLocationName = (TextView) convertView.findViewById(R.id.locationName);
			viewHolder.mLocationDetail = (TextView) convertView.findViewById(R.id.locationDetail);
			viewHolder.mDate = convertView.findViewById(R.id.date);
			viewHolder.line = convertView.findViewById(R.id.line);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyViewHolder) convertView.getTag();
		}
		List<FileEntity> imageFiles = new ArrayList<FileEntity>();
		viewHolder.mTime.setText(trackEntity.signinTime);
		viewHolder.mLocationName.setText(trackEntity.locationName);
		viewHolder.mLocationDetail.setText(trackEntity.locationAddr);

		// Each photo fileId becomes a FileEntity whose show path comes from
		// UserInfoUtils.getAvatarUrl. A null photo list yields an empty list, which is still
		// handed to the image group at the end so that old photos are replaced.
		if (trackEntity.signinPhotoList != null) {
			int count = trackEntity.signinPhotoList.size();
			FileEntity fileEntity;
			for (int i = 0; i < count; i++) {
				fileEntity = new FileEntity();
				fileEntity.setShowPath(UserInfoUtils.getAvatarUrl(trackEntity.signinPhotoList.get(i).fileId));
				imageFiles.add(fileEntity);
			}
		}

		// Rows without showDateText hide the header and its line with GONE, so the row collapses.
		// The day and month text are written only when the header is shown.
		if (trackEntity.showDateText) {
			viewHolder.mDate.setVisibility(View.VISIBLE);
			viewHolder.line.setVisibility(View.VISIBLE);

			// A new SimpleDateFormat is built on each bind with the default locale. On a
			// ParseException the stack trace is printed and the day and month views keep whatever
			// text they already had.
			SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = format1.parse(trackEntity.signinDate);

				Calendar rightNow = Calendar.getInstance();
				rightNow.setTime(date);
				// Calendar.MONTH counts from 0, so a signinDate whose month part is 03 gives 2
				// from Calendar.MONTH, which becomes 3 here and shows "3月".
				int month = rightNow.get(Calendar.MONTH) + 1;
				int day = rightNow.get(Calendar.DAY_OF_MONTH);
				viewHolder.mDay.setText(day + "");
				viewHolder.mMonth.setText(month + "月");
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			viewHolder.mDate.setVisibility(View.GONE);
			viewHolder.line.setVisibility(View.GONE);
		}
		viewHolder.groupImageView.setImageDatas(imageFiles);

		return convertView;
	}

	private class MyViewHolder {
		KaoQinViewGroupImageView groupImageView;
		TextView                 mDay, mMonth, mTime, mLocationName, mLocationDetail;
		View                     mDate;
		View                     line;
	}

}

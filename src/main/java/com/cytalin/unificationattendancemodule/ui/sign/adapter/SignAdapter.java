/*
 * Lists a user's outside sign-in records as a timeline. Each row shows the sign-in time, address,
 * an optional remark and photos, with connector lines above and below. Photo URLs are built from a
 * business base URL that the application derives from the login token given to the constructor.
 * Views are inflated once per recycled row and found through a tagged holder. Every bind then
 * resets all visibilities, since the reused view may still hold another record's state.
 */
package com.cytalin.unificationattendancemodule.ui.sign.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.OutsideAttachment;
import com.cytalin.unificationapilibrary.attendance.entity.SignDataEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.view.KaoQinViewGroupImageView;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends MyBaseAdapter<SignDataEntity.OutsideInfoList> {
	private String loginTokenInfo;

	public SignAdapter(Context context, String loginTokenInfo) {
		super(context);
		this.loginTokenInfo = loginTokenInfo;
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup paramenter) {
		SignDataEntity.OutsideInfoList record = getItem(position);

		MyViewHolder viewHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_sign_layout, paramenter, false);
			viewHolder = new MyViewHolder();

			viewHolder.signTime = (TextView) convertView.findViewById(R.id.signTime);
			viewHolder.signAddress = (TextView) convertView.findViewById(R.id.signAddress);
			viewHolder.signComment = (TextView) convertView.findViewById(R.id.signComment);

			viewHolder.line = convertView.findViewById(R.id.line);
			viewHolder.topLine = convertView.findViewById(R.id.topLine);
			viewHolder.groupImageView = (KaoQinViewGroupImageView) convertView
					.findViewById(R.id.groupImageView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyViewHolder) convertView.getTag();
		}
		viewHolder.signTime.setText("签到时间：" + record.signinTime);
		viewHolder.signAddress.setText(record.locationAddr);

		List<FileEntity> imageFiles = new ArrayList<FileEntity>();
		FileEntity tmpFileEntity;

		// The base URL is looked up once per bind. AttendanceRequestApi.getAttendShowImg then
		// combines it with each attachment's fileId.
		String baseUrl = AttendanceApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
		for (OutsideAttachment fileEntity : record.signinPhotoList) {
			tmpFileEntity = new FileEntity();
			tmpFileEntity.setShowPath(AttendanceRequestApi.getAttendShowImg(baseUrl, fileEntity.getFileId()));
			imageFiles.add(tmpFileEntity);
		}

		// With no photos the image group is set to GONE so it takes no space; otherwise it gets
		// the new list and is made visible again.
		if (imageFiles.size() > 0) {
			viewHolder.groupImageView.setImageDatas(imageFiles);
			viewHolder.groupImageView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.groupImageView.setVisibility(View.GONE);
		}


		if (!TextUtils.isEmpty(record.remarks)) {
			viewHolder.signComment.setVisibility(View.VISIBLE);
			viewHolder.signComment.setText(record.remarks);
		} else {
			viewHolder.signComment.setText("");
			viewHolder.signComment.setVisibility(View.GONE);
		}

		// The top connector is hidden on the first row and the bottom one on the last, using
		// INVISIBLE so the row height stays steady. With 3 rows, row 0 hides its top line, row 2
		// hides its bottom line and row 1 shows both; a single row hides both.
		if (position == 0) {
			viewHolder.topLine.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.topLine.setVisibility(View.VISIBLE);
		}

		if (position == (getCount() - 1)) {
			viewHolder.line.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}


	private class MyViewHolder {
		TextView                  signTime;
		TextView                  signAddress;
		TextView                  signComment;
		KaoQinViewGroupImageView groupImageView;
		View                      line;
		View                      topLine;
	}
}

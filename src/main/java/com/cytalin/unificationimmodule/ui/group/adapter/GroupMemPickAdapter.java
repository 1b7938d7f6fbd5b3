/*
 * Shows group members with a selection marker, storing each selection in the member entity's own
 * isSelected flag rather than in the views. Tapping the marker flips that flag, except for the
 * current user, who gets a toast instead, and notifyDataSetChanged redraws every row from the
 * flags. getSelectList then filters the adapter's list down to entities whose flag is set, so the
 * chosen members are read from the data, not from the rows.
 */
package com.cytalin.unificationimmodule.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

public class GroupMemPickAdapter extends MyBaseAdapter<ImGroupMemEntity> {
	private String	messageGatewayUrl;

	public GroupMemPickAdapter(Context context, String messageGatewayUrl) {
		super(context);
		this.messageGatewayUrl = messageGatewayUrl;

	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Views are reused but looked up with findViewById on every bind, since no holder is
			// cached.
			convertView = mInflater.inflate(R.layout.row_contact_with_checkbox, null);
		}
		final ImGroupMemEntity memEntity = getItem(position);
		
		ImageView selectedImage = (ImageView) convertView.findViewById(R.id.iv_selected);
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(memEntity.getUserNickName());
		ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(memEntity.getIdentityPhoto()), avatar,
				ImApplication.userLogoDisplayImgOption);

		// Both the selected state and the drawable are set, so a reused row never keeps the
		// previous member's image.
		selectedImage.setSelected(memEntity.isSelected());
		
		if (memEntity.isSelected()) {
			selectedImage.setImageResource(com.cytalin.commonunification.R.drawable.common_selected_selected);
		} else{
			selectedImage.setImageResource(com.cytalin.commonunification.R.drawable.common_selected_normal);
		}
		selectedImage.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The signed-in user cannot be toggled; the handler returns before changing the
				// flag.
				if(ImApplication.getAppImp().getUserId().equals(memEntity.getUserId())){
					ToastUtil.showToast(mContext,"不能删除自己");
					return;
				}
				memEntity.setSelected(!memEntity.isSelected());
				// Redraws all rows, which picks up the flipped flag through the bind above.
				notifyDataSetChanged();
			}
		}, null));
		return convertView;
	}

	public Collection<ImGroupMemEntity> getSelectList() {
		// Filters list with a predicate that keeps only entities whose isSelected flag is true.
		return ObjectUtils.checkList(list, new Predicate() {
			public boolean evaluate(Object object) {
				return ((ImGroupMemEntity) object).isSelected();
			}
		});
	}

}

/*
 * Shows a board's members followed by one extra cell holding an add button. That cell is the last
 * position, where getItem returns null, and its bind hides the member layout and shows the button.
 * Pressing the button opens the user picker only when memberType is "2" or "0", after filling the
 * picker's shared map with the current members. Any other value, or an empty one, shows a
 * permission toast instead.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.board.entity.BoardMemberEntity;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;
import java.util.Map;

public class BoardMemberAdapter extends MyBaseAdapter<BoardMemberEntity> {

	/**
	 * Decides whether adding members is allowed. It is set once, in the constructor.
	 */
	private String memberType;

	public BoardMemberAdapter(Context context,String memberType){
		super(context);
		this.memberType=memberType;
	}
	
	@Override
	public int getCount() {
		// The extra 1 is the add cell: three members give four cells, and a null list gives just
		// the add cell.
		return list!=null?(1+list.size()):1;
	}

	@Override
	public BoardMemberEntity getItem(int position) {
		// The last position maps to no member, and that null marks the add cell.
		if(position==(getCount()-1)){
			return null;
		}else{
			return list.get(position);
		}
	}

	@Override
	public View convertToView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater
					.inflate(R.layout.board_member_item, parent,
							false);
		}
        LinearLayout liner = ViewHolder.get(convertView, R.id.linear_board_mem);
		ImageView im_add = ViewHolder.get(convertView, R.id.im_add);
		RoundImageView memberAvatar = ViewHolder.get(convertView, R.id.board_member_avatar);
		TextView boardMemberName = ViewHolder.get(convertView, R.id.board_member_name);
		final BoardMemberEntity boardMemberEntity = getItem(position);
		// Both visibilities are set on every bind because a recycled view may have been the add
		// cell.
		if(boardMemberEntity!=null){
            im_add.setVisibility(View.GONE);
            liner.setVisibility(View.VISIBLE);
            boardMemberName.setText(boardMemberEntity.getBoardUserName());
			ImageLoader.getInstance().displayImage( UserInfoUtils.getAvatarUrl(boardMemberEntity.getBoardUserPhoto()), memberAvatar, XietongApplication.userLogoDisplayImgOption);
		}else{
            liner.setVisibility(View.GONE);
			im_add.setVisibility(View.VISIBLE);
		}
		// The listener is wrapped in ClickProxy with 1000 and null as arguments. It is attached to
		// every cell, though the button is visible only in the add cell.
		im_add.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!StringUtils.isEmpty(memberType)) {
					if ("2".equals(memberType) || "0".equals(memberType)) {
						Intent intent = StartActivityTools.getActivityIntent(mContext, "PickUserListActivity");
						intent.putExtra("operType", "identity");
						intent.putExtra("bussinessType", "board_detail_add_user");

						//查出画板成员中的关联账号
						PickUserListActivity.userNormalMap.clear();
						// The picker's static userNormalMap is cleared and refilled with each
						// member's name and photo, keyed by identity id. A member sharing an
						// identity id with an earlier one replaces that entry. The map is filled
						// before startActivity is called.
						for (BoardMemberEntity boardMemberEntity : list) {
							Map<String, String> tempMap = new LinkedHashMap<String, String>();
							tempMap.put("userName", boardMemberEntity.getBoardUserName());
							tempMap.put("userPhoto", boardMemberEntity.getBoardUserPhoto());
							PickUserListActivity.userNormalMap.put(boardMemberEntity.getIdentityId(), tempMap);
						}

						mContext.startActivity(intent);
					} else {
						ToastUtil.showToast(mContext, "您没有权限添加成员");
					}
				} else {
					ToastUtil.showToast(mContext, "您没有权限添加成员");
				}
			}
		},null));
		return convertView;
	}

}

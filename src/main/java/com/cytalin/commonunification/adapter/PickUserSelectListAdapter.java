/*
 * Shows the users already picked, one row per key in the adapter's data. Each key is looked up in
 * the static PickUserListActivity.userNormalMap for the name and avatar. The bussinessType passed
 * in decides whether the identity label is shown, and users in PickUserListActivity.disableMap get
 * no delete icon. The delete icon calls deleteObj with the key and removes the key from
 * userNormalMap.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class PickUserSelectListAdapter extends MyBaseAdapter<String>
{
	private String bussinessType;
    private String operType;
	/**
	 * The constructor takes operType before bussinessType, the reverse of the field order;
	 * operType is stored but not read in this class.
	 */
	public PickUserSelectListAdapter(Context context, String operType,String bussinessType)
	{
		super(context);
		this.operType = operType;
		this.bussinessType = bussinessType;
	}
	
	@Override
	public View convertToView(final int position, View convertView,
	        ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (null == convertView)
		{
			viewHolder = new ViewHolder();

			// Inflating with a null parent means the root layout params from the XML are not
			// applied.
			convertView = mInflater.inflate(
					R.layout.pick_user_select_item, null);

			viewHolder.iv_select_user_avator = (RoundImageView) convertView
					.findViewById(R.id.iv_select_user_avator);
			viewHolder.iv_select_del = (ImageView) convertView
					.findViewById(R.id.iv_select_del);
			viewHolder.tv_select_name = (TextView) convertView
					.findViewById(R.id.tv_select_name);
			viewHolder.tv_user_identity = (TextView) convertView
					.findViewById(R.id.tv_user_identity);

			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final String key = getItem(position);

		// When the key has no entry in the map, the name and avatar are not set on this bind, and
		// the identity text is not set either.
		Map<String, String> map = PickUserListActivity.userNormalMap.get(key);
	    
		if (map != null)
		{
			viewHolder.tv_select_name.setText(map.get("userName"));
			ImageLoader.getInstance().displayImage(
					UserInfoUtils.getAvatarUrl(map.get("userPhoto")), viewHolder.iv_select_user_avator,
					CommonApplication.userLogoDisplayImgOption);
		}

		// Each listed business type hides the identity label. Any other value, including null,
		// shows it.
		if("business_add_user".equals(bussinessType)){
			// 业务新增
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("board_detail_add_user".equals(bussinessType)){
			// 业务详情添加成员
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("attend_group_add_join_user".equals(bussinessType)){
			// 关注人员
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("attend_group_add_no_join_user".equals(bussinessType)){
			// 备注人员
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("attend_group_add_fuzeren_user".equals(bussinessType)){
			// 责任人
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("beiwanglu_add_user".equals(bussinessType)){
			// 备忘录
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("create_group_chat".equals(bussinessType)){
			// 创建群聊
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("group_chat_add_mem".equals(bussinessType)){
			// 添加成员
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("create_card_group_chat".equals(bussinessType)){
			// 给名片创建群聊
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("task_forward".equals(bussinessType)){
			// 任务转发
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("share_business_in_app".equals(bussinessType)){
			// 业务分享
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("share_business_create_data_in_app".equals(bussinessType)){
			// 情报录入分享
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else if("share_task_in_app".equals(bussinessType)){
			// 任务分享
			viewHolder.tv_user_identity.setVisibility(View.GONE);
		}else{
			// The label shows user_type_name when user_type is present and "执行者" otherwise. For
			// example, an entry holding user_type and user_type_name "Owner" shows "Owner".
			viewHolder.tv_user_identity.setVisibility(View.VISIBLE);
			if(map != null){
				if(map.get("user_type") != null){
					viewHolder.tv_user_identity.setText(map.get("user_type_name"));
				}else{
					viewHolder.tv_user_identity.setText("执行者");
				}
			}
		}
		
		// Disabled users cannot be removed from the selection, so their delete icon is hidden.
		if(PickUserListActivity.disableMap.containsKey(key)){
			viewHolder.iv_select_del.setVisibility(View.GONE);
		}else{
			viewHolder.iv_select_del.setVisibility(View.VISIBLE);
		}
		
		// The key is captured per bind, so a recycled row's icon always deletes the user it
		// currently shows.
		viewHolder.iv_select_del.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				deleteObj(key);
				PickUserListActivity.userNormalMap.remove(key);
			}
		});
		return convertView;
	}
	
	private final class ViewHolder

	{
		RoundImageView iv_select_user_avator;
		ImageView iv_select_del;
		TextView tv_select_name;
		TextView tv_user_identity;
	}
}

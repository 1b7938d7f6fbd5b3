/*
 * Shows a friend list as selectable rows and keeps the current choice in two static maps on
 * PickUserListActivity, both keyed by friend user id: disableMap marks members who cannot be
 * toggled, and userNormalMap holds each chosen member's details. Each time a row is drawn, its
 * checkbox, enterprise name and identity label are set from those maps. A row tap adds or removes
 * the member, posts a count event on EventBus and redraws the whole list. Where a row shows an
 * identity label, tapping it opens SetUserIdentityDialog, and the chosen type is written back into
 * that member's map entry.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.PickUserListActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.dialog.SetUserIdentityDialog;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickUserInFriendAdapter extends MyBaseAdapter<ImFriendEntity> {
	/**
	 * When true, tapping an unselected row first clears every stored selection, so only that row
	 * is selected afterwards; tapping a selected row just removes it.
	 */
	private boolean singleSelect;//是否单项选择
	
    private String bussinessType;
    /**
     * Only the exact value "normal" takes the first branch in both rendering and clicks; any other
     * value, null included, takes the else branches.
     */
    private String operType;//业务操作类型 

    public PickUserInFriendAdapter(Context context,String bussinessType,String operType,boolean singleSelect) {
		super(context);
		this.bussinessType=bussinessType;
		this.operType=operType;
		this.singleSelect=singleSelect;
    }

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		// 初始化布局
		final ViewHolder holder;
		// Recycled rows keep their ViewHolder in the view tag, so the inflation and lookups below
		// run only for new rows.
		View view = convertView;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.pick_user_from_contract_item, null);
            holder.linear_select_click = (LinearLayout) view.findViewById(R.id.linear_select_click);
    		holder.iv_select_icon = (ImageView) view.findViewById(R.id.iv_select_icon);
    		holder.iv_user_avator = (RoundImageView) view.findViewById(R.id.iv_user_avator);
    		holder.tv_contract_name = (TextView) view.findViewById(R.id.tv_contract_name);
    		holder.tv_enterprise_name = (TextView) view.findViewById(R.id.tv_enterprise_name);
    		holder.linear_identity = (LinearLayout) view.findViewById(R.id.linear_identity);
    		holder.tv_user_identity = (TextView) view.findViewById(R.id.tv_user_identity);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Final so both click listeners below capture this row's entity at bind time.
		final ImFriendEntity contactEntity = getItem(position);
		holder.tv_contract_name.setText(contactEntity.getFriendUserName());
		ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(contactEntity.getFriendUserPhoto()), 
				holder.iv_user_avator, CommonApplication.userLogoDisplayImgOption);
		
		if("normal".equals(operType)){
			// Hides the enterprise name when the friend's enterprise id equals the id returned for
			// the current login, and shows it otherwise.
			if(contactEntity.getEnterpriseId().equals(CommonApplication.getAppImp().getLoginTokenInfoIdentityId(""))){
				holder.tv_enterprise_name.setVisibility(View.GONE);
			}else{
				holder.tv_enterprise_name.setVisibility(View.VISIBLE);
	            holder.tv_enterprise_name.setText(contactEntity.getEnterpriseName());
			}
			// In "normal" mode the identity row is hidden for every business type.
			holder.linear_identity.setVisibility(View.GONE);
			// Disabled members get the unchecked image tinted with the disable theme colour;
			// others get the selector, whose selected state mirrors membership in userNormalMap
			// and is tinted with the primary colour when selected.
			if (PickUserListActivity.disableMap.containsKey(contactEntity.getFriendUserId())) {
				holder.iv_select_icon.setImageResource(R.drawable.un_checked);
				ViewUtils.changeImgColor(holder.iv_select_icon, ColorUtil.convertToColorInt( UserInfoUtils.getThemeValue("messageTheme.select_disable")));
			} else {
				holder.iv_select_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.common_selector);
				holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendUserId()));
				if (holder.iv_select_icon.isSelected()) {
					ViewUtils.changeImgColor(holder.iv_select_icon, ColorUtil.convertToColorInt( UserInfoUtils.getThemeValue("colorRes.primary")));
				}
			}
			// Only "create_single_chat" hides the checkbox; every other business type shows it.
			if("create_single_chat".equals(bussinessType)){
				holder.iv_select_icon.setVisibility(View.GONE);
    		}else{
    			if("beiwanglu_add_user".equals(bussinessType)){
    				holder.iv_select_icon.setVisibility(View.VISIBLE);
    	    		holder.linear_identity.setVisibility(View.GONE);
    			}else if("create_group_chat".equals(bussinessType)){
    	    		holder.iv_select_icon.setVisibility(View.VISIBLE);
    	    	}else{
    				holder.iv_select_icon.setVisibility(View.VISIBLE);
    			}
    		}
		}else{
			// For the business types listed below, the identity row stays hidden. For any other
			// type, it appears only for members already in userNormalMap.
			holder.tv_enterprise_name.setVisibility(View.GONE);
			if("board_detail_add_user".equals(bussinessType)){
				holder.linear_identity.setVisibility(View.GONE);
			}else if("business_add_user".equals(bussinessType)){
				holder.linear_identity.setVisibility(View.GONE);
			}else if("attend_group_add_join_user".equals(bussinessType)){
				holder.linear_identity.setVisibility(View.GONE);
			}else if("attend_group_add_no_join_user".equals(bussinessType)){
				holder.linear_identity.setVisibility(View.GONE);
			}else if("attend_group_add_fuzeren_user".equals(bussinessType)){
				holder.linear_identity.setVisibility(View.GONE);
			}else if("task_forward".equals(bussinessType)){
				holder.linear_identity.setVisibility(View.GONE);
			}else if("share_business_in_app".equals(bussinessType)){
				holder.linear_identity.setVisibility(View.GONE);
			}else if("share_business_create_data_in_app".equals(bussinessType)){
				holder.linear_identity.setVisibility(View.GONE);
			}else if("share_task_in_app".equals(bussinessType)){
				holder.linear_identity.setVisibility(View.GONE);
			}else if("group_chat_add_mem".equals(bussinessType)){
				holder.linear_identity.setVisibility(View.GONE);
			}else if("yewu".equals(bussinessType)){
				holder.linear_identity.setVisibility(View.GONE);
			}else{
	    		if(PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendUserId())){
		    		holder.linear_identity.setVisibility(View.VISIBLE);
		    	}else{
		    		holder.linear_identity.setVisibility(View.GONE);
		    	}
	        	// A selected member with no "user_type" gets "2" / "执行者" written into its shared
	        	// map, so the stored choice carries a type even if the dialog is never opened.
	        	Map<String,String> map=PickUserListActivity.userNormalMap.get(contactEntity.getFriendUserId());
	        	if(map!=null){
		        	if(map.get("user_type")!=null){
		        		holder.tv_user_identity.setText(map.get("user_type_name"));
		        	}else{
		        		map.put("user_type", "2");
			        	map.put("user_type_name", "执行者");
		        		holder.tv_user_identity.setText("执行者");
		        	}
	        	}
			}
			if (PickUserListActivity.disableMap.containsKey(contactEntity.getFriendUserId())) {
				holder.iv_select_icon.setImageResource(R.drawable.un_checked);
				ViewUtils.changeImgColor(holder.iv_select_icon, ColorUtil.convertToColorInt( UserInfoUtils.getThemeValue("messageTheme.select_disable")));
			} else {
				holder.iv_select_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.common_selector);
				holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendUserId()));
				if (holder.iv_select_icon.isSelected()) {
					ViewUtils.changeImgColor(holder.iv_select_icon, ColorUtil.convertToColorInt( UserInfoUtils.getThemeValue("colorRes.primary")));
				}
			}
		}
		// The listener is set again on every bind, because the row view may now be showing a
		// different entity.
		holder.linear_identity.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			public void onClick(View v) {
				// Disabled members cannot change identity.
				if (PickUserListActivity.disableMap.containsKey(contactEntity.getFriendUserId())) {
					return;
				}
				// The dialog is seeded with the same default ("执行者", value "2") that rendering
				// stores for new selections.
				DictEntity ce=new DictEntity();
				ce.setLabel("执行者");
				ce.setValue("2");
				BaseDialog dialog=new SetUserIdentityDialog(mContext,ce);
				dialog.tipShow(new BaseDialog.TipCallBack() {
					
					@Override
					public void tipCallBack(Object message) {
						// The callback result is expected to be a DictEntity. Its label is shown
						// right away, and the shared map is updated only if the member is still
						// selected.
						DictEntity dictEntity=(DictEntity)message;
						holder.tv_user_identity.setText(dictEntity.getLabel());
						// The map is fetched again at callback time; if the member was deselected
						// while the dialog was open, get returns null and nothing is stored.
						Map<String,String> map=PickUserListActivity.userNormalMap.get(contactEntity.getFriendUserId());
						if(map!=null){
							map.put("user_type", dictEntity.getValue());
							map.put("user_type_name", dictEntity.getLabel());
						}
					}
				});
			}
		}, null));

		// Every operType branch below returns early for members in disableMap, so a disabled row
		// never toggles, opens a page or posts an event.
		holder.linear_select_click.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
			public void onClick(View v) {
				if("normal".equals(operType)){
	        		if("beiwanglu_add_user".equals(bussinessType)){
	        			if (PickUserListActivity.disableMap.containsKey(contactEntity.getFriendUserId())) {
	        				return;
	        			}
	        		}else{
	        			if (PickUserListActivity.disableMap.containsKey(contactEntity.getFriendUserId())) {
	        				return;
	        			}
	        		}
	        	}else{
	        		if (PickUserListActivity.disableMap.containsKey(contactEntity.getFriendUserId())) {
        				return;
        			}
	        	}
				// Example with singleSelect: the map holds A and B is tapped, so B is absent, the
				// map is cleared to {} and then B is added, giving {B}; tapping B again skips the
				// clear and removes it, giving {}.
				if(singleSelect && !PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendUserId())){
					PickUserListActivity.userNormalMap.clear();
				}
				if("normal".equals(operType)){
					// In single-chat mode the tap opens the user's web detail page instead of
					// toggling. The query string carries both the user id and the identity id, and
					// the event and refresh below still run.
					if("create_single_chat".equals(bussinessType)){
						Intent intent=StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
						intent.putExtra("showNativeActionbar", "0");
						intent.putExtra("showBackFlag", "0");
						intent.putExtra("tokenFlag", "1");
						intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile","/userdetail")+"?userId="+contactEntity.getFriendUserId()+"&identityId="+contactEntity.getFriendIdentityId());
						mContext.startActivity(intent);
		        	}else{
		        		// Toggles membership: an existing entry is removed, otherwise a new entry
		        		// is stored with name, photo, user id and identity id. The
		        		// commons-collections LinkedMap keeps those keys in insertion order.
		        		if("beiwanglu_add_user".equals(bussinessType)){
		        			if(PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendUserId())){
		    					PickUserListActivity.userNormalMap.remove(contactEntity.getFriendUserId());
		    				}else{
		    					Map<String,String> map=new LinkedMap();
		    					map.put("userName", contactEntity.getFriendUserName());
		    					map.put("userPhoto", contactEntity.getFriendUserPhoto());
		    					map.put("userId", contactEntity.getFriendUserId());
		    					map.put("identityId", contactEntity.getFriendIdentityId());	
		    					PickUserListActivity.userNormalMap.put(contactEntity.getFriendUserId(),map);
		    				}
		        		}else{
		        			if(PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendUserId())){
		    					PickUserListActivity.userNormalMap.remove(contactEntity.getFriendUserId());
		    				}else{
		    					Map<String,String> map=new LinkedMap();
		    					map.put("userName", contactEntity.getFriendUserName());
		    					map.put("userPhoto", contactEntity.getFriendUserPhoto());
		    					map.put("userId", contactEntity.getFriendUserId());
		    					map.put("identityId", contactEntity.getFriendIdentityId());	
		    					PickUserListActivity.userNormalMap.put(contactEntity.getFriendUserId(),map);
		    				}
		        		}
		        	}
				}else{
	        		// Non-"normal" mode always toggles the same way, whatever the business type.
	        		if (PickUserListActivity.userNormalMap.containsKey(contactEntity.getFriendUserId())) {
	        			PickUserListActivity.userNormalMap.remove(contactEntity.getFriendUserId());
					} else {
						Map<String, String> map = new LinkedMap();
						map.put("userName", contactEntity.getFriendUserName());
						map.put("userPhoto", contactEntity.getFriendUserPhoto());
						map.put("userId", contactEntity.getFriendUserId());
	        			map.put("identityId", contactEntity.getFriendIdentityId());
						PickUserListActivity.userNormalMap.put(contactEntity.getFriendUserId(), map);
					}
	        	}
				// Listeners of this event can refresh the selected count. notifyDataSetChanged
				// then redraws every row, which is needed because a single-select clear may have
				// deselected rows that are not the one tapped.
				EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
				notifyDataSetChanged();
			}
		}, null));
		return view;
	}

    /**
     * Caches the row's child views so recycled rows skip the findViewById calls.
     */
    private final class ViewHolder {
    	TextView tv_user_identity;
        LinearLayout linear_identity;
        LinearLayout linear_select_click;
        ImageView iv_select_icon;
		TextView tv_enterprise_name;
		RoundImageView iv_user_avator;
		TextView tv_contract_name;
    }
}

/*
 * Renders contact search results (OrganEntity) for a user picker and toggles their selection in
 * static maps shared with PickUserListActivity. userNormalMap holds picked users keyed by identity
 * id, and disableMap marks users that cannot be toggled. operType chooses between the "normal"
 * layout and the other one, and bussinessType tunes each. In "create_single_chat", a tap opens a
 * user detail page instead of selecting. In the other layout's default case, each picked row shows
 * an editable identity label stored in that user's map. After every accepted tap, the adapter
 * posts an EventBus notice and redraws, so all rows re-read the maps.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.modulebridgelibrary.dialog.SetUserIdentityDialog;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickUserBySearchUserAdapter  extends MyBaseAdapter<OrganEntity> {

	/**
	 * Compared against fixed strings in both binding and tap handling; any unmatched value takes
	 * the default branches.
	 */
	private String bussinessType;
	/**
	 * Only "normal" selects the first layout; every other value, null included, takes the other
	 * branch.
	 */
	private String operType;
	/**
	 * When true, each tap clears userNormalMap before toggling, so at most one user stays picked.
	 */
	private boolean singleSelect = false;
	private DbUser user;

	public PickUserBySearchUserAdapter(Context context, String bussinessType, String operType, boolean singleSelect) {
		super(context);
		this.bussinessType = bussinessType;
		this.operType = operType;
		this.singleSelect = singleSelect;
		// The current user's record is loaded once from the app's user service, using the
		// logged-in user id.
		this.user = DbUserService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbUser.class).getUser(ModuleBridgeAppImp.getAppImp().getUserId());
	}

	@Override
	public View convertToView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if(view == null){
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.pick_user_from_contract_item, null);
			holder.linear_select_click = (LinearLayout) view.findViewById(R.id.linear_select_click);
			holder.iv_select_icon = (ImageView) view.findViewById(R.id.iv_select_icon);
			holder.iv_user_avator = (ImageView) view.findViewById(R.id.iv_user_avator);
			holder.tv_contract_name = (TextView) view.findViewById(R.id.tv_contract_name);
			holder.tv_enterprise_name = (TextView) view.findViewById(R.id.tv_enterprise_name);
			holder.linear_identity = (LinearLayout) view.findViewById(R.id.linear_identity);
			holder.tv_user_identity = (TextView) view.findViewById(R.id.tv_user_identity);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		// Declared final so the click handlers created below can read the entity for this
		// position.
		final OrganEntity searchUserEntity = getItem(position);
		if("normal".equals(this.operType)){
			holder.tv_enterprise_name.setVisibility(View.GONE);
			holder.linear_identity.setVisibility(View.GONE);
			// Entries in disableMap are drawn at half opacity; the tap handler below ignores them.
			if (PickUserListActivity.disableMap.containsKey(searchUserEntity.getIdentityId())) {
				holder.iv_select_icon.setAlpha((float)0.5);
			}else{
				holder.iv_select_icon.setAlpha((float)1.0);
			}
			// A row is shown selected exactly when its identity id is a key in userNormalMap, so
			// the maps, not the entity, hold selection state.
			holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(searchUserEntity.getIdentityId()));
			holder.tv_contract_name.setText(searchUserEntity.getName());
			ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(searchUserEntity.getPhoto()), holder.iv_user_avator, ModuleBridgeAppImp.userLogoDisplayImgOption);
			// Only single-chat creation hides the marker, matching the tap handler, which opens a
			// detail page there instead of selecting; the other two branches both show it.
			if("create_single_chat".equals(bussinessType)){
				holder.iv_select_icon.setVisibility(View.GONE);
			}else if("beiwanglu_add_user".equals(bussinessType)){
				holder.iv_select_icon.setVisibility(View.VISIBLE);
			}else{//默认模式
				holder.iv_select_icon.setVisibility(View.VISIBLE);
			}
		}else {//外单位
			holder.tv_enterprise_name.setVisibility(View.GONE);
			// Each of these listed business types hides the identity label; only unlisted types
			// reach the default branch that shows it.
			if("board_detail_add_user".equals(bussinessType)){//看板任务、新增人员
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
			}else {//默认模式
				// In default mode the identity label appears only for picked users, since the type
				// it shows is stored in that user's entry in userNormalMap.
				if(PickUserListActivity.userNormalMap.containsKey(searchUserEntity.getIdentityId())){
					holder.linear_identity.setVisibility(View.VISIBLE);
				}else{
					holder.linear_identity.setVisibility(View.GONE);
				}
				Map<String, String> map = PickUserListActivity.userNormalMap.get(searchUserEntity.getIdentityId());
				if(map != null){
					if(map.get("user_type") != null){
						holder.tv_user_identity.setText(map.get("user_type_name"));
					}else{
						// A picked user with no user_type gets type "2" and its label written into
						// the shared map. The default then persists for whatever later reads the
						// selection, not only for this row's text.
						map.put("user_type", "2");
						map.put("user_type_name", "执行者");
						holder.tv_user_identity.setText("执行者");
					}
				}
			}
			if(PickUserListActivity.disableMap.containsKey(searchUserEntity.getIdentityId())){
				holder.iv_select_icon.setAlpha((float)0.5);
			}else{
				holder.iv_select_icon.setAlpha((float)1.0);
			}
			holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(searchUserEntity.getIdentityId()));
			holder.tv_contract_name.setText(searchUserEntity.getName());
			ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(searchUserEntity.getPhoto()), holder.iv_user_avator, ModuleBridgeAppImp.userLogoDisplayImgOption);

		}
		// Captured as final so the dialog callback updates the text of the holder bound at this
		// time.
		final ViewHolder curHolder = holder;
		holder.linear_identity.setOnClickListener(new ClickProxy(1000,new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog is handed value "2" and its label, the same default that the binding
				// code writes.
				DictEntity dict = new DictEntity();
				dict.setLabel("执行者");
				dict.setValue("2");
				new SetUserIdentityDialog(mContext, dict).tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object object) {
						DictEntity resultDict = (DictEntity)object;
						curHolder.tv_user_identity.setText(resultDict.getLabel());
						// Writes the chosen value and label into the picked user's entry, under
						// the same keys the binding code reads back.
						Map<String, String> map = PickUserListActivity.userNormalMap.get(searchUserEntity.getIdentityId());
						map.put("user_type", resultDict.getValue());
						map.put("user_type_name", resultDict.getLabel());
					}
				});

			}
		},null));
		holder.linear_select_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Disabled users are left unchanged: no toggle, no event and no redraw.
				if (PickUserListActivity.disableMap.containsKey(searchUserEntity.getIdentityId())) {
					return;
				}
				if(PickUserBySearchUserAdapter.this.singleSelect){
					// Clearing first means the toggle branches below always find the user absent
					// and add it, so in single-select mode a tap replaces the pick rather than
					// removing it.
					PickUserListActivity.userNormalMap.clear();
				}
				if("normal".equals(PickUserBySearchUserAdapter.this.operType)){
					if("create_single_chat".equals(bussinessType)){
						// Single-chat creation opens the user detail page in the web view
						// activity, passing the user id in the URL, and leaves the selection
						// untouched.
						Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
						intent.putExtra("showNativeActionbar", "0");
						intent.putExtra("showBackFlag", "0");
						intent.putExtra("tokenFlag", "1");
						intent.putExtra("url", H5ViewUtils.getH5AssetUrl("mobile","/userdetail")+"?userId="+searchUserEntity.getUserId()+"&userType=2&btmType=2");
						mContext.startActivity(intent);
					}else if("beiwanglu_add_user".equals(bussinessType)){
						// Toggle: a picked user is removed; otherwise an entry with name, photo,
						// user id and identity id is added under the identity id.
						if( PickUserListActivity.userNormalMap.containsKey(searchUserEntity.getIdentityId())){
							PickUserListActivity.userNormalMap.remove(searchUserEntity.getIdentityId());
						}else{
							// LinkedMap keeps the fields in insertion order.
							Map<String, String> map = new LinkedMap();
							map.put("userName", searchUserEntity.getName());
							map.put("userPhoto", searchUserEntity.getPhoto());
							map.put("userId", searchUserEntity.getUserId());
							map.put("identityId", searchUserEntity.getIdentityId());
							PickUserListActivity.userNormalMap.put(searchUserEntity.getIdentityId(), map);
						}
					}else{
						if( PickUserListActivity.userNormalMap.containsKey(searchUserEntity.getIdentityId())){
							PickUserListActivity.userNormalMap.remove(searchUserEntity.getIdentityId());
						}else{
							Map<String, String> map = new LinkedMap();
							map.put("userName", searchUserEntity.getName());
							map.put("userPhoto", searchUserEntity.getPhoto());
							map.put("userId", searchUserEntity.getUserId());
							map.put("identityId", searchUserEntity.getIdentityId());
							PickUserListActivity.userNormalMap.put(searchUserEntity.getIdentityId(), map);
						}
					}
				}else{//外单位
					// The other layout toggles the same way for every business type.
					if( PickUserListActivity.userNormalMap.containsKey(searchUserEntity.getIdentityId())){
						PickUserListActivity.userNormalMap.remove(searchUserEntity.getIdentityId());
					}else{
						Map<String, String> map = new LinkedMap();
						map.put("userName", searchUserEntity.getName());
						map.put("userPhoto", searchUserEntity.getPhoto());
						map.put("userId", searchUserEntity.getUserId());
						map.put("identityId", searchUserEntity.getIdentityId());
						PickUserListActivity.userNormalMap.put(searchUserEntity.getIdentityId(), map);
					}
				}

				// Posted after every accepted tap, including single-chat taps, so subscribers can
				// refresh the picked count. notifyDataSetChanged then redraws all rows, since one
				// tap can change several rows in single-select mode.
				EventBusObject eventBusObject = new EventBusObject("notification_pick_user_select_count");
                EventBus.getDefault().post(eventBusObject);
				notifyDataSetChanged();
			}
		});
		return view;
	}

	private final class ViewHolder{
		LinearLayout linear_select_click;
		ImageView iv_select_icon;
		ImageView iv_user_avator ;
		TextView tv_contract_name;
		TextView tv_enterprise_name;
		LinearLayout linear_identity;
		TextView tv_user_identity;
	}

}

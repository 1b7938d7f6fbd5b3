/*
 * Binds group members into a grid where three marker nick names, "deleteUser", "tkaddUser" and
 * "addUser", turn an item into an action cell instead of a person. The remove cell opens the
 * delete screen with request code 1001. The add cell switches enterprise, then fetches that
 * enterprise's config with the returned token, caches it in ShareInfo and opens a web member
 * selector with request code 1000. Ordinary cells show the avatar and open a user detail web page.
 * The record loaded in the constructor supplies the enterprise id and session subtype to these
 * handlers, and mContext must be an Activity because the results return to it.
 */
package com.cytalin.unificationimmodule.ui.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class GroupMemListAdapter extends MyBaseAdapter<ImGroupMemEntity> {
	/**
	 * Handed to the delete-members screen, together with messageGatewayUrl.
	 */
	private String										sessionId;
	private String										messageGatewayUrl;
	/**
	 * Read in click handlers for the enterprise id (add flow) and the session subtype (member
	 * detail); it is looked up by userSessionId, not by sessionId.
	 */
	private NewImRecord									record;
	private String										userSessionId;

	public GroupMemListAdapter(Context context, String sessionId, String userSessionId, String messageGatewayUrl) {
		super(context);
		this.sessionId  = sessionId;
		this.userSessionId = userSessionId;
		this.messageGatewayUrl = messageGatewayUrl;
		// Loaded once here, so a change to the stored record after construction is not seen by
		// this adapter.
		this.record = NewLocalRecordService.getInstance(ImApplication.getAppImp().getApplication(),NewImRecord.class).getRecordByKeyId(userSessionId);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up once per inflated view and cached in its tag, so a reused view
		// skips the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.grid, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
			holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ImGroupMemEntity group = getItem(position);
		final String userNickName = group.getUserNickName();

		// Marker items are matched by exact nick name; the text comes from the language lookup and
		// the avatar is hidden in favour of the action icon.
		if ("deleteUser".equals(userNickName)) {
			holder.textView.setText(UserInfoUtils.getStringWithLang("common.remove"));
			holder.imageView.setVisibility(View.GONE);
			holder.iv_del.setVisibility(View.VISIBLE);
			holder.iv_add.setVisibility(View.GONE);

			holder.iv_del.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Request code 1001 here and 1000 in the add flow let the hosting Activity
					// tell the two results apart.
					Intent intent = StartActivityTools.getActivityIntent(mContext,"GroupDeleteMemsActivity");
					intent.putExtra("sessionId", sessionId);
					intent.putExtra("messageGatewayUrl", messageGatewayUrl);
					((Activity) mContext).startActivityForResult(intent, 1001);
				}
			}, null));
		} else if ("tkaddUser".equals(userNickName)) {
			holder.textView.setText(UserInfoUtils.getStringWithLang("common.add"));
			holder.imageView.setVisibility(View.GONE);
			holder.iv_del.setVisibility(View.GONE);
			holder.iv_add.setVisibility(View.VISIBLE);
			holder.iv_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastUtil.showToast(mContext, "功能暂未实现");
				}
			});
		} 
		else if ("addUser".equals(userNickName)) {
			holder.textView.setText(UserInfoUtils.getStringWithLang("common.add"));
			holder.imageView.setVisibility(View.GONE);
			holder.iv_del.setVisibility(View.GONE);
			holder.iv_add.setVisibility(View.VISIBLE);
			holder.iv_add.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Two asynchronous steps run in order: switching enterprise yields the token,
					// and that token is then required to fetch the enterprise config.
					UserInfoUtils.switchEnterprise(record.getEnterpriseId(),new UserInfoUtils.UserInfoUtilsListener() {
						@Override
						public void infoUtilsListener(Object obj) {
							final String token = StringUtils.nullToString(obj);
							UserInfoUtils.getEnterpriseConfig(token, record.getEnterpriseId(),new UserInfoUtils.UserInfoUtilsListener() {
								@Override
								public void infoUtilsListener(Object obj) {
									BaseResponse response = (BaseResponse) obj;
									// A null config response ends the flow with no screen and no
									// message.
									if(response!=null){
										// The config is stored under "enterpriseConfig_" plus the
										// enterprise id and immediately read back to parse
										// groupChatNumLimit.
										ShareInfo.newInstance(mContext).put("enterpriseConfig_"+record.getEnterpriseId(), new Gson().toJson(response.getData()));
										Integer groupChatNumLimit = ImApplication.getAppImp().parseJson(ShareInfo.newInstance(mContext).getString("enterpriseConfig_"+ record.getEnterpriseId()), "groupChatNumLimit", Integer.class);
										// A missing limit, or one of 999 or more, is sent as 0,
										// e.g. 1000 gives maxSelect "0".
										if (groupChatNumLimit == null || groupChatNumLimit >= 999) groupChatNumLimit = 0;

										// The token is checked only after the config call; a blank
										// token shows a toast and opens nothing.
										if (!StringUtils.isBlank(token)) {
											// 已选人员
											List<Map<String, String>> selectedList = new ArrayList<Map<String, String>>();
											// list is the adapter's whole data, so the
											// "deleteUser" and "addUser" marker entries are
											// skipped to keep only real members.
											for (ImGroupMemEntity mem : list) {
												if(!"deleteUser".equals(mem.getUserNickName())&&!"addUser".equals(mem.getUserNickName())){
													// LinkedMap keeps insertion order, so each entry
													// serialises as identityId, userId, userName.
													Map<String, String> users = new LinkedMap();
													users.put("identityId",mem.getIdentityId());
													users.put("userId",mem.getUserId());
													users.put("userName",mem.getIdentityName());
													selectedList.add(users);
												}
											}
											Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
											String h5LocalUrl = H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/shareInnerSelectView");
											// If no local H5 page path is found, nothing is
											// started.
											if(!StringUtils.isBlank(h5LocalUrl)){
												intent.putExtra("loginTokenInfo", token);
												intent.putExtra("url", h5LocalUrl);
												intent.putExtra("showNativeActionbar", "0");
												intent.putExtra("tokenFlag", "1");
												// The same member list goes in both selectedList and
												// disabledList, and the map is serialised to JSON as
												// the "params" extra.
												Map<String,Object> params = new LinkedMap();
												params.put("selectedList",selectedList);
												params.put("popType","selectUser");
												params.put("disabledList",selectedList);
												// Sent as a string; a limit of 200 gives "200", and
												// a missing limit gives "0".
												params.put("maxSelect",""+groupChatNumLimit);
												String paramsStr = new Gson().toJson(params);
												intent.putExtra("params", paramsStr);
												intent.putExtra("eventType", "group_add_user");
												((Activity) mContext).startActivityForResult(intent, 1000);
											}
										}
										else{
											ToastUtil.showToast(mContext, "网络异常，请稍后重试");
										}
									}
								}
							});
						}
					});

				}
			}, null));
		}
		else {
			// Ordinary member: the name text comes straight from the nick name.
			holder.imageView.setVisibility(View.VISIBLE);
			holder.iv_del.setVisibility(View.GONE);
			holder.iv_add.setVisibility(View.GONE);

			holder.textView.setText(group.getUserNickName());
			ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(group.getIdentityPhoto()), holder.imageView,
					ImApplication.userLogoDisplayImgOption);
			holder.imageView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
					intent.putExtra("showNativeActionbar", "0");
					intent.putExtra("showBackFlag", "0");
					intent.putExtra("tokenFlag", "1");
					HashMap<String,Object> args = new HashMap<String,Object>();
					args.put("userId",group.getUserId());
					// Compares the signed-in user id with this member's id.
					boolean isSelf = ImApplication.getAppImp().getUserId().equals(group.getUserId());
					// showRecord is "1" for subtype "01" when the member is the current user, or
					// for subtype "02" when it is someone else, and "" otherwise; for example
					// subtype "02" with another user gives "1".
					args.put("showRecord", ("01".equals(record.getSessionSubType())&&isSelf)||("02".equals(record.getSessionSubType())&&!isSelf)?"1":"");
					// userId and showRecord are appended as query parameters to the "/userdetail"
					// asset page.
					intent.putExtra("url", StringUtils.urlWithParameters(H5ViewUtils.getH5AssetUrl("mobile", "/userdetail"), args));
					mContext.startActivity(intent);
				}
			}, null));
		}
		return convertView;
	}

	/**
	 * Caches child views per inflated grid cell.
	 */
	private static class ViewHolder {
		ImageView	badgeDeleteView;
		ImageView	imageView;
		ImageView	iv_add;
		ImageView	iv_del;
		TextView	textView;
	}
}

/*
 * Binds a tree of organization nodes and users into nested list rows for picking people. Selection
 * lives in the static userNormalMap and blocking lives in disableMap of PickUserListActivity, not
 * in the adapter. Each organization row (type "1" or blank) hosts a new PickUserInOrganAdapter,
 * built with the same settings, in its embedded list, so the tree renders by recursion, and the
 * expand flag on OrganEntity decides whether that list shows. User rows (type "2") show an avatar
 * and a check icon whose state is re-read from userNormalMap on every bind. A user click adds or
 * removes that user's userNormalMap entry, posts "notification_pick_user_select_count" on EventBus
 * and calls notifyDataSetChanged; an organization click goes to NodeItemClickListener, which each
 * nested adapter relays to its enclosing row.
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
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 
 * 选择人员适配器
 */
public class PickUserInOrganAdapter extends MyBaseAdapter<OrganEntity> {

	/**
	 * Flow key compared against literal values such as "create_single_chat" or
	 * "beiwanglu_add_user". It decides whether the check icon and identity row show and what a
	 * user click does.
	 */
	private String bussinessType;

	/**
	 * Receives clicks on non-user rows; for a nested adapter it is the relay set by the enclosing
	 * row. When null, such clicks do nothing.
	 */
	private NodeItemClickListener nodeItemClickListener;

	/**
	 * "normal" selects plain picking; any other value can also show the identity (role) row and
	 * labels users with getUserName instead of getName.
	 */
	private String operType;

	/**
	 * When true, userNormalMap is cleared before each user click is handled, so a click replaces
	 * the earlier pick rather than adding to it.
	 */
	private boolean singleSelect;

	/**
	 * The three settings are passed unchanged to every nested adapter created in convertToView, so
	 * all levels of the tree behave the same way.
	 */
	public PickUserInOrganAdapter(Context context, String bussinessType,
			String operType, boolean singleSelect) {
		super(context);
		this.bussinessType = bussinessType;
		this.operType = operType;
		this.singleSelect = singleSelect;
	}

	/**
	 * Binds one row. Because rows are recycled, each branch sets the visibility of the views it
	 * uses explicitly. A type other than "1", blank or "2" updates none of them and leaves the row
	 * as last bound, though its click handlers are still replaced.
	 */
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// First use of this row view: inflate it and cache the view lookups in a ViewHolder on its
		// tag; recycled rows read the holder back instead.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pick_user_from_organ_item,
					parent, false);
			holder = new ViewHolder();
			holder.linear_select = (LinearLayout) convertView
					.findViewById(R.id.linear_select);
			holder.iv_select_icon = (ImageView) convertView
					.findViewById(R.id.iv_select_icon);
			holder.iv_user_avator = (RoundImageView) convertView
					.findViewById(R.id.iv_user_avator);
			holder.tv_treenode_label = (TextView) convertView
					.findViewById(R.id.tv_treenode_label);
			holder.iv_node_expend = (ImageView) convertView
					.findViewById(R.id.iv_node_expend);
			holder.linear_identity = (LinearLayout) convertView
					.findViewById(R.id.linear_identity);
			holder.tv_user_identity = (TextView) convertView
					.findViewById(R.id.tv_user_identity);
			holder.linear_organ_children = (LinearLayout) convertView
					.findViewById(R.id.linear_organ_children);
			holder.listview_children = (ListViewForScrollView) convertView
					.findViewById(R.id.listview_children);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the anonymous listeners created below can refer to this row's entity.
		final OrganEntity organEntity = getItem(position);

		// A fresh child adapter is made on every bind, so no child state is kept between binds; it
		// stays empty unless this row is an organization.
		final PickUserInOrganAdapter adapter = new PickUserInOrganAdapter(
				mContext, bussinessType, operType, singleSelect);
		holder.listview_children.setAdapter(adapter);

		// Organization node: hide the user-only views, show the expand arrow and fill the nested
		// list from getChildrenList.
		String type = organEntity.getType();
		if ("1".equals(type) || StringUtils.isBlank(type)) {
			holder.linear_identity.setVisibility(View.GONE);
			holder.iv_node_expend.setVisibility(View.VISIBLE);
			holder.iv_user_avator.setVisibility(View.GONE);
			holder.iv_select_icon.setVisibility(View.GONE);
			holder.tv_treenode_label.setText(organEntity.getOrganName());
			// Expanded shows the nested list with the down arrow, and collapsed hides it with the
			// up arrow. This adapter only reads isExpand and never changes it.
			if (organEntity.isExpand()) {
				holder.iv_node_expend
						.setImageResource(com.cytalin.instantmessage.library.R.drawable.down);
				holder.linear_organ_children.setVisibility(View.VISIBLE);
			} else {
				holder.iv_node_expend.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
				holder.linear_organ_children.setVisibility(View.GONE);
			}
			adapter.clear();
			adapter.addData(organEntity.getChildrenList());
		} else if ("2".equals(type)) {
			// Plain mode never shows the identity row. The check icon is hidden only for
			// create_single_chat, where a click opens a chat instead of picking.
			if ("normal".equals(operType)) {
				holder.linear_identity.setVisibility(View.GONE);
				if ("create_single_chat".equals(bussinessType)) {
					holder.iv_select_icon.setVisibility(View.GONE);
				} else if ("beiwanglu_add_user".equals(bussinessType)) {
					holder.iv_select_icon.setVisibility(View.VISIBLE);
				} else if ("create_group_chat".equals(bussinessType)) {
					holder.iv_select_icon.setVisibility(View.VISIBLE);
				} else {
					holder.iv_select_icon.setVisibility(View.VISIBLE);
				}
				// A user in disableMap gets the unchecked image tinted with the select_disable
				// theme colour, and the click handlers below return early for it.
				if (PickUserListActivity.disableMap.containsKey(organEntity.getUserId())) {
					holder.iv_select_icon
							.setImageResource(R.drawable.un_checked);
					ViewUtils.changeImgColor(
							holder.iv_select_icon,
							ColorUtil.convertToColorInt(UserInfoUtils
									.getThemeValue("messageTheme.select_disable")));
				} else {
					holder.iv_select_icon
							.setImageResource(com.cytalin.instantmessage.library.R.drawable.common_selector);
					// The selected flag is recomputed from userNormalMap on each bind, so a pick
					// made from another adapter in the tree shows after the next rebind. Only
					// selected icons are tinted with the primary theme colour.
					organEntity.setSelected(PickUserListActivity.userNormalMap
							.containsKey(organEntity.getUserId()));
					holder.iv_select_icon.setSelected(organEntity.isSelected());
					if (holder.iv_select_icon.isSelected()) {
						ViewUtils.changeImgColor(
								holder.iv_select_icon,
								ColorUtil
										.convertToColorInt(UserInfoUtils
												.getThemeValue("colorRes.primary")));
					}
				}
				// Plain mode labels the row with getName; the other mode uses getUserName.
				holder.tv_treenode_label.setText(organEntity.getName());
				ImageLoader.getInstance().displayImage(
						UserInfoUtils.getAvatarUrl(organEntity.getPhoto()),
						holder.iv_user_avator,
						CommonApplication.userLogoDisplayImgOption);
			} else {
				// Same disabled and selected rendering as in the plain branch.
				if (PickUserListActivity.disableMap.containsKey(organEntity.getUserId())) {
					holder.iv_select_icon
							.setImageResource(R.drawable.un_checked);
					ViewUtils.changeImgColor(
							holder.iv_select_icon,
							ColorUtil.convertToColorInt(UserInfoUtils
									.getThemeValue("messageTheme.select_disable")));
				} else {
					holder.iv_select_icon
							.setImageResource(com.cytalin.instantmessage.library.R.drawable.common_selector);
					organEntity.setSelected(PickUserListActivity.userNormalMap
							.containsKey(organEntity.getUserId()));
					holder.iv_select_icon.setSelected(organEntity.isSelected());
					if (holder.iv_select_icon.isSelected()) {
						ViewUtils.changeImgColor(
								holder.iv_select_icon,
								ColorUtil
										.convertToColorInt(UserInfoUtils
												.getThemeValue("colorRes.primary")));
					}
				}
				// For a picked user with no user_type yet, binding writes the default role "2" /
				// "执行者" into the shared entry, so the default is stored even if the identity
				// dialog is never opened.
				Map<String, String> tempMap = PickUserListActivity.userNormalMap.get(organEntity
						.getUserId());
				if (tempMap != null) {
					if (tempMap.get("user_type") != null) {
						holder.tv_user_identity.setText(tempMap
								.get("user_type_name"));
					} else {
						tempMap.put("user_type", "2");
						tempMap.put("user_type_name", "执行者");
						holder.tv_user_identity.setText("执行者");
					}
				}
				// The identity row is hidden for each listed flow; for any other flow it shows
				// only while the user is selected. For example, a picked user in an unlisted flow
				// gets the row with its stored role name.
				holder.iv_select_icon.setVisibility(View.VISIBLE);
				if ("board_detail_add_user".equals(bussinessType)) {
					holder.linear_identity.setVisibility(View.GONE);
				} else if ("business_add_user".equals(bussinessType)) {
					holder.linear_identity.setVisibility(View.GONE);
				} else if ("attend_group_add_join_user".equals(bussinessType)) {
					holder.linear_identity.setVisibility(View.GONE);
				} else if ("attend_group_add_no_join_user"
						.equals(bussinessType)) {
					holder.linear_identity.setVisibility(View.GONE);
				} else if ("attend_group_add_fuzeren_user"
						.equals(bussinessType)) {
					holder.linear_identity.setVisibility(View.GONE);
				} else if ("task_forward".equals(bussinessType)) {
					holder.linear_identity.setVisibility(View.GONE);
				} else if ("share_business_in_app".equals(bussinessType)) {
					holder.linear_identity.setVisibility(View.GONE);
				} else if ("share_business_create_data_in_app"
						.equals(bussinessType)) {
					holder.linear_identity.setVisibility(View.GONE);
				} else if ("share_task_in_app".equals(bussinessType)) {
					holder.linear_identity.setVisibility(View.GONE);
				} else if ("group_chat_add_mem".equals(bussinessType)) {
					holder.linear_identity.setVisibility(View.GONE);
				} else if ("yewu".equals(bussinessType)) {
					holder.linear_identity.setVisibility(View.GONE);
				} else if ("create_card_group_chat".equals(bussinessType)) {
					holder.linear_identity.setVisibility(View.GONE);
				} else {
					if (organEntity.isSelected()) {
						holder.linear_identity.setVisibility(View.VISIBLE);
					} else {
						holder.linear_identity.setVisibility(View.GONE);
					}
				}
				holder.tv_treenode_label.setText(organEntity.getUserName());
				ImageLoader.getInstance().displayImage(
						UserInfoUtils.getAvatarUrl(organEntity.getPhoto()),
						holder.iv_user_avator,
						CommonApplication.userLogoDisplayImgOption);
			}
			// Applies to both modes: user rows always show the avatar and never the expand arrow.
			holder.iv_user_avator.setVisibility(View.VISIBLE);
			holder.iv_node_expend.setVisibility(View.GONE);
		}
		// Row click. For users it toggles the pick unless they are disabled; for organizations it
		// reports the entity to nodeItemClickListener.
		convertView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("2".equals(organEntity.getType())) {
					if ("normal".equals(operType)) {
						if (PickUserListActivity.disableMap.containsKey(organEntity.getUserId())) {
							return;
						}
					} else {
						if (PickUserListActivity.disableMap.containsKey(organEntity.getUserId())) {
							return;
						}
					}
					// The map is cleared before the containsKey test below. In single-select mode
					// that test therefore always fails, so clicking the already picked user clears
					// it and then adds it back.
					if (singleSelect) {
						PickUserListActivity.userNormalMap.clear();
					}
					if ("normal".equals(operType)) {
						// For this flow a click starts a chat with the user through
						// checkMessageChat rather than changing userNormalMap.
						if ("create_single_chat".equals(bussinessType)) {
							BridgeDataEntity bridgeDataEntity = new BridgeDataEntity();
							bridgeDataEntity.setIdentityId(organEntity.getId());
							bridgeDataEntity.setUserName(organEntity.getUserName());
							UserInfoUtils.checkMessageChat(mContext, "",
									bridgeDataEntity);
						} else if ("beiwanglu_add_user"
								.equals(bussinessType)) {
							// Toggle: an existing entry is removed at once. Otherwise the entry is
							// added inside the getUserInfoByUserId callback, so the row shows as
							// picked only after that callback has run.
							if (PickUserListActivity.userNormalMap.containsKey(organEntity
									.getUserId())) {
								PickUserListActivity.userNormalMap.remove(organEntity.getUserId());
								EventBus.getDefault()
										.post(new EventBusObject(
												"notification_pick_user_select_count"));

								notifyDataSetChanged();
							} else {
								UserInfoUtils.getUserInfoByUserId(organEntity.getUserId(), new UserInfoUtils.UserInfoUtilsListener() {
									@Override
									public void infoUtilsListener(Object o) {
										DbUser dbUser = (DbUser) o;
										// LinkedMap keeps the keys in insertion order: userName,
										// userPhoto, userId, identityId and, when the lookup
										// returned a DbUser, mobile.
										Map<String, String> map = new LinkedMap();
										map.put("userName",
												organEntity.getUserName());
										map.put("userPhoto",
												organEntity.getPhoto());
										map.put("userId",
												organEntity.getUserId());
										map.put("identityId",
												organEntity.getId());
										if (dbUser!=null) {
											map.put("mobile", dbUser.getUserMobile());
										}
										PickUserListActivity.userNormalMap.put(
												organEntity.getUserId(), map);
										// The event lets subscribers refresh the picked count;
										// notifyDataSetChanged then rebinds this adapter's rows so
										// the icons follow the map.
										EventBus.getDefault()
												.post(new EventBusObject(
														"notification_pick_user_select_count"));

										notifyDataSetChanged();
									}
								});
							}
						} else {
							if (PickUserListActivity.userNormalMap.containsKey(organEntity
									.getUserId())) {
								PickUserListActivity.userNormalMap.remove(organEntity.getUserId());
								EventBus.getDefault()
										.post(new EventBusObject(
												"notification_pick_user_select_count"));

								notifyDataSetChanged();
							} else {
								UserInfoUtils.getUserInfoByUserId(organEntity.getUserId(), new UserInfoUtils.UserInfoUtilsListener() {
									@Override
									public void infoUtilsListener(Object o) {
										DbUser dbUser = (DbUser) o;
										Map<String, String> map = new LinkedMap();
										map.put("userName",
												organEntity.getUserName());
										map.put("userPhoto",
												organEntity.getPhoto());
										map.put("userId",
												organEntity.getUserId());
										map.put("identityId",
												organEntity.getId());
										if (dbUser!=null) {
											map.put("mobile", dbUser.getUserMobile());
										}
										PickUserListActivity.userNormalMap.put(
												organEntity.getUserId(), map);
										EventBus.getDefault()
												.post(new EventBusObject(
														"notification_pick_user_select_count"));

										notifyDataSetChanged();
									}
								});
							}
						}
					} else {
						// Non-plain mode ignores bussinessType here and always toggles the entry
						// the same way.
						if (PickUserListActivity.userNormalMap.containsKey(organEntity.getUserId())) {
							PickUserListActivity.userNormalMap.remove(organEntity.getUserId());
							EventBus.getDefault().post(
									new EventBusObject(
											"notification_pick_user_select_count"));

							notifyDataSetChanged();
						} else {
							UserInfoUtils.getUserInfoByUserId(organEntity.getUserId(), new UserInfoUtils.UserInfoUtilsListener() {
								@Override
								public void infoUtilsListener(Object o) {
									DbUser dbUser = (DbUser) o;
									Map<String, String> map = new LinkedMap();
									map.put("userName",
											organEntity.getUserName());
									map.put("userPhoto",
											organEntity.getPhoto());
									map.put("userId", organEntity.getUserId());
									map.put("identityId", organEntity.getId());
									if (dbUser!=null) {
										map.put("mobile", dbUser.getUserMobile());
									}
									PickUserListActivity.userNormalMap.put(organEntity.getUserId(),
											map);
									EventBus.getDefault().post(
											new EventBusObject(
													"notification_pick_user_select_count"));

									notifyDataSetChanged();
								}
							});
						}
					}

				} else {
					// Rows whose type is not "2" are handed to the listener.
					if (nodeItemClickListener != null) {
						nodeItemClickListener.itemClick(organEntity);
					}
				}
			}
		}, null));
		// holder is assigned in two places, so it is not effectively final and can't be captured;
		// this copy lets the dialog callback update this row's identity text.
		final ViewHolder curHolder = holder;
		// Relay for clicks from the nested list, which is filled only for organization rows. The
		// type test reads this row's own entity, not the clicked one, so for an organization row
		// the child entity is passed up to this adapter's listener. This lets an organization at
		// any depth reach the top-level listener.
		adapter.setNodeItemClickListener(new NodeItemClickListener() {
			@Override
			public void itemClick(OrganEntity entity) {
				if ("2".equals(organEntity.getType())) {
					if ("normal".equals(operType)) {
						if (PickUserListActivity.disableMap.containsKey(organEntity.getUserId())) {
							return;
						}
					} else {
						if (PickUserListActivity.disableMap.containsKey(organEntity.getUserId())) {
							return;
						}
					}
					if (singleSelect) {
						PickUserListActivity.userNormalMap.clear();
					}
					if ("normal".equals(operType)) {
						if ("create_single_chat".equals(bussinessType)) {
							// Opens the user detail page in MyWebViewActivity, with userId and
							// identityId appended as query parameters to the mobile /userdetail
							// asset URL.
							Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
							intent.putExtra("showNativeActionbar", "0");
							intent.putExtra("showBackFlag", "0");
							intent.putExtra("tokenFlag", "1");
							intent.putExtra("url", H5ViewUtils
									.getH5AssetUrl("mobile","/userdetail")
									+ "?userId="
									+ organEntity.getUserId()
									+ "&identityId=" + organEntity.getId());
							mContext.startActivity(intent);
						} else if ("beiwanglu_add_user"
								.equals(bussinessType)) {
							if (PickUserListActivity.userNormalMap.containsKey(organEntity
									.getUserId())) {
								PickUserListActivity.userNormalMap.remove(organEntity.getUserId());
								EventBus.getDefault()
										.post(new EventBusObject(
												"notification_pick_user_select_count"));

								notifyDataSetChanged();
							} else {

								UserInfoUtils.getUserInfoByUserId(organEntity.getUserId(), new UserInfoUtils.UserInfoUtilsListener() {
									@Override
									public void infoUtilsListener(Object o) {
										DbUser dbUser = (DbUser) o;
										Map<String, String> map = new LinkedMap();
										map.put("userName",
												organEntity.getUserName());
										map.put("userPhoto",
												organEntity.getPhoto());
										map.put("userId",
												organEntity.getUserId());
										map.put("identityId",
												organEntity.getId());
										if (dbUser!=null) {
											map.put("mobile", dbUser.getUserMobile());
										}
										PickUserListActivity.userNormalMap.put(
												organEntity.getUserId(), map);
										EventBus.getDefault()
												.post(new EventBusObject(
														"notification_pick_user_select_count"));

										notifyDataSetChanged();
									}
								});
							}

						} else {
							if (PickUserListActivity.userNormalMap.containsKey(organEntity
									.getUserId())) {
								PickUserListActivity.userNormalMap.remove(organEntity.getUserId());
								EventBus.getDefault()
										.post(new EventBusObject(
												"notification_pick_user_select_count"));

								notifyDataSetChanged();
							} else {
								UserInfoUtils.getUserInfoByUserId(organEntity.getUserId(), new UserInfoUtils.UserInfoUtilsListener() {
									@Override
									public void infoUtilsListener(Object o) {
										DbUser dbUser = (DbUser) o;
										Map<String, String> map = new LinkedMap();
										map.put("userName",
												organEntity.getUserName());
										map.put("userPhoto",
												organEntity.getPhoto());
										map.put("userId",
												organEntity.getUserId());
										map.put("identityId",
												organEntity.getId());
										if (dbUser!=null) {
											map.put("mobile", dbUser.getUserMobile());
										}
										PickUserListActivity.userNormalMap.put(
												organEntity.getUserId(), map);
										EventBus.getDefault()
												.post(new EventBusObject(
														"notification_pick_user_select_count"));

										notifyDataSetChanged();
									}
								});
							}

						}
					} else {
						if (PickUserListActivity.userNormalMap.containsKey(organEntity.getUserId())) {
							PickUserListActivity.userNormalMap.remove(organEntity.getUserId());
							EventBus.getDefault().post(
									new EventBusObject(
											"notification_pick_user_select_count"));

							notifyDataSetChanged();
						} else {
							UserInfoUtils.getUserInfoByUserId(organEntity.getUserId(), new UserInfoUtils.UserInfoUtilsListener() {
								@Override
								public void infoUtilsListener(Object o) {
									DbUser dbUser = (DbUser) o;
									Map<String, String> map = new LinkedMap();
									map.put("userName",
											organEntity.getUserName());
									map.put("userPhoto",
											organEntity.getPhoto());
									map.put("userId", organEntity.getUserId());
									map.put("identityId", organEntity.getId());
									if (dbUser!=null) {
										map.put("mobile", dbUser.getUserMobile());
									}
									PickUserListActivity.userNormalMap.put(organEntity.getUserId(),
											map);
									EventBus.getDefault().post(
											new EventBusObject(
													"notification_pick_user_select_count"));

									notifyDataSetChanged();
								}
							});
						}
					}
				} else {
					if (nodeItemClickListener != null) {
						nodeItemClickListener.itemClick(entity);
					}
				}
			}
		});

		// Identity row click: unless the user is disabled, opens SetUserIdentityDialog preset to
		// "执行者" with value "2".
		holder.linear_identity.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PickUserListActivity.disableMap.containsKey(organEntity.getUserId())) {
					return;
				}
				DictEntity dictEntity = new DictEntity();
				dictEntity.setLabel("执行者");
				dictEntity.setValue("2");
				SetUserIdentityDialog dialog = new SetUserIdentityDialog(
						mContext, dictEntity);
				// The callback's object is cast to DictEntity. Its label replaces the row's
				// identity text, and the label and value are written into the user's existing
				// entry as user_type_name and user_type.
				dialog.tipShow(new BaseDialog.TipCallBack() {

					@Override
					public void tipCallBack(Object object) {
						DictEntity dictEntity = (DictEntity) object;
						curHolder.tv_user_identity.setText(dictEntity
								.getLabel());
						Map<String, String> tempMap = PickUserListActivity.userNormalMap
								.get(organEntity.getUserId());
						// The entry is updated only while the user still has one in userNormalMap. In
						// the only case where the identity row is visible, binding shows it only for
						// selected users.
						if (tempMap != null) {
							tempMap.put("user_type", dictEntity.getValue());
							tempMap.put("user_type_name", dictEntity.getLabel());
						}
					}
				});
			}
		}, null));
		return convertView;
	}

	/**
	 * Holds the row's child views on the tag so recycled rows skip findViewById.
	 */
	private final class ViewHolder {
		LinearLayout linear_select;
		ImageView iv_select_icon;
		RoundImageView iv_user_avator;
		TextView tv_treenode_label;
		ImageView iv_node_expend;
		LinearLayout linear_identity;
		TextView tv_user_identity;
		LinearLayout linear_organ_children;
		ListViewForScrollView listview_children;
	}

	/**
	 * Receives clicks on rows whose type is not "2", including relayed clicks from nested lists.
	 */
	public interface NodeItemClickListener {
		void itemClick(OrganEntity organEntity);
	}

	/**
	 * Set by whoever owns the top-level adapter and by each organization row for its nested
	 * adapter; a new listener affects later clicks only.
	 */
	public void setNodeItemClickListener(
			NodeItemClickListener nodeItemClickListener) {
		this.nodeItemClickListener = nodeItemClickListener;
	}

}

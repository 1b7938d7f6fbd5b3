/*
 * Shows user search results (OrganEntity rows) in a picker and turns each row's selection on or
 * off in the static PickUserListActivity.userNormalMap, keyed by identity id.
 * PickUserListActivity.disableMap marks users whose tap does nothing. When operType is "normal",
 * the row shows a tinted check icon; with create_single_chat the icon is hidden and a tap opens a
 * user-detail web page instead of changing the selection. Every other mode also shows an identity
 * row for selected users, and its label is stored in that user's map entry. After each toggle the
 * adapter posts a select-count event and redraws, so every visible row reads the shared maps
 * again.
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
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickUserBySearchUserAdapter extends MyBaseAdapter<OrganEntity> {

    /**
     * Compared against fixed business-type strings in convertToView; the empty default matches
     * none of them and falls through to the else branches.
     */
    private String bussinessType = "";

    /**
     * Only the value "normal" is tested; any other value, the empty default included, takes the
     * identity-aware rendering and toggle path.
     */
    private String operType = "";

    /**
     * When true, tapping an unselected user first empties the shared selection map.
     */
    private boolean singleSelect = false;

    public PickUserBySearchUserAdapter(Context context, String bussinessType, String operType, boolean singleSelect) {
        super(context);
        this.bussinessType = bussinessType;
        this.operType = operType;
        this.singleSelect = singleSelect;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled, so the holder is built once per inflated view and kept in its tag,
        // and every bind below must set the state of each view again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pick_user_from_contract_item, null);
            holder.linear_select_click = (LinearLayout) convertView.findViewById(R.id.linear_select_click);
            holder.iv_select_icon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
            holder.iv_user_avator = (ImageView) convertView.findViewById(R.id.iv_user_avator);
            holder.tv_contract_name = (TextView) convertView.findViewById(R.id.tv_contract_name);
            holder.tv_enterprise_name = (TextView) convertView.findViewById(R.id.tv_enterprise_name);
            holder.linear_identity = (LinearLayout) convertView.findViewById(R.id.linear_identity);
            holder.tv_user_identity = (TextView) convertView.findViewById(R.id.tv_user_identity);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrganEntity searchUserEntity = getItem(position);

        if ("normal".equals(operType)) {

            holder.tv_enterprise_name.setVisibility(View.GONE);
            holder.linear_identity.setVisibility(View.GONE);
            // A disabled user gets the unchecked drawable tinted with the select_disable theme
            // color; the image is set before tinting so the tint applies to the new drawable.
            if (PickUserListActivity.disableMap.containsKey(searchUserEntity.getIdentityId())) {
                holder.iv_select_icon.setImageResource(R.drawable.un_checked);
                ViewUtils.changeImgColor(holder.iv_select_icon,
                        ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("messageTheme.select_disable")));
            } else {
                // The selected flag drives the common_selector drawable, and the primary theme
                // tint is applied only when the user is selected.
                holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(searchUserEntity.getIdentityId()));
                holder.iv_select_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.common_selector);
                if (holder.iv_select_icon.isSelected()) {
                    ViewUtils.changeImgColor(holder.iv_select_icon,
                            ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                }
            }

            holder.tv_contract_name.setText(searchUserEntity.getName());

            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(searchUserEntity.getPhoto()), holder.iv_user_avator,
                    CommonApplication.userLogoDisplayImgOption);

            // Only create_single_chat hides the icon, because in that mode a tap opens the user's
            // detail page; the other two branches behave the same.
            if ("create_single_chat".equals(bussinessType)) {

                holder.iv_select_icon.setVisibility(View.GONE);
            } else if ("beiwanglu_add_user".equals(bussinessType)) {

                holder.iv_select_icon.setVisibility(View.VISIBLE);
            } else {

                holder.iv_select_icon.setVisibility(View.VISIBLE);
            }
        } else {

            holder.tv_enterprise_name.setVisibility(View.GONE);

            // For these business types the identity row is never shown, so no identity default is
            // written into the map.
            if ("board_detail_add_user".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("business_add_user".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("attend_group_add_join_user".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("attend_group_add_no_join_user".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("attend_group_add_fuzeren_user".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("task_forward".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("share_business_in_app".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else if ("share_business_create_data_in_app".equals(bussinessType)) {
                holder.linear_identity.setVisibility(View.GONE);
            } else {
                // The identity row is visible only while the user is in the selection map.
                if (PickUserListActivity.userNormalMap.containsKey(searchUserEntity.getIdentityId())) {
                    holder.linear_identity.setVisibility(View.VISIBLE);
                } else {
                    holder.linear_identity.setVisibility(View.GONE);
                }
                // The first render of a selected user whose entry has no user_type writes the
                // default value "2" and its label into the shared entry, so later reads find it.
                // For example, a map created by a tap holds userName, userPhoto, userId and
                // identityId, and the next redraw adds user_type "2".
                Map<String, String> map = PickUserListActivity.userNormalMap.get(searchUserEntity.getIdentityId());
                if (map != null) {
                    if (map.get("user_type") != null) {
                        holder.tv_user_identity.setText(map.get("user_type_name"));
                    } else {
                        map.put("user_type", "2");
                        map.put("user_type_name", "执行者");
                        holder.tv_user_identity.setText("执行者");
                    }
                }
            }

            // Disabled users stay rendered in this mode with the icon dimmed to half opacity; the
            // tap handler below ignores them.
            if (PickUserListActivity.disableMap.containsKey(searchUserEntity.getIdentityId())) {
                holder.iv_select_icon.setAlpha(0.5f);
            } else {
                holder.iv_select_icon.setAlpha(1.0f);
            }
            // The icon's selected state follows the shared map here as well; this mode applies no
            // tint.
            holder.iv_select_icon.setSelected(PickUserListActivity.userNormalMap.containsKey(searchUserEntity.getIdentityId()));

            holder.tv_contract_name.setText(searchUserEntity.getName());

            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(searchUserEntity.getPhoto()), holder.iv_user_avator,
                    CommonApplication.userLogoDisplayImgOption);
        }

        final ViewHolder curHolder = holder;
        // The dialog is seeded with value "2" and its label. Its callback writes the chosen label
        // onto the row and stores the chosen value and label in the user's map entry.
        holder.linear_identity.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DictEntity dictEntity = new DictEntity();
                dictEntity.setLabel("执行者");
                dictEntity.setValue("2");
                new SetUserIdentityDialog(mContext, dictEntity)
                        .tipShow(new BaseDialog.TipCallBack() {
                            @Override
                            public void tipCallBack(Object object) {
                                DictEntity dictEntity = (DictEntity) object;
                                curHolder.tv_user_identity.setText(dictEntity.getLabel());

                                // The identity row is only visible while the user is selected; if
                                // the user was deselected meanwhile, get returns null and nothing
                                // is stored.
                                Map<String, String> map = PickUserListActivity.userNormalMap.get(searchUserEntity.getIdentityId());
                                if (map != null) {
                                    map.put("user_type", dictEntity.getValue());
                                    map.put("user_type_name", dictEntity.getLabel());
                                }
                            }
                        });
            }
        }, null));

        // The whole row area is the tap target; a disabled user returns at once, so nothing
        // changes and no event is posted.
        holder.linear_select_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PickUserListActivity.disableMap.containsKey(searchUserEntity.getIdentityId())) {
                    return;
                }
                // Single selection empties the whole shared map unless this user is the one
                // picked, so the toggle below either selects only this user or, if the user was
                // already selected, leaves nothing selected.
                if (singleSelect && !PickUserListActivity.userNormalMap.containsKey(searchUserEntity.getIdentityId())) {
                    PickUserListActivity.userNormalMap.clear();
                }

                // In normal mode create_single_chat only opens a page; the selection toggle does
                // not run for it.
                if ("normal".equals(operType)) {
                    if ("create_single_chat".equals(bussinessType)) {

                        Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                        intent.putExtra("showNativeActionbar", "0");
                        intent.putExtra("showBackFlag", "0");
                        intent.putExtra("tokenFlag", "1");
                        // The detail page URL is the local H5 "mobile" base plus /userdetail, with
                        // userId and identityId as query parameters.
                        intent.putExtra("url", H5ViewUtils.getH5LocalUrl("mobile", "/userdetail") + "?userId=" + searchUserEntity.getUserId() + "&identityId=" + searchUserEntity.getIdentityId());
                        mContext.startActivity(intent);
                    } else if ("beiwanglu_add_user".equals(bussinessType)) {

                        if (PickUserListActivity.userNormalMap.containsKey(searchUserEntity.getIdentityId())) {
                            PickUserListActivity.userNormalMap.remove(searchUserEntity.getIdentityId());
                        } else {
                            // The entry stores the user's name, photo, user id and identity id
                            // under fixed keys, and LinkedMap keeps them in insertion order.
                            Map<String, String> map = new LinkedMap();
                            map.put("userName", searchUserEntity.getName());
                            map.put("userPhoto", searchUserEntity.getPhoto());
                            map.put("userId", searchUserEntity.getUserId());
                            map.put("identityId", searchUserEntity.getIdentityId());
                            PickUserListActivity.userNormalMap.put(searchUserEntity.getIdentityId(), map);
                        }
                    } else {
                        if (PickUserListActivity.userNormalMap.containsKey(searchUserEntity.getIdentityId())) {
                            PickUserListActivity.userNormalMap.remove(searchUserEntity.getIdentityId());
                        } else if (!PickUserListActivity.disableMap.containsKey(searchUserEntity.getIdentityId())) {
                            Map<String, String> map = new LinkedMap();
                            map.put("userName", searchUserEntity.getName());
                            map.put("userPhoto", searchUserEntity.getPhoto());
                            map.put("userId", searchUserEntity.getUserId());
                            map.put("identityId", searchUserEntity.getIdentityId());
                            PickUserListActivity.userNormalMap.put(searchUserEntity.getIdentityId(), map);
                        }
                    }
                } else {
                    // The non-normal toggle adds or removes the entry the same way; the identity
                    // defaults are added on the next redraw.
                    if (PickUserListActivity.userNormalMap.containsKey(searchUserEntity.getIdentityId())) {
                        PickUserListActivity.userNormalMap.remove(searchUserEntity.getIdentityId());
                    } else {
                        Map<String, String> map = new LinkedMap();
                        map.put("userName", searchUserEntity.getName());
                        map.put("userPhoto", searchUserEntity.getPhoto());
                        map.put("userId", searchUserEntity.getUserId());
                        map.put("identityId", searchUserEntity.getIdentityId());
                        PickUserListActivity.userNormalMap.put(searchUserEntity.getIdentityId(), map);
                    }
                }
                // The event lets listeners refresh a selection count, and notifyDataSetChanged
                // redraws every row, which is how a single-select clear shows up on rows other
                // than this one.
                EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views so findViewById runs once per inflated row instead of on every bind.
     */
    private final class ViewHolder {
        LinearLayout linear_select_click;
        ImageView iv_select_icon;
        ImageView iv_user_avator;
        TextView tv_contract_name, tv_enterprise_name, tv_user_identity;
        LinearLayout linear_identity;
    }
}

/*
 * Renders one level of an organization tree in which users are picked: each row is either an
 * organization node or a user leaf, chosen by the entity's type. Organization rows embed a nested
 * list whose adapter is a new instance of this class, built with the same settings and filled with
 * the node's children, so deeper levels are drawn recursively and shown or hidden by the node's
 * expand flag. User rows read their state from two static maps on PickUserListActivity:
 * userNormalMap holds the picked users and disableMap marks users who cannot be toggled. The maps
 * are keyed by user id when operType is "normal" and by identity id otherwise. Tapping a user
 * toggles its map entry, posts a select-count event on EventBus and rebinds this level; tapping an
 * organization goes to the NodeItemClickListener, and nested adapters forward such taps upward the
 * same way.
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
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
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
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PickUserInOrganAdapter extends MyBaseAdapter<OrganEntity> {

    /**
     * When true, each accepted user tap first clears userNormalMap, so at most the tapped user
     * stays selected afterwards.
     */
    private boolean singleSelect = false;

    /**
     * Picks per-screen behaviour: whether the select icon and identity row are shown, and whether
     * a tap opens a profile ("create_single_chat") instead of toggling selection.
     */
    private String bussinessType;
    /**
     * "normal" keys users by getId; any other value keys them by getIdentityId and enables the
     * per-user identity label and dialog.
     */
    private String operType;

    /**
     * Record of the app's current user, looked up through DbUserService by the app's user id when
     * the adapter is constructed.
     */
    private DbUser user;

    /**
     * Nested adapters are built through this constructor with the parent's values, so every level
     * of the tree shares the same business type, operation type and selection mode.
     */
    public PickUserInOrganAdapter(Context context, String bType, String oType, boolean singleSelect) {
        super(context);
        this.bussinessType = bType;
        this.operType = oType;
        this.singleSelect = singleSelect;
        user = DbUserService.getInstance(ModuleBridgeAppImp.getAppImp().getApplication(), DbUser.class).getUser(ModuleBridgeAppImp.getAppImp().getUserId());
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row's holder when one exists, so every view below must be set
        // explicitly on each bind or it keeps the previous row's state.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.pick_user_from_organ_item,
                            parent, false);
            holder = new ViewHolder();
            holder.linear_select = (LinearLayout) convertView.findViewById(R.id.linear_select);
            holder.iv_select_icon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
            holder.iv_user_avator = (RoundImageView) convertView
                    .findViewById(R.id.iv_user_avator);
            holder.tv_treenode_label = (TextView) convertView
                    .findViewById(R.id.tv_treenode_label);
            holder.iv_node_expend = (ImageView) convertView
                    .findViewById(R.id.iv_node_expend);
            holder.linear_identity = (LinearLayout) convertView.findViewById(R.id.linear_identity);
            holder.tv_user_identity = (TextView) convertView.findViewById(R.id.tv_user_identity);

            holder.linear_organ_children = (LinearLayout) convertView.findViewById(R.id.linear_organ_children);
            holder.listview_children = (ListViewForScrollView) convertView.findViewById(R.id.listview_children);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        OrganEntity organEntity = getItem(position);
        final OrganEntity organEntity1 = organEntity;
        // A fresh child adapter, with its own user lookup in the constructor, is created and
        // attached on every bind, replacing whatever the recycled row's nested list held before.
        PickUserInOrganAdapter adapter = new PickUserInOrganAdapter(mContext, bussinessType, operType, singleSelect);
        holder.listview_children.setAdapter(adapter);

        String type = organEntity.getType();

        // Types other than "1", blank and "2" match neither branch, so such a row keeps the
        // visibility settings left by the recycled view.
        if ("1".equals(type) || StringUtils.isBlank(type)) {//机构

            holder.linear_identity.setVisibility(View.GONE);
            holder.iv_node_expend.setVisibility(View.VISIBLE);
            holder.iv_user_avator.setVisibility(View.GONE);
            holder.iv_select_icon.setVisibility(View.GONE);
            holder.tv_treenode_label.setText(organEntity.getOrganName());
            // The expand flag is only read here; it picks both the arrow drawable and whether the
            // nested child list is visible.
            if (organEntity.isExpand()) {
                holder.iv_node_expend.setImageResource(R.drawable.down);
                holder.linear_organ_children.setVisibility(View.VISIBLE);

            } else {
                holder.iv_node_expend.setImageResource(R.drawable.up);
                holder.linear_organ_children.setVisibility(View.GONE);
            }
            // Clearing before adding makes the nested list mirror exactly this node's children
            // rather than appending to a previous node's.
            adapter.clear();
            adapter.addData(organEntity.getChildrenList());

        } else if ("2".equals(type)) {//用户

            // In "normal" mode userNormalMap and disableMap are both looked up by the user id.
            if ("normal".equals(operType)) {

                holder.linear_identity.setVisibility(View.GONE);

                // Single-chat creation hides the select icon because a tap there opens the user's
                // profile rather than toggling a pick; every other business type shows it.
                if ("create_single_chat".equals(bussinessType)) {
                    holder.iv_select_icon.setVisibility(View.GONE);
                } else if ("beiwanglu_add_user".equals(bussinessType)) {
                    holder.iv_select_icon.setVisibility(View.VISIBLE);
                } else if ("create_group_chat".equals(bussinessType)) {
                    holder.iv_select_icon.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_select_icon.setVisibility(View.VISIBLE);
                }

                // Disabled users are drawn at half opacity; the click handler returns early for
                // the same key, so they can't be toggled.
                if (PickUserListActivity.disableMap.containsKey(organEntity.getId())) {
                    holder.iv_select_icon.setAlpha(0.5f);
                } else {
                    holder.iv_select_icon.setAlpha(1.0f);
                }

                // The selected flag is recomputed from the shared map on every bind, so the map,
                // not the entity, is the source of truth for selection.
                organEntity.setSelected(PickUserListActivity.userNormalMap.containsKey(organEntity.getId()));

                holder.tv_treenode_label.setText(organEntity.getName());
                ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(organEntity.getPhoto()),
                        holder.iv_user_avator,
                        ModuleBridgeAppImp.userLogoDisplayImgOption);

            } else {

                // Outside "normal" mode both maps are looked up by identity id, so one person with
                // two identity ids can be picked twice under separate keys.
                if (PickUserListActivity.disableMap.containsKey(organEntity.getIdentityId())) {
                    holder.iv_select_icon.setAlpha(0.5f);
                } else {
                    holder.iv_select_icon.setAlpha(1.0f);
                }

                organEntity.setSelected(PickUserListActivity.userNormalMap.containsKey(organEntity.getIdentityId()));

                // A picked user whose entry has no "user_type" yet gets type "2" and its fixed
                // label written back into the shared entry, so the selected-users list and later
                // reads see the same default. Example: a user just tapped has only userName,
                // userPhoto, userId and identityId; on the next bind the entry gains user_type
                // "2".
                Map<String, String> tempUserInfo = PickUserListActivity.userNormalMap.get(organEntity.getIdentityId());

                if (tempUserInfo != null) {

                    if (tempUserInfo.get("user_type") != null) {
                        holder.tv_user_identity.setText(tempUserInfo.get("user_type_name"));
                    } else {
                        tempUserInfo.put("user_type", "2");
                        tempUserInfo.put("user_type_name", "执行者");
                        holder.tv_user_identity.setText("执行者");
                    }
                }

                holder.iv_select_icon.setVisibility(View.VISIBLE);
                // These business types never show the identity row; for any other type it is shown
                // only while the user is selected.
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
                } else if ("share_task_in_app".equals(bussinessType)) {
                    holder.linear_identity.setVisibility(View.GONE);
                } else {
                    if (organEntity.isSelected()) {
                        holder.linear_identity.setVisibility(View.VISIBLE);
                    } else {
                        holder.linear_identity.setVisibility(View.GONE);
                    }
                }


                holder.tv_treenode_label.setText(organEntity.getUserName());
                ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(organEntity.getPhoto()),
                        holder.iv_user_avator,
                        ModuleBridgeAppImp.userLogoDisplayImgOption);
            }


            // Applies to both operation modes: user rows always show an avatar and never the
            // expand arrow.
            holder.iv_user_avator.setVisibility(View.VISIBLE);
            holder.iv_node_expend.setVisibility(View.GONE);

            // Drives the icon's selected state from the flag recomputed above.
            holder.iv_select_icon.setSelected(organEntity.isSelected());
        }

        convertView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only user rows ("2") toggle selection; any other type is treated as an
                // organization and forwarded to the listener.
                if ("2".equals(organEntity.getType())) {

                    // Uses the same key as the binding code for this mode, so a dimmed row ignores
                    // taps.
                    if (PickUserListActivity.disableMap.containsKey("normal".equals(operType) ? organEntity.getId() : organEntity.getIdentityId())) {
                        return;
                    }
                    if (singleSelect) {
                        PickUserListActivity.userNormalMap.clear();
                    }

                    if ("normal".equals(operType)) {

                        // Opens the profile screen by name through StartActivityTools with the
                        // user id, identity id and gateway; no entry is added to the map, though
                        // in single-select mode it was already cleared.
                        if ("create_single_chat".equals(bussinessType)) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "UserProfileActivity");
                            intent.putExtra("userId", organEntity.getId());
                            intent.putExtra("identityId", organEntity.getIdentityId());
                            intent.putExtra("serverUrl", organEntity.getBusinessDomainGateway());
                            mContext.startActivity(intent);
                        } else if ("beiwanglu_add_user".equals(bussinessType)) {

                            // Toggles the user's entry keyed by user id; the LinkedMap keeps its
                            // four fields in insertion order.
                            if (PickUserListActivity.userNormalMap.containsKey(organEntity.getId())) {
                                PickUserListActivity.userNormalMap.remove(organEntity.getId());
                            } else {
                                Map<String, String> userMap = new LinkedMap();
                                userMap.put("userName", organEntity.getUserName());
                                userMap.put("userPhoto", organEntity.getPhoto());
                                userMap.put("userId", organEntity.getId());
                                userMap.put("identityId", organEntity.getIdentityId());
                                PickUserListActivity.userNormalMap.put(organEntity.getId(), userMap);
                            }
                        } else {

                            // Same toggle as the branch above, for every other business type in
                            // "normal" mode.
                            if (PickUserListActivity.userNormalMap.containsKey(organEntity.getId())) {
                                PickUserListActivity.userNormalMap.remove(organEntity.getId());
                            } else {
                                Map<String, String> userMap = new LinkedMap();
                                userMap.put("userName", organEntity.getUserName());
                                userMap.put("userPhoto", organEntity.getPhoto());
                                userMap.put("userId", organEntity.getId());
                                userMap.put("identityId", organEntity.getIdentityId());
                                PickUserListActivity.userNormalMap.put(organEntity.getId(), userMap);
                            }

                        }

                    } else {

                        // Identity mode toggles the entry keyed by identity id; the stored userId
                        // and identityId are the same four fields as in "normal" mode.
                        if (PickUserListActivity.userNormalMap.containsKey(organEntity.getIdentityId())) {
                            PickUserListActivity.userNormalMap.remove(organEntity.getIdentityId());
                        } else {
                            Map<String, String> userMap = new LinkedMap();
                            userMap.put("userName", organEntity.getUserName());
                            userMap.put("userPhoto", organEntity.getPhoto());
                            userMap.put("userId", organEntity.getId());
                            userMap.put("identityId", organEntity.getIdentityId());
                            PickUserListActivity.userNormalMap.put(organEntity.getIdentityId(), userMap);
                        }

                    }

                    // The event lets subscribers refresh the selected count, and
                    // notifyDataSetChanged rebinds only this adapter's rows; parent or sibling
                    // levels refresh only when they are rebound.
                    EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
                    notifyDataSetChanged();
                } else {
                    // With no listener set, organization taps do nothing.
                    if (nodeItemClickListener != null) {
                        nodeItemClickListener.itemClick(organEntity);
                    }
                }
            }
        }, null));

        // Receives taps that a nested level forwards. Its branch test uses this row's entity
        // rather than the argument; for an organization row the else branch runs and the argument
        // is passed on to this adapter's own listener, so organization taps at any depth reach the
        // top-level listener.
        adapter.setNodeItemClickListener(new NodeItemClickListener() {

            @Override
            public void itemClick(OrganEntity organEntity) {

                if ("2".equals(organEntity1.getType())) {

                    if (PickUserListActivity.disableMap.containsKey("normal".equals(operType) ? organEntity1.getId() : organEntity1.getIdentityId())) {
                        return;
                    }
                    if (singleSelect) {
                        PickUserListActivity.userNormalMap.clear();
                    }

                    if ("normal".equals(operType)) {

                        if ("create_single_chat".equals(bussinessType)) {
                            Intent intent = StartActivityTools.getActivityIntent(mContext, "UserProfileActivity");
                            intent.putExtra("userId", organEntity1.getId());
                            intent.putExtra("identityId", organEntity1.getIdentityId());
                            intent.putExtra("serverUrl", organEntity1.getBusinessDomainGateway());
                            mContext.startActivity(intent);
                        } else if ("beiwanglu_add_user".equals(bussinessType)) {

                            if (PickUserListActivity.userNormalMap.containsKey(organEntity1.getId())) {
                                PickUserListActivity.userNormalMap.remove(organEntity1.getId());
                            } else {
                                Map<String, String> userMap = new LinkedMap();
                                userMap.put("userName", organEntity1.getUserName());
                                userMap.put("userPhoto", organEntity1.getPhoto());
                                userMap.put("userId", organEntity1.getId());
                                userMap.put("identityId", organEntity1.getIdentityId());
                                PickUserListActivity.userNormalMap.put(organEntity1.getId(), userMap);
                            }
                        } else {

                            if (PickUserListActivity.userNormalMap.containsKey(organEntity1.getId())) {
                                PickUserListActivity.userNormalMap.remove(organEntity1.getId());
                            } else {
                                Map<String, String> userMap = new LinkedMap();
                                userMap.put("userName", organEntity1.getUserName());
                                userMap.put("userPhoto", organEntity1.getPhoto());
                                userMap.put("userId", organEntity1.getId());
                                userMap.put("identityId", organEntity1.getIdentityId());
                                PickUserListActivity.userNormalMap.put(organEntity1.getId(), userMap);
                            }

                        }

                    } else {

                        if (PickUserListActivity.userNormalMap.containsKey(organEntity1.getIdentityId())) {
                            PickUserListActivity.userNormalMap.remove(organEntity1.getIdentityId());
                        } else {
                            Map<String, String> userMap = new LinkedMap();
                            userMap.put("userName", organEntity1.getUserName());
                            userMap.put("userPhoto", organEntity1.getPhoto());
                            userMap.put("userId", organEntity1.getId());
                            userMap.put("identityId", organEntity1.getIdentityId());
                            PickUserListActivity.userNormalMap.put(organEntity1.getIdentityId(), userMap);
                        }


                    }

                    EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
                    notifyDataSetChanged();

                } else {
                    if (nodeItemClickListener != null) {
                        nodeItemClickListener.itemClick(organEntity);
                    }
                }
            }

        });
        // Final copy of the holder for use inside the dialog callback below.
        final ViewHolder curHolder = holder;

        // Opens SetUserIdentityDialog preset to type "2" and, on confirm, stores the chosen label
        // and value in the user's map entry under "user_type" and "user_type_name", keyed by
        // identity id. The row is visible only for selected users, whose entry is therefore
        // present.
        holder.linear_identity.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PickUserListActivity.disableMap.containsKey(organEntity1.getIdentityId())) {
                    return;
                }

                DictEntity dictEntity = new DictEntity();
                dictEntity.setLabel("执行者");
                dictEntity.setValue("2");
                new SetUserIdentityDialog(mContext, dictEntity).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        DictEntity dictEntity1 = (DictEntity) obj;

                        curHolder.tv_user_identity.setText(dictEntity1.getLabel());
                        Map<String, String> userMap = PickUserListActivity.userNormalMap.get(organEntity1.getIdentityId());
                        userMap.put("user_type", dictEntity1.getValue());
                        userMap.put("user_type_name", dictEntity1.getLabel());
                    }
                });
            }
        }, null));

        return convertView;
    }

    /**
     * Caches a row's child views in the tag so that recycled rows skip repeated findViewById
     * calls.
     */
    private final class ViewHolder {
        LinearLayout linear_select;
        ImageView iv_select_icon;
        RoundImageView iv_user_avator;
        TextView tv_treenode_label;
        ImageView iv_node_expend;
        ListViewForScrollView listview_children;
        LinearLayout linear_organ_children;
        LinearLayout linear_identity;
        TextView tv_user_identity;
    }

    /**
     * Set by the owner of the top-level adapter, and by each parent adapter on the child adapters
     * it creates while binding.
     */
    private NodeItemClickListener nodeItemClickListener;

    public interface NodeItemClickListener {
        void itemClick(OrganEntity organEntity);
    }

    public void setNodeItemClickListener(NodeItemClickListener nodeItemClickListener) {
        this.nodeItemClickListener = nodeItemClickListener;
    }

}

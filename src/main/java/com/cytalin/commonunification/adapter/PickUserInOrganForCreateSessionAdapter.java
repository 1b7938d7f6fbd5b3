/*
 * Renders one level of an organization tree for picking session members. Each row is one of three
 * kinds: an organ node whose children fill a nested adapter of this same class, a user row with a
 * check icon, or a text row that switches the list between the current company and all companies.
 * Selection state lives in the static userNormalMap and disableMap of
 * PickUserListForCreateSessionActivity, keyed by user id. Tapping a user row edits that map, posts
 * a notification_pick_user_select_count event and redraws. Taps on non-user rows, including ones
 * passed up from nested levels, go to the NodeItemClickListener. The company lists must be set
 * before a toggle row is tapped.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.PickUserListForCreateSessionActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * One instance serves one tree level; nested levels are new instances created during binding, so
 * state such as the company lists exists only on the instance it was set on.
 */
public class PickUserInOrganForCreateSessionAdapter extends MyBaseAdapter<OrganEntity> {
    /**
     * Stored and handed on to every nested child adapter; no other code in this class reads
     * bussinessType or operType.
     */
    private String bussinessType;
    private String operType;
    /**
     * When true, a user tap empties the shared selection map before toggling, so at most one user
     * stays selected.
     */
    private boolean singleSelect = false;

    public PickUserInOrganForCreateSessionAdapter(Context context, String bussinessType, String operType, boolean singleSelect) {
        super(context);
        this.bussinessType = bussinessType;
        this.operType = operType;
        this.singleSelect = singleSelect;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row inflates the layout and caches its views in a ViewHolder tag; a recycled row
        // reuses the tag.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.pick_user_from_organ_for_create_session_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.linear_data_item = (LinearLayout) convertView.findViewById(R.id.linear_data_item);
            viewHolder.linear_select = (LinearLayout) convertView.findViewById(R.id.linear_select);
            viewHolder.iv_select_icon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
            viewHolder.iv_user_avator = (RoundImageView) convertView.findViewById(R.id.iv_user_avator);
            viewHolder.tv_treenode_label = (TextView) convertView.findViewById(R.id.tv_treenode_label);
            viewHolder.iv_node_expend = (ImageView) convertView.findViewById(R.id.iv_node_expend);
            viewHolder.linear_organ_children = (LinearLayout) convertView.findViewById(R.id.linear_organ_children);
            viewHolder.listview_children = (ListViewForScrollView) convertView.findViewById(R.id.listview_children);
            viewHolder.view_divider = convertView.findViewById(R.id.view_divider);
            viewHolder.tv_other = (TextView) convertView.findViewById(R.id.tv_other);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final OrganEntity organEntity = getItem(position);
        // The toggle text gets the theme's primary color on every bind, whatever the row type.
        viewHolder.tv_other.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        // A fresh child adapter is built on each bind with this level's settings. Only organ rows
        // fill it, so other row kinds leave the child ListView with an empty adapter.
        PickUserInOrganForCreateSessionAdapter pickUserInOrganForCreateSessionAdapter = new PickUserInOrganForCreateSessionAdapter(mContext, bussinessType, operType, singleSelect);
        viewHolder.listview_children.setAdapter(pickUserInOrganForCreateSessionAdapter);
        String organEntityType = organEntity.getType();
        // A type of "1" or a blank type is drawn as an organ node: the name, the expand arrow and
        // the children area, with no avatar and no check icon.
        if ("1".equals(organEntityType) || StringUtils.isBlank(organEntityType)) {
            viewHolder.linear_data_item.setVisibility(View.VISIBLE);
            viewHolder.tv_other.setVisibility(View.GONE);
            viewHolder.view_divider.setVisibility(View.VISIBLE);
            viewHolder.iv_node_expend.setVisibility(View.VISIBLE);
            viewHolder.iv_user_avator.setVisibility(View.GONE);
            viewHolder.iv_select_icon.setVisibility(View.GONE);
            viewHolder.tv_treenode_label.setText((organEntity.getOrganName()));
            // isExpand only picks the arrow image and shows or hides the children; nothing in this
            // class changes the flag.
            if (organEntity.isExpand()) {
                viewHolder.iv_node_expend.setImageResource(com.cytalin.instantmessage.library.R.drawable.down);
                viewHolder.linear_organ_children.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_node_expend.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
                viewHolder.linear_organ_children.setVisibility(View.GONE);
            }
            // Clearing before adding makes the nested list hold exactly this node's
            // getChildrenList.
            pickUserInOrganForCreateSessionAdapter.clear();
            pickUserInOrganForCreateSessionAdapter.addData(organEntity.getChildrenList());
        } else if ("2".equals(organEntityType)) {
            viewHolder.linear_data_item.setVisibility(View.VISIBLE);
            viewHolder.tv_other.setVisibility(View.GONE);
            viewHolder.view_divider.setVisibility(View.GONE);
            viewHolder.iv_select_icon.setVisibility(View.VISIBLE);
            // A user in disableMap shows the un_checked image tinted with the disable theme color,
            // and its selected state is left untouched.
            if (PickUserListForCreateSessionActivity.disableMap.containsKey(organEntity.getUserId())) {
                viewHolder.iv_select_icon.setImageResource(R.drawable.un_checked);
                // 设置禁用颜色
                ViewUtils.changeImgColor(viewHolder.iv_select_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("messageTheme.select_disable")));
            } else {
                viewHolder.iv_select_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.common_selector);
                // The entity's selected flag is recomputed from the shared map on every bind, so
                // the icon follows the map rather than any earlier flag value.
                organEntity.setSelected(PickUserListForCreateSessionActivity.userNormalMap.containsKey(organEntity.getUserId()));
                viewHolder.iv_select_icon.setSelected(organEntity.isSelected());
                // The primary tint is applied only to a selected icon.
                if (viewHolder.iv_select_icon.isSelected()) {
                    ViewUtils.changeImgColor(viewHolder.iv_select_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                }
            }
            viewHolder.tv_treenode_label.setText(organEntity.getName());
            ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(organEntity.getPhoto()), viewHolder.iv_user_avator, CommonApplication.userLogoDisplayImgOption);
            viewHolder.iv_user_avator.setVisibility(View.VISIBLE);
            viewHolder.iv_node_expend.setVisibility(View.GONE);
        } else if ("showOther".equals(organEntity.getType())) {
            viewHolder.linear_data_item.setVisibility(View.GONE);
            viewHolder.tv_other.setVisibility(View.VISIBLE);
            viewHolder.tv_other.setText(organEntity.getEnterpriseName());
            viewHolder.view_divider.setVisibility(View.GONE);
        } else if ("showCur".equals(organEntity.getType())) {
            viewHolder.linear_data_item.setVisibility(View.GONE);
            viewHolder.tv_other.setVisibility(View.VISIBLE);
            viewHolder.view_divider.setVisibility(View.VISIBLE);
            viewHolder.tv_other.setText(organEntity.getEnterpriseName());
        }
        // Tapping the toggle rebuilds this adapter's data. With 3 current and 2 other entries,
        // tapping "showOther" gives 3 + 2 + 1 = 6 rows ending in a "showCur" row, and tapping that
        // gives 3 + 1 = 4 rows ending in "showOther".
        viewHolder.tv_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("showOther".equals(organEntity.getType())) {
                    clear();
                    addData(curCompanyList);
                    addData(otherCompanyList);
                    OrganEntity tmpOrganEntity = new OrganEntity();
                    tmpOrganEntity.setType("showCur");
                    tmpOrganEntity.setEnterpriseName("收起更多单位/团队/组织");
                    addData(tmpOrganEntity);
                } else {
                    clear();
                    addData(curCompanyList);
                    OrganEntity tmpOrganEntity = new OrganEntity();
                    tmpOrganEntity.setType("showOther");
                    tmpOrganEntity.setEnterpriseName("选择其他单位人员");
                    addData(tmpOrganEntity);
                }
            }
        });
        // The row tap goes through ClickProxy. A user row toggles selection; any other row is
        // forwarded to the listener.
        convertView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(organEntity.getType())) {
                    if (PickUserListForCreateSessionActivity.disableMap.containsKey(organEntity.getUserId())) {
                        return;
                    }

                    // In single-select mode the map is emptied first, so tapping a user already
                    // selected keeps it selected. For example, with map {A}, a tap on A clears it
                    // to {} and then puts A back; a tap on B leaves {B}.
                    if(singleSelect){
                        PickUserListForCreateSessionActivity.userNormalMap.clear();
                    }

                    // 未禁用
                    if (PickUserListForCreateSessionActivity.userNormalMap.containsKey(organEntity.getUserId())) {
                        PickUserListForCreateSessionActivity.userNormalMap.remove(organEntity.getUserId());
                    } else {
                        // The entry keeps the four keys in insertion order: name, photo and user
                        // id from the entity, and identityId from getId().
                        Map<String, String> tempMap = new LinkedMap();
                        tempMap.put("userName", organEntity.getUserName());
                        tempMap.put("userPhoto", organEntity.getPhoto());
                        tempMap.put("userId", organEntity.getUserId());
                        tempMap.put("identityId", organEntity.getId());
                        PickUserListForCreateSessionActivity.userNormalMap.put(organEntity.getUserId(), tempMap);
                    }

                    // The event lets other listeners recount the selection; notifyDataSetChanged
                    // makes every icon re-read the map.
                    EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
                    notifyDataSetChanged();
                } else {
                    // With no listener registered, taps on organ and toggle rows are ignored at
                    // this level.
                    if (nodeItemClickListener != null) {
                        nodeItemClickListener.itemClick(organEntity);
                    }
                }
            }
        }, null));
        // Listener on the nested adapter. It tests the type of this row's entity, which is an
        // organ for any row that fills children, so child taps go to the else branch and forward
        // the child entity to this level's listener, climbing the tree one level at a time.
        pickUserInOrganForCreateSessionAdapter.setNodeItemClickListener(new NodeItemClickListener() {
            @Override
            public void itemClick(OrganEntity entity) {
                if ("2".equals(organEntity.getType())) {
                    if (PickUserListForCreateSessionActivity.disableMap.containsKey(organEntity.getUserId())) {
                        return;
                    }

                    if(singleSelect){
                        PickUserListForCreateSessionActivity.userNormalMap.clear();
                    }

                    // 未禁用
                    if (PickUserListForCreateSessionActivity.userNormalMap.containsKey(organEntity.getUserId())) {
                        PickUserListForCreateSessionActivity.userNormalMap.remove(organEntity.getUserId());
                    } else {
                        Map<String, String> tempMap = new LinkedMap();
                        tempMap.put("userName", organEntity.getUserName());
                        tempMap.put("userPhoto", organEntity.getPhoto());
                        tempMap.put("userId", organEntity.getUserId());
                        tempMap.put("identityId", organEntity.getId());
                        PickUserListForCreateSessionActivity.userNormalMap.put(organEntity.getUserId(), tempMap);
                    }

                    EventBus.getDefault().post(new EventBusObject("notification_pick_user_select_count"));
                    notifyDataSetChanged();
                } else {
                    if (nodeItemClickListener != null) {
                        nodeItemClickListener.itemClick(entity);
                    }
                }
            }
        });
        return convertView;
    }

    private final class ViewHolder {
        LinearLayout linear_data_item; // 数据相关布局
        TextView tv_other; // 其它公司
        LinearLayout linear_select; // 选中相关布局
        ImageView iv_select_icon; // 选中图标
        RoundImageView iv_user_avator; // 节点图标
        TextView tv_treenode_label; // 节点名称
        ImageView iv_node_expend; // 节点展开图标
        LinearLayout linear_organ_children; // 节点的下级布局
        ListViewForScrollView listview_children; // 下级
        View view_divider;
    }

    /**
     * Stays null until setNodeItemClickListener is called; every use checks for null.
     */
    private NodeItemClickListener nodeItemClickListener;

    public interface NodeItemClickListener {
        public void itemClick(OrganEntity organEntity);
    }

    public void setNodeItemClickListener(NodeItemClickListener nodeItemClickListener) {
        this.nodeItemClickListener = nodeItemClickListener;
    }

    /**
     * Both lists start empty, so a toggle tap before the setters are called leaves only the new
     * toggle row.
     */
    private List<OrganEntity> curCompanyList = new ArrayList<>();
    private List<OrganEntity> otherCompanyList = new ArrayList<>();

    /**
     * The given list reference is kept rather than copied, so later edits to it by the caller show
     * up on the next toggle.
     */
    public void setCurCompanyList(List<OrganEntity> curCompanyList) {
        this.curCompanyList = curCompanyList;
    }

    public void setOtherCompanyList(List<OrganEntity> otherCompanyList) {
        this.otherCompanyList = otherCompanyList;
    }
}

/*
 * Backs an expandable friend list where groups are contact groups and children are the friends
 * under each. The two are held as parallel lists that setData replaces together. A group row shows
 * the name, a count and an up or down arrow for its expanded state. A child row shows the friend's
 * name and avatar, and the enterprise name only when the friend belongs to a different enterprise
 * than the signed-in user's current identity. Both row types share one ViewHolder class, and each
 * view is tagged with its group and child positions.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyFriendListByGroupAdapter extends BaseExpandableListAdapter {

    /**
     * Parallel to child: child.get(i) holds the friends shown under group.get(i), so both lists
     * need the same length and order.
     */
    private List<ImContactGroupEntity> group = new ArrayList<ImContactGroupEntity>();
    private List<List<ImFriendEntity>> child = new ArrayList<List<ImFriendEntity>>();
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Signed-in user, read once; its current identity decides whether a child row shows an
     * enterprise name.
     */
    private DbUser user;

    public MyFriendListByGroupAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        user = DbUserService.getInstance(ImApplication.getAppImp().getApplication(), DbUser.class).getUser(ImApplication.getAppImp().getUserId());
    }

    /**
     * Copies the elements into the adapter's own lists, so later changes to the caller's lists do
     * not show until setData is called again.
     */
    public void setData(List<ImContactGroupEntity> group, List<List<ImFriendEntity>> child) {
        this.group.clear();
        this.child.clear();
        this.group.addAll(group);
        this.child.addAll(child);
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.expandable_grouplist_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView
                    .findViewById(R.id.id_group_text);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.id_group_img);
            holder.id_group_count = (TextView) convertView
                    .findViewById(R.id.id_group_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImContactGroupEntity obj = getGroup(groupPosition);
        // The count comes from the group entity's own friend list, not from child; a group holding
        // 3 friends shows "(3)".
        holder.id_group_count.setText("(" + String.valueOf(obj.getFriendList().size()) + ")");
        holder.textView.setText(obj.getFriendGroupName());
        // Tags under expand_group and expand_child let code that only holds the view recover its
        // position; a child index of -1 marks a group row.
        convertView.setTag(R.id.expand_group, groupPosition);
        convertView.setTag(R.id.expand_child, -1);

        if (isExpanded) {
            holder.imageView.setImageResource(R.drawable.up);
        } else {
            holder.imageView.setImageResource(R.drawable.down);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_item_by_group_child, null);

            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            holder.tv_enterprise_name = (TextView) convertView.findViewById(R.id.tv_enterprise_name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setTag(R.id.expand_group, groupPosition);
        convertView.setTag(R.id.expand_child, childPosition);
        ImFriendEntity obj = getChild(groupPosition, childPosition);

        holder.textView.setText(obj.getFriendUserName());
        String enterpriseId = obj.getEnterpriseId();

        // Looked up again for every child row through the user read at construction.
        DbIdentityEntity identity = DbIdentityService.getInstance(ImApplication.getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(user.getCurrentIdentityId());
        // The enterprise name is hidden when the friend has no enterprise id, when there is no
        // current identity, or when both share an enterprise. For example, a friend in "E2" seen
        // from an identity in "E1" shows the name.
        if (StringUtils.isBlank(enterpriseId) || identity == null) {
            holder.tv_enterprise_name.setVisibility(View.GONE);
        } else {
            if (enterpriseId.equals(identity.getEnterpriseId())) {
                holder.tv_enterprise_name.setVisibility(View.GONE);
            } else {
                holder.tv_enterprise_name.setVisibility(View.VISIBLE);
                holder.tv_enterprise_name.setText(obj.getEnterpriseName());
            }
        }

        ImageLoader.getInstance().displayImage(RegisterRequestApi.getUserAvatorUrl(obj.getFriendUserPhoto()), holder.imageView,
                ImApplication.userLogoDisplayImgOption);

        return convertView;
    }

    /**
     * Shared by both row types, each filling only its own fields: group rows leave
     * tv_enterprise_name null and child rows leave id_group_count null.
     */
    private final class ViewHolder {
        TextView textView;
        ImageView imageView;
        TextView id_group_count;
        TextView tv_enterprise_name;
    }

    /**
     * Reported as unstable, in line with getGroupId and getChildId returning 0 for every row.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    /**
     * Throws if child has no entry for groupPosition, so child must have one list per group.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return child.get(groupPosition).size();
    }

    @Override
    public ImContactGroupEntity getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public ImFriendEntity getChild(int groupPosition, int childPosition) {
        return child.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }
}

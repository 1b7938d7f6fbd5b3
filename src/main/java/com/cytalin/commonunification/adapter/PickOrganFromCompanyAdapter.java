/*
 * Draws an organisation tree as nested lists. Each row shows a node's name, an expand arrow and a
 * select icon. When a node is expanded, its children are shown by a new instance of this adapter
 * placed in the row's inner list, with this adapter as its parent. Selection is kept in
 * PickOrganFromCompanyActivity's static selectOrganMap, keyed by organ id, and disableMap holds
 * the ids that cannot be toggled. Tapping the select icon updates the map, refreshes this adapter
 * and every ancestor, and posts a "show_selected_organ" event. Row taps are forwarded level by
 * level up to the top-level listener.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.PickOrganFromCompanyActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

public class PickOrganFromCompanyAdapter extends MyBaseAdapter<OrganEntity> {

    /**
     * When true, a tap clears the whole selection map before toggling, so at most one id stays
     * selected.
     */
    private boolean singleSelect;
    /**
     * Null for the top-level adapter; the null value ends the upward walk in
     * notifyDataSetChangedParent.
     */
    private PickOrganFromCompanyAdapter parentAdapter;

    public PickOrganFromCompanyAdapter(Context context, PickOrganFromCompanyAdapter parentAdapter, boolean singleSelect) {
        super(context);
        this.singleSelect = singleSelect;
        this.parentAdapter = parentAdapter;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pick_organ_from_company_item, parent, false);
            holder = new ViewHolder();
            holder.iv_select_icon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
            holder.tv_treenode_label = (TextView) convertView.findViewById(R.id.tv_treenode_label);
            holder.iv_node_expend = (ImageView) convertView.findViewById(R.id.iv_node_expend);
            holder.linear_organ_children = (LinearLayout) convertView.findViewById(R.id.linear_organ_children);
            holder.listview_children = (ListViewForScrollView) convertView.findViewById(R.id.listview_children);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrganEntity organEntity = getItem(position);
        // A fresh child adapter is built on every bind, even for collapsed nodes. It receives this
        // adapter as its parent and the same single-select mode.
        final PickOrganFromCompanyAdapter pickOrganFromCompanyAdapter = new PickOrganFromCompanyAdapter(mContext, this, singleSelect);
        holder.listview_children.setAdapter(pickOrganFromCompanyAdapter);

        holder.tv_treenode_label.setText(organEntity.getOrganName());
        if (organEntity.isExpand()) {
            holder.iv_node_expend.setImageResource(com.cytalin.instantmessage.library.R.drawable.down);
            holder.linear_organ_children.setVisibility(View.VISIBLE);
            // The child list is cleared and then refilled from the entity; for a collapsed node
            // the child adapter stays empty.
            pickOrganFromCompanyAdapter.clear();
            pickOrganFromCompanyAdapter.addData(organEntity.getChildrenList());
        } else {
            holder.iv_node_expend.setImageResource(com.cytalin.instantmessage.library.R.drawable.up);
            holder.linear_organ_children.setVisibility(View.GONE);
        }

        // Disabled ids are drawn half-transparent, but the icon stays visible; the click handler
        // below ignores taps on them.
        if(PickOrganFromCompanyActivity.disableMap.containsKey(organEntity.getId())){
            holder.iv_select_icon.setAlpha(0.5f);
        }else {
            holder.iv_select_icon.setAlpha(1.0f);
        }
        // The entity's flag is overwritten from the shared map on every bind, so the map is the
        // only source of selection state.
        organEntity.setSelected(PickOrganFromCompanyActivity.selectOrganMap.containsKey(organEntity.getId()));

        holder.iv_select_icon.setSelected(organEntity.isSelected());
        holder.iv_select_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PickOrganFromCompanyActivity.disableMap.containsKey(organEntity.getId())){
                    return;
                }
                if(singleSelect){
                    // In single-select mode the map is cleared first. With {A} selected, tapping B
                    // gives {B}. Tapping A again gives {} and then puts A back, so A stays
                    // selected.
                    PickOrganFromCompanyActivity.selectOrganMap.clear();
                }
                if (PickOrganFromCompanyActivity.selectOrganMap.containsKey(organEntity.getId())) {
                    PickOrganFromCompanyActivity.selectOrganMap.remove(organEntity.getId());
                } else {
                    PickOrganFromCompanyActivity.selectOrganMap.put(organEntity.getId(), MapUtil.convertObjectToMap(organEntity, true));
                }

                // Each ancestor level is refreshed up to the root. Rebinding a row builds new
                // child adapters, so a selection cleared in another branch in single-select mode
                // also disappears from view.
                notifyDataSetChangedParent(parentAdapter);
                PickOrganFromCompanyAdapter.this.notifyDataSetChanged();
                EventBus.getDefault().post(new EventBusObject("show_selected_organ"));
            }
        });

        convertView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nodeItemClickListener != null) {
                    nodeItemClickListener.itemClick(organEntity);
                }
            }
        }, null));

        // The child adapter's row taps are forwarded to this adapter's listener, so a tap at any
        // depth reaches the top-level listener. If a level has no listener, the tap stops at that
        // level.
        pickOrganFromCompanyAdapter.setNodeItemClickListener(new NodeItemClickListener() {
            @Override
            public void itemClick(OrganEntity organEntity) {
                if (nodeItemClickListener != null) {
                    nodeItemClickListener.itemClick(organEntity);
                }
            }
        });

        return convertView;
    }

    public void setNodeItemClickListener(NodeItemClickListener nodeItemClickListener) {
        this.nodeItemClickListener = nodeItemClickListener;
    }

    private NodeItemClickListener nodeItemClickListener;

    private final class ViewHolder {
        ImageView iv_node_expend, iv_select_icon;
        TextView tv_treenode_label;
        LinearLayout linear_organ_children;
        ListViewForScrollView listview_children;
    }

    public interface NodeItemClickListener {
        void itemClick(OrganEntity organEntity);
    }

    /**
     * Walks up the chain of parents. For three levels, a tap in the deepest list refreshes the
     * middle adapter, then the root, and stops when the root's null parent is reached.
     */
    public void notifyDataSetChangedParent(PickOrganFromCompanyAdapter parentAdapter) {
        if (parentAdapter != null) {
            parentAdapter.notifyDataSetChanged();
            notifyDataSetChangedParent(parentAdapter.getParentAdapter());
        }
    }

    public PickOrganFromCompanyAdapter getParentAdapter() {
        return parentAdapter;
    }
}

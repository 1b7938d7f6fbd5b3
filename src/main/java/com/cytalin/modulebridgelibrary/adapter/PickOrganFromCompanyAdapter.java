/*
 * Renders one level of an organization tree. Each row holds a nested list driven by a child
 * adapter that points back to this one as its parent. The selection lives in the static
 * PickOrganFromCompanyActivity.selectOrganMap, keyed by organ id, and ids in disableMap cannot be
 * toggled. A toggle updates the map, refreshes this adapter and every ancestor, then posts a
 * "show_selected_organ" event. Row clicks at any depth are relayed upward to the listener set on
 * the top adapter.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.activity.PickOrganFromCompanyActivity;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

public class PickOrganFromCompanyAdapter extends MyBaseAdapter<OrganEntity> {

    /**
     * singleSelect is handed down to every child adapter. parentAdapter is null for the top level,
     * which ends the upward refresh.
     */
    private boolean singleSelect = false;
    private PickOrganFromCompanyAdapter parentAdapter;
    private NodeItemClickListener nodeItemClickListener;

    public PickOrganFromCompanyAdapter(Context context, PickOrganFromCompanyAdapter parentAdapter , boolean singleSelect) {
        super(context);
        this.singleSelect = singleSelect;
        this.parentAdapter = parentAdapter;
    }

    private final class ViewHolder {
        ImageView iv_select_icon , iv_node_expend;
        LinearLayout linear_organ_children;
        TextView tv_treenode_label;
        ListViewForScrollView listview_children;
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.pick_organ_from_company_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_select_icon = (ImageView) convertView.findViewById(R.id.iv_select_icon);
            viewHolder.tv_treenode_label = (TextView) convertView.findViewById(R.id.tv_treenode_label);
            viewHolder.iv_node_expend = (ImageView) convertView.findViewById(R.id.iv_node_expend);
            viewHolder.linear_organ_children = (LinearLayout)convertView.findViewById(R.id.linear_organ_children);
            viewHolder.listview_children = (ListViewForScrollView) convertView.findViewById(R.id.listview_children);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final OrganEntity organEntity = getItem(position);

        // A new child adapter is created on every bind, and it gets child data only when the node
        // is expanded. A collapsed node's nested list stays empty and hidden.
        PickOrganFromCompanyAdapter pickOrganFromCompanyAdapter = new PickOrganFromCompanyAdapter(mContext, this , singleSelect);

        viewHolder.listview_children.setAdapter(pickOrganFromCompanyAdapter);
        viewHolder.tv_treenode_label.setText(organEntity.getOrganName());


        if (organEntity.isExpand()){
            viewHolder.iv_node_expend.setImageResource(R.drawable.down);
            viewHolder.linear_organ_children.setVisibility(View.VISIBLE);
            pickOrganFromCompanyAdapter.clear();
            pickOrganFromCompanyAdapter.addData(organEntity.getChildrenList());
        }else {
            viewHolder.iv_node_expend.setImageResource(R.drawable.up);
            viewHolder.linear_organ_children.setVisibility(View.GONE);
        }

        // Disabled nodes show the select icon at half opacity, and their clicks are ignored below.
        if (PickOrganFromCompanyActivity.disableMap.containsKey(organEntity.getId())){
            viewHolder.iv_select_icon.setAlpha(0.5f);
        }else {
            viewHolder.iv_select_icon.setAlpha(1.0f);
        }

        // The selected flag is recomputed from the shared map on every bind, so the map is what
        // decides the selection.
        organEntity.setSelected(PickOrganFromCompanyActivity.selectOrganMap.containsKey(organEntity.getId()));
        viewHolder.iv_select_icon.setSelected(organEntity.isSelected());


        viewHolder.iv_select_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PickOrganFromCompanyActivity.disableMap.containsKey(organEntity.getId())){
                    return;
                }

                // In single-select mode the map is cleared before the toggle. So tapping the node
                // that is already selected empties the map and then puts it back, and it stays
                // selected.
                if (singleSelect){//如果是单选，因为要单选，所以要把以前的清除掉
                    PickOrganFromCompanyActivity.selectOrganMap.clear();
                }

                // The map value is the entity converted by MapUtil.convertObjectToMap with its
                // second argument set to true.
                if(PickOrganFromCompanyActivity.selectOrganMap.containsKey(organEntity.getId())){
                    PickOrganFromCompanyActivity.selectOrganMap.remove(organEntity.getId());
                }else{
                    PickOrganFromCompanyActivity.selectOrganMap.put(organEntity.getId(), MapUtil.convertObjectToMap(organEntity, true));
                }
                // Ancestors are refreshed first, then this level. Redrawing a parent row rebuilds
                // its child adapters from the shared map.
                notifyDataSetChangedParent(parentAdapter);
                PickOrganFromCompanyAdapter.this.notifyDataSetChanged();
                EventBus.getDefault().post(new EventBusObject("show_selected_organ"));

            }
        });

        // A row click, wrapped in ClickProxy with a 1000L argument, passes this node to the
        // listener if one is set.
        convertView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nodeItemClickListener != null){
                    nodeItemClickListener.itemClick(organEntity);
                }
            }
        } , null));

        // The child adapter's clicks are forwarded to this adapter's listener. Repeated at each
        // level, this passes a click at any depth up to the top listener.
        pickOrganFromCompanyAdapter.setNodeItemClickListener(new NodeItemClickListener() {
            @Override
            public void itemClick(OrganEntity organEntity) {
                if (nodeItemClickListener != null){
                    nodeItemClickListener.itemClick(organEntity);
                }
            }
        });

        return convertView;
    }

    public interface NodeItemClickListener{
        void itemClick (OrganEntity organEntity);
    }

    public void setNodeItemClickListener (NodeItemClickListener nodeItemClickListener){
        this.nodeItemClickListener = nodeItemClickListener;
    }

    /**
     * Walks up the parent chain and refreshes each adapter until a null parent is reached. For
     * example, from a third-level adapter it refreshes the second and first levels, then stops.
     */
    public void notifyDataSetChangedParent(PickOrganFromCompanyAdapter adapter){
        if (adapter != null){
            adapter.notifyDataSetChanged();
            notifyDataSetChangedParent(adapter.getParentAdapter());
        }
    }

    public PickOrganFromCompanyAdapter getParentAdapter(){
        return parentAdapter;
    }
}

/*
 * Renders one level of an organisation tree as list rows; each row holds a nested list backed by a
 * new instance of this same adapter for that organ's children, so each depth gets its own adapter.
 * Each instance carries its depth, the company, its parent organ and the slash-joined path of
 * names above it, and passes depth plus one and the extended path down. Row taps at any depth are
 * passed up through chained listeners to the listener on the top adapter. The go-to area of a row
 * opens the organ detail screen instead.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.meetsl.scardview.SCardView;

public class OrganListNoUserByParentOrganAdapter extends MyBaseAdapter<OrganEntity> {
    /**
     * Depth of this list in the tree: 0 for the top list, 1 for its children's lists and so on; it
     * drives the icon, the path line and the indent.
     */
    private int level;
    private CompanyEntity company;
    private OrganEntity parentOrgan;
    /**
     * Slash-joined names of the organs above this level; each row appends its own name to it.
     */
    private String path;

    /**
     * Receives row taps from this level and, through the forwarding set on each nested adapter,
     * from every deeper level; while it is null, taps are dropped.
     */
    private NodeItemClickListener nodeItemClickListener;

    public OrganListNoUserByParentOrganAdapter(Context context, int level, CompanyEntity company, OrganEntity parentOrgan, String path) {
        super(context);
        this.level = level;
        this.company = company;
        this.parentOrgan = parentOrgan;
        this.path = path;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The holder is stored in the view tag so recycled rows reuse it; that is why every
        // row-dependent state below is set on both branches, overwriting what the previous row
        // left.
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.organ_nouser_list_item_by_parentorgan_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.linear_organ_root = (LinearLayout) convertView.findViewById(R.id.linear_organ_root);
            viewHolder.iv_organ_default_icon = (RoundImageView) convertView.findViewById(R.id.iv_organ_default_icon);
            viewHolder.tv_organ_name = (TextView) convertView.findViewById(R.id.tv_organ_name);
            viewHolder.scardview_organ_top = (SCardView) convertView.findViewById(R.id.scardview_organ_top);
            viewHolder.tv_organ_all_path = (TextView) convertView.findViewById(R.id.tv_organ_all_path);
            viewHolder.linear_go_organ = (LinearLayout) convertView.findViewById(R.id.linear_go_organ);
            viewHolder.listview_children = (ListViewForScrollView) convertView.findViewById(R.id.listview_children);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        OrganEntity organEntity = getItem(position);
        // Example: path "Head" and organ name "Sales" give "Head/Sales", which is shown on
        // top-level rows and becomes the path the child adapter extends.
        String organPath = path+"/"+organEntity.getName();
        final OrganListNoUserByParentOrganAdapter organListAdapter = new OrganListNoUserByParentOrganAdapter(mContext, level + 1, company, organEntity, organPath);
        viewHolder.listview_children.setAdapter(organListAdapter);

        // Only top-level rows show the icon and the full path; deeper rows make the icon INVISIBLE
        // so it still takes up its space, and the path GONE so it takes none.
        if (level == 0) {
            viewHolder.iv_organ_default_icon.setVisibility(View.VISIBLE);
            viewHolder.tv_organ_all_path.setText(organPath);
            viewHolder.tv_organ_all_path.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_organ_default_icon.setVisibility(View.INVISIBLE);
            viewHolder.tv_organ_all_path.setVisibility(View.GONE);
        }

        viewHolder.tv_organ_name.setText(organEntity.getName());
        // The top badge shows only when isTop is the string "1"; any other value, null included,
        // hides it.
        if ("1".equals(organEntity.getIsTop())) {
            viewHolder.scardview_organ_top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.scardview_organ_top.setVisibility(View.GONE);
        }
        organListAdapter.clear();
        organListAdapter.addData(organEntity.getChildren());

        // The children list shows only when the organ is marked expanded and the nested adapter
        // holds at least one child after the fill above.
        if (organEntity.isExpand()) {
            if (organListAdapter.getCount() > 0) {
                viewHolder.listview_children.setVisibility(View.VISIBLE);
            } else {
                viewHolder.listview_children.setVisibility(View.GONE);
            }
        } else {
            viewHolder.listview_children.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, not at bind time, so a listener set
                // after the rows were drawn still receives taps.
                if (nodeItemClickListener != null) {
                    nodeItemClickListener.itemClick(organEntity);
                }
            }
        }, null));


        // Chains the nested adapter to this one, so a tap in a child row reaches this adapter's
        // listener and from there each level above.
        organListAdapter.setNodeItemClickListener(new NodeItemClickListener() {
            @Override
            public void itemClick(OrganEntity organ) {
                if (nodeItemClickListener != null) {
                    nodeItemClickListener.itemClick(organ);
                }
            }
        });

        viewHolder.linear_go_organ.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the row's organ and the company as extras; this path never goes to the
                // node listener.
                Intent intent = StartActivityTools.getActivityIntent(mContext, "OrganDetailActivity");
                intent.putExtra("organEntity", organEntity);
                intent.putExtra("company", company);
                mContext.startActivity(intent);

            }
        }, null));

        // Indents 30 pixels per depth step, counting from one: level 0 gets 30 and level 2 gets
        // 90.
        viewHolder.linear_organ_root.setPadding((level + 1) * 30, 0, 0, 0);


        return convertView;
    }

    private final class ViewHolder {

        LinearLayout linear_organ_root;
        RoundImageView iv_organ_default_icon;
        TextView tv_organ_name;
        SCardView scardview_organ_top;
        TextView tv_organ_all_path;
        LinearLayout linear_go_organ;
        ListViewForScrollView listview_children;


    }

    public interface NodeItemClickListener {
        public void itemClick(OrganEntity organ);
    }

    public void setNodeItemClickListener(NodeItemClickListener nodeItemClickListener) {
        this.nodeItemClickListener = nodeItemClickListener;
    }
}

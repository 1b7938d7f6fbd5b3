/*
 * Renders an organization tree as nested lists. Each row binds one OrganEntity and hands its
 * children to a fresh instance of this same adapter, one level deeper, which is set on the row's
 * embedded child list, so the tree is drawn by recursion through convertToView. Depth, the company
 * and the accumulated name path flow down through the constructor. Item clicks flow back up,
 * because each child adapter's listener forwards to its parent's listener until it reaches the one
 * set from outside. Only level 0 rows show the icon and the full path, and a separate tap target
 * opens the organization detail screen.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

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
     * Depth in the tree, 0 for the outermost list; it decides what a row shows and how far it is
     * indented.
     */
    private int level;
    /**
     * Passed unchanged to every child adapter and put into the detail-screen intent.
     */
    private CompanyEntity company;
    private OrganEntity parentOrgan;
    /**
     * Slash-joined names of the ancestors above this list's items; each row appends its own name
     * to it.
     */
    private String path;
    /**
     * Null until setNodeItemClickListener is called; until then clicks are dropped rather than
     * forwarded.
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
        ViewHolder vh = null;
        // The holder rides on the row's tag, so a recycled row reuses its looked-up views instead
        // of inflating again.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.organ_nouser_list_item_by_parentorgan_layout, parent, false);
            vh = new ViewHolder();
            vh.linear_organ_root = (LinearLayout) convertView.findViewById(R.id.linear_organ_root);
            vh.iv_organ_default_icon = (RoundImageView) convertView.findViewById(R.id.iv_organ_default_icon);
            vh.tv_organ_name = (TextView) convertView.findViewById(R.id.tv_organ_name);
            vh.scardview_organ_top = (SCardView) convertView.findViewById(R.id.scardview_organ_top);
            vh.tv_organ_all_path = (TextView) convertView.findViewById(R.id.tv_organ_all_path);
            vh.linear_go_organ = (LinearLayout) convertView.findViewById(R.id.linear_go_organ);
            vh.listview_children = (ListViewForScrollView) convertView.findViewById(R.id.listview_children);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final OrganEntity organEntity = getItem(position);


        // Example: path "Head Office" and name "Sales" give "Head Office/Sales". That string
        // becomes the child adapter's path and, at level 0, the shown path text.
        String all_path = path + "/" + organEntity.getName();
        // A new child adapter is built on every bind, recycled rows included, so the nested list
        // always reflects the current item's children.
        OrganListNoUserByParentOrganAdapter childtAdapter = new OrganListNoUserByParentOrganAdapter(mContext, level + 1, company, organEntity, all_path);
        vh.listview_children.setAdapter(childtAdapter);

        if (level == 0) {//只有最顶层显示头像和完整的路径
            vh.iv_organ_default_icon.setVisibility(View.VISIBLE);
            vh.tv_organ_all_path.setText(all_path);
            vh.tv_organ_all_path.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the layout, whereas the path line is removed
            // entirely with GONE.
            vh.iv_organ_default_icon.setVisibility(View.INVISIBLE);
            vh.tv_organ_all_path.setVisibility(View.GONE);
        }

        vh.tv_organ_name.setText(organEntity.getName());

        // Only the exact string "1" counts as pinned; null or any other value hides the card.
        if ("1".equals(organEntity.getIsTop())) {//置顶
            vh.scardview_organ_top.setVisibility(View.VISIBLE);
        } else {
            vh.scardview_organ_top.setVisibility(View.GONE);
        }

        childtAdapter.clear();
        childtAdapter.addData(organEntity.getChildren());
        // The child list shows only when the item is expanded and has at least one child;
        // collapsed or childless items hide it.
        if (organEntity.isExpand()) {
            if (childtAdapter.getCount() > 0) {
                vh.listview_children.setVisibility(View.VISIBLE);
            } else {
                vh.listview_children.setVisibility(View.GONE);
            }
        } else {
            vh.listview_children.setVisibility(View.GONE);
        }

        // Tapping the row reports this row's own item, not its children, to the outer listener.
        convertView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nodeItemClickListener != null) {
                    nodeItemClickListener.itemClick(organEntity);
                }
            }
        }, null));

        // Set on each newly built child adapter so that a tap at any depth travels up level by
        // level. It reads nodeItemClickListener at click time, so a listener set after binding is
        // still used.
        childtAdapter.setNodeItemClickListener(new NodeItemClickListener() {
            @Override
            public void itemClick(OrganEntity organ) {
                if (nodeItemClickListener != null) {
                    nodeItemClickListener.itemClick(organ);
                }
            }
        });

        // OrganDetailActivity is resolved by name. Both extras go through putExtra, so OrganEntity
        // and CompanyEntity must be Serializable or Parcelable.
        vh.linear_go_organ.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(mContext, "OrganDetailActivity");
                intent.putExtra("organEntity", organEntity);
                intent.putExtra("company", company);
                mContext.startActivity(intent);
            }
        }, null));

        // Left padding in pixels grows by 30 per level: level 0 gets 30, level 1 gets 60 and level
        // 2 gets 90.
        vh.linear_organ_root.setPadding((level + 1) * 30, 0, 0, 0);
        return convertView;
    }


    public void setNodeItemClickListener(NodeItemClickListener nodeItemClickListener) {
        this.nodeItemClickListener = nodeItemClickListener;
    }

    public interface NodeItemClickListener {
        void itemClick(OrganEntity organEntity);
    }

    /**
     * Holds the row's child views on the row's tag so a recycled row skips findViewById.
     */
    private final class ViewHolder {
        LinearLayout linear_organ_root;
        RoundImageView iv_organ_default_icon;
        TextView tv_organ_name;
        SCardView scardview_organ_top;
        TextView tv_organ_all_path;
        LinearLayout linear_go_organ;
        ListViewForScrollView listview_children;
    }

}

/*
 * Renders companies as top-level rows of the organ_list_item layout. Each row shows the enterprise
 * name and the slider label, while the user card, empty-state block, expand arrow and avatar are
 * hidden and the path text is cleared. Every bind resets these views the same way, so a recycled
 * row carries no state from its earlier use.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.meetsl.scardview.SCardView;

public class CompanyRootListAdapter extends MyBaseAdapter<CompanyEntity> {

    private NodeItemClickListener nodeItemClickListener;

    public CompanyRootListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            // Inflating against the parent without attaching keeps the row root's layout_
            // attributes.
            view = mInflater.inflate(R.layout.organ_list_item, parent, false);
            holder = new ViewHolder();
            holder.linear_organ_root = (ConstraintLayout) view.findViewById(R.id.linear_organ_root);
            holder.iv_treenode_expand = (ImageView) view.findViewById(R.id.iv_treenode_expand);
            holder.scardview_user_no = (SCardView) view.findViewById(R.id.scardview_user_no);
            holder.label = (TextView) view.findViewById(R.id.id_treenode_label);
            holder.id_treenode_all_path = (TextView) view.findViewById(R.id.id_treenode_all_path);
            holder.iv_user_avator = (RoundImageView) view.findViewById(R.id.iv_user_avator);
            holder.iv_organ_expand = (ImageView) view.findViewById(R.id.iv_organ_expand);
            holder.tv_slider_label = (TextView) view.findViewById(R.id.tv_slider_label);

            holder.linear_organ_empty = (ConstraintLayout) view.findViewById(R.id.linear_organ_empty);
            holder.tv_empty_organ = (TextView) view.findViewById(R.id.tv_empty_organ);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CompanyEntity company = getItem(position);
        // The user card and empty-state block are hidden for every company row.
        holder.scardview_user_no.setVisibility(View.GONE);
        holder.linear_organ_empty.setVisibility(View.GONE);

        // The later setBackgroundColor call replaces this color, so rows end up white.
        view.setBackgroundColor(ColorUtil.convertToColorInt("#f6f9fb"));
        // The arrow is given the node_relation drawable but hidden right after, so it is not shown
        // on company rows.
        holder.iv_treenode_expand.setImageResource(com.cytalin.instantmessage.library.R.drawable.node_relation);
        holder.iv_treenode_expand.setVisibility(View.GONE);
        holder.label.setText(company.getEnterpriseName());
        view.setBackgroundColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.white));

        // Clearing the path text stops a recycled row from showing a path left over from its
        // earlier use.
        holder.id_treenode_all_path.setText("");
        holder.iv_user_avator.setVisibility(View.GONE);
        // The slider label is made visible but its text is not set here, so it shows whatever the
        // layout provides.
        holder.tv_slider_label.setVisibility(View.VISIBLE);

        return view;
    }

    private final class ViewHolder {
        TextView label, id_treenode_all_path, tv_empty_organ, tv_slider_label;
        ImageView iv_treenode_expand, iv_organ_expand;
        RoundImageView iv_user_avator;
        ConstraintLayout linear_organ_root, linear_organ_empty;
        SCardView scardview_user_no;
    }

    /**
     * Callback carrying an OrganEntity, for callers that listen to node clicks.
     */
    public interface NodeItemClickListener {
        public void itemClick(OrganEntity item);
    }

    public void setNodeItemClickListener(NodeItemClickListener nodeItemClickListener) {
        this.nodeItemClickListener = nodeItemClickListener;
    }
}

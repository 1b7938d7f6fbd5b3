/*
 * Shows companies as plain root entries, using the organization row layout and filling in only the
 * enterprise name. Each bind resets the row to a fixed look. The card, empty-state block, expand
 * icon and avatar are hidden, the path text is cleared, the slider label is shown and the
 * background is set. A NodeItemClickListener can be stored through the setter, but convertToView
 * attaches no click handlers to the row.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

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

    /**
     * Holds the listener passed to the setter; it starts as null.
     */
    private NodeItemClickListener nodeItemClickListener;

    public CompanyRootListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.organ_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.linear_organ_root = convertView.findViewById(R.id.linear_organ_root);
            holder.iv_treenode_expand = convertView.findViewById(R.id.iv_treenode_expand);
            holder.scardview_user_no = convertView.findViewById(R.id.scardview_user_no);
            holder.label = convertView.findViewById(R.id.id_treenode_label);
            holder.id_treenode_all_path = convertView.findViewById(R.id.id_treenode_all_path);
            holder.iv_user_avator = convertView.findViewById(R.id.iv_user_avator);
            holder.iv_organ_expand = convertView.findViewById(R.id.iv_organ_expand);
            holder.tv_slider_label = convertView.findViewById(R.id.tv_slider_label);
            holder.linear_organ_empty = convertView.findViewById(R.id.linear_organ_empty);
            holder.tv_empty_organ = convertView.findViewById(R.id.tv_empty_organ);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CompanyEntity node = getItem(position);

        // Every view that can vary is set on each bind, because recycled rows would otherwise keep
        // the visibility or text of whichever company they showed before.
        holder.scardview_user_no.setVisibility(View.GONE);
        holder.linear_organ_empty.setVisibility(View.GONE);
        // The white background set a few lines below replaces this color, so rows end up white.
        convertView.setBackgroundColor(ColorUtil.convertToColorInt("#f6f9fb"));
        holder.iv_treenode_expand.setImageResource(com.cytalin.instantmessage.library.R.drawable.node_relation);
        holder.iv_treenode_expand.setVisibility(View.GONE);
        holder.label.setText(node.getEnterpriseName());
        convertView.setBackgroundColor(ColorUtil.getColorById(mContext, com.cytalin.instantmessage.library.R.color.white));
        // Cleared so a recycled row keeps no earlier path text; company rows show no path.
        holder.id_treenode_all_path.setText("");
        holder.iv_user_avator.setVisibility(View.GONE);
        holder.tv_slider_label.setVisibility(View.VISIBLE);

        return convertView;
    }

    private final class ViewHolder {
        ConstraintLayout linear_organ_root;
        ImageView iv_treenode_expand;
        SCardView scardview_user_no;
        TextView label;
        TextView id_treenode_all_path;
        RoundImageView iv_user_avator;
        ImageView iv_organ_expand;
        TextView tv_slider_label;
        ConstraintLayout linear_organ_empty;
        TextView tv_empty_organ;
    }

    /**
     * Holds one listener and replaces any earlier one; null is accepted.
     */
    public void setNodeItemClickListener(NodeItemClickListener nodeItemClickListener) {
        this.nodeItemClickListener = nodeItemClickListener;
    }

    public interface NodeItemClickListener {
        void itemClick(OrganEntity organEntity);
    }
}

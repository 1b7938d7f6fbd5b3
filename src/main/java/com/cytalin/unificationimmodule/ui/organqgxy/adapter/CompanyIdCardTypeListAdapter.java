/*
 * Lists dictionary entries in a RecyclerView as single-choice options, each showing a label, a
 * description and a selected marker driven by the entity's isSelected flag. Taps on an unselected
 * row go to the inherited mOnItemClickLitener with the bound position. The adapter never changes
 * the selection itself, so the caller must update the flags and refresh the list. getSelectedPost
 * then reads the choice back from the backing list.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationimmodule.R;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class CompanyIdCardTypeListAdapter extends BaseRecyclerViewAdapter<DictEntity> {
    public CompanyIdCardTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostViewHolder(mInflater.inflate(R.layout.company_idcardtype_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PostViewHolder postViewHolder = (PostViewHolder) holder;
        final DictEntity userPostEntity = getItem(position);
        postViewHolder.tv_idcardtype_name.setText(userPostEntity.getLabel());
        postViewHolder.tv_idcardtype_desc.setText(userPostEntity.getDesc());
        postViewHolder.iv_idcardtype_selected.setSelected(userPostEntity.isSelected());
        // The divider is hidden only under the last row. For example, with 4 items position 3
        // hides it and positions 0 to 2 show it. The else branch is needed because holders are
        // reused across positions.
        if (position == getItemCount() - 1) {
            postViewHolder.view_line_companyidcardtype.setVisibility(View.GONE);
        } else {
            postViewHolder.view_line_companyidcardtype.setVisibility(View.VISIBLE);
        }

        postViewHolder.itemView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already selected is ignored, so choosing it again
                // causes no callback.
                if (!userPostEntity.isSelected()) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(postViewHolder.itemView, position);
                    }
                }
            }
        }, null));
    }

    /**
     * Returns the first entry whose flag is set, or null when none is selected. If several are
     * flagged, only the earliest in list order comes back.
     */
    public DictEntity getSelectedPost() {
        return (DictEntity) CollectionUtils.find(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                return ((DictEntity) o).isSelected();
            }
        });
    }

    private static class PostViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_idcardtype_selected;
        TextView tv_idcardtype_name;
        TextView tv_idcardtype_desc;
        View view_line_companyidcardtype;

        PostViewHolder(View view) {
            super(view);
            iv_idcardtype_selected = view.findViewById(R.id.iv_idcardtype_selected);
            tv_idcardtype_name = view.findViewById(R.id.tv_idcardtype_name);
            tv_idcardtype_desc = view.findViewById(R.id.tv_idcardtype_desc);
            view_line_companyidcardtype = view.findViewById(R.id.view_line_companyidcardtype);
        }
    }
}

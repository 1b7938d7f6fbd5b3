/*
 * Lists dictionary entries as ID card types in a RecyclerView, each row showing a label, a
 * description and a selected-state icon. Tapping an unselected row reports its position through
 * the base class's item click listener. Selection is held in each DictEntity's selected flag,
 * which this adapter reads but never changes, so the caller updates the flags and refreshes.
 * getSelectedPost reads back the chosen entry.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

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

/**
 * 证件类别列表适配器
 **/
public class CompanyIdCardTypeListAdapter  extends BaseRecyclerViewAdapter<DictEntity> {

    public CompanyIdCardTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_ attributes are not applied
        // against the RecyclerView.
        return new PostViewHolder( mInflater.inflate(R.layout.company_idcardtype_item, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final PostViewHolder postViewHolder = (PostViewHolder) holder;
        final DictEntity userPostEntity = getItem(position);

        postViewHolder.tv_idcardtype_name.setText(userPostEntity.getLabel());
        postViewHolder.tv_idcardtype_desc.setText(userPostEntity.getDesc());
        // The icon's selected state mirrors the entity flag, so how it looks comes from the icon's
        // resources.
        postViewHolder.iv_idcardtype_selected.setSelected(userPostEntity.isSelected());
        // The divider is hidden only on the last row; with four items, only position 3 hides it.
        if (position == getItemCount() - 1) {
            postViewHolder.view_line_companyidcardtype.setVisibility(View.GONE);
        } else {
            postViewHolder.view_line_companyidcardtype.setVisibility(View.VISIBLE);
        }

        postViewHolder.itemView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already selected does nothing, so no listener is called.
                if (userPostEntity.isSelected()) {
                    return;
                }
                if (mOnItemClickLitener != null) {
                    // The position reported is the one captured when the row was bound.
                    mOnItemClickLitener.onItemClick(postViewHolder.itemView, position);
                }
            }
        }, null));

    }

    /**
     * Returns the first entry whose selected flag is set, or null when none is selected or the
     * list is null.
     */
    public DictEntity getSelectedPost() {
        return (DictEntity) CollectionUtils.find(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                return ((DictEntity) o).isSelected();
            }
        });
    }

    /**
     * Caches the four row views, looked up once per inflated row.
     */
    private static class PostViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_idcardtype_selected;
        TextView tv_idcardtype_name;
        TextView tv_idcardtype_desc;
        View view_line_companyidcardtype;

        PostViewHolder(View itemView) {
            super(itemView);

            iv_idcardtype_selected = (ImageView) itemView.findViewById(R.id.iv_idcardtype_selected);
            tv_idcardtype_name = (TextView) itemView.findViewById(R.id.tv_idcardtype_name);
            tv_idcardtype_desc = (TextView) itemView.findViewById(R.id.tv_idcardtype_desc);
            view_line_companyidcardtype = itemView.findViewById(R.id.view_line_companyidcardtype);

        }
    }

}

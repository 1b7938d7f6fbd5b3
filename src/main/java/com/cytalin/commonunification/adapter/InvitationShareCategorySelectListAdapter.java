/*
 * Shows dictionary categories as a single-choice RecyclerView list. Selection state lives in each
 * DictEntity's selected flag, not in the adapter. A row click clears the flag on every entity and
 * sets it on the clicked one, then redraws the list. getSelectedCategory reads the choice back.
 * setSelectedDict presets the choice by dictionary value.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class InvitationShareCategorySelectListAdapter
        extends BaseRecyclerViewAdapter<DictEntity> {

    public InvitationShareCategorySelectListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(mInflater.inflate(R.layout.select_share_category_item,
                parent,
                false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CategoryHolder mHolder = (CategoryHolder) holder;
        final DictEntity dictEntity = getItem(position);
        mHolder.tv_category_name.setText(dictEntity.getLabel());
        if (dictEntity.isSelected()) {
            mHolder.iv_category_selected.setImageResource(com.cytalin.instantmessage.library.R.drawable.common_rect_selected);
        } else {
            mHolder.iv_category_selected.setImageResource(com.cytalin.instantmessage.library.R.drawable.common_rect_normal);
        }
        // The listener captures the entity bound at this moment. Rebinding the holder replaces the
        // listener, so a click always targets the entity currently shown.
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (DictEntity dict : list) {
                    dict.setSelected(false);
                }
                dictEntity.setSelected(true);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取已选择的分类
     */
    public DictEntity getSelectedCategory() {
        // Returns the first entity whose flag is set, or null when none is selected, as
        // CollectionUtils.find does when nothing matches.
        return (DictEntity) CollectionUtils.find(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                return ((DictEntity) object).isSelected();
            }
        });
    }

    /**
     * 设置已选择的分类
     */
    public void setSelectedDict(String dictValue) {
        // Every entity is reassigned, so earlier selections are cleared. If no value matches,
        // nothing stays selected. If several entries share the value, all are flagged and
        // getSelectedCategory returns the first.
        for (DictEntity dict : list) {
            dict.setSelected(dict.getValue().equals(dictValue));
        }
        notifyDataSetChanged();
    }

    private static final class CategoryHolder
            extends RecyclerView.ViewHolder {
        ImageView iv_category_selected;
        TextView tv_category_name;

        public CategoryHolder(View categoryView) {
            super(categoryView);
            iv_category_selected = (ImageView) categoryView.findViewById(R.id.iv_category_selected);
            tv_category_name = (TextView) categoryView.findViewById(R.id.tv_category_name);
        }
    }
}

/*
 * Shows DictEntity categories as a single-choice list, keeping the choice in each entity's
 * selected flag. Tapping a row clears every flag, marks that row and redraws the whole list.
 * setSelectedDict presets the choice by value, and getSelectedCategory reads back the first entity
 * marked as selected.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * 邀请分享中的分类选择列表适配器
 */
public class InvitationShareCategorySelectListAdapter extends BaseRecyclerViewAdapter<DictEntity> {
    public InvitationShareCategorySelectListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(mInflater.inflate(R.layout.select_share_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder categoryHolder = (CategoryHolder) holder;
        // The item is used without a null check, so every list entry must be non-null.
        DictEntity dictEntity = getItem(position);
        categoryHolder.tv_category_name.setText(dictEntity.getLabel());
        if (dictEntity.isSelected()) {
            categoryHolder.iv_category_selected.setImageResource(R.drawable.common_rect_selected);
        } else {
            categoryHolder.iv_category_selected.setImageResource(R.drawable.common_rect_normal);
        }

        categoryHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting one keeps at most one category selected. The
                // full refresh then redraws every row's checkbox icon.
                for (DictEntity entity : list) {
                    entity.setSelected(false);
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
        // CollectionUtils.find returns the first selected entity, or null when none is selected.
        return (DictEntity) CollectionUtils.find(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                return ((DictEntity) o).isSelected();
            }
        });
    }

    /**
     * 设置选中的分类
     */
    public void setSelectedDict(String selectedDict){
        for (DictEntity dictEntity : list) {
            // equals is called on each entity's value, so every value must be non-null. A
            // selectedDict that is null or matches no value leaves nothing selected.
            dictEntity.setSelected(dictEntity.getValue().equals(selectedDict));
        }
        notifyDataSetChanged();
    }

    private static final class CategoryHolder extends RecyclerView.ViewHolder {
        ImageView iv_category_selected;
        TextView tv_category_name;

        public CategoryHolder(View view) {
            super(view);
            iv_category_selected = view.findViewById(R.id.iv_category_selected);
            tv_category_name = view.findViewById(R.id.tv_category_name);
        }
    }
}

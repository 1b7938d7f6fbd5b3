/*
 * Lists DictEntity options as bordered chips, taking the chip style from the selected flag stored
 * on each entity. A selected entity gets blue text and a blue border, and all others get dark text
 * and a grey border. setCurrentSelected rewrites those flags from a value and redraws every row.
 * Taps go to the base class's item-click listener with the row's current adapter position.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

public class SystemMsgShaixuanByDateListAdapter extends BaseRecyclerViewAdapter<DictEntity> {

    public SystemMsgShaixuanByDateListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same row layout that the read-status filter adapter uses.
        return new CategoryHolder(mInflater.inflate(R.layout.read_status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder mHolder = (CategoryHolder) holder;
        DictEntity entity = getItem(position);
        // Selection lives in the list data itself, so it follows each entity through rebinds and
        // scrolling.
        if (entity.isSelected()) {
            mHolder.tv_read_status_name.setTextColor(ColorUtil.convertToColorInt("#007aff"));
            mHolder.linear_read_status.setAttrStrokeColor(ColorUtil.convertToColorInt("#007aff"));
        } else {
            mHolder.tv_read_status_name.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
            mHolder.linear_read_status.setAttrStrokeColor(ColorUtil.convertToColorInt("#dee3e7"));
        }
        mHolder.tv_read_status_name.setText(entity.getLabel());
    }


    /**
     * Looks up the chip container and label once per inflated row, so binding only sets colours
     * and text.
     */
    private final class CategoryHolder extends RecyclerView.ViewHolder {
        ShapeLinearLayout linear_read_status;
        TextView tv_read_status_name;

        public CategoryHolder(View view) {
            super(view);
            linear_read_status = ViewHolder.get(view, R.id.linear_read_status);
            tv_read_status_name = ViewHolder.get(view, R.id.tv_read_status_name);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mOnItemClickLitener) {
                        // The position is read at click time, so it reflects moves since binding;
                        // RecyclerView returns NO_POSITION (-1) if the item is no longer in the
                        // adapter.
                        mOnItemClickLitener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Every entity whose value equals the argument becomes selected and all others are cleared.
     * Duplicate values can select several chips, and a value matching none selects nothing.
     */
    public void setCurrentSelected(String value) {
        for (DictEntity entity : list) {
            if (entity.getValue().equals(value)) {
                entity.setSelected(true);
            } else {
                entity.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}

/*
 * Lists DictEntity options as bordered chips, like the date filter, but keeps the single chosen
 * value in the adapter instead of on the entities. Binding compares each entity's value with that
 * field and colours the chip blue on a match, else dark text with a grey border.
 * setCurrentSelected stores the value and redraws all rows, and taps report the row's adapter
 * position to the base class's item-click listener.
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
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

public class SystemMsgShaixuanReadStatusListAdapter extends BaseRecyclerViewAdapter<DictEntity> {
    /**
     * Null or blank means no chip is highlighted; the entities themselves are never modified.
     */
    private String selectedValue;

    public SystemMsgShaixuanReadStatusListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(mInflater.inflate(R.layout.read_status_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryHolder mHolder = (CategoryHolder) holder;
        DictEntity entity = getItem(position);
        // Checking blank first also keeps equals from being called on a null selectedValue.
        if (StringUtils.isBlank(selectedValue)) {
            mHolder.tv_read_status_name.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
            mHolder.linear_read_status.setAttrStrokeColor(ColorUtil.convertToColorInt("#dee3e7"));
        } else {
            // equals is called on the stored value, so a null entity value simply fails to match.
            // Several entities sharing the value are all highlighted.
            if (selectedValue.equals(entity.getValue())) {
                mHolder.tv_read_status_name.setTextColor(ColorUtil.convertToColorInt("#007aff"));
                mHolder.linear_read_status.setAttrStrokeColor(ColorUtil.convertToColorInt("#007aff"));
            } else {
                mHolder.tv_read_status_name.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                mHolder.linear_read_status.setAttrStrokeColor(ColorUtil.convertToColorInt("#dee3e7"));
            }
        }
        mHolder.tv_read_status_name.setText(entity.getLabel());
    }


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
                        // The position comes from the holder when tapped, not when bound, so it
                        // stays correct after list changes.
                        mOnItemClickLitener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Passing null or a blank string clears the highlight on the next redraw.
     */
    public void setCurrentSelected(String selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }
}

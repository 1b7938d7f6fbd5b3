/*
 * Backs the category grid of the task category screen. Each row shows a category's tab title and
 * is marked selected when its categoryId equals the stored current category's ID. Taps are wrapped
 * in ClickProxy and passed on to the adapter's item-click listener, which decides what a pick
 * does.
 */
package com.cytalin.compasscenter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;
import com.cytalin.unificationcompasscenter.R;

public class CompassCategoryListAdapter extends BaseRecyclerViewAdapter<CompassCategory> {

    /**
     * Reference used only for comparing IDs while binding; it is null until setSelectedCategory is
     * called, and then no row is highlighted.
     */
    private CompassCategory currentCategory;

    public CompassCategoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.task_category_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder currentHolder = (MyViewHolder) holder;

        CompassCategory category = getItem(position);
        currentHolder.tv_category_name.setText(category.getTabTitle());

        // Highlighting compares categoryId strings, so the built-in tabs ("-1" to "-7") and the
        // server categories are matched the same way. A row whose categoryId is null throws here
        // when a current category is set.
        if (currentCategory != null) {
            currentHolder.tv_category_name.setSelected(category.getCategoryId().equals(currentCategory.getCategoryId()));
        } else {
            currentHolder.tv_category_name.setSelected(false);
        }

        // The position passed to the listener is the one captured when the row was bound. Nothing
        // is reported if no item-click listener has been set.
        currentHolder.tv_category_name.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(currentHolder.tv_category_name, position);
                }

            }
        }, null));

    }

    /**
     * Only stores the category and does not refresh any rows. The highlight appears on rows bound
     * after this call.
     */
    public void setSelectedCategory(CompassCategory category) {
        currentCategory = category;
    }

    private static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_category_name;

        MyViewHolder(View view) {
            super(view);
            tv_category_name = view.findViewById(R.id.tv_category_name);
        }
    }

}

/*
 * Shows a RecyclerView list of recent search entries by their titles and passes taps to the item
 * listener held by BaseRecyclerViewAdapter. getSelectedCategory reads each item's selected flag,
 * which nothing in this adapter sets.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchFastEntity;
import com.cytalin.unificationimmodule.R;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

/**
 * 搜索选择适配器
 */

public class SearchLastestListAdapter extends BaseRecyclerViewAdapter<SearchFastEntity> {
    public SearchLastestListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.search_lastest_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        SearchFastEntity fastEntity = getItem(position);
        viewHolder.tv_lastest_name.setText(fastEntity.getSearchTitle());
        // The listener captures the position at bind time and reports that position. Taps are
        // ignored when no item listener has been set. The listener is wrapped in ClickProxy with
        // 1000L.
        viewHolder.itemView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null)
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
            }
        }, null));
    }

    /**
     * Returns the first item whose isSelected is true, or null when none is selected or the list
     * is empty, as CollectionUtils.find does.
     */
    public SearchFastEntity getSelectedCategory() {
        return (SearchFastEntity) CollectionUtils.find(list, new Predicate() {
            public boolean evaluate(Object object) {
                return ((SearchFastEntity) object).isSelected();
            }
        });
    }

    /**
     * Caches the title view so binding does not call findViewById for each item.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_lastest_name;


        MyViewHolder(View itemView) {
            super(itemView);
            tv_lastest_name = itemView.findViewById(R.id.tv_lastest_name);
        }
    }
}

/*
 * Lists SearchFastEntity items as single text rows showing each search title. Row clicks go to the
 * inherited item-click listener through a ClickProxy built with a 1000 ms argument.
 * getSelectedCategory scans the same backing list for the entry whose selected flag is set.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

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
 * @describe: 搜索最新列表
 */
public class SearchLastestListAdapter extends BaseRecyclerViewAdapter<SearchFastEntity> {
    public SearchLastestListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemview = mInflater.inflate(R.layout.search_lastest_item_layout, viewGroup, false);
        return new MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder currentHolder = (MyViewHolder) holder;

        SearchFastEntity entity = getItem(position);
        currentHolder.tv_lastest_name.setText(entity.getSearchTitle());

        // The listener field is read when the click happens, not when the row is bound, so a
        // listener set after binding still receives clicks. The position reported is the one
        // captured when this row was last bound.
        currentHolder.itemView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(currentHolder.itemView, position);
                }
            }
        }, null));
    }

    /**
     * CollectionUtils.find returns the first element that matches the predicate, or null when none
     * does. For example, with items [A unselected, B selected, C selected] it returns B, and with
     * nothing selected the caller gets null.
     */
    public SearchFastEntity getSelectedCategory() {
        return (SearchFastEntity) CollectionUtils.find(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                SearchFastEntity category = (SearchFastEntity) object;
                return category.isSelected();
            }
        });
    }

    /**
     * Caches the title TextView lookup so binding does not call findViewById again for a reused
     * row.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_lastest_name;

        MyViewHolder(View view) {
            super(view);
            tv_lastest_name = view.findViewById(R.id.tv_lastest_name);
        }
    }
}

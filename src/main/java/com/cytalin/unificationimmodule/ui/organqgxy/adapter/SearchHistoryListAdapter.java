/*
 * Lists recent search keywords as plain text rows and reports a tap by its bound position through
 * the inherited item-click listener. getSelectedCategory scans the adapter's backing list with
 * commons-collections CollectionUtils.find for a selected SearchFastEntity.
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

public class SearchHistoryListAdapter
        extends BaseRecyclerViewAdapter<String> {


    public SearchHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.search_lastest_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myHolder = (MyViewHolder) holder;
        String resultKey = getItem(position);
        myHolder.tv_lastest_name.setText(resultKey);
        // The position captured while binding is passed to the listener as is.
        myHolder.itemView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(myHolder.itemView, position);
                }
            }
        }, null));
    }

    /**
     * Holds the single keyword TextView looked up once per created row.
     */
    private static class MyViewHolder
            extends RecyclerView.ViewHolder {
        TextView tv_lastest_name;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_lastest_name = (TextView) itemView.findViewById(R.id.tv_lastest_name);
        }
    }

    /**
     * Returns the first element of list that is a SearchFastEntity and is selected, or
     * null if none is.
     */
    public SearchFastEntity getSelectedCategory() {
        // find passes each element in order and stops at the first match.
        return (SearchFastEntity) CollectionUtils.find(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                // Elements arrive as plain Object, so any element that is not a SearchFastEntity,
                // Strings included, simply doesn't match instead of failing the cast.
                if (!(object instanceof SearchFastEntity)) {
                    return false;
                }
                SearchFastEntity categoryEntity = (SearchFastEntity) object;
                return categoryEntity.isSelected();
            }
        });
    }

}

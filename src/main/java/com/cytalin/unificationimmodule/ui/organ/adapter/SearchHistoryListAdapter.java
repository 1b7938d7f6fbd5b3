/*
 * Lists past search terms as plain text items and reports taps by position to the item click
 * listener held by the base adapter. It also offers a lookup for the first selected
 * SearchFastEntity in the adapter's item list.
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

public class SearchHistoryListAdapter extends BaseRecyclerViewAdapter<String> {


    public SearchHistoryListAdapter(Context context) {
        super(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(mInflater.inflate(R.layout.search_lastest_item_layout, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MyViewHolder currentHolder = (MyViewHolder) holder;
        // Items are the raw history strings, and each one is shown as it is.
        String historyName = getItem(position);

        currentHolder.tv_lastest_name.setText(historyName);

        // 点击时若设置了回调则通知
        currentHolder.itemView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is the one bound to this holder, captured when the click
                    // listener was set.
                    mOnItemClickLitener.onItemClick(currentHolder.itemView, position);
                }
            }
        }, null));

    }


    private static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_lastest_name;

        MyViewHolder(View view) {
            super(view);

            tv_lastest_name = (TextView) view.findViewById(R.id.tv_lastest_name);

        }
    }


    /**
     * 获取选中的分类
     */
    public SearchFastEntity getSelectedCategory() {
        // Stays null when the list is null or when no element matches.
        SearchFastEntity category = null;

        if (list != null) {
            // CollectionUtils.find walks the list in order and returns the first element the
            // predicate accepts, or null when none does; the result is then cast back to
            // SearchFastEntity.
            category = (SearchFastEntity) CollectionUtils.find(list, new Predicate() {
                @Override
                public boolean evaluate(Object searchFast) {
                    // Only SearchFastEntity elements are considered; other types such as the
                    // adapter's String items never match.
                    return searchFast instanceof SearchFastEntity
                            && ((SearchFastEntity)searchFast).isSelected();
                }
            });

        }

        return category;
    }
}

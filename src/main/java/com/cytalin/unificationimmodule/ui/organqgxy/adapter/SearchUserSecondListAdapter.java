/*
 * Lists plain strings for the second line of a user search result and is filled per row by
 * SearchInOrganListAdapter. Unlike the first-line adapter, it has no divider handling. Each string
 * goes into the firstLine variable, which the second-line layout also declares.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.SearchUserSecondLineItemLayoutBinding;

/**
 * 搜索选择适配器
 */

public class SearchUserSecondListAdapter extends BaseRecyclerViewAdapter<String> {
    public SearchUserSecondListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchUserSecondLineItemLayoutBinding lineItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.search_user_second_line_item_layout, parent, false);
        return new MyViewHolder(lineItemLayoutBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        String fastEntity = getItem(position);
        // Only the binding variable is set here; the layout decides how the string is shown.
        viewHolder.lineItemLayoutBinding.setFirstLine(fastEntity);
    }

    /**
     * Keeps the inflated binding with the holder so every bind reuses it.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        SearchUserSecondLineItemLayoutBinding lineItemLayoutBinding;

        MyViewHolder(SearchUserSecondLineItemLayoutBinding itemLayoutBinding) {
            super(itemLayoutBinding.getRoot());
            this.lineItemLayoutBinding = itemLayoutBinding;
        }
    }
}

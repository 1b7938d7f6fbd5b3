/*
 * Lists plain strings for the first line of a user search result and puts a divider after every
 * item except the last. Each string is bound to the layout's firstLine variable.
 * SearchInOrganListAdapter creates a new instance for each row.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.SearchUserFirstLineItemLayoutBinding;

/**
 * 搜索选择适配器
 */

public class SearchUserFirstListAdapter extends BaseRecyclerViewAdapter<String> {
    public SearchUserFirstListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchUserFirstLineItemLayoutBinding lineItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.search_user_first_line_item_layout, parent, false);
        return new MyViewHolder(lineItemLayoutBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        String fastEntity = getItem(position);
        viewHolder.lineItemLayoutBinding.setFirstLine(fastEntity);
        // Example with three items: positions 0 and 1 show the divider and position 2 hides it.
        // The else branch is needed because a holder that was hidden as the last item can be
        // reused at an earlier position.
        if (position == getItemCount() - 1) {
            viewHolder.lineItemLayoutBinding.viewline.setVisibility(View.GONE);
        } else {
            viewHolder.lineItemLayoutBinding.viewline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the binding so onBindViewHolder can set the variable and reach viewline directly.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        SearchUserFirstLineItemLayoutBinding lineItemLayoutBinding;

        MyViewHolder(SearchUserFirstLineItemLayoutBinding itemLayoutBinding) {
            super(itemLayoutBinding.getRoot());
            this.lineItemLayoutBinding = itemLayoutBinding;
        }
    }
}

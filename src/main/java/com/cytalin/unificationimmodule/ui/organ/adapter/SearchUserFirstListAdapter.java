/*
 * Renders plain strings as data-bound tag items, writing each string to the layout's firstLine
 * variable. SearchInOrganListAdapter uses it for a row's first-line tags. The item at the last
 * position has its divider view hidden, so the dividers sit only between items.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.SearchUserFirstLineItemLayoutBinding;

public class SearchUserFirstListAdapter extends BaseRecyclerViewAdapter<String> {
    public SearchUserFirstListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        SearchUserFirstLineItemLayoutBinding lineItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.search_user_first_line_item_layout, viewGroup, false);
        return new MyViewHolder(lineItemLayoutBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder currentHolder = (MyViewHolder) holder;
        String title = getItem(position);
        currentHolder.lineItemLayoutBinding.setFirstLine(title);

        // For example, with 3 strings, position 2 hides the divider and positions 0 and 1 show it.
        // The else branch is required because a recycled holder can still carry GONE from when it
        // last sat at the end.
        if (position == getItemCount() - 1) {
            //最后一个条目
            currentHolder.lineItemLayoutBinding.viewline.setVisibility(View.GONE);
        } else {
            //不是最后一个条目
            currentHolder.lineItemLayoutBinding.viewline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The holder keeps the whole binding, so binding an item needs no view lookups.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {

        SearchUserFirstLineItemLayoutBinding lineItemLayoutBinding;

        MyViewHolder(SearchUserFirstLineItemLayoutBinding lineItemLayoutBinding) {
            super(lineItemLayoutBinding.getRoot());
            this.lineItemLayoutBinding = lineItemLayoutBinding;

        }
    }

}

/*
 * Renders plain strings as data-bound items in the second-line layout for
 * SearchInOrganListAdapter's second tag row. It mirrors SearchUserFirstListAdapter but has no
 * divider handling, so each item looks the same wherever it sits.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.SearchUserSecondLineItemLayoutBinding;

public class SearchUserSecondListAdapter extends BaseRecyclerViewAdapter<String> {
    public SearchUserSecondListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        SearchUserSecondLineItemLayoutBinding lineItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.search_user_second_line_item_layout, viewGroup, false);
        return new MyViewHolder(lineItemLayoutBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder currentHolder = (MyViewHolder) holder;
        String title = getItem(position);
        // The second-line binding exposes its text variable through setFirstLine as well, so the
        // title is written there. Renaming that variable in the layout means changing this call.
        currentHolder.lineItemLayoutBinding.setFirstLine(title);
    }

    /**
     * The holder keeps the binding so that onBindViewHolder can write the variable directly.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {

        SearchUserSecondLineItemLayoutBinding lineItemLayoutBinding;

        MyViewHolder(SearchUserSecondLineItemLayoutBinding lineItemLayoutBinding) {
            super(lineItemLayoutBinding.getRoot());
            this.lineItemLayoutBinding = lineItemLayoutBinding;
        }
    }

}

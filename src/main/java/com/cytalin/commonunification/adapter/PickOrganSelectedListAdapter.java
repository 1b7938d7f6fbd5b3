/*
 * RecyclerView adapter that lists selected organisations. Each item is a string map whose "name"
 * entry is shown. Item taps are wrapped in ClickProxy and forwarded to the base class's
 * mOnItemClickLitener together with the row view and the position.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;

import java.util.Map;

public class PickOrganSelectedListAdapter extends BaseRecyclerViewAdapter<Map<String, String>> {

    public PickOrganSelectedListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.pick_organ_selected_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;

        final Map<String, String> data = getItem(position);

        // If the map has no "name" key, the text is set to null.
        holder.tv_organ_name.setText(data.get("name"));

        holder.itemView.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position passed on is the one captured when the row was bound, not one
                    // looked up at tap time.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            }
        }, null));
    }

    private final class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_organ_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_organ_name = (TextView) itemView.findViewById(R.id.tv_organ_name);
        }
    }
}

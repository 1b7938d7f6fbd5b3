/*
 * Displays a list of string maps in a RecyclerView, one text row per map showing its "name" entry,
 * and forwards each row tap, with that row's position, to the item-click listener held by the base
 * adapter.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.modulebridgelibrary.R;

import java.util.Map;

public class PickOrganSelectedListAdapter extends BaseRecyclerViewAdapter<Map<String,String>> {

	public PickOrganSelectedListAdapter(Context context) {
		super(context);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(mInflater.inflate(R.layout.pick_organ_selected_item_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		// The cast holds because onCreateViewHolder only ever creates this inner ViewHolder.
		final ViewHolder viewHolder = (ViewHolder)holder;
		Map<String,String> organ = getItem(position);
		// A map without a "name" key yields null, so the row shows empty text.
		viewHolder.tv_organ_name.setText(organ.get("name"));
		viewHolder.itemView.setOnClickListener(new ClickProxy(1000,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are dropped when no listener has been set.
				if (mOnItemClickLitener != null) {
					mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
				}
			}
		},null));
	}


	private final class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_organ_name;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_organ_name = (TextView) itemView.findViewById(R.id.tv_organ_name);
        }
    }
}

package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.unificationxietongmodule.R;

/**
 * 卡片信息
 *
 */
public class CardInfoListAdapter extends BaseRecyclerViewAdapter<View> {

    public CardInfoListAdapter(Context context) {
        super(context);
    }

    /**
     * Wraps prebuilt views in a FrameLayout holder, one per position.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardInfoParentHolder(mInflater.inflate(R.layout.card_info_parent_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardInfoParentHolder cardInfoParentHolder = (CardInfoParentHolder) holder;
        View view = getItem(position);
        // A View can have only one parent, so the holder is emptied before the item view is added.
        // The item view is also detached from any previous parent, since addView would otherwise
        // throw IllegalStateException.
        cardInfoParentHolder.frame_parent.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        cardInfoParentHolder.frame_parent.addView(view);
    }

    private static class CardInfoParentHolder extends RecyclerView.ViewHolder {
        FrameLayout frame_parent;

        CardInfoParentHolder(View itemView) {
            super(itemView);
            frame_parent = (FrameLayout) itemView.findViewById(R.id.frame_parent);
        }
    }

}

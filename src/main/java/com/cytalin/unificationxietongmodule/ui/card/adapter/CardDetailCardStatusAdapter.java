/*
 * Lists the status options built from FunctionItem entries and ticks the one whose type matches
 * the stored cardStatus.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationxietongmodule.R;

/**
 * 卡片状态选项（待办、进行中、已完成、挂起）。The item whose type equals the card's current status
 * carries the tick.
 */
public class CardDetailCardStatusAdapter extends MyBaseAdapter<FunctionItem> {

    /**
     * The card's taskStatus; -1 until setCardStatus, so no item is ticked.
     */
    private int cardStatus = -1;

    public CardDetailCardStatusAdapter(Context context) {
        super(context);
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
        // The data is unchanged, but this redraws the visible rows so the tick moves to the new
        // status.
        notifyDataSetChanged();
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        FunctionItem item = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_detail_option_item, parent, false);
        }
        ImageView iv_option_icon = ViewHolder.get(convertView, R.id.iv_option_icon);
        TextView tv_option_title = ViewHolder.get(convertView, R.id.tv_option_title);
        ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);

        iv_option_icon.setImageResource(item.getDrawable());
        tv_option_title.setText(item.getTitle());
        // Worked example: with cardStatus 2 only rows whose type is 2 show the tick. Every other
        // row is set to GONE, which also clears a tick left on a recycled row.
        iv_selected.setVisibility(item.getType() == cardStatus ? View.VISIBLE : View.GONE);
        return convertView;
    }
}

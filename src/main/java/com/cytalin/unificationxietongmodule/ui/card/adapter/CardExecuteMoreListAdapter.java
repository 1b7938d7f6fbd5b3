/*
 * Fills a list of extra actions, one text row per FunctionItem showing its title.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationxietongmodule.R;

public class CardExecuteMoreListAdapter extends MyBaseAdapter<FunctionItem> {

    public CardExecuteMoreListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // The layout is inflated only when there is no recycled row, and ViewHolder.get then finds
        // the text view. The title is set on every bind, so a recycled row never shows a previous
        // item's text.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_execute_more_item, parent, false);
        }

        TextView tv_item_task_status = ViewHolder.get(convertView, R.id.text);
        FunctionItem function = getItem(position);
        if (function.getText() != -1) {
            tv_item_task_status.setText(function.getText());
        }
        tv_item_task_status.setText(function.getTitle());

        return convertView;
    }

}

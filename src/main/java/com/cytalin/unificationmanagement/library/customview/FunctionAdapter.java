/*
 * Turns FunctionItem objects into centred single-TextView rows. The views are built in code and
 * reused through convertView.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Context;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;

/**
 * 选项列表的适配器：每行一个居中的标题，条目有图标时显示在标题左侧。
 * 既用于弹出的选项列表，也用于滚轮选择框。
 */
public class FunctionAdapter extends MyBaseAdapter<FunctionItem> {

    public FunctionAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // A recycled view is assumed to be a TextView from this adapter.
        if (convertView == null) {
            textView = new TextView(mContext);
            // 12dp is the vertical padding. It is doubled at the sides and halved for the gap
            // between icon and text.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    mContext.getResources().getDisplayMetrics());
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setCompoundDrawablePadding(padding / 2);
            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }
        // Text and icon are set on every call. A recycled row therefore never keeps the previous
        // item's icon, because 0 removes it.
        FunctionItem item = getItem(position);
        textView.setText(item.getTitle());
        // -1 means the item has no icon.
        textView.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable() != -1 ? item.getDrawable() : 0, 0, 0, 0);
        return convertView;
    }
}

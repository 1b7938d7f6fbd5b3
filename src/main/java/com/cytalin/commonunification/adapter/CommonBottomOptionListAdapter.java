/*
 * Fills each bottom-menu row's single TextView from a FunctionItem. The row is reused when
 * possible and the TextView is looked up through the shared ViewHolder.get helper.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;

/**
 * 底部菜单选项的适配器
 */
public class CommonBottomOptionListAdapter extends MyBaseAdapter<FunctionItem> {

    public CommonBottomOptionListAdapter(Context context) {
        super(context);

    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_bottom_option_item, parent, false);
        }
        TextView name = ViewHolder.get(convertView, R.id.text);
        FunctionItem item = getItem(position);
        // A value of -1 marks an item that has no text resource id.
        if (item.getText() != -1) {
            name.setText(item.getText());
        }
        name.setText(item.getTitle());

        return convertView;
    }

}

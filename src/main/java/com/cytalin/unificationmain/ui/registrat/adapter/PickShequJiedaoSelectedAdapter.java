/*
 * Lists chosen DictEntity items as one text row each, with a divider below every row except the
 * last. A row shows the enterprise name when it is not blank and the organ name otherwise. Every
 * row is forced to the same fixed height.
 */
package com.cytalin.unificationmain.ui.registrat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmain.R;

public class PickShequJiedaoSelectedAdapter extends MyBaseAdapter<DictEntity> {
    public PickShequJiedaoSelectedAdapter(Context context) {
        super(context);
    }


    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater
                    .inflate(R.layout.pick_location_selected_item,
                            parent, false);
            holder.tv_location_name = (TextView) convertView
                    .findViewById(R.id.tv_location_name);
            holder.view_line = convertView
                    .findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the last row hides its divider; with three items, positions 0 and 1 show it and
        // position 2 does not.
        if (position == getCount() - 1) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }

        DictEntity dictEnity = getItem(position);
        // Falls back to the organ name whenever the enterprise name is blank, even if the organ
        // name is empty too.
        if (!StringUtils.isBlank(dictEnity.getEnterpriseName())) {
            holder.tv_location_name.setText(dictEnity.getEnterpriseName());
        } else {
            holder.tv_location_name.setText(dictEnity.getOrganName());
        }

        // Layout params are rebuilt on each bind, so new and recycled rows alike get a height of
        // 80 pixels. The MATCH_PARENT height passed here is overwritten on the next line.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.MATCH_PARENT);
        layoutParams.height = 80;
        convertView.setLayoutParams(layoutParams);
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_location_name;
        View view_line;
    }
}

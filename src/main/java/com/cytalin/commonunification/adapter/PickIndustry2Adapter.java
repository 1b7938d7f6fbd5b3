/*
 * Renders the second-level industry rows with the same holder pattern as the first level. Each
 * DictEntity's selected flag drives the text state and the check icon. Which items are selected is
 * decided by whoever updates the list; this adapter only reads the flag.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

/**
 * The second level of the industry picker (行业细类) under the picked first level: one row an industry with a check mark on the picked one.
 */
public class PickIndustry2Adapter extends MyBaseAdapter<DictEntity> {

    public PickIndustry2Adapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pick_industry2_item, parent, false);
            holder.tv_location_name = (TextView) convertView.findViewById(R.id.tv_location_name);
            holder.iv_location_selected = (ImageView) convertView.findViewById(R.id.iv_location_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DictEntity item = getItem(position);
        holder.tv_location_name.setText(item.getLabel());
        holder.tv_location_name.setSelected(item.isSelected());
        // INVISIBLE rather than GONE keeps the icon's space, so labels line up whether or not a
        // row is picked.
        holder.iv_location_selected.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // The icon's selected state mirrors the item's, so a state-dependent drawable can follow
        // the pick too.
        holder.iv_location_selected.setSelected(item.isSelected());
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_location_name;
        ImageView iv_location_selected;
    }
}

/*
 * Renders the first-level industry rows. The picked row is marked by a white background and the
 * selected state of its text, and the check icon is always hidden at this level. A ViewHolder
 * stored in the row's tag keeps the two views, so recycled rows skip the lookups.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

/**
 * The first level of the industry picker (行业大类): one row an industry, the picked one on white with its name highlighted, the others on grey.
 */
public class PickIndustry1Adapter extends MyBaseAdapter<DictEntity> {

    public PickIndustry1Adapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.pick_industry1_item, parent, false);
            holder.tv_location_name = (TextView) convertView.findViewById(R.id.tv_location_name);
            holder.iv_location_selected = (ImageView) convertView.findViewById(R.id.iv_location_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DictEntity item = getItem(position);
        holder.tv_location_name.setText(item.getLabel());
        // Sets the text view's selected state, which a state-dependent text colour can follow.
        holder.tv_location_name.setSelected(item.isSelected());
        // Hidden on every bind, whatever the item, so no first-level row ever shows the check
        // icon.
        holder.iv_location_selected.setVisibility(View.GONE);
        if (item.isSelected()) {
            convertView.setBackgroundColor(ColorUtil.getColorById(mContext, com.cytalin.resourcelibrary.R.color.white));
        } else {
            // The background is set in both branches, so a recycled row that was picked before
            // does not stay white.
            convertView.setBackgroundColor(ColorUtil.convertToColorInt("#f7f8f9"));
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_location_name;
        ImageView iv_location_selected;
    }
}

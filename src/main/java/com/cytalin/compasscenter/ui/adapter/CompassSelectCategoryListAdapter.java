/*
 * Shows CompassCategory entries as a single-choice list in which each category's exitInCategory
 * flag is the selection state and drives the iv_top_status icon. Tapping a row updates the flags
 * across the whole list and redraws it, and getSelectedCategory later reads the result.
 */
package com.cytalin.compasscenter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class CompassSelectCategoryListAdapter extends MyBaseAdapter<CompassCategory> {

    public CompassSelectCategoryListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final CompassCategory compassCategory = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_dict_item, null);
        }

        final TextView tv_board_name = ViewHolder.get(convertView, com.cytalin.unificationcompasscenter.R.id.tv_board_name);
        final ImageView iv_top_status = ViewHolder.get(convertView, com.cytalin.unificationcompasscenter.R.id.iv_top_status);
        final LinearLayout linear_board = ViewHolder.get(convertView, com.cytalin.unificationcompasscenter.R.id.linear_board);

        tv_board_name.setText(compassCategory.getTabTitle());
        // The icon's selected state mirrors the category's flag, so the flag alone decides which
        // row looks chosen.
        iv_top_status.setSelected(compassCategory.isExitInCategory());
        linear_board.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every flag is cleared first, so the tapped entry's flag is false when it is
                // negated and always ends up true. Tapping a chosen row again keeps it chosen, and
                // at most one entry is flagged afterwards.
                for (CompassCategory category : list) {
                    category.setExitInCategory(false);
                }
                compassCategory.setExitInCategory(!compassCategory.isExitInCategory());
                notifyDataSetChanged();
            }
        }, null));
        return convertView;
    }

    /**
     * Returns the first category whose exitInCategory flag is true, using Commons Collections
     * find, or null when none is flagged.
     */
    public CompassCategory getSelectedCategory() {
        return (CompassCategory) CollectionUtils.find(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                CompassCategory compassCategory = (CompassCategory) object;
                return compassCategory.isExitInCategory();
            }
        });
    }
}

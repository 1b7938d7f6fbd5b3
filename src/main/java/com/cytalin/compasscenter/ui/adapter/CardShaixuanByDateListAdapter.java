/*
 * Lists DictEntity date-filter options as single-choice rows in the shared card_priority_item
 * layout, with the priority circle hidden. The selected flag on each entry drives the check icon,
 * and setCurrentSelected rewrites that flag for all entries.
 */
package com.cytalin.compasscenter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationcompasscenter.R;

public class CardShaixuanByDateListAdapter extends MyBaseAdapter<DictEntity> {

    public CardShaixuanByDateListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        DictEntity dictEntity = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_priority_item, null);
        }

        TextView tv_board_type = ViewHolder.get(convertView, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
        View view_priority_circle = ViewHolder.get(convertView, R.id.view_priority_circle);

        // The shared row layout has a priority circle that date options do not use, so it is
        // hidden on every bind.
        view_priority_circle.setVisibility(View.GONE);

        if (dictEntity.isSelected())
            iv_selected.setVisibility(View.VISIBLE);
        else
            iv_selected.setVisibility(View.GONE);

        tv_board_type.setText(dictEntity.getLabel());

        return convertView;
    }

    /**
     * Compares entry values with the argument: matches are selected, all others cleared, then the
     * list redraws. If nothing matches, no option is checked; an entry with a null value throws.
     */
    public void setCurrentSelected(String value) {
        for (DictEntity dict : list) {
            if (dict.getValue().equals(value)) {
                dict.setSelected(true);
            } else
                dict.setSelected(false);
        }
        notifyDataSetChanged();
    }

}

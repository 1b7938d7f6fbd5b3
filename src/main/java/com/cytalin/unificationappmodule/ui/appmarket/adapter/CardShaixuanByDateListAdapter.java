/*
 * Lists date filter choices from DictEntity items in the shared card_priority_item layout, showing
 * each label and a check mark on the selected entry. setCurrentSelected marks the entries whose
 * value matches, clears the rest and redraws the list.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationappmodule.R;

/**
 * 协同中心-消息中心 日期筛选适配器
 *
 */
public class CardShaixuanByDateListAdapter extends MyBaseAdapter<DictEntity> {

    public CardShaixuanByDateListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {

        final DictEntity dictEntity = getItem(position);

        if (view == null) {
            view = mInflater.inflate(R.layout.card_priority_item, null);
        }

        TextView tv_board_type = ViewHolder.get(view, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(view, R.id.iv_selected);
        View view_priority_circle = ViewHolder.get(view, R.id.view_priority_circle);
        // The colour circle in the shared layout belongs to the priority filter, so it is hidden
        // for dates.
        view_priority_circle.setVisibility(View.GONE);
        if (dictEntity.isSelected()) {
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            iv_selected.setVisibility(View.GONE);
        }
        tv_board_type.setText(dictEntity.getLabel());


        return view;
    }

    /**
     * Rewrites every entry's flag, so only entries equal to value remain selected, and a null or
     * unknown value clears all of them. Each entry's value must be non-null, because equals is
     * called on it.
     */
    public void setCurrentSelected(String value) {
        for (DictEntity dictEntity : list) {
            if (dictEntity.getValue().equals(value)) {
                dictEntity.setSelected(true);
            } else {
                dictEntity.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}

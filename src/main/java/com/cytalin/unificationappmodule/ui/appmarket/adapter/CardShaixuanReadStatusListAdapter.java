/*
 * Lists read-status filter choices from DictEntity items in the shared card_priority_item layout,
 * with each label and a check mark on the selected entry. setCurrentSelected marks the entries
 * whose value equals the given attribute, clears the others and redraws the list.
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
 * 协同中心-消息中心 读取状态筛选适配器
 *
 */
public class CardShaixuanReadStatusListAdapter extends MyBaseAdapter<DictEntity> {

    public CardShaixuanReadStatusListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {

        final DictEntity DictEntity = getItem(position);

        if (view == null) {
            view = mInflater.inflate(R.layout.card_priority_item, null);
        }

        TextView tv_board_type = ViewHolder.get(view, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(view, R.id.iv_selected);
        View view_priority_circle = ViewHolder.get(view, R.id.view_priority_circle);
        // The priority colour circle in the shared layout has no meaning for read status, so it is
        // hidden.
        view_priority_circle.setVisibility(View.GONE);
        if (DictEntity.isSelected()) {
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            iv_selected.setVisibility(View.GONE);
        }
        tv_board_type.setText(DictEntity.getLabel());


        return view;
    }

    /**
     * Every entry's flag is rewritten, so only entries equal to attribute stay selected, and a
     * null or unknown attribute clears all of them. Each entry's value must be non-null, since
     * equals is called on it.
     */
    public void setCurrentSelected(String attribute) {
        for (DictEntity DictEntity : list) {
            if (DictEntity.getValue().equals(attribute)) {
                DictEntity.setSelected(true);
            } else {
                DictEntity.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}

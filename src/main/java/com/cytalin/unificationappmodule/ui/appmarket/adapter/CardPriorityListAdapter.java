/*
 * Lists priority choices from DictEntity items. Each row shows its label, a check mark when
 * selected, and a ring whose colour follows the entry's value. setCurrentSelected marks the
 * entries matching a value, clears the rest and redraws the list.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationappmodule.R;

/**
 * 协同中心-消息中心 筛选适配器
 *
 */
public class CardPriorityListAdapter extends MyBaseAdapter<DictEntity> {

    public CardPriorityListAdapter(Context context) {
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
        // The circle's background must be a GradientDrawable or this cast fails. Its stroke is
        // changed on that drawable object on every bind. A value other than "1", "2" or "3" gets a
        // white ring, and the stroke is 2 pixels wide.
        GradientDrawable mGroup = (GradientDrawable) view_priority_circle.getBackground();
        // 1 蓝色 2 橙色 3 红色
        mGroup.setStroke(2, ColorUtil.convertToColorInt("1".equals(DictEntity.getValue()) ? "#349eee" : "2".equals(DictEntity.getValue()) ? "#f29b1f" : "3".equals(DictEntity.getValue()) ? "#ec2d2d" : "#ffffff"));
        view_priority_circle.setBackgroundDrawable(mGroup);
        // The check mark is set on both branches because a recycled row may have shown a selected
        // entry.
        if (DictEntity.isSelected()) {
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            iv_selected.setVisibility(View.GONE);
        }
        tv_board_type.setText(DictEntity.getLabel());


        return view;
    }

    /**
     * Every entry's flag is rewritten, so only entries whose value equals priorityValue stay
     * selected, and a null or unknown value clears them all. Each entry's value must be non-null,
     * since equals is called on it.
     */
    public void setCurrentSelected(String priorityValue) {
        for (DictEntity DictEntity : list) {
            if (DictEntity.getValue().equals(priorityValue)) {
                DictEntity.setSelected(true);
            } else {
                DictEntity.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}

/*
 * Lists applications as filter choices, drawing each one in the shared card_priority_item layout
 * with its name and a check mark when it is marked selected. setCurrentSelected flags the entities
 * whose applicationId matches, clears all the others and redraws the list.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationappmodule.R;

/**
 * 协同中心-消息中心 筛选适配器
 *
 */
public class CardFromModuleListAdapter extends MyBaseAdapter<AppEntity> {

    public CardFromModuleListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {

        final AppEntity appEntity = getItem(position);

        if (view == null) {
            view = mInflater.inflate(R.layout.card_priority_item, null);
        }

        TextView tv_board_type = ViewHolder.get(view, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(view, R.id.iv_selected);
        View view_priority_circle = ViewHolder.get(view, R.id.view_priority_circle);
        // The layout is shared with the priority filter, so its colour circle is hidden here.
        view_priority_circle.setVisibility(View.GONE);
        if (appEntity.isSelected()) {
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            iv_selected.setVisibility(View.GONE);
        }
        tv_board_type.setText(appEntity.getApplicationName());


        return view;
    }

    /**
     * Rewrites every entity's selected flag, so only entries equal to applicationId stay checked,
     * and a null or unknown id clears them all. Each entity needs a non-null applicationId, since
     * equals is called on it.
     */
    public void setCurrentSelected(String applicationId) {
        for (AppEntity appEntity : list) {
            if (appEntity.getApplicationId().equals(applicationId)) {
                appEntity.setSelected(true);
            } else {
                appEntity.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
}

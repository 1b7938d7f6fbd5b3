/*
 * Lists AppEntity modules as single-choice rows, reusing the card_priority_item layout, with the
 * priority circle hidden and a check icon on the chosen module. The choice lives in each entity's
 * selected flag, which setCurrentSelected rewrites for every row before refreshing.
 */
package com.cytalin.compasscenter.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationcompasscenter.R;

public class CardFromModuleListAdapter extends MyBaseAdapter<AppEntity> {


    public CardFromModuleListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        AppEntity moduleDict = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_priority_item, null);
        }

        TextView tv_board_type = ViewHolder.get(convertView, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
        View view_priority_circle = ViewHolder.get(convertView, R.id.view_priority_circle);

        // The shared layout carries a priority circle that modules do not use, so it is hidden on
        // every bind.
        view_priority_circle.setVisibility(View.GONE);

        if (moduleDict.isSelected())
            iv_selected.setVisibility(View.VISIBLE);
        else
            iv_selected.setVisibility(View.GONE);

        tv_board_type.setText(moduleDict.getApplicationName());

        return convertView;
    }

    /**
     * Matches on applicationId, not on priority despite the parameter name. Every entry whose ID
     * equals the argument is selected and all others are cleared, so with no match nothing is
     * checked. An entry with a null applicationId throws.
     */
    public void setCurrentSelected(String priority) {
        for (AppEntity module : list) {
            if (module.getApplicationId().equals(priority)) {
                module.setSelected(true);
            } else
                module.setSelected(false);
        }
        notifyDataSetChanged();
    }

}

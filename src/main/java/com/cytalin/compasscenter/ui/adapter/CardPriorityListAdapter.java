/*
 * Lists DictEntity priorities as single-choice rows. Each row has a circle whose stroke colour
 * follows the priority value, and a check icon on the chosen entry. setCurrentSelected rewrites
 * the selected flag of every entry and refreshes, and convertToView reads that flag back when it
 * draws each row.
 */
package com.cytalin.compasscenter.ui.adapter;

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
import com.cytalin.unificationcompasscenter.R;

public class CardPriorityListAdapter extends MyBaseAdapter<DictEntity> {


    public CardPriorityListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        DictEntity priority = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_priority_item, null);
        }

        TextView tv_board_type = ViewHolder.get(convertView, R.id.tv_board_type);
        ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
        View view_priority_circle = ViewHolder.get(convertView, R.id.view_priority_circle);

        // The circle's background must be a GradientDrawable, or the cast fails. Its stroke is set
        // to width 2 in a colour chosen by value: "1" gives #349eee, "2" gives #f29b1f, "3" gives
        // #ec2d2d, and any other value, including null, gives #ffffff.
        GradientDrawable myGrad = (GradientDrawable) view_priority_circle.getBackground();
        myGrad.setStroke(2, ColorUtil.convertToColorInt(
                "1".equals(priority.getValue())
                        ? "#349eee" : (
                        "2".equals(priority.getValue())
                                ? "#f29b1f" : (
                                "3".equals(priority.getValue())
                                        ? "#ec2d2d" : "#ffffff"
                        ))));
        view_priority_circle.setBackgroundDrawable(myGrad);

        if (priority.isSelected())
            iv_selected.setVisibility(View.VISIBLE);
        else
            iv_selected.setVisibility(View.GONE);

        tv_board_type.setText(priority.getLabel());

        return convertView;
    }

    /**
     * Selects every entry whose value equals the argument and clears the rest; with no match, no
     * row is checked. An entry with a null value throws.
     */
    public void setCurrentSelected(String priority) {
        for (DictEntity dict : list) {
            if (dict.getValue().equals(priority)) {
                dict.setSelected(true);
            } else
                dict.setSelected(false);
        }
        notifyDataSetChanged();
    }

}

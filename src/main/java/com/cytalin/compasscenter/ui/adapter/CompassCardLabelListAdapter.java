/*
 * Shows card labels as coloured chips in a RecyclerView. Each chip's text is the label name, and
 * its fill colour is picked from the unification_xietong_module_labels colour array using the
 * label's labelAttr as a 1-based index.
 */
package com.cytalin.compasscenter.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.instantmessage.base.base.BaseRecyclerViewAdapter;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationcompasscenter.R;

public class CompassCardLabelListAdapter extends BaseRecyclerViewAdapter<LabelHistory> {

    public CompassCardLabelListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.unification_compass_module_card_label_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        LabelHistory labelHistory = getItem(position);

        myViewHolder.card_label.setText(labelHistory.getLabelName());
        String labelAttr = labelHistory.getLabelAttr();
        // An empty labelAttr falls back to "1". The value is then turned into a 0-based array
        // index, so "3" reads entry 2 of the colour array and "1" reads entry 0. A non-numeric
        // labelAttr makes Integer.parseInt throw NumberFormatException.
        labelAttr = StringUtils.isEmpty(labelAttr) ? "1" : labelAttr;
        int labelAttrIndex = Integer.parseInt(labelAttr) - 1;
        int labelAttrColor = ResourceUtil.getColorByArr(mContext, com.cytalin.instantmessage.library.R.array.unification_xietong_module_labels, labelAttrIndex);

        // The background must be a GradientDrawable. It is mutated first, so each chip's colour
        // stays its own.
        GradientDrawable labelBg = (GradientDrawable) myViewHolder.card_label.getBackground().mutate();
        labelBg.setColor(labelAttrColor);
        myViewHolder.card_label.setBackgroundDrawable(labelBg);

    }


    /**
     * Holds the single chip TextView, looked up once when the view is created so binding does not
     * search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView card_label;

        MyViewHolder(View view) {
            super(view);
            card_label = (TextView) view.findViewById(R.id.card_label);
        }
    }

}

/*
 * RecyclerView counterpart of the label list. onCreateViewHolder inflates a label item and caches
 * its TextView in MyViewHolder, and onBindViewHolder fills that text with the label name and tints
 * its background from the shared colour array. An empty attribute maps to the first colour, and
 * attribute n maps to entry n−1.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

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
import com.cytalin.unificationxietongmodule.R;

public class CardLabelListRecyclerViewAdapter extends BaseRecyclerViewAdapter<LabelHistory> {

    public CardLabelListRecyclerViewAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses this one layout; viewType is not consulted.
        return new MyViewHolder(mInflater.inflate(R.layout.unification_xietong_module_card_label_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder viewHolder = (MyViewHolder) holder;
        LabelHistory label = this.getItem(position);
        viewHolder.card_label.setText(label.getLabelName());
        String label_attr = label.getLabelAttr();
        //标签颜色
        int labelStyle = Integer.valueOf(StringUtils.isEmpty(label_attr) ? "1" : label_attr) - 1;
        //获取标签颜色
        int loginStatusColor = ResourceUtil.getColorByArr(mContext, com.cytalin.instantmessage.library.R.array.unification_xietong_module_labels, labelStyle);
        // The background must be a GradientDrawable. Mutating it keeps the colour on this holder's
        // view alone, and a reused holder is simply recoloured on its next bind.
        GradientDrawable myGrad = (GradientDrawable) viewHolder.card_label.getBackground().mutate();
        myGrad.setColor(loginStatusColor);
        viewHolder.card_label.setBackgroundDrawable(myGrad);
    }

    /**
     * Holds the label TextView, looked up once per created view, so binding needs no findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView card_label;

        MyViewHolder(View itemView) {
            super(itemView);
            this.card_label = itemView.findViewById(R.id.card_label);
        }
    }

}

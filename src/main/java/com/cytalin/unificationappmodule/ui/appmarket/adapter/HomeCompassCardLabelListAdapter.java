/*
 * Binds label history entries to a RecyclerView, one coloured chip per label. onBindViewHolder
 * sets the label name, then picks the chip's fill colour from the
 * unification_xietong_module_labels array using the label's type. Types start at 1 and are shifted
 * to a zero-based index.
 */
package com.cytalin.unificationappmodule.ui.appmarket.adapter;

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
import com.cytalin.unificationappmodule.R;

public class HomeCompassCardLabelListAdapter extends BaseRecyclerViewAdapter<LabelHistory> {
    public HomeCompassCardLabelListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The item is inflated against the parent without being attached, so the RecyclerView's
        // layout params apply and the RecyclerView adds the view itself.
        return new MyViewHolder(mInflater.inflate(R.layout.home_compass_module_card_label_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        final LabelHistory labelHistory = getItem(position);
        myViewHolder.card_label.setText(labelHistory.getLabelName());
        String labelAttr = labelHistory.getLabelAttr();
        // An empty attribute defaults to type 1, which is the first colour in the array.
        if (StringUtils.isEmpty(labelAttr)) {
            labelAttr = "1";
        }
        //标签类型从1开始,对应颜色数组下标从0开始
        int id = Integer.parseInt(labelAttr) - 1;
        // Example: labelAttr "3" gives id 2, the third colour. A value that is not a whole number
        // makes Integer.parseInt throw NumberFormatException.
        int color = ResourceUtil.getColorByArr(mContext, com.cytalin.instantmessage.library.R.array.unification_xietong_module_labels, id);
        // mutate() gives this chip its own drawable state, so setting the colour does not change
        // other views that share the same background resource.
        GradientDrawable mGroup = (GradientDrawable) myViewHolder.card_label.getBackground().mutate();
        mGroup.setColor(color);
        myViewHolder.card_label.setBackgroundDrawable(mGroup);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView card_label;

        MyViewHolder(View itemView) {
            super(itemView);
            card_label = (TextView) itemView.findViewById(R.id.card_label);
        }
    }
}

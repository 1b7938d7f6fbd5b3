/*
 * Shows a card's labels, each as its name on a background tinted by the label's attribute, which
 * selects an entry from a colour array.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationxietongmodule.R;

/**
 * 标签
 *
 */
public class CardDetailLabelListAdapter extends MyBaseAdapter<LabelHistory> {

    public CardDetailLabelListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Recycled rows skip inflation. The text and colour below are set again on each bind, so
        // no earlier label shows through.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_detail_label_item, parent, false);
        }

        final LabelHistory labelHistory = getItem(position);

        //标签
        final TextView tv_label = (TextView) ViewHolder.get(convertView, R.id.card_label);
        tv_label.setText(labelHistory.getLabelName());
        String labelAttr = labelHistory.getLabelAttr();
        // An empty attribute falls back to "1", the first colour. The value is 1-based, so "3"
        // becomes index 2. It must be a decimal integer, since Integer.valueOf throws otherwise.
        if (StringUtils.isEmpty(labelAttr)) {
            labelAttr = "1";
        }
        int labelAttrInt = Integer.valueOf(labelAttr) - 1;
        int colorId = ResourceUtil.getColorByArr(mContext, com.cytalin.instantmessage.library.R.array.unification_xietong_module_labels, labelAttrInt);
        // This assumes the layout background is a GradientDrawable. It is mutated first, so each
        // row keeps its own colour.
        GradientDrawable drawable = (GradientDrawable) tv_label.getBackground().mutate();
        drawable.setColor(colorId);
        tv_label.setBackgroundDrawable(drawable);

        return convertView;
    }

}

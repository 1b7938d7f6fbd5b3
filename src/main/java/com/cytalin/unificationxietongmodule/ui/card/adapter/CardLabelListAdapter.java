/*
 * Binds LabelHistory items into plain ListView rows that show each label's name on a background
 * tinted by the label's attribute. The colour is taken from the shared label colour array at the
 * attribute minus one, and an empty attribute is treated as the first entry.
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

public class CardLabelListAdapter extends MyBaseAdapter<LabelHistory> {

    public CardLabelListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_label_item, parent, false);
        }
        LabelHistory label = this.getItem(position);
        TextView card_label = (TextView) ViewHolder.get(convertView, R.id.card_label);
        card_label.setText(label.getLabelName());
        // Attribute "2" gives index 1. A value that is not a whole number makes Integer.valueOf
        // throw NumberFormatException.
        String label_attr = label.getLabelAttr();
        //标签颜色
        int labelStyle = Integer.valueOf(StringUtils.isEmpty(label_attr) ? "1" : label_attr) - 1;
        //获取标签颜色
        int loginStatusColor = ResourceUtil.getColorByArr(mContext, com.cytalin.instantmessage.library.R.array.unification_xietong_module_labels, labelStyle);
        // getBackground must return a GradientDrawable for this cast. mutate gives this row its
        // own drawable state, so tinting it does not recolour other views that share the layout's
        // background.
        GradientDrawable myGrad = (GradientDrawable) card_label.getBackground().mutate();
        myGrad.setColor(loginStatusColor);
        card_label.setBackgroundDrawable(myGrad);
        return convertView;
    }
}

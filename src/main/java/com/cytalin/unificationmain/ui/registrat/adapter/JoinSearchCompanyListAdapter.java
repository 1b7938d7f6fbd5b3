/*
 * Supplies the suggestion rows for an enterprise search; each row is a single text view showing
 * the DictEntity's enterprise name.
 */
package com.cytalin.unificationmain.ui.registrat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmain.R;

public class JoinSearchCompanyListAdapter extends MyBaseAdapter<DictEntity> {
    public JoinSearchCompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the inflated row keep the layout
            // parameters of its XML root without adding it to the parent here.
            convertView = mInflater.inflate(
                    R.layout.auto_complete_text_item_layout, parent,
                    false);
        }
        // The text view is fetched through ViewHolder.get on every bind, for new and recycled rows
        // alike.
        TextView tv_auto_text = (TextView) ViewHolder.get(convertView, R.id.tv_auto_text);
        tv_auto_text.setText(getItem(position).getEnterpriseName());
        return convertView;
    }


}

/*
 * Lists quick question entries as single-line rows showing each item's label, or an empty string
 * when the item has none.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;

import java.util.Map;

public class AiQuestionListAdapter extends MyBaseAdapter<Map<String,String>> {

    public AiQuestionListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        TextView quickTv;
        // Recycled rows keep their TextView in the view's tag, so a reused convertView skips both
        // inflation and lookup. This relies on every view passed back having been created here
        // with that tag set.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.quick_item_layout, null);
            quickTv = (TextView) convertView.findViewById(R.id.tv_quick_title);
            convertView.setTag(quickTv);
        } else {
            quickTv = (TextView) convertView.getTag();
        }
        Map<String, String> itemMap = getItem(position);
        quickTv.setText(StringUtils.nullToString(itemMap.get("label")));

        return convertView;
    }
}

/*
 * Shows a list of string-to-string maps, binding each map to one row whose layout reads its text
 * from that map through data binding.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.ShenhequnContentItemLayoutBinding;

import java.util.Map;

public class ShenhequnContentListAdapter extends MyBaseAdapter<Map<String, String>> {

    public ShenhequnContentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        View view;
        ShenhequnContentItemLayoutBinding shenhequnContentItemLayoutBinding;
        if (convertView == null) {
            // The binding is kept as the row's tag, so a recycled row reuses it instead of
            // inflating the layout again.
            shenhequnContentItemLayoutBinding =DataBindingUtil.inflate(mInflater, R.layout.shenhequn_content_item_layout, parent, false);
            view = shenhequnContentItemLayoutBinding.getRoot();
            view.setTag(shenhequnContentItemLayoutBinding);
        }else {
            view = convertView;
            shenhequnContentItemLayoutBinding = (ShenhequnContentItemLayoutBinding) view.getTag();
        }
        Map<String, String> contentMap = getItem(position);
        // Setting the variable schedules a rebind, so the row's views take their values from this
        // map rather than the one the row showed before it was recycled.
        shenhequnContentItemLayoutBinding.setContentMap(contentMap);

        return view;
    }
}

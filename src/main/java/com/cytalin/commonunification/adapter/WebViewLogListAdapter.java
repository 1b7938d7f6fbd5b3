/*
 * Shows a list of log strings, one plain TextView per string, with no layout file. Text colour and
 * a 14sp size are set only when a view is created, and recycled views keep them, so each bind only
 * replaces the text.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.library.R;

public class WebViewLogListAdapter extends MyBaseAdapter<String> {

    public WebViewLogListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        TextView tv_log = null;
        if (view == null) {
            tv_log = new TextView(mContext);
            tv_log.setTextColor(ColorUtil.getColorById(mContext, R.color.unification_resource_module_common_text_black));
            tv_log.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view = tv_log;
        } else {
            tv_log = (TextView) view;
        }

        tv_log.setText(getItem(position));


        return view;
    }
}

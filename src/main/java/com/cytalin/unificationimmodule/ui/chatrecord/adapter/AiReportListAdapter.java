/*
 * Renders report entries, each a string map, as rows showing the report content, its date and its
 * spent time. Null values are shown as empty text.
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

public class AiReportListAdapter extends MyBaseAdapter<Map<String,String>> {

    public AiReportListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so no values from a recycled view remain.
        convertView = mInflater.inflate(R.layout.ai_report_item_layout, null);
        TextView reportContentText = convertView.findViewById(R.id.tv_report_content_value);
        TextView reportDateText = convertView.findViewById(R.id.tv_report_date_value);
        TextView reportTimeText = convertView.findViewById(R.id.tv_report_time_value);
        View lineView = convertView.findViewById(R.id.view_line);
        Map<String, String> reportMap = getItem(position);
        reportContentText.setText(StringUtils.nullToString(reportMap.get("reportContent")));
        reportDateText.setText(StringUtils.nullToString(reportMap.get("reportDate")));
        reportTimeText.setText(StringUtils.nullToString(reportMap.get("spendTime")));

        // The divider goes under every row but the last: with four reports, positions 0 to 2 show
        // it and position 3 hides it.
        if (position != getCount() - 1) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }


        return convertView;
    }
}

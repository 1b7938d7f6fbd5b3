/*
 * Lists JSON items as rows of company_zhushou_item_layout, each showing title and content joined
 * by a vertical bar in two colors. Views are looked up once per inflated row and cached in a
 * holder kept as the row's tag.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationimmodule.R;

import org.json.JSONObject;

/**
 * 助手信息
 */
public class CompanyZhuShouHasCompanyListAdapter extends MyBaseAdapter<JSONObject> {

    public CompanyZhuShouHasCompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        LoginStatusHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new LoginStatusHolder();
            convertView = mInflater.inflate(R.layout.company_zhushou_item_layout, null);
            viewHolder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LoginStatusHolder) convertView.getTag();
        }
        JSONObject item = getItem(position);

        // Missing keys become empty strings through optString. Example: title "ab" and content
        // "cd" give "ab|cd". The first span colors indices 0 to 2 ("ab"), and the second starts at
        // ("ab|").length() - 1 = 2, so the bar and the content "|cd" share the dark color.
        SpannableStringBuilder ssb = new SpannableStringBuilder(item.optString("title") + "|" + item.optString("content"));
        ssb.setSpan(new ForegroundColorSpan(ColorUtil.convertToColorInt("#007aff")), 0, item.optString("title").length(), 33);// 设置指定位置文字颜色
        ssb.setSpan(new ForegroundColorSpan(ColorUtil.convertToColorInt("#1F2329")), (item.optString("title") + "|").length() - 1, ssb.length(), 33);// 设置指定位置文字颜色
        viewHolder.tv_title1.setText(ssb);

        // Both branches are needed because a recycled row keeps its last visibility. INVISIBLE
        // hides the divider under the final row while keeping its space.
        if (position == getCount() - 1) {
            viewHolder.view_line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private final static class LoginStatusHolder {
        TextView tv_title1;
        View view_line;
        ImageView iv_icon;
    }

}

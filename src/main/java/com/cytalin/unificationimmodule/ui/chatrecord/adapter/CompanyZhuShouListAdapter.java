/*
 * Lists JSON items as rows whose text layout depends on the registryMessageType fixed at
 * construction. For "0001", title and content are joined by a bar with the title in the theme's
 * primary color, and the icon is shown. For "0002", the title is wrapped in brackets and bolded,
 * and the go-link is shown instead of the icon. Holder views are cached in the row tag, and the
 * divider is hidden under the last row.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;

import org.json.JSONObject;

/**
 * 助手信息
 */
public class CompanyZhuShouListAdapter extends MyBaseAdapter<JSONObject> {

    private String registryMessageType;

    public CompanyZhuShouListAdapter(Context context,String registryMessageType) {
        super(context);
        this.registryMessageType=registryMessageType;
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
            viewHolder.linear_go = (LinearLayout) convertView.findViewById(R.id.linear_go);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LoginStatusHolder) convertView.getTag();
        }

        // The icon is tinted on every bind with the color read from the theme key
        // colorRes.primary.
        ViewUtils.changeImgColor(viewHolder.iv_icon, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        // The title is blanked before branching so a recycled row never shows the previous item's
        // text. For any type other than the two handled, it stays empty.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.clearSpans();
        viewHolder.tv_title1.setText(ssb);

        JSONObject item = getItem(position);

        if ("0001".equals(registryMessageType)) {
            ssb = new SpannableStringBuilder(item.optString("title") + "|" + item.optString("content"));
            ssb.setSpan(new ForegroundColorSpan(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary"))), 0, item.optString("title").length(), 33);// 设置指定位置文字颜色
            ssb.setSpan(new ForegroundColorSpan(ColorUtil.convertToColorInt("#1F2329")), (item.optString("title") + "|").length() - 1, ssb.length(), 33);// 设置指定位置文字颜色
            viewHolder.tv_title1.setText(ssb);

            viewHolder.iv_icon.setVisibility(View.VISIBLE);
            viewHolder.linear_go.setVisibility(View.GONE);
        }else if ("0002".equals(registryMessageType)) {

            String title = "[" + item.optString("title") + "]";
            String content = item.optString("content");

            // Example: title "ab" and content "cd" give "[ab]cd" of length 6. The color span
            // covers 0 to 4, and bold covers 0 to 3 ("[ab", not the closing bracket). The second
            // color span runs from 3 to 6 ("]cd").
            ssb = new SpannableStringBuilder(title + content);

            ssb.setSpan(new ForegroundColorSpan(ColorUtil.convertToColorInt("#1F2329")), 0, title.length(), 33);// 设置指定位置文字颜色
            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length() - 1, 33);
            ssb.setSpan(new ForegroundColorSpan(ColorUtil.convertToColorInt("#1F2329")), title.length() - 1, ssb.length(), 33);// 设置指定位置文字颜色
            viewHolder.tv_title1.setText(ssb);

            viewHolder.iv_icon.setVisibility(View.GONE);
            viewHolder.linear_go.setVisibility(View.VISIBLE);
        }


        // Visibility is set in both branches because recycled rows keep their old state.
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
        LinearLayout linear_go;
    }

}

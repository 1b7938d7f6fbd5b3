/*
 * Lists file source options by title and marks the option whose type equals the stored selection.
 * Each row is inflated once, and its views are kept in a holder in the view tag. Every bind tints
 * the check icon with the theme primary, then sets the icon's visibility and the title's color
 * from the match. selectFunctionType stores the type and redraws the list.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;

/**
 * 选择文件来源的 列表
 */
public class SelectedFileFromListAdapter extends MyBaseAdapter<FunctionItem> {


    /**
     * Holds an option type, compared with each item's getOptionType(); null or blank marks no row.
     */
    private String selectCompany;

    public SelectedFileFromListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {

        SelectedCompanyHolder selectedCompanyHolder = null;
        if (view == null) {
            selectedCompanyHolder = new SelectedCompanyHolder();
            view = mInflater.inflate(R.layout.select_file_from_item_layout, null);
            selectedCompanyHolder.tv_company_name = view.findViewById(R.id.tv_company_name);
            selectedCompanyHolder.iv_select_status = view.findViewById(R.id.iv_select_status);
            selectedCompanyHolder.view_line_company = view.findViewById(R.id.view_line_company);
            selectedCompanyHolder.linear_company_bg = view.findViewById(R.id.linear_company_bg);
            view.setTag(selectedCompanyHolder);
        } else {
            selectedCompanyHolder = (SelectedCompanyHolder) view.getTag();
        }

        // The tint is set before the item is read, so it applies to every row alike.
        ViewUtils.changeImgColor(selectedCompanyHolder.iv_select_status, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        FunctionItem item = getItem(position);
        selectedCompanyHolder.tv_company_name.setText(item.getTitle());

        // Example: with the selection equal to one item's option type, that row shows the icon in
        // the primary color; every other row hides it and uses the fixed color "#3a3b46" rather
        // than a theme value.
        if (!StringUtils.isBlank(selectCompany)) {
            if (selectCompany.equals(item.getOptionType())) {
                selectedCompanyHolder.iv_select_status.setVisibility(View.VISIBLE);
                selectedCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            } else {
                selectedCompanyHolder.iv_select_status.setVisibility(View.INVISIBLE);
                selectedCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
            }
        } else {
            selectedCompanyHolder.iv_select_status.setVisibility(View.INVISIBLE);
            selectedCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
        }
        // Both branches set GONE, so no row shows the divider, whatever its position.
        if (position == getCount() - 1) {
            selectedCompanyHolder.view_line_company.setVisibility(View.GONE);
        } else {
            selectedCompanyHolder.view_line_company.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * notifyDataSetChanged makes visible rows rebind so the mark follows the new type.
     */
    public void selectFunctionType(String selectCompany) {
        this.selectCompany = selectCompany;
        notifyDataSetChanged();
    }

    private static class SelectedCompanyHolder {
        LinearLayout linear_company_bg;
        TextView tv_company_name;
        ImageView iv_select_status;
        View view_line_company;
    }
}

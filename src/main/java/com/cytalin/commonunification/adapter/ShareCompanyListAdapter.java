/*
 * Binds CompanyEntity rows for choosing a company to share to, with a fixed default icon per row
 * and a check mark on the row whose enterprise id equals selectCompany. The selection is set only
 * through selectCompany, which does not redraw, so the caller must call notifyDataSetChanged for
 * the change to show. Row views are recycled through a holder kept as the view tag.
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
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;

public class ShareCompanyListAdapter extends MyBaseAdapter<CompanyEntity> {
    /**
     * Holds the enterprise id of the selected row; null or blank means no row is marked.
     */
    private String selectCompany;

    public ShareCompanyListAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        SelectCompanyHolder viewholder;

        if (convertView == null) {
            viewholder = new SelectCompanyHolder();
            convertView = mInflater.inflate(R.layout.share_company_item_layout, null);
            viewholder.linear_company_data = (LinearLayout) convertView.findViewById(R.id.linear_company_data);
            viewholder.iv_company_icon = (ImageView) convertView.findViewById(R.id.iv_company_icon);
            viewholder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            viewholder.iv_select_status = (ImageView) convertView.findViewById(R.id.iv_select_status);
            viewholder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewholder);
        } else {
            viewholder = (SelectCompanyHolder) convertView.getTag();
        }
        // Tints the check mark with the theme's primary colour on each bind.
        ViewUtils.changeImgColor(viewholder.iv_select_status, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        CompanyEntity item = getItem(position);
        // A null item skips all binding and returns the row as it was last bound.
        if (item != null) {
            viewholder.linear_company_data.setVisibility(View.VISIBLE);
            String companyName = item.getEnterpriseName();
            viewholder.tv_company_name.setText(companyName);
            viewholder.iv_company_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.quanzi_default_icon);

            // Only an exact match with the enterprise id marks a row: its check mark shows and its
            // name takes the primary colour. Other rows keep the check mark's space as INVISIBLE
            // and use #3a3b46 text.
            if (!StringUtils.isBlank(selectCompany)) {
                if (selectCompany.equals(item.getEnterpriseId())) {
                    viewholder.iv_select_status.setVisibility(View.VISIBLE);
                    viewholder.tv_company_name.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
                } else {
                    viewholder.iv_select_status.setVisibility(View.INVISIBLE);
                    viewholder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
                }
            } else {
                viewholder.iv_select_status.setVisibility(View.INVISIBLE);
                viewholder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
            }

            // Hides the divider only under the last row: with 4 items, position 3 hides it.
            if (position == getCount() - 1) {
                viewholder.view_line.setVisibility(View.GONE);
            } else {
                viewholder.view_line.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Stores the new selection without redrawing the list.
     */
    public void selectCompany(String selectCompany) {
        this.selectCompany = selectCompany;
    }

    private static class SelectCompanyHolder {
        ImageView iv_company_icon;
        TextView tv_company_name;
        ImageView iv_select_status;
        LinearLayout linear_company_data;
        View view_line;
    }
}

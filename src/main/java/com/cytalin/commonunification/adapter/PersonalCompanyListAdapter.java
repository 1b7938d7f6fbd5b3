/*
 * Renders a list of companies, each row showing the company name, an icon, a check mark tinted
 * with the theme's primary colour and a divider line. Rows are inflated once and their child views
 * are cached in a holder stored as the view tag, so recycled rows skip the lookups. The string
 * passed to selectCompany controls the check marks: the special value "show_count" swaps the icon
 * for a fixed drawable and removes the mark, and any other value marks the row whose enterprise id
 * equals it.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonalCompanyListAdapter extends MyBaseAdapter<CompanyEntity> {
    /**
     * Holds an enterprise id, the marker "show_count", or null/blank; it is read only while rows
     * are bound, so a change shows after the next rebind.
     */
    private String selectCompany;

    public PersonalCompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        SelectCompanyHolder selectCompanyHolder;
        if (convertView == null) {
            selectCompanyHolder = new SelectCompanyHolder();
            convertView = mInflater.inflate(R.layout.personal_company_item_layout, null);
            selectCompanyHolder.linear_company_data = (LinearLayout) convertView.findViewById(R.id.linear_company_data);
            selectCompanyHolder.iv_company_icon = (ImageView) convertView.findViewById(R.id.iv_company_icon);
            selectCompanyHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            selectCompanyHolder.iv_select_status = (ImageView) convertView.findViewById(R.id.iv_select_status);
            selectCompanyHolder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(selectCompanyHolder);
        } else {
            selectCompanyHolder = (SelectCompanyHolder) convertView.getTag();
        }
        // The tint is applied on every bind, not only when a row is inflated, so recycled rows
        // also get the current theme value.
        ViewUtils.changeImgColor(selectCompanyHolder.iv_select_status, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        CompanyEntity companyEntity = getItem(position);
        // The icon comes from the logged-in user's avatar, not from the entity, so every row
        // requests the same image.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(CommonApplication.getAppImp().getLoginTokenInfoAvator("")), selectCompanyHolder.iv_company_icon);
        if (companyEntity != null) {
            selectCompanyHolder.linear_company_data.setVisibility(View.VISIBLE);
            selectCompanyHolder.tv_company_name.setText(companyEntity.getEnterpriseName());
            if (!StringUtils.isBlank(selectCompany)) {
                if ("show_count".equals(selectCompany)) {
                    // The pending avatar load is cancelled before the fixed drawable is set;
                    // otherwise the asynchronous load could finish later and overwrite it.
                    ImageLoader.getInstance().cancelDisplayTask(selectCompanyHolder.iv_company_icon);
                    selectCompanyHolder.iv_company_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.mycenter_company_dian);
                    // GONE removes the mark's space, while the other branches use INVISIBLE, which
                    // keeps the space so the names stay aligned.
                    selectCompanyHolder.iv_select_status.setVisibility(View.GONE);

                } else if (selectCompany.equals(companyEntity.getEnterpriseId())) {
                    selectCompanyHolder.iv_select_status.setVisibility(View.VISIBLE);
                    selectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
                } else {
                    selectCompanyHolder.iv_select_status.setVisibility(View.INVISIBLE);
                    selectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
                }
            } else {
                // With no selection value set, no row shows a mark.
                selectCompanyHolder.iv_select_status.setVisibility(View.INVISIBLE);
                selectCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
            }
            // Only the last row hides its divider; with 3 items, position 2 hides it and positions
            // 0 and 1 show it.
            if (position == (getCount() - 1)) {
                selectCompanyHolder.view_line.setVisibility(View.GONE);
            } else {
                selectCompanyHolder.view_line.setVisibility(View.VISIBLE);
            }

        } else {
            // A null item hides the data block, but the avatar load above has already started for
            // this row.
            selectCompanyHolder.linear_company_data.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class SelectCompanyHolder {
        LinearLayout linear_company_data;
        ImageView iv_company_icon, iv_select_status;
        TextView tv_company_name;
        View view_line;
    }

    /**
     * Only stores the value and does not refresh the list itself.
     */
    public void selectCompany(String companyId) {
        this.selectCompany = companyId;
    }
}

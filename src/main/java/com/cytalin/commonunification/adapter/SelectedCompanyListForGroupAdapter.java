/*
 * Lists companies by name for a chooser and marks the entry whose enterprise id matches the
 * selected id. Rows are inflated once from the same item layout as the plain company list, with a
 * holder that has no icon field. Each bind tints the check mark with the theme primary, decides
 * visibility and name color from the match, and drops the divider under the last entry.
 * selectCompany replaces the id and triggers a redraw.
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

/**
 * 选择的企业 列表 ，用于群组
 */
public class SelectedCompanyListForGroupAdapter extends MyBaseAdapter<CompanyEntity> {


    /**
     * Enterprise id to highlight; a null or blank value leaves every row unmarked.
     */
    private String selectCompany;

    public SelectedCompanyListForGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {

        SelectedCompanyHolder selectedCompanyHolder = null;
        if (view == null) {
            selectedCompanyHolder = new SelectedCompanyHolder();
            // With a null parent, the root's layout_ attributes in the XML are ignored.
            view = mInflater.inflate(R.layout.switch_company_item_layout, null);
            selectedCompanyHolder.tv_company_name = view.findViewById(R.id.tv_company_name);
            selectedCompanyHolder.iv_select_status = view.findViewById(R.id.iv_select_status);
            selectedCompanyHolder.view_line_company = view.findViewById(R.id.view_line_company);
            selectedCompanyHolder.linear_company_bg = view.findViewById(R.id.linear_company_bg);
            view.setTag(selectedCompanyHolder);
        } else {
            selectedCompanyHolder = (SelectedCompanyHolder) view.getTag();
        }

        CompanyEntity item = getItem(position);
        selectedCompanyHolder.tv_company_name.setText(item.getEnterpriseName());

        // Tinting happens on every bind, whether or not the mark will be visible.
        ViewUtils.changeImgColor(selectedCompanyHolder.iv_select_status, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

        // Null and blank selections skip equals. A matching id gets a visible mark and
        // primary-colored text; a non-matching id gets INVISIBLE, which still takes up space, and
        // the dark theme color.
        if (!StringUtils.isBlank(selectCompany)) {
            if (selectCompany.equals(item.getEnterpriseId())) {
                selectedCompanyHolder.iv_select_status.setVisibility(View.VISIBLE);
                selectedCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            } else {
                selectedCompanyHolder.iv_select_status.setVisibility(View.INVISIBLE);
                selectedCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.1f2329")));
            }
        } else {
            selectedCompanyHolder.iv_select_status.setVisibility(View.INVISIBLE);
            selectedCompanyHolder.tv_company_name.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.1f2329")));
        }
        // The last position, getCount() - 1, loses its divider; every other row gets it back,
        // which matters when a recycled view was last before.
        if (position == getCount() - 1) {
            selectedCompanyHolder.view_line_company.setVisibility(View.GONE);
        } else {
            selectedCompanyHolder.view_line_company.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Redrawing is needed so rows already on screen pick up the new id.
     */
    public void selectCompany(String selectCompany) {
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

/*
 * Binds CompanyEntity rows for picking a default personal company and marks the row whose
 * enterprise id equals selectCompany. The marker "show_count" switches rows to a dot icon with no
 * check mark. Row views are recycled through a holder kept as the view tag, so each bind sets the
 * check mark, fill and text colour again. setItemSelect changes the selection and redraws; the two
 * plain setters only store it.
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
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SetDefaultPersonalCompanyListAdapter extends MyBaseAdapter<CompanyEntity> {
    /**
     * Holds the enterprise id of the selected row, the "show_count" marker, or null/blank for no
     * selection.
     */
    private String selectCompany;

    public String getSelectCompany() {
        return selectCompany;
    }

    public void setSelectCompany(String selectCompany) {
        this.selectCompany = selectCompany;
    }

    public SetDefaultPersonalCompanyListAdapter(Context ctx) {
        super(ctx);
    }


    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        SelectCompanyHolder viewholder;
        // Inflates the row once and caches its child views in the tag; recycled rows reuse the
        // cached views.
        if (convertView == null) {
            viewholder = new SelectCompanyHolder();
            convertView = mInflater.inflate(R.layout.set_default_personal_company_item_layout, null);
            viewholder.linear_company_data = (LinearLayout) convertView.findViewById(R.id.linear_company_data);
            viewholder.linear_set_default_personal_company = convertView.findViewById(R.id.linear_set_default_personal_company);
            viewholder.iv_company_icon = (ImageView) convertView.findViewById(R.id.iv_company_icon);
            viewholder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            viewholder.iv_select_status = (ImageView) convertView.findViewById(R.id.iv_select_status);
            viewholder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewholder);
        } else {
            viewholder = (SelectCompanyHolder) convertView.getTag();
        }
        CompanyEntity item = getItem(position);
        // The same image URL is loaded into every row because it does not depend on item. The
        // show_count branch then replaces the image with a fixed drawable.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(CommonApplication.getAppImp().getLoginTokenInfoAvator("")), viewholder.iv_company_icon);
        if (item != null) {
            viewholder.linear_company_data.setVisibility(View.VISIBLE);
            String companyName = item.getEnterpriseName();
            viewholder.tv_company_name.setText(companyName);
            if (!StringUtils.isBlank(selectCompany)) {
                // "show_count" is a display mode rather than a selected company id
                if ("show_count".equals(selectCompany)) {
                    viewholder.iv_company_icon.setImageResource(com.cytalin.instantmessage.library.R.drawable.mycenter_company_dian);
                    viewholder.iv_select_status.setVisibility(View.GONE);
                    viewholder.linear_set_default_personal_company.setAttrFillColor(ColorUtil.convertToColorInt("#ffffff"));
                }else if (selectCompany.equals(item.getEnterpriseId())) {
                    viewholder.iv_select_status.setVisibility(View.VISIBLE);
                    viewholder.linear_set_default_personal_company.setAttrFillColor(ColorUtil.convertToColorInt(UserInfoUtils.getTintColorByPrimaryColor(UserInfoUtils.getThemeValue("colorRes.primary"), 9, "tint")));
                    viewholder.tv_company_name.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));

                } else {
                    // Unselected rows reset the fill and text colour explicitly, since a recycled
                    // view may still carry the selected row's colours.
                    viewholder.iv_select_status.setVisibility(View.INVISIBLE);
                    viewholder.linear_set_default_personal_company.setAttrFillColor(ColorUtil.convertToColorInt("#ffffff"));
                    viewholder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
                }
            } else {
                viewholder.iv_select_status.setVisibility(View.INVISIBLE);
                viewholder.linear_set_default_personal_company.setAttrFillColor(ColorUtil.convertToColorInt("#ffffff"));
                viewholder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#1f2329"));
            }

            // Hides the divider only under the last row: with 3 items, position 2 hides it.
            if (position == getCount() - 1) {
                viewholder.view_line.setVisibility(View.GONE);
            } else {
                viewholder.view_line.setVisibility(View.VISIBLE);
            }
        } else {
            // A null item only hides the data container; nothing else in the row is changed.
            viewholder.linear_company_data.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Ignores a blank or all-space id, so the current selection stays; otherwise it stores the id
     * and redraws. selectId must not be null.
     */
    public void setItemSelect(String selectId) {

        if (selectId.trim().length() > 0) {
            selectCompany = selectId;
            notifyDataSetChanged();
        }
    }

    public void selectCompany(String selectCompany) {
        this.selectCompany = selectCompany;
    }

    /**
     * Caches the views of one row. linear_set_default_personal_company is the ShapeLinearLayout
     * whose fill marks the selected row.
     */
    private static class SelectCompanyHolder {
        ImageView iv_company_icon;
        TextView tv_company_name;

        ImageView iv_select_status;
        LinearLayout linear_company_data;
        View view_line;
        ShapeLinearLayout linear_set_default_personal_company;
    }
}

/*
 * Shows CompanyEntity items as rows with the enterprise name and a selection tick, highlighting
 * the row whose enterprise id equals the id passed to selectCompany. Child views are cached in a
 * SelectedCompanyHolder on the row tag, so a reused row is only rebound. The selection is one
 * stored id, and a change through selectCompany appears only on rows bound after it.
 */
package com.cytalin.modulebridgelibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;

public class SelectedCompanyListAdapter extends MyBaseAdapter<CompanyEntity> {

    private String selectCompany;

    public SelectedCompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        SelectedCompanyHolder holder;

        if (view == null) {
            holder = new SelectedCompanyHolder();
            // Inflating with a null root means the layout params of the item's root XML element
            // are not resolved against the list parent.
            view = mInflater.inflate(R.layout.selected_company_item_layout, null);
            holder.tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            holder.iv_select_status = (ImageView) view.findViewById(R.id.iv_select_status);
            holder.view_line_company = view.findViewById(R.id.view_line_company);
            holder.linear_company_bg = (LinearLayout) view.findViewById(R.id.linear_company_bg);
            view.setTag(holder);
        } else {
            holder = (SelectedCompanyHolder) view.getTag();
        }

        CompanyEntity entity = getItem(position);

        holder.tv_company_name.setText(entity.getEnterpriseName());

        // A null or blank selection and a non-matching row get the same unselected look: the tick
        // is INVISIBLE, so it still takes up its space, and the name uses the darker text colour.
        // Only an exact id match shows the tick and switches the text colour.
        if (!StringUtils.isBlank(selectCompany)) {
            if (selectCompany.equals(entity.getEnterpriseId())) {
                holder.iv_select_status.setVisibility(View.VISIBLE);
                holder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#0078f6"));
            } else {
                holder.iv_select_status.setVisibility(View.INVISIBLE);
                holder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
            }
        } else {
            holder.iv_select_status.setVisibility(View.INVISIBLE);
            holder.tv_company_name.setTextColor(ColorUtil.convertToColorInt("#3a3b46"));
        }

        if (position == getCount() - 1) {
            holder.view_line_company.setVisibility(View.GONE);
        } else {
            holder.view_line_company.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Stores the id without refreshing the list. Null or blank clears the highlight on the next
     * bind.
     */
    public void selectCompany(String companyId) {
        selectCompany = companyId;
    }

    /**
     * Holds one row's child views so findViewById runs only when the row is first inflated.
     */
    private static class SelectedCompanyHolder {

        TextView tv_company_name;
        LinearLayout linear_company_bg;
        ImageView iv_select_status;
        View view_line_company;
    }
}

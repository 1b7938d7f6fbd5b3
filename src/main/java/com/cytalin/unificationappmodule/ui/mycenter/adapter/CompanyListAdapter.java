/*
 * Binds companies into rows whose look depends on the showType string given at construction. With
 * "1" a row shows only the company name. With "2" it also shows an icon and, when nonzero, the
 * company's task count. Views are recycled through a holder in the tag, and expand stores a
 * visible-row number and redraws the list.
 */
package com.cytalin.unificationappmodule.ui.mycenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationappmodule.R;

public class CompanyListAdapter extends MyBaseAdapter<CompanyEntity> {
    private int showRowCount = 3;
    /**
     * Read on every bind. Values other than "1" and "2" match neither branch, so the row is
     * returned without text or visibility changes and looks as inflated or as its recycled row
     * left it.
     */
    private String showType;

    public CompanyListAdapter(Context context, String showType) {
        super(context);
        this.showType = showType;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        SelectCompanyHolder holder;
        if (convertView == null) {
            holder = new SelectCompanyHolder();
            convertView = mInflater.inflate(R.layout.mycenter_company_item_layout, null);
            holder.iv_mycenter_company_quan = (ImageView) convertView.findViewById(R.id.iv_mycenter_company_quan);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_company_task_count = (TextView) convertView.findViewById(R.id.tv_company_task_count);
            holder.tv_board_company = (TextView) convertView.findViewById(R.id.tv_board_company);

            convertView.setTag(holder);
        } else {
            holder = (SelectCompanyHolder) convertView.getTag();
        }

        CompanyEntity item = getItem(position);
        // Each branch sets the visibility of the widgets it uses both ways, because a recycled
        // view may still carry another row's state, such as a visible task count.
        if("1".equals(showType)){
            holder.iv_mycenter_company_quan.setVisibility(View.GONE);
            holder.tv_company_name.setText(item.getEnterpriseName());
            holder.tv_company_task_count.setVisibility(View.GONE);
            holder.tv_board_company.setVisibility(View.GONE);
        }else if("2".equals(showType)){
            holder.iv_mycenter_company_quan.setVisibility(View.VISIBLE);
            holder.tv_company_name.setText(item.getEnterpriseName());
            holder.tv_board_company.setVisibility(View.GONE);

            // A zero count hides the badge instead of showing 0. A count of 7, for example,
            // becomes the text "7" through string concatenation and the badge is made visible.
            if (item.getTaskCount() != 0) {
                holder.tv_company_task_count.setText("" + item.getTaskCount());
                holder.tv_company_task_count.setVisibility(View.VISIBLE);
            } else {
                holder.tv_company_task_count.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 展开
     */
    public int expand(int visibleNum) {
        // Stores the count, re-binds the rows through notifyDataSetChanged and returns the same
        // value.
        showRowCount = visibleNum;
        this.notifyDataSetChanged();
        return showRowCount;
    }

    private static class SelectCompanyHolder {
        ImageView iv_mycenter_company_quan;
        TextView tv_company_name;
        TextView tv_company_task_count;
        TextView tv_board_company;
    }
}

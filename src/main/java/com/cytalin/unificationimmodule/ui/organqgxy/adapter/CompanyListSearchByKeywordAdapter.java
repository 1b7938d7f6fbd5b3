/*
 * Lists companies found by keyword, showing only each enterprise name in the same row layout as
 * CompanyListAdapter. The linear_show_company area is hidden on every bind, and this adapter sets
 * no tap handlers, so the rows carry no switch or open actions of their own.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;

public class CompanyListSearchByKeywordAdapter extends MyBaseAdapter<CompanyEntity> {
    public CompanyListSearchByKeywordAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.company_item_layout, null);
            holder = new ViewHolder();
            holder.tv_company_name = view.findViewById(R.id.tv_company_name);
            holder.linear_show_company = view.findViewById(R.id.linear_show_company);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CompanyEntity organEntity = getItem(position);
        holder.tv_company_name.setText(organEntity.getEnterpriseName());

        // This runs on each bind, not only at inflation, so the area stays hidden on every reused
        // row.
        holder.linear_show_company.setVisibility(View.GONE);
        return view;
    }

    private final class ViewHolder {
        TextView tv_company_name;
        LinearLayout linear_show_company;
    }
}

/*
 * Shows company search results as names only. It reuses the company row layout, hides its
 * container on every bind and sets no click handlers on the row views.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;

public class CompanyListSearchByKeywordAdapter  extends MyBaseAdapter<CompanyEntity> {

    public CompanyListSearchByKeywordAdapter(Context context){
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null){
            // Inflated with a null parent, so the row root's layout_ attributes are ignored.
            view = mInflater.inflate(R.layout.company_item_layout,null);
            holder = new ViewHolder();
            holder.tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            holder.linear_show_company = (LinearLayout) view.findViewById(R.id.linear_show_company);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        final CompanyEntity organEntity = getItem(position);
        holder.tv_company_name.setText(organEntity.getEnterpriseName());
        // The container is hidden on each bind, so reused rows always show only the name.
        holder.linear_show_company.setVisibility(View.GONE);
        return view;
    }

    private final class ViewHolder{
        TextView tv_company_name;
        LinearLayout linear_show_company;
    }
}

/*
 * Lists the companies the user belongs to and shows the highlight card only on the row whose
 * enterpriseId equals the logged-in enterprise id.
 */
package com.cytalin.unification.usermanagement.ui.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.meetsl.scardview.SCardView;

/// 用户所在的单位列表
public class UserOrganListAdapter extends MyBaseAdapter<CompanyEntity> {

    public UserOrganListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) { //第一次加载布局
            convertView = mInflater.inflate(R.layout.mem_organ_list_item, null);
        }
        // Views are fetched through ViewHolder.get on every bind, with no holder class of its own.
        TextView companyName = ViewHolder.get(convertView, R.id.companyName);
        SCardView scardView = ViewHolder.get(convertView, R.id.scardview_current_company);
        CompanyEntity company = getItem(position);
        companyName.setText(company.getEnterpriseName());
        // The current enterprise id is read again on each bind, so a refresh after switching
        // enterprises moves the card.
        if(company.getEnterpriseId().equals(UnificationUserManagementApp.getAppImp().getLoginTokenInfoEnterpriseId(""))) {
            scardView.setVisibility(View.VISIBLE);
        } else {
            scardView.setVisibility(View.GONE);
        }
        return convertView;
    }

}

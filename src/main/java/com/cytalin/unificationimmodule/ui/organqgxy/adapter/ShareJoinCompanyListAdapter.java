/*
 * Shows one row per company entity for a share or join list, using MyBaseAdapter's convertView
 * recycling. Each row's data binding is kept in the view tag. The whole entity goes to the
 * layout's company variable, so the layout decides which fields appear.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.ShareJoinCompanyItemLayoutBinding;

public class ShareJoinCompanyListAdapter extends MyBaseAdapter<CompanyEntity> {
    public ShareJoinCompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ShareJoinCompanyItemLayoutBinding itemLayoutBinding = null;
        // A new row is inflated and tagged with its binding. A recycled row gets that binding back
        // from the tag.
        if (convertView == null) {
            itemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.share_join_company_item_layout, parent, false);
            convertView = itemLayoutBinding.getRoot();
            convertView.setTag(itemLayoutBinding);
        } else {
            itemLayoutBinding = (ShareJoinCompanyItemLayoutBinding) convertView.getTag();
        }
        itemLayoutBinding.setCompany(getItem(position));
        return convertView;
    }
}

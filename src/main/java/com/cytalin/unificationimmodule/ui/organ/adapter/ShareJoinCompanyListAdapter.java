/*
 * Adapter for a company list that inflates each data-bound row once and keeps its binding in the
 * view's tag for reuse. On each call it passes the whole CompanyEntity to the binding, so the
 * layout's binding expressions decide which company fields appear.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.ShareJoinCompanyItemLayoutBinding;

/*分享-新加公司列表*/
public class ShareJoinCompanyListAdapter extends MyBaseAdapter<CompanyEntity> {

    public ShareJoinCompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int i, View view, ViewGroup viewGroup) {
        ShareJoinCompanyItemLayoutBinding companyItemLayoutBinding;
        // A null view means a new row must be inflated and tagged. Otherwise the tagged binding is
        // reused, which relies on every recycled view coming from this adapter.
        if (view == null) {
            companyItemLayoutBinding = DataBindingUtil.inflate(mInflater, R.layout.share_join_company_item_layout, viewGroup, false);
            view = companyItemLayoutBinding.getRoot();
            view.setTag(companyItemLayoutBinding);
        } else {
            companyItemLayoutBinding = (ShareJoinCompanyItemLayoutBinding) view.getTag();
        }

        CompanyEntity companyEntity = getItem(i);
        companyItemLayoutBinding.setCompany(companyEntity);

        return view;
    }

}

/*
 * Lists followed companies (CompanyEntity) using the shared company item layout through data
 * binding. Each row shows the company name, then an industry line made from the two category names
 * and a location line made from province and city. Both lines are joined with "-" and hidden when
 * all their parts are blank. A divider shows only when both lines are visible.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.SearchCompanyItemLayoutBinding;

public class SearchFollowCompanyListAdapter extends MyBaseAdapter<CompanyEntity> {

    public SearchFollowCompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        SearchCompanyItemLayoutBinding binding;

        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.search_company_item_layout, parent, false);
            convertView = binding.getRoot();
            // The binding is stored as the tag so recycling reuses it rather than inflating the
            // layout again.
            convertView.setTag(binding);
        } else {
            binding = (SearchCompanyItemLayoutBinding) convertView.getTag();
        }

        final CompanyEntity companyEntity = getItem(position);

        binding.tvCompanyName.setText(companyEntity.getEnterpriseName());

        String bigIndustryName = companyEntity.getIndustryCategoryName1();
        String smallIndustryName = companyEntity.getIndustryCategoryName2();

        StringBuffer industrySbf = new StringBuffer();

        // Blank or null category names add nothing; each other name adds itself plus "-".
        if (!StringUtils.isBlank(bigIndustryName)) {
            industrySbf.append(bigIndustryName + "-");
        }

        if (!StringUtils.isBlank(smallIndustryName)) {
            industrySbf.append(smallIndustryName + "-");
        }

        if (industrySbf.length() > 0) {
            // Trimming at the last "-" removes only the separator added after the final name:
            // "Finance-Banking-" gives "Finance-Banking".
            String newText = industrySbf.substring(0, industrySbf.lastIndexOf("-"));
            binding.tvCompanyIndustry.setText(newText);
            binding.tvCompanyIndustry.setVisibility(View.VISIBLE);
        } else {
            binding.tvCompanyIndustry.setVisibility(View.GONE);
        }

        String provinceName = companyEntity.getProvinceName();
        String cityName = companyEntity.getCityName();

        StringBuffer companyLocationStr = new StringBuffer();

        // Province and city follow the same rule: only non-blank parts are added, each with a
        // trailing "-".
        if (!StringUtils.isBlank(provinceName)) {
            companyLocationStr.append(provinceName + "-");
        }

        if (!StringUtils.isBlank(cityName)) {
            companyLocationStr.append(cityName + "-");
        }

        if (companyLocationStr.length() > 0) {
            // "Zhejiang-Hangzhou-" gives "Zhejiang-Hangzhou"; a lone "Zhejiang-" gives "Zhejiang".
            String newText = companyLocationStr.substring(0, companyLocationStr.lastIndexOf("-"));
            binding.tvCompanyLocation.setVisibility(View.VISIBLE);
            binding.tvCompanyLocation.setText(newText);
        } else {
            binding.tvCompanyLocation.setVisibility(View.GONE);
        }

        // Relies on the visibilities just assigned, so it must run after both lines are set.
        if (binding.tvCompanyIndustry.getVisibility() == View.VISIBLE && binding.tvCompanyLocation.getVisibility() == View.VISIBLE) {
            binding.viewLine.setVisibility(View.VISIBLE);
        } else {
            binding.viewLine.setVisibility(View.GONE);
        }

        return convertView;
    }

}

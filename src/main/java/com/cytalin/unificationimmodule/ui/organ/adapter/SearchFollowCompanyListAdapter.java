/*
 * Fills rows of companies for the follow search using the same data-bound layout as the company
 * search list, but with CompanyEntity items. Each row shows the enterprise name, an industry line
 * and a location line, each only when at least one of its two parts is non-blank, and a divider
 * only when both lines show.
 */
package com.cytalin.unificationimmodule.ui.organ.adapter;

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
        // The binding is cached in the row's tag when first inflated, and later binds of a
        // recycled row read it back from there.
        SearchCompanyItemLayoutBinding binding = null;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(this.mInflater, R.layout.search_company_item_layout, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (SearchCompanyItemLayoutBinding) convertView.getTag();
        }

        CompanyEntity company = getItem(position);

        binding.tvCompanyName.setText(company.getEnterpriseName());

        //判断是否显示所属行业
        String icName1 = company.getIndustryCategoryName1();
        String icName2 = company.getIndustryCategoryName2();
        StringBuffer industryBuffer = new StringBuffer();
        if (!StringUtils.isBlank(icName1)) {
            industryBuffer.append(icName1 + "-");
        }

        if (!StringUtils.isBlank(icName2)) {
            industryBuffer.append(icName2 + "-");
        }

        // The buffer is non-empty only if at least one industry part was non-blank.
        if (industryBuffer.length() > 0) {
            String industryStr = industryBuffer.substring(0, industryBuffer.lastIndexOf("-"));
            binding.tvCompanyIndustry.setText(industryStr);
            binding.tvCompanyIndustry.setVisibility(View.VISIBLE);
        } else {
            binding.tvCompanyIndustry.setVisibility(View.GONE);
        }

        //判断是否显示所在地区
        String provinceName = company.getProvinceName();
        String cityName = company.getCityName();
        // Province and city follow the same join: each non-blank part gets a trailing dash and the
        // last dash is cut off, so "Guangdong" and "Shenzhen" become "Guangdong-Shenzhen", and a
        // blank province with the city "Shenzhen" gives just "Shenzhen".
        StringBuffer locationBuffer = new StringBuffer();
        if (!StringUtils.isBlank(provinceName)) {
            locationBuffer.append(provinceName + "-");
        }

        if (!StringUtils.isBlank(cityName)) {
            locationBuffer.append(cityName + "-");
        }

        if (locationBuffer.length() > 0) {
            String locationStr = locationBuffer.substring(0, locationBuffer.lastIndexOf("-"));
            binding.tvCompanyLocation.setVisibility(View.VISIBLE);
            binding.tvCompanyLocation.setText(locationStr);
        } else {
            binding.tvCompanyLocation.setVisibility(View.GONE);
        }

        //判断是否显示分隔线
        if (binding.tvCompanyIndustry.getVisibility() == View.VISIBLE && binding.tvCompanyLocation.getVisibility() == View.VISIBLE) {
            binding.viewLine.setVisibility(View.VISIBLE);
        } else {
            binding.viewLine.setVisibility(View.GONE);
        }

        return convertView;
    }
}

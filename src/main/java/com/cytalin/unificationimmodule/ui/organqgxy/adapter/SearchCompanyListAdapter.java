/*
 * Binds company search results (ApplyCompanyEntity) to rows built with data binding: the company
 * name, an industry line, a location line and a divider between them. The industry line joins the
 * first- and second-level category names with "-", and the location line joins province and city
 * the same way. A line with no non-blank part is hidden. The divider appears only when both lines
 * are visible.
 */
package com.cytalin.unificationimmodule.ui.organqgxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.ApplyCompanyEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.databinding.SearchCompanyItemLayoutBinding;

public class SearchCompanyListAdapter extends MyBaseAdapter<ApplyCompanyEntity> {

    public SearchCompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        SearchCompanyItemLayoutBinding binding;

        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.search_company_item_layout, parent, false);
            convertView = binding.getRoot();
            // Keeping the binding as the tag lets a recycled row reuse it instead of inflating
            // again.
            convertView.setTag(binding);
        } else {
            binding = (SearchCompanyItemLayoutBinding) convertView.getTag();
        }

        final ApplyCompanyEntity applyCompanyEntity = getItem(position);

        binding.tvCompanyName.setText(applyCompanyEntity.getEnterpriseName());

        String bigIndustryName = applyCompanyEntity.getIndustryCategoryName1();
        String smallIndustryName = applyCompanyEntity.getIndustryCategoryName2();

        StringBuffer industrySbf = new StringBuffer();

        // Each non-blank name is appended with a trailing "-"; blank or null names are skipped, so
        // no empty segment appears.
        if (!StringUtils.isBlank(bigIndustryName)) {
            industrySbf.append(bigIndustryName + "-");
        }

        if (!StringUtils.isBlank(smallIndustryName)) {
            industrySbf.append(smallIndustryName + "-");
        }

        if (industrySbf.length() > 0) {
            // Cutting at the last "-" drops the trailing separator: "Manufacturing-Textiles-"
            // becomes "Manufacturing-Textiles", and "Textiles-" alone becomes "Textiles". The last
            // "-" is always the appended one, even when a name contains hyphens.
            String newText = industrySbf.substring(0, industrySbf.lastIndexOf("-"));
            binding.tvCompanyIndustry.setText(newText);
            binding.tvCompanyIndustry.setVisibility(View.VISIBLE);
        } else {
            binding.tvCompanyIndustry.setVisibility(View.GONE);
        }

        String provinceName = applyCompanyEntity.getProvinceName();
        String cityName = applyCompanyEntity.getCityName();

        StringBuffer companyLocationStr = new StringBuffer();

        // Built with the same rule as the industry line: each non-blank part is followed by "-".
        if (!StringUtils.isBlank(provinceName)) {
            companyLocationStr.append(provinceName + "-");
        }

        if (!StringUtils.isBlank(cityName)) {
            companyLocationStr.append(cityName + "-");
        }

        if (companyLocationStr.length() > 0) {
            // "Guangdong-Shenzhen-" becomes "Guangdong-Shenzhen"; with only a city it is just the
            // city name.
            String newText = companyLocationStr.substring(0, companyLocationStr.lastIndexOf("-"));
            binding.tvCompanyLocation.setVisibility(View.VISIBLE);
            binding.tvCompanyLocation.setText(newText);
        } else {
            binding.tvCompanyLocation.setVisibility(View.GONE);
        }

        // Reads the visibility set just above, so this step has to stay after both lines are
        // decided.
        if (binding.tvCompanyIndustry.getVisibility() == View.VISIBLE && binding.tvCompanyLocation.getVisibility() == View.VISIBLE) {
            binding.viewLine.setVisibility(View.VISIBLE);
        } else {
            binding.viewLine.setVisibility(View.GONE);
        }

        return convertView;
    }

}

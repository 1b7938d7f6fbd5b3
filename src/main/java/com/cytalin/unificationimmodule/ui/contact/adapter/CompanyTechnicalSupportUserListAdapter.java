/*
 * Shows each technical support user as a row with an avatar and an alphabetical group header,
 * built through data binding. Rows are grouped by the first character of each item's sort letters.
 * getSectionForPosition turns a row into that character's code, and getPositionForSection scans
 * for the first row with that code. Because of this, the header appears only on the first row of
 * each group.
 */
package com.cytalin.unificationimmodule.ui.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import androidx.databinding.DataBindingUtil;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.im.contact.entity.TechnicalUserEntity;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.databinding.CompanyTechnicalItemLayoutBinding;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 公司全部的技术支持人员
 */
public class CompanyTechnicalSupportUserListAdapter extends MyBaseAdapter<TechnicalUserEntity> implements SectionIndexer {


    public CompanyTechnicalSupportUserListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView,
                              ViewGroup parent) {
        CompanyTechnicalItemLayoutBinding binding;
        View rootView;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(mInflater, R.layout.company_technical_item_layout, parent, false);
            rootView = binding.getRoot();
            // The binding is stored as the row's tag so that a recycled row reuses it instead of
            // inflating again.
            rootView.setTag(binding);
        } else {
            rootView = convertView;
            binding = (CompanyTechnicalItemLayoutBinding) convertView.getTag();
        }
        TechnicalUserEntity contractEntity = getItem(position);
        // The avatar URL comes from the identity photo field and is loaded with the app-wide
        // user-logo display options.
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(contractEntity.getIdentityPhoto()),binding.ivView, ImApplication.userLogoDisplayImgOption);
        // 每个字母分组的第一项显示分组标题
        int section = getSectionForPosition(position);
        // With sort letters "A", "A", "B": row 0 gives section 65, which maps back to row 0, so it
        // shows "A". Row 1 also maps to row 0, so its header is hidden. Row 2 gives section 66,
        // which maps back to row 2, so it shows "B".
        if (position == getPositionForSection(section)) {
            binding.catalog.setVisibility(View.VISIBLE);
            binding.catalog.setText(contractEntity.getSortLetters());
        } else {
            binding.catalog.setVisibility(View.GONE);
        }
        return rootView;
    }

    public int getPositionForSection(int section) {
        // Scans every item linearly, comparing the upper-cased first character of its sort letters
        // with the section code. Returns -1 when no item matches. Each item needs non-empty sort
        // letters, or charAt(0) throws.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getItem(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {

        return getItem(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private String getAlpha(String str) {
        // Takes the first character after trimming and upper-cases it. For example, " beta" gives
        // "B", and any character outside A–Z gives "#". An input that is empty after trimming
        // throws.
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
}

/*
 * Shows DictEntity options as a single-choice list, one row per entity. The row whose value equals
 * the selected value shows a check mark and its label in the theme's primary colour. All other
 * rows hide the mark and use the "colorRes.1f2329" theme colour. Calling selectCompany stores the
 * value and rebinds the list at once.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationmanagement.library.customview.customtab.view.ViewUtils;

public class SysSelectedCompanyListAdapter extends MyBaseAdapter<DictEntity> {

    /**
     * Compared with DictEntity.getValue, not with the label shown on screen.
     */
    private String selectCompany;

    public SysSelectedCompanyListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        SelectedCompanyHolder holder = null;
        if (view == null) {
            holder = new SelectedCompanyHolder();
            view = mInflater.inflate(R.layout.sys_select_company_item_layout, null);

            holder.tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            holder.iv_select_status = (ImageView) view.findViewById(R.id.iv_select_status);
            holder.linear_company_bg = (LinearLayout) view.findViewById(R.id.linear_company_bg);

            view.setTag(holder);
        } else {
            holder = (SelectedCompanyHolder) view.getTag();
        }

        DictEntity dictEntity = getItem(position);
        holder.tv_company_name.setText(dictEntity.getLabel());
        // Every row's check mark is tinted with the theme's primary colour, even when it stays
        // hidden, so the colour is current whenever it appears.
        ViewUtils.changeImgColor(holder.iv_select_status, ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
        if (!StringUtils.isBlank(selectCompany)) {


            if (selectCompany.equals(dictEntity.getValue())) {
                holder.iv_select_status.setVisibility(View.VISIBLE);
                holder.tv_company_name.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.primary")));
            } else {
                // INVISIBLE keeps the check mark's space, so the labels line up whether or not a
                // row is selected.
                holder.iv_select_status.setVisibility(View.INVISIBLE);
                holder.tv_company_name.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.1f2329")));
            }

        } else {
            // When nothing is selected, every row takes this unselected look.
            holder.iv_select_status.setVisibility(View.INVISIBLE);
            holder.tv_company_name.setTextColor(ColorUtil.convertToColorInt(UserInfoUtils.getThemeValue("colorRes.1f2329")));
        }
        return view;
    }

    private static class SelectedCompanyHolder {
        ImageView iv_select_status;
        TextView tv_company_name;
        LinearLayout linear_company_bg;
    }

    public void selectCompany(String selectCompany) {
        this.selectCompany = selectCompany;
        // Rebinds the rows at once, so a new selection shows without the caller refreshing the
        // list.
        notifyDataSetChanged();
    }


}

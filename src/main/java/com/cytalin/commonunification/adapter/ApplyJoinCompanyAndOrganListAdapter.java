/*
 * Shows each company join application as a list row with three columns: company name, apply time
 * and organ name. Rows alternate between white and light-blue backgrounds. convertToView reuses a
 * recycled row through a ViewHolder kept in the view's tag and fills it from getItem. On every
 * bind it sets the column widths to 40%, 25% and 35% of the screen width minus two 5dp margins,
 * and fixes the row height at 40dp.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.ApplyCompanyEntity;

/**
 * 申请加入的企业和机构列表
 */
public class ApplyJoinCompanyAndOrganListAdapter extends MyBaseAdapter<ApplyCompanyEntity> {


    public ApplyJoinCompanyAndOrganListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent drops the layout params of the XML root, so the
            // AbsListView params set at the end of the method give the row its size.
            convertView = mInflater.inflate(R.layout.applying_company_item_layout, null);
            viewHolder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            viewHolder.tv_join_apply_time = (TextView) convertView.findViewById(R.id.tv_join_apply_time);
            viewHolder.tv_join_organ = (TextView) convertView.findViewById(R.id.tv_join_organ);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ApplyCompanyEntity applyCompanyEntity = getItem(position);
        viewHolder.tv_company_name.setText(applyCompanyEntity.getEnterpriseName());
        viewHolder.tv_join_apply_time.setText(applyCompanyEntity.getApplyTime());
        String organName = applyCompanyEntity.getOrganName();
        // A blank organ name is replaced by a fixed placeholder text, so the third column never
        // shows empty.
        if (StringUtils.isBlank(organName))
            organName = "暂无机构";
        viewHolder.tv_join_organ.setText(organName);

        // Both branches set a colour because rows are recycled; a row that kept its last colour
        // would break the even-white, odd-blue pattern.
        if (position % 2 == 0)
            convertView.setBackgroundColor(ColorUtil.convertToColorInt("ffffff"));
        else
            convertView.setBackgroundColor(ColorUtil.convertToColorInt("e8f2f9"));
        // The cast needs each TextView's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.tv_company_name.getLayoutParams();
        int dp5 = mContext.getResources().getDimensionPixelOffset(com.cytalin.resourcelibrary.R.dimen.DIMEN_5DP);
        // Example: widthPixels 1080 and dp5 15 give (1080 - 30) * 0.4 = 420 px. The next two
        // columns get 262 and 367 px, since each result is truncated to int. Only this first
        // column gets the left margin.
        layoutParams.width = (int) ((DisplayUtil.widthPixels - dp5 * 2) * 0.4);
        layoutParams.leftMargin = dp5;
        viewHolder.tv_company_name.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) viewHolder.tv_join_apply_time.getLayoutParams();
        layoutParams.width = (int) ((DisplayUtil.widthPixels - dp5 * 2) * 0.25);
        viewHolder.tv_join_apply_time.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) viewHolder.tv_join_organ.getLayoutParams();
        layoutParams.width = (int) ((DisplayUtil.widthPixels - dp5 * 2) * 0.35);
        viewHolder.tv_join_organ.setLayoutParams(layoutParams);

        // The 40dp height is applied on every bind, recycled rows included.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelOffset(com.cytalin.instantmessage.library.R.dimen.DIMEN_40DP));
        convertView.setLayoutParams(param);
        return convertView;
    }


    private static class ViewHolder {

        TextView tv_company_name;

        TextView tv_join_apply_time;

        TextView tv_join_organ;

    }
}

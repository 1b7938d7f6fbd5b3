/*
 * Shows sort options as rows and highlights the one whose option type equals the stored optType.
 * The highlighted row shows its status icon and a light-blue fill; every other row hides the icon
 * and uses a white fill. setOptType only stores the value, so the caller must call
 * notifyDataSetChanged before the visible rows change.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.ShapeLinearLayout;

/**
 * 搜索排序的分类的适配器
 */
public class CompanySortListAdapter extends MyBaseAdapter<FunctionItem> {

    /**
     * While optType is null or blank, no row is highlighted.
     */
    private String optType;

    public CompanySortListAdapter(Context context) {
        super(context);

    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.company_sort_item, parent, false);
        }
        TextView name = ViewHolder.get(convertView, R.id.tv_sort);
        ImageView iv = ViewHolder.get(convertView, R.id.iv_sort_select_status);
        ShapeLinearLayout linear_company_bg = ViewHolder.get(convertView, R.id.linear_company_bg);

        FunctionItem item = getItem(position);

        name.setText(item.getTitle());
        // Both branches set the icon and the fill, so a recycled row never keeps the highlight
        // from a previous position.
        if (!StringUtils.isBlank(optType) && optType.equals(item.getOptionType())) {
            iv.setVisibility(View.VISIBLE);
            linear_company_bg.setAttrFillColor(ColorUtil.convertToColorInt("#eff7ff"));
        } else {
            // INVISIBLE, unlike GONE, keeps the icon's space, so the text stays at the same
            // position whether or not the row is highlighted.
            iv.setVisibility(View.INVISIBLE);
            linear_company_bg.setAttrFillColor(ColorUtil.convertToColorInt("#ffffff"));
        }

        return convertView;
    }


    public void setOptType(String optType) {
        this.optType = optType;
    }
}

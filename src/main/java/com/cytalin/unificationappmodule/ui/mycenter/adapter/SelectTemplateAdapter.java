/*
 * Builds list rows for choosing a template from FunctionItem entries, each carrying a
 * MytemplateEntity as its attached object. A row shows a label, an optional icon, and a marker
 * when the template's recently-used flag is "1". Rows are recycled through convertView, and every
 * row is forced to a height of 45 dp.
 */
package com.cytalin.unificationappmodule.ui.mycenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.commonapi.entity.MytemplateEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;

/**
 * 模板筛选的adapter
 */
public class SelectTemplateAdapter extends MyBaseAdapter<FunctionItem> {

    public SelectTemplateAdapter(Context context) {
        super(context);
    }


    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.select_template_item, parent, false);
        }

        TextView lb = ViewHolder.get(convertView, R.id.text);
        ImageView iv = ViewHolder.get(convertView, R.id.icon);
        ImageView iv_select_template = ViewHolder.get(convertView, R.id.iv_select_template);
        FunctionItem item = getItem(position);
        // Every item's getObject must be a MytemplateEntity, or this cast throws a
        // ClassCastException.
        MytemplateEntity mytemplateEntity = (MytemplateEntity) item.getObject();
        // The title set on the next line replaces any text resource set here, so the label ends up
        // showing getTitle().
        if (item.getText() != -1) {
            lb.setText(item.getText());
        }
        lb.setText(item.getTitle());
        // A drawable of -1 means no icon. GONE collapses the icon's space instead of leaving a
        // blank gap.
        if (item.getDrawable() != -1) {
            iv.setImageResource(item.getDrawable());
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
        // Only the exact string "1" shows the marker; null or any other value hides it. Both
        // states are set explicitly because recycled rows keep the previous item's visibility.
        if ("1".equals(mytemplateEntity.getRecentlyUseFlag())) {
            iv_select_template.setVisibility(View.VISIBLE);
        } else {
            iv_select_template.setVisibility(View.GONE);
        }
        // The row was inflated with the list as parent, so its params are AbsListView.LayoutParams
        // and this cast holds. Example: at a density of 2.0, 45 dp becomes 90 px.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
        params.height = DisplayUtil.dip2px(mContext, 45);
        convertView.setLayoutParams(params);
        return convertView;
    }
}

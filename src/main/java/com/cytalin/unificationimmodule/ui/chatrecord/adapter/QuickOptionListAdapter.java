/*
 * Shows common-option rows labelled by each item's functionName, drawing the text grey while the
 * adapter is disabled and near-black otherwise; this adapter sets no click handling.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;

import java.util.Map;

/**
 * 常见选项适配类
 *
 */
public class QuickOptionListAdapter extends MyBaseAdapter<Map<String, String>> {
    /**
     * Read only during binding, so after setDisabled the rows already on screen keep their old
     * color until they are bound again.
     */
    private boolean disabled = false;

    public QuickOptionListAdapter(Context context) {
        super(context);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        TextView tvQuickOpt;
        if (view == null) {
            view = mInflater.inflate(R.layout.quick_opt_item_layout, null);
            tvQuickOpt = (TextView) view.findViewById(R.id.tv_quick_opt);
            view.setTag(tvQuickOpt);
        } else {
            tvQuickOpt = (TextView) view.getTag();
        }

        Map<String, String> item = getItem(position);
        String title = StringUtils.nullToString(item.get("functionName"));
        tvQuickOpt.setText(title);
        // Both colors are set on every bind, because a recycled row may still carry the color of
        // the other state.
        if (disabled) {
            tvQuickOpt.setTextColor(ColorUtil.convertToColorInt("#999999"));
        } else {
            tvQuickOpt.setTextColor(ColorUtil.convertToColorInt("#101010"));
        }
        return view;
    }

}

/*
 * Supplies button rows whose title comes from each map's "title" entry; the title view's width is
 * taken from buttonWidth. A disabled flag is stored and exposed through its getter and setter.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;

import java.util.Map;

public class BusinessButtonListAdapter extends MyBaseAdapter<Map<String, Object>> {
    private boolean disabled = false;
    /**
     * Width in pixels, assigned directly to LayoutParams.width; it stays 120 until setButtonWidth
     * is called.
     */
    private int buttonWidth = 120;

    public BusinessButtonListAdapter(Context context) {
        super(context);
    }

    public void setButtonWidth(int buttonWidth) {
        this.buttonWidth = buttonWidth;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row and ignores convertView, so a new buttonWidth applies to
        // every row on its next redraw.
        convertView = mInflater.inflate(R.layout.button_item_layout, null);
        final LinearLayout linearButtonContainer = (LinearLayout) convertView.findViewById(R.id.linear_button_container);
        TextView tvButtonTitle = (TextView) convertView.findViewById(R.id.tv_button_title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvButtonTitle.getLayoutParams();
        layoutParams.width = this.buttonWidth;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        tvButtonTitle.setLayoutParams(layoutParams);

        Map<String, Object> map = getItem(position);
        tvButtonTitle.setText(StringUtils.nullToString(map.get("title")));

        return convertView;
    }
}

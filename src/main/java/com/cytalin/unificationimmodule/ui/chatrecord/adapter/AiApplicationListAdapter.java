/*
 * Renders each application entry, a map of strings, as a list row with an icon and a name, and
 * keeps the shared menu row's info text hidden. Rows are built one position at a time from the
 * items held by the base adapter.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class AiApplicationListAdapter extends MyBaseAdapter<Map<String,String>> {

    public AiApplicationListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated for every position, so no state carries over from the passed-in
        // convertView.
        convertView = mInflater.inflate(R.layout.ai_menu_item_layout, null);
        RoundImageView menuIconImg = convertView.findViewById(R.id.iv_menu_icon);
        TextView menuNameText = convertView.findViewById(R.id.tv_menu_name);
        TextView infoText = convertView.findViewById(R.id.tv_menu_info);
        infoText.setVisibility(View.GONE);
        View lineView = convertView.findViewById(R.id.view_line);
        Map<String, String> menuMap = getItem(position);
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(menuMap.get("applicationIcon")), menuIconImg);
        menuNameText.setText(StringUtils.nullToString(menuMap.get("applicationName")));

        // The divider shows under every row except the last: with three items, positions 0 and 1
        // show it and position 2 hides it.
        if (position != getCount() - 1) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }


        return convertView;
    }
}

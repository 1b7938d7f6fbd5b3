/*
 * Shows share targets from maps, one row per map. The text comes from the "shareTypeName" key. The
 * "shareTypeIcon" key holds a drawable resource name, which ResourceUtil turns into an id within
 * R.drawable for the row's icon. Rows reuse the holder cached in each view's tag.
 */
package com.cytalin.commonunification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;

import java.util.Map;

public class WxShareTypeListAdapter extends MyBaseAdapter<Map<String, String>> {

    public WxShareTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        ShareTypeHolder holder = null;
        if (view == null) {
            holder = new ShareTypeHolder();
            view = mInflater.inflate(R.layout.wx_share_item_layout, null);

            holder.iv_app_logo = (RoundImageView) view.findViewById(R.id.iv_app_logo);
            holder.tv_app_name = (TextView) view.findViewById(R.id.tv_app_name);
            view.setTag(holder);
        } else {
            holder = (ShareTypeHolder) view.getTag();
        }
        // Each map must hold both keys, because their values are passed straight to the text and
        // the resource lookup.
        Map<String, String> dataMap = getItem(position);

        holder.tv_app_name.setText(dataMap.get("shareTypeName"));


        // The icon's drawable name is resolved again on every bind. A recycled row always gets its
        // own icon, since each bind sets the image.
        holder.iv_app_logo.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, dataMap.get("shareTypeIcon")));

        return view;
    }

    /**
     * Caches the icon and name views so that findViewById runs only when a row is inflated.
     */
    private static class ShareTypeHolder {
        RoundImageView iv_app_logo;
        TextView tv_app_name;
    }
}

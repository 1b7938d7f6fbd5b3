/*
 * Renders one category's links, given as JSON objects, as text items. Each item shows the object's
 * "name" field. On tap it opens the object's "url" in the web view activity, which
 * StartActivityTools resolves by name.
 */
package com.cytalin.unificationappmodule.ui.mycenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationappmodule.R;

import org.json.JSONObject;

public class MyCenterAdView8LinkListAdapter extends MyBaseAdapter<JSONObject> {

    //-- 构造函数 --------------------------------------------------------------------------------------
    public MyCenterAdView8LinkListAdapter(Context context) {
        super(context);
    }

    //-- class --------------------------------------------------------------------------------------
    private static final class AdHolder {
        TextView tv_link_name;
    }

    //-- override --------------------------------------------------------------------------------------

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Views are reused through the holder in the tag, so each position refreshes only the text
        // and the listener.
        AdHolder mAdHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mycenter_adview8_link_item, parent, false);
            mAdHolder = new AdHolder();

            mAdHolder.tv_link_name = convertView.findViewById(R.id.tv_link_name);

            convertView.setTag(mAdHolder);
        } else {
            mAdHolder = (AdHolder) convertView.getTag();
        }

        // The row's object is final so the click listener can capture it.
        final JSONObject rowItemJson = getItem(position);
        mAdHolder.tv_link_name.setText(rowItemJson.optString("name"));

        convertView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is read when the item is tapped, not at bind time, and passed as url
                // along with the same extras that the ad and banner adapters send.
                final String linkUrl = rowItemJson.optString("url");
                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                intent.putExtra("showNativeActionbar", "1");
                intent.putExtra("url", linkUrl);
                intent.putExtra("tokenFlag", "1");
                intent.putExtra("supportZoom", true);
                intent.putExtra("setNativeTitle", true);
                mContext.startActivity(intent);
            }
        }, null));

        return convertView;
    }
}

/*
 * Variant of MyCenterAdViewTxt4ListAdapter that groups positions by three instead of two.
 * Positions whose remainder mod 3 is 0 or 1 show a vertical divider and the third position hides
 * it. The last three items hide the horizontal divider. Each cell shows an ad entry's name and
 * opens its H5 address in the web view activity when tapped.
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
import com.cytalin.unificationapilibrary.commonapi.entity.HomeAdEntity;
import com.cytalin.unificationappmodule.R;

public class MyCenterAdViewTxt5ListAdapter extends MyBaseAdapter<HomeAdEntity> {

    //-- 构造函数 --------------------------------------------------------------------------------------
    public MyCenterAdViewTxt5ListAdapter(Context context) {
        super(context);
    }

    //-- class --------------------------------------------------------------------------------------
    private static final class AdHolder {
        TextView tv_link_name;
        View view_ver_line;
        View view_hor_line;
    }

    //-- override --------------------------------------------------------------------------------------

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        AdHolder mAdHolder = null;
        if (convertView == null) {
            // Uses the same item layout as MyCenterAdViewTxt4ListAdapter, caching the text view
            // and both divider views in the holder.
            convertView = mInflater.inflate(R.layout.mycenter_adviewtxt34_item, parent, false);
            mAdHolder = new AdHolder();

            mAdHolder.tv_link_name = convertView.findViewById(R.id.tv_link_name);
            mAdHolder.view_ver_line = convertView.findViewById(R.id.view_ver_line);
            mAdHolder.view_hor_line = convertView.findViewById(R.id.view_hor_line);

            convertView.setTag(mAdHolder);
        } else {
            mAdHolder = (AdHolder) convertView.getTag();
        }

        // The remainder picks the vertical line. Position 4 gives 1 and shows it; position 5 gives
        // 2 and hides it; position 6 gives 0 and shows it.
        int rowcount = position % 3;
        if (rowcount == 0) {
            mAdHolder.view_ver_line.setVisibility(View.VISIBLE);
        } else if (rowcount == 1) {
            mAdHolder.view_ver_line.setVisibility(View.VISIBLE);
        } else {
            mAdHolder.view_ver_line.setVisibility(View.GONE);
        }

        // With 7 items, positions 4, 5 and 6 hide the horizontal line and 0 to 3 show it. With
        // exactly 3 items all three hide it, and with fewer than 3 the else branch hides it as
        // well.
        if (getCount() >= 3) {
            if (position == getCount() - 3) {
                mAdHolder.view_hor_line.setVisibility(View.GONE);
            }else if (position == getCount() - 2) {
                mAdHolder.view_hor_line.setVisibility(View.GONE);
            } else if (position == getCount() - 1) {
                mAdHolder.view_hor_line.setVisibility(View.GONE);
            } else {
                mAdHolder.view_hor_line.setVisibility(View.VISIBLE);
            }
        } else {
            mAdHolder.view_hor_line.setVisibility(View.GONE);
        }

        // The entry is final so the listener captures this bind's entry. Each bind replaces the
        // listener, so recycled views act on their current entry.
        final HomeAdEntity rowItemJson = getItem(position);
        mAdHolder.tv_link_name.setText(rowItemJson.getEntryName());

        convertView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's H5 address is passed as url with the same extras that every adapter
                // here sends to the web view activity.
                Intent intent = StartActivityTools.getActivityIntent(mContext, "MyWebViewActivity");
                intent.putExtra("showNativeActionbar", "1");
                intent.putExtra("url", rowItemJson.getEntryH5Url());
                intent.putExtra("tokenFlag", "1");
                intent.putExtra("supportZoom", true);
                intent.putExtra("setNativeTitle", true);
                mContext.startActivity(intent);
            }
        }, null));

        return convertView;
    }
}

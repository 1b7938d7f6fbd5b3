/*
 * Shows ad entries as text cells whose divider lines are toggled by position. Even positions show
 * a vertical line, and every item except the last two shows a horizontal line. Tapping a cell
 * opens the entry's H5 address in the web view activity.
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

public class MyCenterAdViewTxt4ListAdapter extends MyBaseAdapter<HomeAdEntity> {

    //-- 构造函数 --------------------------------------------------------------------------------------
    public MyCenterAdViewTxt4ListAdapter(Context context) {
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
            // Shares its item layout with MyCenterAdViewTxt5ListAdapter. The holder caches the
            // text view and both line views.
            convertView = mInflater.inflate(R.layout.mycenter_adviewtxt34_item, parent, false);
            mAdHolder = new AdHolder();

            mAdHolder.tv_link_name = convertView.findViewById(R.id.tv_link_name);
            mAdHolder.view_ver_line = convertView.findViewById(R.id.view_ver_line);
            mAdHolder.view_hor_line = convertView.findViewById(R.id.view_hor_line);

            convertView.setTag(mAdHolder);
        } else {
            mAdHolder = (AdHolder) convertView.getTag();
        }

        // Positions 0, 2 and 4 show the vertical line, while 1, 3 and 5 hide it. Visibility is set
        // both ways because recycled views keep their previous state.
        if (position % 2 == 0) {
            mAdHolder.view_ver_line.setVisibility(View.VISIBLE);
        } else {
            mAdHolder.view_ver_line.setVisibility(View.GONE);
        }

        // With 5 items, positions 3 and 4 hide the horizontal line and 0 to 2 show it. With 4
        // items only 0 and 1 show it. With a single item the else branch hides it.
        if (getCount() >= 2) {
            if (position == getCount() - 2) {
                mAdHolder.view_hor_line.setVisibility(View.GONE);
            } else if (position == getCount() - 1) {
                mAdHolder.view_hor_line.setVisibility(View.GONE);
            } else {
                mAdHolder.view_hor_line.setVisibility(View.VISIBLE);
            }
        } else {
            mAdHolder.view_hor_line.setVisibility(View.GONE);
        }

        // The entry is final so the listener below captures this bind's entry.
        final HomeAdEntity rowItemJson = getItem(position);
        mAdHolder.tv_link_name.setText(rowItemJson.getEntryName());

        // Each bind replaces the listener, so a recycled cell always opens its current entry. The
        // entry's H5 address is passed unchanged as url, with the same extras as the other link
        // adapters.
        convertView.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

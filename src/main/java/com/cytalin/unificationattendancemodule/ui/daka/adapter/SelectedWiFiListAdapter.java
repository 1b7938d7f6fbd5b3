/*
 * Lists configured WiFi entries and appends one extra row that opens AddWifiActivity. getCount
 * reports the list size plus one. getItemViewType marks that final row as type 0 and all others as
 * type 1, and convertToView inflates and binds the layout matching that type, so these methods
 * must stay consistent. With a null or empty list the adapter shows only the add row.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.attendance.entity.WiFiEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AddWifiActivity;

public class SelectedWiFiListAdapter extends MyBaseAdapter<WiFiEntity> {
    public SelectedWiFiListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // the last row is the "add wifi" entry
        if (position == getCount() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // With two types, the list hands back a recycled view only for a row of the same type, so
        // the holder in its tag has the fields for the layout it came from.
        return 2;
    }

    @Override
    public int getCount() {
        if (list != null) {
            return list.size() + 1;
        }
        return 1;
    }

    @Override
    public View convertToView(final int position, View convertView,
                              ViewGroup parent) {
        MyViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new MyViewHolder();
            int type = getItemViewType(position);
            // Only the fields belonging to the inflated layout are filled in; the holder's other
            // fields stay null.
            if (type == 1) {
                itemView = mInflater.inflate(R.layout.kaoqin_selected_wifi_item_layout, null);
                holder.tv_wifi_name = (TextView) itemView.findViewById(R.id.tv_wifi_name);
                holder.tv_wifi_mac = (TextView) itemView.findViewById(R.id.tv_wifi_mac);
            } else {
                itemView = mInflater.inflate(R.layout.kaoqin_selected_wifi_item_add_layout, null);
                holder.linear_add_attendance_wifi = (LinearLayout) itemView.findViewById(R.id.linear_add_attendance_wifi);
            }
            itemView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // The type is checked again for binding because a recycled view skips the inflation branch
        // above.
        if (getItemViewType(position) == 1) {
            final WiFiEntity wifi = getItem(position);
            holder.tv_wifi_name.setText(wifi.getWifiName());
            holder.tv_wifi_mac.setText(wifi.getWifiMac());
        } else {
            // The listener is set again on every bind, wrapped in a ClickProxy created with 1000L,
            // and starts AddWifiActivity from the adapter's context.
            holder.linear_add_attendance_wifi.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, AddWifiActivity.class);
                    mContext.startActivity(intent);
                }
            }, null));
        }
        return itemView;
    }

    /**
     * Holds views for either row layout. Which fields are set depends on the view type the holder
     * was created for.
     */
    private final class MyViewHolder {
        TextView tv_wifi_name;
        TextView tv_wifi_mac;
        ImageView iv_del_selected;
        LinearLayout linear_add_attendance_wifi;
    }
}

/*
 * Lists attendance Wi-Fi entries read-only, each row showing a WiFiEntity's name and MAC address.
 * Views are inflated once and recycled through a holder kept in the tag.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.attendance.entity.WiFiEntity;
import com.cytalin.unificationattendancemodule.R;

/**
 * 考勤组详情中的考勤Wi-Fi列表(只读，没有添加行)。
 */
public class AttendGroupInfoSelectedWiFiListAdapter extends MyBaseAdapter<WiFiEntity> {
    public AttendGroupInfoSelectedWiFiListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.kaoqin_selected_wifi_item_layout, null);
            holder = new MyViewHolder();
            holder.tv_wifi_name = (TextView) convertView.findViewById(R.id.tv_wifi_name);
            holder.tv_wifi_mac = (TextView) convertView.findViewById(R.id.tv_wifi_mac);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a recycled row never keeps another network's name
        // or MAC.
        WiFiEntity wifi = getItem(position);
        holder.tv_wifi_name.setText(wifi.getWifiName());
        holder.tv_wifi_mac.setText(wifi.getWifiMac());
        return convertView;
    }

    private static final class MyViewHolder {
        TextView tv_wifi_name;
        TextView tv_wifi_mac;
    }
}

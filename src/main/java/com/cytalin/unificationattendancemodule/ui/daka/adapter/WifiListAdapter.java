/*
 * Shows each ScanResult's SSID, with a tick when its BSSID is a key in the static
 * AddWifiActivity.checkmap. Clicking a row toggles that key: it removes the entry, or adds a
 * WiFiEntity built from the scan result's SSID and BSSID. It then redraws, so the ticks always
 * follow the map. Because the map is static, a selection outlives this adapter and is shared with
 * anything else that reads or changes it.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.attendance.entity.WiFiEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AddWifiActivity;

/**
 * 扫描到的Wi-Fi列表；点一行选中或取消该Wi-Fi，选中的放在AddWifiActivity.checkmap里(以MAC为键)。
 */
public class WifiListAdapter extends MyBaseAdapter<ScanResult> {
    public WifiListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final MyViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_wifi_list, null);
            holder = new MyViewHolder();
            holder.text_wifi_name = (TextView) convertView.findViewById(R.id.text_wifi_name);
            holder.iv_selected_wifi = (ImageView) convertView.findViewById(R.id.iv_selected_wifi);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        final ScanResult scanResult = getItem(position);
        holder.text_wifi_name.setText(scanResult.SSID);
        // Visibility is recomputed from the map on every bind, so a recycled row shows the right
        // state.
        holder.iv_selected_wifi.setVisibility(AddWifiActivity.checkmap.containsKey(scanResult.BSSID) ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on every bind, capturing this position's scanResult, so a recycled
        // view toggles the network it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is keyed by BSSID, so scan results that share a BSSID share one entry
                // and toggle together.
                if (AddWifiActivity.checkmap.containsKey(scanResult.BSSID)) {
                    AddWifiActivity.checkmap.remove(scanResult.BSSID);
                } else {
                    WiFiEntity wiFiEntity = new WiFiEntity();
                    wiFiEntity.setWifiName(scanResult.SSID);
                    wiFiEntity.setWifiMac(scanResult.BSSID);
                    AddWifiActivity.checkmap.put(scanResult.BSSID, wiFiEntity);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private static final class MyViewHolder {
        TextView text_wifi_name;
        ImageView iv_selected_wifi;
    }
}

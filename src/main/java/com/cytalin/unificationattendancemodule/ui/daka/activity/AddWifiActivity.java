/*
 * Lists Wi-Fi networks from the device's latest scan results in a WifiListAdapter, and switches a
 * NetStatusView between its has-data and no-data states. Saving posts an
 * "update_selected_wifi_list" EventBus event with no payload and closes the screen. The status
 * view's reload action reads the scan results again.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.unificationapilibrary.attendance.entity.WiFiEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.WifiListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddWifiActivity extends CommonActivity {

    /**
     * Because this map is static, its contents outlive any single instance of this screen and can
     * be reached from other classes without a reference to it.
     */
    public static Map<String, WiFiEntity> checkmap = new HashMap<>();

    private NetStatusView net_status_view;
    private WifiListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.add_wifi_activity);
        super.onCreate(savedInstanceState);
        setLightStatusBar(com.cytalin.instantmessage.library.R.id.view_actionbar_status);
        setActionBarTitle("添加公司Wi-Fi", com.cytalin.instantmessage.library.R.id.title);
        init();
    }

    private void init() {

        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new WifiListAdapter(this);
        listView.setAdapter(adapter);
        TextView text_save = (TextView) findViewById(R.id.text_save);
        // The list loads once during setup; after that it reloads only through the status view's
        // reload listener.
        getWifiList();

        text_save.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries only its type string; no selected networks are attached to it.
                EventBus.getDefault().post(new EventBusObject("update_selected_wifi_list"));
                finish();
            }
        }, null));

        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, com.cytalin.instantmessage.library.R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                getWifiList();
            }
        });
    }

    /**
     * 获取扫描到的Wifi列表
     */
    private void getWifiList() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> scanResults = null;
        if (wifiManager != null) {
            // getScanResults returns the results of the most recent scan and does not start a new
            // scan.
            scanResults = wifiManager.getScanResults();
        }
        // A null result shows the no-data state and returns before the adapter is cleared, so any
        // rows already shown stay in place.
        if (scanResults == null) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
            return;
        }
        // Clearing before adding makes each reload replace the list instead of appending to it.
        adapter.clear();
        adapter.addData(scanResults);
        // A non-null but empty scan result also ends in the no-data state.
        if (adapter.getCount() > 0) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
        }
    }
}

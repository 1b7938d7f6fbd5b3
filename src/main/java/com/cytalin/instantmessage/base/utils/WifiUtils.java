/*
 * Reports whether the active connection is Wi-Fi and reads the current network's SSID and BSSID
 * into a small holder whose fields default to empty strings, so callers never get null.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 当前WiFi的信息（考勤打卡用）
 */
public class WifiUtils {

    private WifiUtils() {
    }

    /**
     * 当前连接的是否是WiFi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only a connected network of type TYPE_WIFI counts; a Wi-Fi link still connecting, or a
        // cellular link, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前WiFi的名称（SSID，系统返回的带引号）和MAC（BSSID）；取不到时为空串
     */
    public static WifiInfos getWIFIInfo(Context context) {
        WifiInfos infos = new WifiInfos();
        // WifiManager is taken from the application context, because one obtained from an Activity
        // can hold on to it. A null manager leaves both fields empty.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager != null) {
            WifiInfo info = manager.getConnectionInfo();
            if (info != null) {
                // The SSID keeps the quotes the system adds, so compare it against a quoted name.
                infos.wifiName = StringUtils.nullToString(info.getSSID());
                infos.wifiMac = StringUtils.nullToString(info.getBSSID());
            }
        }
        return infos;
    }

    public static class WifiInfos {
        private String wifiName = "";
        private String wifiMac = "";

        public String getWifiName() {
            return wifiName;
        }

        public String getWifiMac() {
            return wifiMac;
        }
    }
}

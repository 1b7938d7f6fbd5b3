/*
 * Asks ConnectivityManager's active network two yes/no questions: is any network connected, and is
 * it Wi-Fi. A missing manager or no active network reads as not connected.
 */
package com.cytalin.instantmessage.base.utils.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class LDNetWorkUtil {

    private LDNetWorkUtil() {
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // isConnected excludes a network that is only connecting, so a link still being set up
        // counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * 当前是否通过WiFi联网
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The same rule as isNetworkConnected, narrowed to TYPE_WIFI, so ethernet or a VPN gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}

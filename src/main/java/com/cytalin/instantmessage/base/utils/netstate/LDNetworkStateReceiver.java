/*
 * Keeps a process-wide flag of whether a network is connected, refreshed on each broadcast this
 * receiver gets, and unregisters the instance held in registeredReceiver.
 */
package com.cytalin.instantmessage.base.utils.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 网络变化广播：收到时记录当前是否联网
 */
public class LDNetworkStateReceiver extends BroadcastReceiver {

    /**
     * Starts as true, so anything read before the first broadcast assumes the device is online.
     * volatile makes the write from onReceive visible to other threads.
     */
    private static volatile boolean networkAvailable = true;
    /**
     * 以代码注册的实例，未注册时为null
     */
    private static LDNetworkStateReceiver registeredReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        networkAvailable = LDNetWorkUtil.isNetworkConnected(context);
    }

    /**
     * 注销以代码注册的接收器；没有注册过时什么也不做
     */
    public static synchronized void unRegisterNetworkStateReceiver(Context context) {
        if (registeredReceiver == null) {
            return;
        }
        try {
            // A receiver that is not registered on the application context makes this throw
            // IllegalArgumentException, which is only logged.
            context.getApplicationContext().unregisterReceiver(registeredReceiver);
        } catch (IllegalArgumentException e) {
            Log.e("LDNetworkStateReceiver", "unRegisterNetworkStateReceiver error=" + e.getMessage());
        }
        // Cleared even after a failure, so a second call does nothing.
        registeredReceiver = null;
    }
}

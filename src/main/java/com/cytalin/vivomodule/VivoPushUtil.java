/*
 * Static wrappers around the push client for a given context: one initializes it, and two turn the
 * push service on or off. The on and off calls report back asynchronously through a listener that
 * only logs the outcome, and neither returns a result to the caller.
 */
package com.cytalin.vivomodule;

import android.content.Context;

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

/**
 * vivo推送工具类
 */
public final class VivoPushUtil {
    
    /**
     * Private so the class, which holds only static methods, cannot be instantiated from outside.
     */
    private VivoPushUtil() {
        
    }
    
    /**
     * 初始化vivo推送相关配置
     * 
     * @param context
     */
    public static void initVivoPush(Context context) {
        PushClient.getInstance(context).initialize();
    }
    
    /**
     * 打开vivo 推送服务
     * 
     * @param context
     */
    public static void turnOnVivoPush(Context context) {
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            
            @Override
            public void onStateChanged(int state) {
                // state为0表示成功，否则为错误码
                if (state != 0) {
                    LogUtils.paintE(true, "打开push异常,state=" + state, VivoPushUtil.class);
                } else {
                    LogUtils.paintE(true, "打开push成功", VivoPushUtil.class);
                }
            }
        });
    }
    
    /**
     * 关闭vivo 推送服务
     * 
     * @param context
     */
    public static void turnOffVivoPush(Context context) {
        PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            
            @Override
            public void onStateChanged(int state) {
                // Uses the same convention as turning on: 0 means success, and any other state is
                // an error code that gets logged.
                if (state != 0) {
                    LogUtils.paintE(true, "关闭push异常,state=" + state, VivoPushUtil.class);
                } else {
                    LogUtils.paintE(true, "关闭push成功", VivoPushUtil.class);
                }
            }
        });
    }
}

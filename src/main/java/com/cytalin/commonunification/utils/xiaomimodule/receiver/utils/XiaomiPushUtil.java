/*
 * Registers the app with MiPush, using the app id and key read from the configuration properties
 * file, but only when the code runs in the main process, whose name equals the package name.
 */
package com.cytalin.commonunification.utils.xiaomimodule.receiver.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.unificationroot.app.BaseApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public final class XiaomiPushUtil {
	/**
	 * 注册小米推送
	 */
	public static void registerXiaoMiPush(Context context) {
		 if (shouldInit(context)) {
			 MiPushClient.registerPush(context, PropertiesUtil.readData(context,"mi_app_id",BaseApplication.config_file_path), PropertiesUtil.readData(context,"mi_app_key",BaseApplication.config_file_path));
         }
	}
	
	/**
	 * Scans the running processes for one with this pid whose name equals the package name; a
	 * secondary process such as pkg:remote has another name and yields false, as does an empty
	 * list.
	 */
	private static boolean shouldInit(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
	}
}

/*
 * Turns an incoming call broadcast into a notification through NotificationUtil, after checking
 * HuanxinApplicationImp for a logged-in user.
 */
package com.cytalin.huanxinlibrary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytalin.commonunification.utils.NotificationUtil;
import com.cytalin.huanxinlibrary.app.HuanxinApplicationImp;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * @Description: 接收环信语音或视频呼叫（action 为 包名 + ".action.incomingcall"，
 * 附带 "from" 呼叫方账号、"type" 为 "video" 或 "voice"），登录状态下以通知告知用户。
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A call to a device with no logged-in user is ignored.
        if (HuanxinApplicationImp.getAppImp() == null || !HuanxinApplicationImp.getAppImp().isLogin()) {
            return;
        }
        // Either extra may be absent; both checks below handle null.
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        LogUtils.paintE(LogUtils.DEBUG, "来电 from=" + from + ",type=" + type, this);
        // Only the exact string "video" gives the video text; null or any other value gives the
        // voice text.
        String content = "video".equals(type) ? "邀请您进行视频通话" : "邀请您进行语音通话";
        // A blank caller account falls back to a fixed title.
        NotificationUtil.createNotification(context, StringUtils.isBlank(from) ? "来电" : from, content);
    }
}

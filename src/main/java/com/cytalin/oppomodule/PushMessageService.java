/*
 * Handles messages delivered by the mcssdk PushService. Each override first lets the base class
 * process the message. App and SptData messages then have their content logged, while command
 * messages get no extra handling.
 */
package com.cytalin.oppomodule;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.cytalin.instantmessage.base.utils.LogUtils;

/**
 * 描述：oppo的推送消息处理，自定义需要继承PushService
 */
public class PushMessageService extends PushService {

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
    }
    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        LogUtils.paintE(true, "AppMessage appMessage content=" + appMessage.getContent(), this);
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // Hands the base class the application context instead of the context it was given.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        LogUtils.paintE(true, "SptDataMessage sptDataMessage content=" + sptDataMessage.getContent(), this);
    }

}

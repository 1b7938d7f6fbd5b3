/*
 * Registers the device with the mcssdk PushManager when the app's config file supplies both an app
 * key and a secret and the device supports push, then reports the outcome over EventBus. A
 * registration result of code 0 creates a notification channel and posts the registration id under
 * "oppo_push_regist_id_regist". An unregister result of 0 posts "oppo_push_regist_id_unregist".
 */
package com.cytalin.oppomodule;

import android.content.Context;

import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushAdapter;
import com.cytalin.commonunification.utils.NotificationUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

/**
 * 描述：oppo push 工具类
 */
public class OppoPushUtil {

    /**
     * Private constructor: the class only offers the static registOppoPush.
     */
    private OppoPushUtil() {
    }

    /**
     * 注册oppo push
     *
     * @param context
     */
    public static void registOppoPush(Context context) {
        // Both values come from the properties file at BaseApplication.config_file_path; a blank
        // key or secret skips registration entirely.
        String appKey = PropertiesUtil.readData(context, "oppo_appKey", BaseApplication.config_file_path);
        String appSecret = PropertiesUtil.readData(context, "appSecret", BaseApplication.config_file_path);
        //只会在有oppo配置并且手机支持push时注册push
        if (!StringUtils.isBlank(appKey) && !StringUtils.isBlank(appSecret) && PushManager.isSupportPush(context)) {
            PushManager.getInstance().register(context, appKey, appSecret, new PushAdapter() {
                @Override
                public void onRegister(int code, String s) {
                    super.onRegister(code, s);
                    LogUtils.paintE(true, "code=" + code, this);
                    LogUtils.paintE(true, "regId=" + s, this);

                    // A non-zero code is only logged, so no channel is created and no event is
                    // posted.
                    if (code == 0) {
                        //注册成功
                        NotificationUtil.createNotificationChannel(context,"notification","通知消息");
                        //把推送id通过EventBus发出去
                        EventBus.getDefault().post(new EventBusObject("oppo_push_regist_id_regist", s));
                    }
                }

                @Override
                public void onUnRegister(int i) {
                    super.onUnRegister(i);
                    LogUtils.paintE(true, "code=" + i, this);
                    // As with registration, only code 0 posts the event; other codes are only
                    // logged.
                    if (i == 0) {
                        EventBus.getDefault().post(new EventBusObject("oppo_push_regist_id_unregist"));
                    }
                }
            });

        }
    }
}

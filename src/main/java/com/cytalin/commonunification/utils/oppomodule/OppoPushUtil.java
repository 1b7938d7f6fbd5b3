/*
 * Registers the device with the com.heytap push SDK, using keys read from the app's properties
 * file. Registration and unregistration results are reported as events on the greenrobot EventBus.
 */
package com.cytalin.commonunification.utils.oppomodule;

import android.content.Context;

import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushAdapter;
import com.cytalin.commonunification.utils.NotificationUtil;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

public class OppoPushUtil {
    /**
     * Private constructor, because the class is used only through its static method.
     */
    private OppoPushUtil() {

    }

    public static void registOppoPush(Context context) {
        //注册Oppo
        String appKey = PropertiesUtil.readData(context, "oppo_appKey", BaseApplication.config_file_path);
        String appSecret = PropertiesUtil.readData(context, "appSecret", BaseApplication.config_file_path);
        // Registration is tried only when both keys are non-blank and the SDK reports push
        // support. Otherwise nothing is registered and no event is posted.
        if (!StringUtils.isBlank(appKey) && !StringUtils.isBlank(appSecret) && PushManager.isSupportPush(context)) {
            PushManager.getInstance().register(context, appKey, appSecret, new PushAdapter() {

                @Override
                public void onRegister(int code, String registId) {
                    super.onRegister(code, registId);
                    // Code 0 counts as success. The "notification" channel is created first, then
                    // the id is posted as "oppo_push_regist_id_regist". Any other code posts
                    // nothing.
                    if (code == 0) {
                        NotificationUtil.createNotificationChannel(context, "notification", "通知消息");
                        EventBus.getDefault().post(new EventBusObject("oppo_push_regist_id_regist", registId));
                    }
                }

                @Override
                public void onUnRegister(int code) {
                    super.onUnRegister(code);
                    // A successful unregistration posts an event that carries no id.
                    if (code == 0) {
                        EventBus.getDefault().post(new EventBusObject("oppo_push_regist_id_unregist"));
                    }
                }
            });
        }
    }
}

/*
 * Deletes this app's Huawei push token. deletHuaweiToken reads the app id from the AGConnect
 * config under "client/app_id" and asks HmsInstanceId to delete the token for scope "HCM". Any
 * ApiException is printed and not passed to the caller.
 */
package com.cytalin.huaweipushmodule;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.common.ApiException;

/**
 * @Description: 删除华为推送的token
 */
public final class HuaweiConnectUtil {
   private static HuaweiApiClient client;

    /**
     * Requires HuaweiApplicationImp.onCreate to have run, because getAppImp() is dereferenced
     * here.
     */
    public static void deletHuaweiToken() {
        String appId = AGConnectServicesConfig.fromContext(HuaweiApplicationImp.getAppImp().getApplication()).getString("client/app_id");
        try {
            HmsInstanceId.getInstance(HuaweiApplicationImp.getAppImp().getApplication()).deleteToken(appId, "HCM");
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Holds one process-wide WeChat API handle. The first context passed to getInstance is kept for
 * good, and later contexts are ignored; getWXapi stays null until registWXApi creates the handle,
 * and each later registWXApi call replaces it.
 */
package com.cytalin.commonunification.utils.wxutil;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WXApiUtils {
    private static WXApiUtils apiUtils = null;

    private Context context;
    private IWXAPI api;

    private WXApiUtils(Context context) {
        this.context = context;
    }

    public static WXApiUtils getInstance(Context context) {
        if (apiUtils == null) {
            apiUtils = new WXApiUtils(context);
        }
        return apiUtils;
    }

    public void registWXApi(String appId) {
        api = WXAPIFactory.createWXAPI(context, appId);
    }

    public IWXAPI getWXapi() {
        return api;
    }

}

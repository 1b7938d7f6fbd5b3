/*
 * Static wrappers over the Hyphenate client. login signs in with an account and password and only
 * logs the outcome. logout signs out and ignores the result. changeConfigFile runs
 * HuanxinApplicationImp.initHuanxin again with a new app key.
 */
package com.cytalin.huanxinlibrary.huanxinapi;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.cytalin.huanxinlibrary.app.HuanxinApplicationImp;
import com.cytalin.instantmessage.base.utils.LogUtils;

public final class LoginApi {

    /**
     * 登录环信
     */
    public static void login(String account, String password) {
        // Login is asynchronous: the method returns before any callback fires, so callers cannot
        // learn whether it succeeded.
        EMClient.getInstance().login(account, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.paintE(LogUtils.DEBUG, "登录成功", this);
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.paintE(LogUtils.DEBUG, "登录失败，s=" + s, this);
            }

            @Override
            public void onProgress(int i, String s) {
                LogUtils.paintE(LogUtils.DEBUG, "s=" + s, this);
            }
        });
    }

    /**
     * 退出环信
     */
    public static void logout() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * 切换APPKEY并重新初始化环信
     */
    public static void changeConfigFile(String appKey) {
        // getAppImp must be non-null, so this needs the application's onCreate to have run.
        HuanxinApplicationImp.getAppImp().initHuanxin(appKey);
    }
}

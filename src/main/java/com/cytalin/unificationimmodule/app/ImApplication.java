/*
 * Application-level hooks for the messaging module, driven by the base application. When it is
 * created, it stores itself as a static singleton, turns on debug logging and builds three image
 * display options. getHeader builds the request headers, and it needs that singleton. When the app
 * comes to the foreground, callBackAppStatus starts the websocket and push service once per
 * session, and on Xiaomi devices it also clears notifications. When the app goes to the
 * background, it closes the websocket, clears the once-per-session flag and sets the launcher
 * badge to the unread count.
 */
package com.cytalin.unificationimmodule.app;

import android.app.NotificationManager;
import android.content.Context;

import com.cytalin.commonunification.utils.UserInfoUtils;
import me.leolin.shortcutbadger.ShortcutBadger;
import com.cytalin.commonunification.utils.websocket.WebSocketUtils;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationroot.app.ApplicationImp;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.cytalin.unificationroot.app.IApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

@ApplicationImp
public class ImApplication extends BaseIApplicationImp {

    /* 用户头像 缓存策略 */
    public static DisplayImageOptions userLogoDisplayImgOption;
    /* 图片 缓存策略 */
    public static DisplayImageOptions imgDisplayImgOption;
    /* 应用图标 缓存策略 */
    public static DisplayImageOptions appLogoDisplayImgOption;
    /**
     * Holds null until onCreate runs, so getAppImp() and anything built on it must wait for that
     * call.
     */
    private static ImApplication appImp;

    public static ImApplication getAppImp() {
        return appImp;
    }

    @Override
    public void onCreate(IApplication iApplication, BaseApplication base) {
        super.onCreate(iApplication, base);
        // Set right after the base setup, before anything in this class reads it through
        // getAppImp().
        appImp = this;
        LogUtils.DEBUG = true;
        initDisplayImgOption();
        initJitsiMeet();


    }

    /**
     * 过程：初始化 图片 缓存策略
     */
    private void initDisplayImgOption() {
        // Each option uses the same drawable for a failed load and for an empty URI, so the two
        // cases look alike.
        userLogoDisplayImgOption = getBuilder().showImageOnFail(R.drawable.user_default_avator).showImageForEmptyUri(R.drawable.user_default_avator).build();
        imgDisplayImgOption = getBuilder().showImageOnFail(R.drawable.unification_resource_module_signin_local_gallry).showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry).build();
        appLogoDisplayImgOption = getBuilder().showImageOnFail(R.drawable.app_icon_default).showImageForEmptyUri(R.drawable.app_icon_default).build();

    }


    @Override
    public Map<String, String> getHeader() {
        // The "1" passed here does not change the result, because the overload never reads
        // deviceType.
        return getHeader("1");
    }

    public Map<String, String> getHeader(String deviceType) {
        // LinkedMap keeps insertion order, so the headers come out as App-Key, Device-Type,
        // Locale, Authorization.
        Map<String, String> headMap = new LinkedMap();
        headMap.put("App-Key", getCurrentAppKey());
        headMap.put("Device-Type", "3");
        headMap.put("Locale", UserInfoUtils.getCurrentLanuage());
        // The token is fetched through the static singleton, which throws NullPointerException if
        // onCreate has not yet run.
        headMap.put("Authorization", StringUtils.nullToString(ImApplication.getAppImp().getLoginTokenInfoValue("", "token")));
        return headMap;
    }

    /**
     * 过程：计算APP 是否在后台
     *
     * @param applicationFlag true=前台 false=后台
     */
    @Override
    public void callBackAppStatus(boolean applicationFlag) {
        super.callBackAppStatus(applicationFlag);
        /**	启动长链接*/
        if ("agree".equals(ShareInfo.newInstance(getApplication()).getString("isAgree"))) {
            boolean isLogin = ShareInfo.newInstance(getApplication()).getBoolean("islogin");
            if (applicationFlag) {
                // The connection starts only for a logged-in user when initFlag is not "1" and the
                // websocket is not already logged in, so repeated foreground calls do not
                // reconnect.
                if (isLogin && !"1".equals(ExtraDataUtil.getInstance().get("initFlag")) && !WebSocketUtils.getInstance().isLogin()) {
                    // The flag is set before the connection starts and is removed only by the
                    // background branch.
                    ExtraDataUtil.getInstance().put("initFlag", "1");
                    // The URL is the stored messageCenterWebSocketUrl followed by
                    // "/runtime/websocket".
                    WebSocketUtils.getInstance().
                            builder.setUrl(StringUtils.nullToString(getLoginTokenInfoValue("", "messageCenterWebSocketUrl")) + "/runtime/websocket");

                    WebSocketUtils.getInstance().start();
                    UserInfoUtils.initPush();
                    // Lower-casing makes the match with "xiaomi" ignore case, for example a brand
                    // of "Xiaomi" still matches.
                    String brand = SystemUtil.getDeviceBrand().toLowerCase(); // 品牌
                    if ("xiaomi".equals(brand)) {//小米机型
                        MiPushClient.clearNotification(getApplication());
                        NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
                        // cancelAll removes all of this app's shown notifications, not only those
                        // from MiPush.
                        notificationManager.cancelAll();
                    }
                }
            } else {
                execRunnable(new Runnable() {
                    @Override
                    public void run() {
                        WebSocketUtils.getInstance().close();
                        // Removing initFlag lets the next foreground callback start the connection
                        // again.
                        ExtraDataUtil.getInstance().remove("initFlag");
                        //初始化数字桌标
                        boolean isNewLogin = ShareInfo.newInstance(getApplication()).getBoolean("islogin");
                        if (isNewLogin) {
                            UserInfoUtils.queryMsgCount(new UserInfoUtils.UserInfoUtilsListener() {
                                @Override
                                public void infoUtilsListener(Object object) {
                                    // The count is stored per user under the key "msg_count" plus
                                    // the user id.
                                    String msg_count = StringUtils.nullToString(ExtraDataUtil.getInstance().get("msg_count" + getUserId()));
                                    if (!StringUtils.isEmpty(msg_count) && StringUtils.isDouble(msg_count)) {
                                        // A count such as "3.0" sets the badge to 3, and "2.9" is
                                        // cut down to 2.
                                        ShortcutBadger.applyCount(getApplication(), (int) Double.parseDouble(msg_count));
                                    } else {
                                        // An empty or non-numeric count clears the badge to 0.
                                        ShortcutBadger.applyCount(getApplication(), 0);
                                    }
                                }
                            });

                        } else {
                            // A logged-out user always gets a badge of 0.
                            ShortcutBadger.applyCount(getApplication(), 0);
                        }
                    }
                });
            }

        }

    }

    /**
     * Called once from onCreate, and its body is empty.
     */
    public void initJitsiMeet() {
    }
}

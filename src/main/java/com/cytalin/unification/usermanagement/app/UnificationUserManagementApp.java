/*
 * Application-level hook, marked @ApplicationImp, that the base application framework calls at
 * start-up through onCreate. It stores itself in a static field, turns on debug logging and builds
 * two shared image display options for user avatars and app icons. It also builds the header map
 * for network requests from the app key, a fixed device type, the current language and the stored
 * login token. getHeader reaches the token through the static instance, so it depends on onCreate
 * having run first.
 */
package com.cytalin.unification.usermanagement.app;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.library.R;
import com.cytalin.unificationroot.app.ApplicationImp;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.cytalin.unificationroot.app.IApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * Application统一入口，这里只会初始化其他所需要初始化的app等
 */
@ApplicationImp
public class UnificationUserManagementApp extends BaseIApplicationImp {

    /**
     * app实例
     */
    private static UnificationUserManagementApp appImp;
    /**
     * Shared display options for user avatars; it stays null until onCreate has run
     * initDisplayImgOption, which is the only place that assigns it.
     */
    public static DisplayImageOptions userLogoDisplayImgOption;
    /**
     * 应用LOGO显示图片加载光机
     */
    public static DisplayImageOptions appLogoDisplayImgOption;

    @Override
    public void onCreate(IApplication iApplication, BaseApplication application) {
        // The base setup runs first, before this instance is published and before getBuilder and
        // getCurrentAppKey are used.
        super.onCreate(iApplication, application);
        // getAppImp returns null until this line has run; getHeader dereferences that result, so
        // building headers before onCreate throws a NullPointerException.
        appImp = this;
        // A static switch, so setting it here turns debug logging on for every caller of LogUtils
        // on each start.
        LogUtils.DEBUG = true;
        //初始化全局显示图片配置属性
        initDisplayImgOption();
    }

    /**
     * 获取app实例
     *
     * @return
     */
    public static UnificationUserManagementApp getAppImp() {
        // Returns the instance stored by the most recent onCreate.
        return appImp;
    }

    /**
     * 初始化图片加载机制
     */
    private void initDisplayImgOption() {
        //用户LOGO图片缓存设置
        userLogoDisplayImgOption = getBuilder().showImageOnFail(R.drawable.user_default_avator)
                .showImageForEmptyUri(R.drawable.user_default_avator).build();
        //应用LOGO
        appLogoDisplayImgOption = getBuilder().showImageOnFail(R.drawable.app_icon_default)
                .showImageForEmptyUri(R.drawable.app_icon_default).build();
    }

    @Override
    public Map<String, String> getHeader() {
        // The no-argument form always uses the request flag "1".
        return getHeader("1");
    }

    /**
     * 获取请求头参数
     *
     * @param requestFlag 自定义请求标识
     * @return
     */
    public Map<String, String> getHeader(String requestFlag) {
        // LinkedMap keeps insertion order, so the headers iterate as App-Key, Device-Type, Locale,
        // Authorization; a new map on each call lets callers add entries without affecting later
        // requests.
        Map<String, String> header = new LinkedMap();
        header.put("App-Key", getCurrentAppKey());
        header.put("Device-Type", "3");
        header.put("Locale", UserInfoUtils.getCurrentLanuage());
        // The token is read from the stored login info under the key "token" with an empty first
        // argument, then passed through nullToString before it becomes the Authorization value.
        header.put("Authorization", StringUtils.nullToString(getAppImp().getLoginTokenInfoValue("", "token")));
        return header;
    }
}

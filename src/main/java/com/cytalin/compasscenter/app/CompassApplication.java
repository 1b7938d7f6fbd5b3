/*
 * Application hook for the compass module: on creation it stores itself in a static field, turns
 * on debug logging and builds a shared image option that falls back to a default avatar when an
 * image fails or has an empty URI. It also assembles the common request headers, which the
 * activities below fetch through getAppImp and then overwrite with their own Authorization token.
 */
package com.cytalin.compasscenter.app;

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

@ApplicationImp
public class CompassApplication extends BaseIApplicationImp {

    public static DisplayImageOptions userLogoDisplayImgOption;
    private static CompassApplication appImp;

    @Override
    public void onCreate(IApplication paramApplication, BaseApplication paramContext) {
        super.onCreate(paramApplication, paramContext);
        // getAppImp returns null until this assignment has run, so static callers depend on
        // onCreate having happened first.
        appImp = this;
        LogUtils.DEBUG = true;
        initDisplayImgOption();
    }

    public static CompassApplication getAppImp() {
        return appImp;
    }

    private void initDisplayImgOption() {
        userLogoDisplayImgOption = getBuilder().showImageOnFail(R.drawable.user_default_avator).showImageForEmptyUri(R.drawable.user_default_avator).build();
    }

    /**
     * 获取header,不带userId的情况
     */
    @Override
    public Map<String, String> getHeader() {
        // The no-argument form delegates with terminal type "1".
        return getHeader("1");
    }

    /**
     * 获取拼装好的header参数-不带useerId的情况下
     */
    public Map<String, String> getHeader(String terminalType) {
        // LinkedMap keeps insertion order, and callers put further entries into the returned map.
        Map<String, String> paramJson = new LinkedMap();
        paramJson.put("App-Key", getCurrentAppKey());
        paramJson.put("Device-Type", "3");
        paramJson.put("Locale", UserInfoUtils.getCurrentLanuage());
        // The token is looked up under the key "token" and passed through nullToString before it
        // is stored.
        paramJson.put("Authorization", StringUtils.nullToString(getAppImp().getLoginTokenInfoValue("", "token")));
        return paramJson;
    }
}

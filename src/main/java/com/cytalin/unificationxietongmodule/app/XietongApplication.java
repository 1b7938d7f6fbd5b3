/*
 * Application hook for the module: once its onCreate has run, it exposes itself through the static
 * getAppImp and builds four shared image-loader display options. Each option picks the drawable
 * shown when an image fails to load or has an empty URI. getHeader assembles the request headers
 * that the board screens send with API calls. It reads the app key, the current language and the
 * stored login token each time it is called.
 */
package com.cytalin.unificationxietongmodule.app;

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
public class XietongApplication extends BaseIApplicationImp {
    
    public static DisplayImageOptions imgDisplayImgOption;
    public static DisplayImageOptions userLogoDisplayImgOption;
    public static DisplayImageOptions boardImgDisplayImgOption;
    public static DisplayImageOptions cardImgDisplayImgOption;
    /**
     * Assigned in onCreate, so getAppImp returns null until then, and getHeader's token read
     * through getAppImp depends on onCreate having run first.
     */
    private static XietongApplication appImp;
    
    @Override
    public void onCreate(IApplication context,
                         BaseApplication application) {
        super.onCreate(context, application);
        appImp = this;
        LogUtils.DEBUG=true;
        // Runs after super.onCreate, so the base class is set up before getBuilder is used to
        // build the static options.
        initDisplayImgOption();
    }
    
    public static XietongApplication getAppImp() {
        return appImp;
    }
    
    private void initDisplayImgOption() {
        userLogoDisplayImgOption = getBuilder()
                .showImageOnFail(R.drawable.user_default_avator).showImageForEmptyUri(
                        R.drawable.user_default_avator).build();
        boardImgDisplayImgOption = getBuilder().showImageOnFail(
                R.drawable.unification_xietong_module_board_default)
                .showImageForEmptyUri(R.drawable.unification_xietong_module_board_default)
                .build();
        cardImgDisplayImgOption = getBuilder().showImageOnFail(
                R.drawable.unification_resource_module_signin_local_gallry)
                .showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry)
                .build();
        // cardImgDisplayImgOption and imgDisplayImgOption use the same fallback drawable for both
        // the failure case and the empty-URI case.
        imgDisplayImgOption = getBuilder().showImageOnFail(
                R.drawable.unification_resource_module_signin_local_gallry)
                .showImageForEmptyUri(R.drawable.unification_resource_module_signin_local_gallry)
                .build();
    }
    
    @Override
    public Map<String, String> getHeader() {
        return getHeader("1");
    }
    
    public Map<String, String> getHeader(String clientType) {
        // LinkedMap keeps insertion order, so the headers iterate as App-Key, Device-Type, Locale,
        // Authorization. A new map is made on each call, so a caller can add or overwrite entries
        // without affecting later calls, as ArchivesBoardListActivity does with Authorization.
        Map<String, String> headers = new LinkedMap();
        headers.put("App-Key", getCurrentAppKey());
        headers.put("Device-Type", "3");
        headers.put("Locale", UserInfoUtils.getCurrentLanuage());
        headers.put("Authorization",
                StringUtils.nullToString(getAppImp().getLoginTokenInfoValue("", "token")));
        return headers;
    }
    
}

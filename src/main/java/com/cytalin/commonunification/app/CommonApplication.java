/*
 * Application-level implementation, annotated with ApplicationImp, that works in three stages.
 * When created, it stores itself in a static field, builds shared image options for user avatars
 * and registers activity callbacks, which only log destruction. getHeader builds the header map
 * for requests and reads the login token through that static instance, so onCreate must have run
 * before headers are requested. callBackAppStatus unregisters the network-state receiver when the
 * app comes to the foreground, but only once the stored agreement value equals "agree".
 */
package com.cytalin.commonunification.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.netstate.LDNetworkStateReceiver;
import com.cytalin.resourcelibrary.R;
import com.cytalin.unificationroot.app.ApplicationImp;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;
import com.cytalin.unificationroot.app.IApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

@ApplicationImp
public class CommonApplication extends BaseIApplicationImp {
    private static CommonApplication appImp;

    @Override
    public void onCreate(IApplication iApplication, BaseApplication baseApplication) {
        super.onCreate(iApplication, baseApplication);
        // Must come before anything that calls getAppImp(); until this runs getAppImp() returns
        // null, and getHeader would throw when it dereferences it.
        appImp = this;
        // Fills the static userLogoDisplayImgOption, so other code reading that field sees null
        // until onCreate has run.
        initDisplayImgOption();
        baseApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {



            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {



            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {


            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                LogUtils.paintE(true,"onActivityDestroyed",this);
            }
        });
    }

    @Override
    public Map<String, String> getHeader() {
        // Delegates to the overload with "1"; the resulting map is the same whatever value is
        // passed.
        return getHeader("1");
    }

    public Map<String, String> getHeader(String deviceType) {
        // LinkedMap keeps insertion order, so headers are emitted as App-Key, Device-Type, Locale,
        // Authorization.
        Map<String, String> headerMap = new LinkedMap();
        headerMap.put("App-Key", getCurrentAppKey());
        // Fixed at "3" whatever deviceType the caller passes.
        headerMap.put("Device-Type", "3");
        headerMap.put("Locale", UserInfoUtils.getCurrentLanuage());
        // The token is looked up under the key "token" with an empty first argument and passed
        // through StringUtils.nullToString before being stored.
        headerMap.put("Authorization", StringUtils.nullToString(getAppImp().getLoginTokenInfoValue("", "token")));
        return headerMap;
    }

    public static CommonApplication getAppImp() {
        return appImp;
    }

    /**
     * Static and public, assigned once per onCreate and read from elsewhere; null before the
     * application is created.
     */
    public static DisplayImageOptions userLogoDisplayImgOption;


    /**
     * Starts from the inherited getBuilder() and uses the same default avatar drawable both when
     * loading fails and when the image URI is empty.
     */
    private void initDisplayImgOption() {
        userLogoDisplayImgOption = getBuilder()
                .showImageOnFail(R.drawable.user_default_avator).
                        showImageForEmptyUri(R.drawable.user_default_avator)
                .build();

    }

    @Override
    public void callBackAppStatus(boolean isInBack) {
        super.callBackAppStatus(isInBack);
        // Gated on the persisted "isAgree" value, so nothing happens before the user has agreed,
        // including when the flag is missing.
        if ("agree".equals(ShareInfo.newInstance(getApplication()).getString("isAgree"))) {
            // A false isInBack means the app has returned to the foreground; going to the
            // background leaves the receiver untouched.
            if (!isInBack) {
                LDNetworkStateReceiver.unRegisterNetworkStateReceiver(getApplication());
            }
        }
    }


}

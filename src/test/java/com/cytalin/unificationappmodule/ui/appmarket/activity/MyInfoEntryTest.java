/*
 * Opens MyAppListActivity with the module type read as "module_cold" and checks that the avatar
 * starts NewMySettingActivity. The ColdChainBuild shadow replaces PropertiesUtil.readData for the
 * whole class. PropertiesUtil is not an SDK class, so its package is listed as instrumented for
 * the shadow to apply. The Shipped reflector passes every other key to the real method.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cytalin.commonunification.CommonTestSupport;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationmain.NoBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * In the cold-chain build (module_type "module_cold") the avatar of the app list opens the user's
 * own info: the user settings screen (NewMySettingActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyInfoEntryTest.ColdChainBuild.class, instrumentedPackages = "com.cytalin.instantmessage.base.utils")
public class MyInfoEntryTest {

    @Test
    public void theAvatarOpensTheUserSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonTestSupport.loggedIn(app);
        // NoBackend is installed before the list screen is opened.
        NoBackend.install();
        MyAppListActivity list = CommonTestSupport.open(app, "MyAppListActivity", null);

        list.findViewById(R.id.riv_tou).performClick();
        // The avatar's click is the first start read from the list screen's shadow.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("com.cytalin.unification.usermanagement.ui.setting.activity.NewMySettingActivity",
                next.getComponent().getClassName());
    }

    /** The config file of the cold-chain build: module_type reads "module_cold", the rest as shipped. */
    @Implements(value = PropertiesUtil.class, isInAndroidSdk = false)
    public static class ColdChainBuild {

        /**
         * The signature matches the real static readData, so Robolectric calls this body instead.
         */
        @Implementation
        public static String readData(Context context, String key, String filePath) {
            if ("module_type".equals(key)) {
                return "module_cold";
            }
            // Any other key goes to the real readData through the reflector, so the rest of the
            // config reads as it would without the shadow.
            return reflector(Shipped.class).readData(context, key, filePath);
        }
    }

    @ForType(PropertiesUtil.class)
    interface Shipped {
        @Static
        @Direct
        String readData(Context context, String key, String filePath);
    }
}

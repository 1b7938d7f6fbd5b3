/*
 * Opens each settings screen through the same lookup by simple name that its callers use, and
 * checks that the screen shows its expected text and stays open. setUp takes the Robolectric
 * application, installs NoBackend and logs a user in through LoggedIn before the test runs. The
 * single test walks a table of name and text pairs, building each activity from the intent and
 * class that StartActivityTools resolves for that name.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.LoggedIn;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationmain.ShownText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every screen of the profile, account and preference settings opens as its caller opens it (by
 * simple name, through StartActivityTools) and shows its title.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoBackend.install();
        // The login has to come before any screen is built, because NewMobileActivity's expected
        // text contains the mobile number given here.
        LoggedIn.as(app, "张三", "13800138000", true);
    }

    @Test
    public void eachSettingScreenOpensWithItsTitle() {
        // UserPrivilegeActivity reads the company its caller picked
        ExtraDataUtil.getInstance().put("UserPrivilegeActivity", "enterpriseId", "e1");
        // Each row pairs a name that StartActivityTools resolves with text the window must
        // contain; the check uses contains, so the text may sit anywhere among the shown views.
        String[][] screens = {
                {"MyMenuActivity", "我的"},
                {"MySettingActivity", "设置"},
                {"NewMySettingActivity", "个人信息"},
                {"AccountManagerActivity", "账号和安全"},
                {"AccountCurrentMobileActivity", "更换手机号"},
                {"NewMobileActivity", "当前手机号:13800138000"},
                {"SysAccountSetActivity", "统一办公账号更改"},
                {"DeleteUserActivity", "注销账号"},
                {"LoginDeviceListActivity", "登录设备管理"},
                {"UserPrivilegeActivity", "所在单位隐私设置"},
                {"ChangeFontSizeActivity", "字体大小"},
                {"CacheManagementActivity", "存储空间"},
                {"ContactShowModeSettingActivity", "通讯录样式"},
                {"SelectCompanyListActivity", "切换单位"},
                {"RecommendActivity", "邀请"},
        };
        for (String[] screen : screens) {
            Intent intent = StartActivityTools.getActivityIntent(app, screen[0]);
            // asSubclass throws ClassCastException if the resolved class is not an Activity, which
            // fails the test at that name before anything is built.
            Class<? extends Activity> cls = StartActivityTools.getActivityClass(screen[0]).asSubclass(Activity.class);
            // setup() drives the activity through create, start, resume and visible, so text set
            // in any of those callbacks is on screen when it is read.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            String shown = ShownText.of(activity.getWindow().getDecorView());
            assertTrue(screen[0] + " shows " + shown, shown.contains(screen[1]));
            // A screen that finishes itself while opening fails here even when its title was
            // drawn.
            assertFalse(screen[0], activity.isFinishing());
        }
    }
}

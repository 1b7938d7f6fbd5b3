/*
 * Opens each listed login or registration screen the way its callers do: by simple name through
 * StartActivityTools, with the extras those callers pass. Each screen is checked for a text that
 * belongs to it and for not closing itself. setUp replaces the backend with NoBackend and stores a
 * logged-in user first, so no screen needs a server. Each row of the table gives the name, an
 * optional intent whose extras are copied, and the text to find.
 */
package com.cytalin.unificationmain.ui.registrat;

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

import org.apache.commons.collections.map.LinkedMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Map;

/**
 * The login and registration screens that the other tests do not walk through open as their
 * callers open them (by simple name, with the callers' extras) and show what they are for.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Installed before any screen is built, so no screen in the loop reaches a server.
        NoBackend.install();
        // The stored user is there before the screens read it while they are created.
        LoggedIn.as(app, "张三", "13800138000", true);
    }

    @Test
    public void eachScreenOpensAsItsCallerOpensIt() {
        // LinkedMap is Serializable, which the casts below need in order to put the maps into
        // intents.
        Map<String, String> wxInfo = new LinkedMap();
        wxInfo.put("nickname", "微信用户");
        Map<String, String> registData = new LinkedMap();
        registData.put("mobile", "13800138000");
        registData.put("userId", "u1");
        registData.put("regist_2", "1");
        // NewMobileCheckMobileActivity takes the new mobile from ExtraDataUtil, not from its
        // intent, so the value is stored before the loop and its row expects that number on
        // screen.
        ExtraDataUtil.getInstance().put("NewMobileCheckMobileActivity", "new_mobile", "13900139000");
        // A null extras column means the screen is opened with only the by-name intent.
        Object[][] screens = {
                {"LoginByPhoneActivity", null, "手机号登录"},
                {"StudentRegistyHelpActivity", null, "暂未开放"},
                {"SchoolStudentRegistActivity", new Intent().putExtra("nextTitle", "注册").putExtra("registType", "regist_personal"), "注册"},
                {"RegistUserAddInFoActivity", new Intent().putExtra("registType", "regist_personal").putExtra("regist_data", (Serializable) registData), "加入单位"},
                {"RegistSuccessActivity", new Intent().putExtra("regist_data", (Serializable) registData), "已完成"},
                {"WxBindInfoActivity", new Intent().putExtra("wxInfo", (Serializable) wxInfo), "微信用户"},
                {"NewMobileCheckMobileActivity", null, "13900139000"},
        };
        for (Object[] screen : screens) {
            String name = (String) screen[0];
            Intent intent = StartActivityTools.getActivityIntent(app, name);
            // putExtras copies every extra from the row's intent onto the one StartActivityTools
            // built.
            if (screen[1] != null) {
                intent.putExtras((Intent) screen[1]);
            }
            // asSubclass throws ClassCastException if the name resolves to a class that is not an
            // Activity.
            Class<? extends Activity> cls = StartActivityTools.getActivityClass(name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // The text of the whole window, so a match anywhere on the screen counts.
            String shown = ShownText.of(activity.getWindow().getDecorView());
            assertTrue(name + " shows " + shown, shown.contains((String) screen[2]));
            // A screen that rejected its extras and finished during setup would fail here, even if
            // it had already drawn its text.
            assertFalse(name, activity.isFinishing());
        }
    }
}

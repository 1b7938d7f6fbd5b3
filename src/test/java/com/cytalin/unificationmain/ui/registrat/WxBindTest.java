/*
 * Drives WeChat sign-in end to end against the server held by the Backend rule. Each test
 * registers a user, opens the native login screen, then posts an event carrying the code "c1" as
 * the WeChat answer. The first test follows the unbound path through the bind screen's validation
 * toasts and the SMS code that enables its button. It then checks that the server stored the
 * binding and a session for the registered user. The second test binds through the server's API
 * first, so the same event leads directly to the home.
 */
package com.cytalin.unificationmain.ui.registrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmain.ui.login.ColdChainLoginActivity;
import com.cytalin.unificationmain.ui.login.LoginTest;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.cytalin.unificationroot.event.EventBusObject;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import de.greenrobot.event.EventBus;

/**
 * Signing in with WeChat (the WeChat SDK's answer, its code, reaches the login screen as
 * "notification_wx_login"): an account not bound yet goes to WxBindInfoNextActivity, which binds
 * it to a mobile number with its SMS code; a bound account signs straight in to the home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class WxBindTest {

    // The rule gives each test its own server, whose db, sessions and sent codes are inspected
    // below.
    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWeChatAccountIsBoundToAMobileThenLogsIn() throws Exception {
        // signUp returns the registration as JSON; its userId is the value every later check
        // compares against.
        JsonObject registered = backend.signUp("13800138000", "abc123", "张三");
        ColdChainLoginActivity login = LoginTest.nativeLogin();
        // The login screen receives the WeChat code through the default EventBus. With code c1,
        // the bind screen prefills "微信用户c1" and the server keys the binding by unionid "uc1", as
        // the assertions below expect.
        EventBus.getDefault().post(new EventBusObject("notification_wx_login", "c1"));
        // The intent the login screen started is handed unchanged to the bind activity, so its
        // extras reach it.
        Intent next = Backend.nextStarted(login);
        WxBindInfoNextActivity bind = Robolectric.buildActivity(WxBindInfoNextActivity.class, next).setup().get();
        View root = bind.getWindow().getDecorView();
        assertEquals("微信用户c1", ((EditText) root.findViewById(R.id.et_wx_bind_realname)).getText().toString());

        View button = root.findViewById(R.id.tv_wx_bind);
        // With the phone field still empty, the bind click is refused with a toast.
        button.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.et_wx_bind_phone)).setText("12345");
        root.findViewById(R.id.tv_wx_sendcode).performClick();
        // "12345" is too short to be a mobile number, so sending a code is refused as well.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) root.findViewById(R.id.et_wx_bind_phone)).setText("13800138000");
        // Lets more than a second pass since the previous click before the next one is made.
        Thread.sleep(1050);
        root.findViewById(R.id.tv_wx_sendcode).performClick();
        // The code is sent asynchronously, so the test waits until the server has recorded one for
        // this number.
        Backend.waitUntil(() -> backend.server.codeSentTo("13800138000") != null);
        // The bind button shows as selected only once a code is typed, and it is not selected yet.
        assertFalse(button.isSelected());
        ((EditText) root.findViewById(R.id.et_wx_bind_code)).setText(backend.server.codeSentTo("13800138000"));
        assertTrue(button.isSelected());
        Thread.sleep(1050);
        button.performClick();
        // Only the simple class name is compared: the regex strips everything up to the last dot.
        assertEquals("WelComeActivity", Backend.nextStarted(bind).getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The server's wechat table must hold a row for unionid uc1, and it must point at the
        // registered user.
        JsonObject binding = backend.server.db.table("wechat").first("unionid", "uc1");
        assertEquals(registered.get("userId").getAsString(), Store.str(binding, "userId"));
        // The token the login saved in ShareInfo must name a live server session for that same
        // user.
        assertEquals(registered.get("userId").getAsString(),
                backend.server.session(ShareInfo.newInstance(app).getString("token")).userId);
        assertTrue(ShareInfo.newInstance(app).getString("login_token_info").contains(ShareInfo.newInstance(app).getString("token")));
    }

    /** An account bound on another device signs in here from the start; the home reads the token that the login keeps. */
    @Test
    public void aBoundWeChatAccountSignsInToTheHome() throws Exception {
        JsonObject registered = backend.signUp("13800138000", "abc123", "张三");
        // Requests a validation code, so the server has one to check in the authorize call that
        // follows.
        backend.call("POST", "/registry/unauth/registry/sendValidateCode/13800138000", null, null);
        // Binds uc1/oc1 to the mobile directly through the API, with the code the server just
        // sent.
        backend.call("POST", "/registry/wechat/authorize", null, "{\"mobile\":\"13800138000\",\"validateCode\":\""
                + backend.server.codeSentTo("13800138000") + "\",\"unionid\":\"uc1\",\"openid\":\"oc1\",\"realName\":\"张三\"}");
        ColdChainLoginActivity login = LoginTest.nativeLogin();
        EventBus.getDefault().post(new EventBusObject("notification_wx_login", "c1"));
        // LoginTest.home follows the login screen to the HomeActivity it opens.
        HomeActivity home = LoginTest.home(login);
        // The token is read through the app object here, rather than from ShareInfo as in the
        // first test.
        String token = UnificationManagementAppImp.getAppImp().getLoginTokenInfoToken("");
        assertEquals(registered.get("userId").getAsString(), backend.server.session(token).userId);
        assertFalse(home.isFinishing());
    }
}

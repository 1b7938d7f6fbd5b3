/*
 * Tests login starting from the launcher. nativeLogin walks the welcome screen, the agreement
 * dialog, InitActivity and the web page, whose giveCall bridge call opens the native login. home
 * follows the activities a successful login starts until HomeActivity is reached. Each test first
 * signs a user up on the Backend rule's server. It then checks toasts, field contents and the
 * server's users, sessions, devices and SMS codes. The helpers are public static so other tests
 * can reuse this path.
 */
package com.cytalin.unificationmain.ui.login;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationappmodule.ui.htmlapp.activity.MyWebViewActivity;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.cytalin.unificationmain.ui.welcome.InitActivity;
import com.cytalin.unificationmain.ui.welcome.WelComeActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in on the native login screen that the login page opens (ColdChainLoginActivity): by
 * account and password (LoginViewByPassword) or by SMS code (LoginViewByValidateCode), through to
 * the home; a wrong password gets the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class LoginTest {

    // A new Backend instance for each test method, since JUnit creates a new test object for each.
    @Rule
    public Backend backend = new Backend();

    /** The start up to the login page, which opens the native login (its giveCall needing a login). */
    public static ColdChainLoginActivity nativeLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A launcher intent limited to the app's package, the same intent a home-screen tap sends.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class, launcher).setup().get();
        // The agreement dialog is shown during the welcome screen's setup; agreeing is what moves
        // the start on to InitActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        InitActivity init = Robolectric.buildActivity(InitActivity.class, Backend.next(welcome)).setup().get();
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, Backend.nextStarted(init)).setup().get();
        // login true asks the page for a native login; tel is sent empty.
        Backend.bridge(page, "giveCall", "{\"login\":true,\"tel\":\"\"}");
        return Robolectric.buildActivity(ColdChainLoginActivity.class, Backend.next(page)).setup().get();
    }

    /** What a login starts: the welcome again, InitActivity, then the home. */
    public static HomeActivity home(android.app.Activity login) throws Exception {
        // The welcome screen is taken from the intents the login screen started, and must be there
        // once the login succeeds.
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class, Backend.nextStarted(login)).setup().get();
        // InitActivity follows the welcome screen in the same way it does at first start.
        InitActivity init = Robolectric.buildActivity(InitActivity.class, Backend.next(welcome)).setup().get();
        // the login may start the welcome twice: the home is taken by its class
        return Robolectric.buildActivity(HomeActivity.class, Backend.nextStarted(init, HomeActivity.class)).setup().get();
    }

    // Only for EditText ids; any other view fails the cast.
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void aWrongPasswordIsRefusedThenTheRightOneLogsIn() throws Exception {
        JsonObject user = backend.signUp("13800138000", "abc123", "张三");
        ColdChainLoginActivity login = nativeLogin();
        View byPassword = login.findViewById(R.id.login_view_by_password);
        // Ticks the agreement before logging in.
        byPassword.findViewById(R.id.iv_agree).performClick();
        type(byPassword, R.id.et_name_login, "13800138000");
        // Differs from the signed-up password only in its last character.
        type(byPassword, R.id.et_pwd_login, "abc124");
        byPassword.findViewById(R.id.btn_lg_login).performClick();
        Backend.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The password field is cleared after a refusal, while the account field keeps its text.
        assertEquals("", ((TextView) byPassword.findViewById(R.id.et_pwd_login)).getText().toString());
        // One wrong attempt leaves failCount at 1 on the server's user row.
        assertEquals(1, backend.server.db.table("users").get(user.get("userId").getAsString()).get("failCount").getAsInt());

        type(byPassword, R.id.et_pwd_login, "abc123");
        byPassword.findViewById(R.id.btn_lg_login).performClick();
        HomeActivity home = home(login);
        // Both the app's user id and its stored token must lead back to the signed-up user.
        assertEquals(user.get("userId").getAsString(), UnificationManagementAppImp.getAppImp().getUserId());
        String token = UnificationManagementAppImp.getAppImp().getLoginTokenInfoToken("");
        assertEquals(user.get("userId").getAsString(), backend.server.session(token).userId);
        // the login came from this device, which the server now lists
        assertEquals(token, backend.server.db.table("devices").first("userId", user.get("userId").getAsString()).get("token").getAsString());
        // The home stays open after the login chain settles.
        assertEquals(false, home.isFinishing());
    }

    @Test
    public void theSmsCodeLogsIn() throws Exception {
        JsonObject user = backend.signUp("13800138000", "abc123", "张三");
        ColdChainLoginActivity login = nativeLogin();
        // The code-login icon sits on the password view and switches to the SMS-code view.
        login.findViewById(R.id.login_view_by_password).findViewById(R.id.iv_code_login).performClick();
        View byCode = login.findViewById(R.id.login_view_by_validatecode);
        assertEquals(View.VISIBLE, byCode.getVisibility());
        type(byCode, R.id.et_name_login, "13800138000");
        // The send-code request must succeed first; the toast marks when a code exists on the
        // server.
        byCode.findViewById(R.id.tv_login_sendcode).performClick();
        Backend.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        byCode.findViewById(R.id.iv_agree).performClick();
        // The code is read from the server's record for this mobile, the one a phone would have
        // received.
        type(byCode, R.id.et_login_code, backend.server.codeSentTo("13800138000"));
        byCode.findViewById(R.id.btn_lg_login).performClick();
        home(login);
        assertEquals(user.get("userId").getAsString(),
                backend.server.session(UnificationManagementAppImp.getAppImp().getLoginTokenInfoToken("")).userId);
        // the code is used up
        assertEquals(null, backend.server.codeSentTo("13800138000"));
    }

    /** An unregistered mobile gets no code, a wrong code no login (LoginByPhoneActivity). */
    @Test
    public void codesGoOnlyToRegisteredMobilesAndMustMatch() throws Exception {
        // Only this mobile is registered; the first attempt below uses another one.
        backend.signUp("13800138000", "abc123", "张三");
        Application app = RuntimeEnvironment.getApplication();
        LoginByPhoneActivity phone = Robolectric.buildActivity(LoginByPhoneActivity.class,
                StartActivityTools.getActivityIntent(app, "LoginByPhoneActivity")).setup().get();
        type(phone.getWindow().getDecorView(), R.id.et_name_login, "13900139000");
        phone.findViewById(R.id.tv_login_sendcode).performClick();
        Backend.waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, backend.server.codeSentTo("13900139000"));

        type(phone.getWindow().getDecorView(), R.id.et_name_login, "13800138000");
        // Sleeps just over a second before the second tap on the same send-code view, the same
        // wait as NoBackend.afterASecond.
        Thread.sleep(1050);
        phone.findViewById(R.id.tv_login_sendcode).performClick();
        Backend.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that cannot match: if the server sent 000000, 111111 is typed; otherwise
        // 000000 is typed.
        type(phone.getWindow().getDecorView(), R.id.et_login_code, "000000".equals(backend.server.codeSentTo("13800138000")) ? "111111" : "000000");
        phone.findViewById(R.id.btn_lg_login).performClick();
        Backend.waitUntil(() -> "验证码不正确或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong code the screen stays open.
        assertEquals(false, phone.isFinishing());
    }
}

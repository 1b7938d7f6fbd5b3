/*
 * Covers sign-up, password recovery and the user information step against the Backend rule's
 * in-memory server. Sign-up and recovery start from the native login screen that
 * LoginTest.nativeLogin gives, type the SMS code the server records for the mobile, and end on the
 * home screen through LoginTest.home. The refusal tests send a taken mobile, a wrong code and a
 * forgotPassword call without a code. The remaining tests check the rules that the recovery and
 * user information screens apply to the fields before anything is sent.
 */
package com.cytalin.unificationmain.ui.registrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmain.ui.login.ColdChainLoginActivity;
import com.cytalin.unificationmain.ui.login.LoginTest;
import com.google.gson.JsonObject;

import org.apache.commons.collections.map.LinkedMap;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Map;

/**
 * Registering a user: the sign-up the login screen opens (NewRegistNextActivity, "注册"), the
 * password recovery (RegistNextActivity, "password_find", then SetPasswordActivity), and the user
 * information step (RegistUserActivity) that the SMS step hands regist_data to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class RegistrationTest {

    private Application app;

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    // Looks the field up under the given root, so it works for decor views and for sub-views such
    // as the password login panel.
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void aNewUserSignsUpOnTheLoginScreenAndIsLoggedIn() throws Exception {
        // The login screen stays alive for the whole test, so LoginTest.home can check where it
        // ends after sign-up.
        ColdChainLoginActivity login = LoginTest.nativeLogin();
        login.findViewById(R.id.linear_register).performClick();
        // Built from the intent the register link started, so the screen gets the extras the login
        // screen passes.
        NewRegistNextActivity activity = Robolectric.buildActivity(NewRegistNextActivity.class, Backend.next(login)).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("注册", ((TextView) root.findViewById(R.id.tv_title_regist)).getText().toString());
        // The agreement box is ticked before anything else.
        root.findViewById(R.id.iv_agree).performClick();
        type(root, R.id.et_regist_name, "13800138000");
        root.findViewById(R.id.tv_regist_sendcode).performClick();
        // The server records the code it sends; the test waits for the send to finish before
        // reading it.
        Backend.waitUntil(() -> backend.server.codeSentTo("13800138000") != null);
        // The same code the server sent is typed back, so the code check passes.
        type(root, R.id.et_regist_code, backend.server.codeSentTo("13800138000"));
        type(root, R.id.et_join_company_pwd, "abc123");
        type(root, R.id.et_regist_realname, "张三");
        root.findViewById(R.id.tv_regist_next).performClick();

        // Sign-up must leave the user logged in on the home screen; the lines after it check this
        // against the server.
        LoginTest.home(login);
        JsonObject user = backend.server.db.table("users").first("mobile", "13800138000");
        assertEquals("张三", user.get("realName").getAsString());
        // The server stores the password as typed, so it compares equal to the text entered.
        assertEquals("abc123", user.get("password").getAsString());
        assertEquals(user.get("userId").getAsString(), UnificationManagementAppImp.getAppImp().getUserId());
        // The token held by the app must map to a server session for the same user, not just a
        // user id stored on the device.
        assertEquals(user.get("userId").getAsString(),
                backend.server.session(UnificationManagementAppImp.getAppImp().getLoginTokenInfoToken("")).userId);
    }

    @Test
    public void aForgottenPasswordIsSetAnewByCodeAndLogsIn() throws Exception {
        // An existing user, whose password is replaced below.
        backend.signUp("13800138000", "abc123", "张三");
        ColdChainLoginActivity login = LoginTest.nativeLogin();
        View byPassword = login.findViewById(R.id.login_view_by_password);
        // The forget link sits inside the password login panel, which is kept for the login at the
        // end.
        byPassword.findViewById(R.id.tv_forget).performClick();
        RegistNextActivity find = Robolectric.buildActivity(RegistNextActivity.class, Backend.next(login)).setup().get();
        View root = find.getWindow().getDecorView();
        type(root, R.id.et_regist_name, "13800138000");
        root.findViewById(R.id.tv_regist_sendcode).performClick();
        Backend.waitUntil(() -> backend.server.codeSentTo("13800138000") != null);
        type(root, R.id.et_regist_code, backend.server.codeSentTo("13800138000"));
        // A correct code moves on to SetPasswordActivity instead of finishing.
        root.findViewById(R.id.tv_regist_next).performClick();

        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, Backend.nextStarted(find)).setup().get();
        type(set.getWindow().getDecorView(), R.id.et_pwd, "xyz789");
        type(set.getWindow().getDecorView(), R.id.et_queren_pwd, "xyz789");
        set.findViewById(R.id.tv_set_pwd).performClick();
        // The screen closes once the new password is saved, so the toast and the stored password
        // are read after that.
        Backend.waitUntil(set::isFinishing);
        assertEquals("密码设置成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("xyz789", backend.server.db.table("users").first("mobile", "13800138000").get("password").getAsString());

        // The agreement box on the password panel must be ticked, as on the sign-up screen, before
        // the login goes through.
        byPassword.findViewById(R.id.iv_agree).performClick();
        type(byPassword, R.id.et_name_login, "13800138000");
        type(byPassword, R.id.et_pwd_login, "xyz789");
        byPassword.findViewById(R.id.btn_lg_login).performClick();
        LoginTest.home(login);
        // The stored login info holds the mobile that logged in with the new password.
        assertEquals("13800138000", UnificationManagementAppImp.getAppImp().getLoginTokenInfoValue("", "mobile"));
    }

    /** A taken mobile is not registered again; a wrong code proves no mobile. */
    @Test
    public void aTakenMobileAndAWrongCodeAreRefused() throws Exception {
        // The mobile is taken before the sign-up screen opens.
        backend.signUp("13800138000", "abc123", "张三");
        NewRegistNextActivity signUp = Robolectric.buildActivity(NewRegistNextActivity.class,
                StartActivityTools.getActivityIntent(app, "NewRegistNextActivity").putExtra("registType", "regist_personal")).setup().get();
        View root = signUp.getWindow().getDecorView();
        root.findViewById(R.id.iv_agree).performClick();
        type(root, R.id.et_regist_name, "13800138000");
        // No code was ever sent; the taken mobile is refused first, whatever the code.
        type(root, R.id.et_regist_code, "123456");
        type(root, R.id.et_join_company_pwd, "abc123");
        type(root, R.id.et_regist_realname, "李四");
        root.findViewById(R.id.tv_regist_next).performClick();
        Backend.waitUntil(() -> "手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // Still one user row, so the refused sign-up stored nothing.
        assertEquals(1, backend.server.db.table("users").size());

        RegistNextActivity find = Robolectric.buildActivity(RegistNextActivity.class,
                StartActivityTools.getActivityIntent(app, "RegistNextActivity").putExtra("registType", "password_find")).setup().get();
        root = find.getWindow().getDecorView();
        type(root, R.id.et_regist_name, "13800138000");
        // Five digits, so it cannot equal any code sent.
        type(root, R.id.et_regist_code, "12345");
        root.findViewById(R.id.tv_regist_next).performClick();
        Backend.waitUntil(() -> "验证码不正确或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // The recovery screen stays put; SetPasswordActivity is not started.
        assertEquals(null, shadowOf(find).getNextStartedActivity());
        // nor does the password go without the proof
        JsonObject answer = backend.call("POST", "/registry/unauth/registry/forgotPassword", null, "{\"mobile\":\"13800138000\",\"newPassword\":\"x1\"}");
        // Calling the endpoint directly with a mobile and a new password but no code is refused
        // with status 1003.
        assertEquals(1003, answer.get("status").getAsInt());
    }

    @Test
    public void findingThePasswordHidesTheStepsAndWantsAMobileNumber() {
        Intent intent = StartActivityTools.getActivityIntent(app, "RegistNextActivity")
                .putExtra("nextTitle", "找回账号密码").putExtra("registType", "password_find");
        RegistNextActivity activity = Robolectric.buildActivity(RegistNextActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("找回账号密码", ((TextView) root.findViewById(R.id.tv_title_regist)).getText().toString());
        // In password_find mode the step indicator is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.linear_next_step).getVisibility());

        // Ten digits, one short of the mobile numbers used elsewhere in these tests.
        type(root, R.id.et_regist_name, "2380013800");
        root.findViewById(R.id.tv_regist_sendcode).performClick();
        // The send-code button checks the number before asking the server.
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.tv_regist_next).performClick();
        // The next button checks it again with its own message, so both paths refuse a bad number
        // without a server call.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    /** The user information step shows the checked mobile and refuses a bad name, account or ID. */
    @Test
    public void theUserInformationStepChecksNameAccountAndIdCard() throws Exception {
        Map<String, String> registData = new LinkedMap();
        registData.put("regist_1", "1");
        registData.put("mobile", "13800138000");
        Intent intent = StartActivityTools.getActivityIntent(app, "RegistUserActivity")
                .putExtra("regist_data", (Serializable) registData);
        RegistUserActivity activity = Robolectric.buildActivity(RegistUserActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The mobile checked in the SMS step is shown from regist_data.
        assertEquals("13800138000", ((TextView) root.findViewById(R.id.et_join_company_user_phone)).getText().toString());
        // The step indicator is hidden with this regist_data.
        assertEquals(View.GONE, root.findViewById(R.id.linear_step).getVisibility());
        View save = root.findViewById(R.id.tv_join_company);

        save.performClick();
        // An empty name is refused first, before the account and ID fields are checked.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        type(root, R.id.et_real_name, "张三");
        type(root, R.id.et_join_company_user_login_account, "张三1");
        // The button is marked selected once the fields are filled, even though the account below
        // is refused.
        assertTrue(save.isSelected());
        // Just over a second passes between clicks, so this click counts as new.
        Thread.sleep(1050);
        save.performClick();
        // An account containing Chinese characters is refused before the ID number is checked.
        assertEquals("账号不允许包含中文", ShadowToast.getTextOfLatestToast());

        type(root, R.id.et_join_company_user_login_account, "zhangsan1");
        // Eighteen characters, yet the screen still refuses it.
        type(root, R.id.et_identitycard, "110101199013011234");
        Thread.sleep(1050);
        save.performClick();
        // Only the ID number is still wrong at this point, so this toast is the ID check's
        // message.
        assertEquals("请输入有效身份证号", ShadowToast.getTextOfLatestToast());
    }
}

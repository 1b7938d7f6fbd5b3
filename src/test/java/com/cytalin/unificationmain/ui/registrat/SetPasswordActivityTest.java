package com.cytalin.unificationmain.ui.registrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationattendancemodule.NoBackend;
import com.cytalin.unificationmain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The end of password recovery: RegistNextActivity ("password_find") checks the SMS code and opens
 * SetPasswordActivity with the mobile; nobody is logged in. The new password goes to the
 * forgot-password endpoint with that mobile.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoBackend.install();
    }

    private SetPasswordActivity open() {
        Intent intent = StartActivityTools.getActivityIntent(app, "SetPasswordActivity");
        intent.putExtra("mobile", "13800138000");
        return Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
    }

    private static void submit(SetPasswordActivity activity, String password) {
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        ((EditText) activity.findViewById(R.id.et_queren_pwd)).setText(password);
        activity.findViewById(R.id.tv_set_pwd).performClick();
    }

    @Test
    public void theNewPasswordGoesOutForTheMobileAndAFailureKeepsTheScreen() throws Exception {
        SetPasswordActivity activity = open();
        assertEquals("为账号 13800138000 设置新的登录密码",
                ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());

        submit(activity, "abc123");
        NoBackend.waitUntil(() -> "设置密码失败".equals(ShadowToast.getTextOfLatestToast()));
        String sent = NoBackend.sent("/registry/unauth/registry/forgotPassword");
        assertTrue(sent, sent.contains("\"mobile\":\"13800138000\"") && sent.contains("\"newPassword\":\"abc123\""));
        assertFalse(activity.isFinishing());
    }

    /** Once the password is set, the recovery screens close: the login screen shows again. */
    @Test
    public void aSetPasswordReturnsToTheLogin() throws Exception {
        NoBackend.answer("/registry/unauth/registry/forgotPassword", "{\"status\":200}");
        Intent recovery = StartActivityTools.getActivityIntent(app, "RegistNextActivity");
        recovery.putExtra("nextTitle", "找回账号密码");
        recovery.putExtra("registType", "password_find");
        RegistNextActivity codeCheck = Robolectric.buildActivity(RegistNextActivity.class, recovery).setup().get();
        SetPasswordActivity activity = open();

        submit(activity, "abc123");
        NoBackend.waitUntil(activity::isFinishing);
        assertTrue(codeCheck.isFinishing());
    }
}

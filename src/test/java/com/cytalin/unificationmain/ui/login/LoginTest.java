package com.cytalin.unificationmain.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in, on the login screen opened by name (ColdChainLoginActivity): by account and
 * password, or, switched to, by mobile number and SMS code. No backend answers.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Application app;
    private ColdChainLoginActivity activity;
    private View byPassword;
    private View byCode;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoBackend.install();
        Intent intent = StartActivityTools.getActivityIntent(app, "ColdChainLoginActivity");
        activity = Robolectric.buildActivity(ColdChainLoginActivity.class, intent).setup().get();
        byPassword = activity.findViewById(R.id.login_view_by_password);
        byCode = activity.findViewById(R.id.login_view_by_validatecode);
    }

    @Test
    public void passwordLoginAsksForTheAgreementAndTheFieldsThenFailsWithoutBackend() throws Exception {
        assertEquals(View.VISIBLE, byPassword.getVisibility());
        assertEquals(View.GONE, byCode.getVisibility());
        assertEquals("欢迎使用" + UnificationManagementAppImp.getAppImp().getApplicationName(),
                ((TextView) byPassword.findViewById(R.id.tv_app_name)).getText().toString());

        View login = byPassword.findViewById(R.id.btn_lg_login);
        login.performClick();
        assertEquals("请勾选“我已阅读并同意《用户协议》和《隐私政策》”", ShadowToast.getTextOfLatestToast());

        View agree = byPassword.findViewById(R.id.iv_agree);
        agree.performClick();
        assertTrue(agree.isSelected());
        assertEquals("agree", ShareInfo.newInstance(app).getString("isAgree"));
        login.performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) byPassword.findViewById(R.id.et_name_login)).setText("13800138000");
        login.performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) byPassword.findViewById(R.id.et_pwd_login)).setText("abc123");
        assertTrue(login.isSelected());

        login.performClick();
        NoBackend.waitUntil(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void codeLoginIsSwitchedToAndSendsNoCodeWithoutBackend() throws Exception {
        byPassword.findViewById(R.id.iv_code_login).performClick();
        assertEquals(View.GONE, byPassword.getVisibility());
        assertEquals(View.VISIBLE, byCode.getVisibility());

        byCode.findViewById(R.id.iv_agree).performClick();
        byCode.findViewById(R.id.btn_lg_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) byCode.findViewById(R.id.et_name_login)).setText("13800138000");
        TextView send = byCode.findViewById(R.id.tv_login_sendcode);
        send.performClick();
        NoBackend.waitUntil(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("重新获取验证码", send.getText().toString());

        byCode.findViewById(R.id.iv_code_login).performClick();
        assertEquals(View.VISIBLE, byPassword.getVisibility());
    }
}

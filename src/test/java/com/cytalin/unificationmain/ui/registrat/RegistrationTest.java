package com.cytalin.unificationmain.ui.registrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationmain.R;

import org.apache.commons.collections.map.LinkedMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.Map;

/**
 * Registering a user: the sign-up the login screen opens (NewRegistNextActivity, "注册"), the
 * password recovery (RegistNextActivity, "password_find"), and the user information step
 * (RegistUserActivity) that the SMS step hands regist_data to. No backend answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoBackend.install();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void signingUpChecksTheFormInOrderAndFailsWithoutBackend() throws Exception {
        Intent intent = StartActivityTools.getActivityIntent(app, "NewRegistNextActivity")
                .putExtra("nextTitle", "注册").putExtra("registType", "regist_personal");
        NewRegistNextActivity activity = Robolectric.buildActivity(NewRegistNextActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("注册", ((TextView) root.findViewById(R.id.tv_title_regist)).getText().toString());
        View next = root.findViewById(R.id.tv_regist_next);

        next.performClick();
        assertEquals("请勾选“我已阅读并同意《用户协议》和《隐私政策》”", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.iv_agree).performClick();
        type(root, R.id.et_regist_name, "12345");
        NoBackend.afterASecond();
        next.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // the password needs letters and digits, 6 to 20 of them
        type(root, R.id.et_regist_name, "13800138000");
        type(root, R.id.et_regist_code, "123456");
        type(root, R.id.et_join_company_pwd, "123456");
        NoBackend.afterASecond();
        next.performClick();
        assertEquals("设置密码 (密码需为6-20位字母、数字或符号组合)", ShadowToast.getTextOfLatestToast());

        type(root, R.id.et_join_company_pwd, "abc123");
        NoBackend.afterASecond();
        next.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        type(root, R.id.et_regist_realname, "张三");
        // mobile, code and name light the button
        assertTrue(next.isSelected());
        NoBackend.afterASecond();
        next.performClick();
        NoBackend.waitUntil(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void findingThePasswordHidesTheStepsAndWantsAMobileNumber() {
        Intent intent = StartActivityTools.getActivityIntent(app, "RegistNextActivity")
                .putExtra("nextTitle", "找回账号密码").putExtra("registType", "password_find");
        RegistNextActivity activity = Robolectric.buildActivity(RegistNextActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("找回账号密码", ((TextView) root.findViewById(R.id.tv_title_regist)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.linear_next_step).getVisibility());

        type(root, R.id.et_regist_name, "2380013800");
        root.findViewById(R.id.tv_regist_sendcode).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.tv_regist_next).performClick();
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
        assertEquals("13800138000", ((TextView) root.findViewById(R.id.et_join_company_user_phone)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.linear_step).getVisibility());
        View save = root.findViewById(R.id.tv_join_company);

        save.performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        type(root, R.id.et_real_name, "张三");
        type(root, R.id.et_join_company_user_login_account, "张三1");
        assertTrue(save.isSelected());
        NoBackend.afterASecond();
        save.performClick();
        assertEquals("账号不允许包含中文", ShadowToast.getTextOfLatestToast());

        type(root, R.id.et_join_company_user_login_account, "zhangsan1");
        type(root, R.id.et_identitycard, "110101199013011234");
        NoBackend.afterASecond();
        save.performClick();
        assertEquals("请输入有效身份证号", ShadowToast.getTextOfLatestToast());
    }
}

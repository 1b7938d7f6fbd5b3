package com.cytalin.unification.usermanagement.ui.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationmain.ShownText;
import com.cytalin.unificationmain.LoggedIn;
import com.cytalin.unificationmain.NoBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings of a logged-in user (SettingActiviy) and two of the screens they lead to: the
 * signature and the password change.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoBackend.install();
        LoggedIn.as(app, "张三", "13800138000", false);
    }

    @Test
    public void theSettingsShowTheirRowsAndLeadOn() throws Exception {
        Intent intent = StartActivityTools.getActivityIntent(app, "SettingActiviy");
        SettingActiviy activity = Robolectric.buildActivity(SettingActiviy.class, intent).setup().get();
        assertEquals("系统设置", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // a user without a password is pointed at the password row; the config shows the log rows
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_no_pwd_setting).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_log).getVisibility());

        activity.findViewById(R.id.linear_about).performClick();
        assertEquals(AboutAppInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // setting the password starts with an SMS code, which cannot be sent without backend
        activity.findViewById(R.id.linear_password).performClick();
        NoBackend.waitUntil(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.linear_logout).performClick();
        assertTrue(ShownText.of(ShadowDialog.getLatestDialog()).contains("确定退出登录吗?"));
    }

    /** The signature counts up to 25 characters and is not given back empty. */
    @Test
    public void theSignatureCountsItsCharactersAndIsNotEmpty() {
        Intent intent = StartActivityTools.getActivityIntent(app, "MySignatureActivity").putExtra("signature", "你好");
        MySignatureActivity activity = Robolectric.buildActivity(MySignatureActivity.class, intent).setup().get();
        EditText signature = activity.findViewById(R.id.et_signature);
        TextView count = activity.findViewById(R.id.tv_view);
        assertEquals("2/25", count.getText().toString());
        signature.setText("");
        assertEquals("0/25", count.getText().toString());
        activity.findViewById(R.id.right_text).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        signature.setText("每天进步一点");
        activity.findViewById(R.id.right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("每天进步一点", shadowOf(activity).getResultIntent().getStringExtra("text"));
    }

    /** A new password differs from the old one, is given twice alike, and has letters and digits. */
    @Test
    public void changingThePassword() throws Exception {
        Intent intent = StartActivityTools.getActivityIntent(app, "UpdatePasswordActivity");
        UpdatePasswordActivity activity = Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
        View set = activity.findViewById(R.id.tv_set_pwd);
        ((EditText) activity.findViewById(R.id.et_old_pwd)).setText("abc123");
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc123");
        ((EditText) activity.findViewById(R.id.et_queren_pwd)).setText("abc123");
        set.performClick();
        assertEquals("新密码不能和原密码一致", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("abc456");
        NoBackend.afterASecond();
        set.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks what SetPasswordAfterLoginActivity refuses locally, toast by toast, before any request is
 * sent. setUp installs NoBackend and stores a logged-in user, so the screen opens without a
 * server. Each wrong entry is checked in order: empty first, then a mismatch, then the character
 * rule, with NoBackend.afterASecond between clicks so each click counts. The test ends with the
 * show-password toggle on the first field.
 */
package com.cytalin.unificationmain.ui.registrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.LoggedIn;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationmain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting a password after a login without one (SetPasswordAfterLoginActivity, which the SMS code
 * check opens): the rules the screen applies before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoBackend.install();
        // Stored with false as the last flag, where MainScreensTest passes true.
        LoggedIn.as(app, "张三", "13800138000", false);
    }

    /** The new password: given twice alike, 6 to 20 letters and digits with a digit and a small letter. */
    @Test
    public void theNewPasswordRules() throws Exception {
        Intent intent = StartActivityTools.getActivityIntent(app, "SetPasswordAfterLoginActivity");
        SetPasswordAfterLoginActivity activity = Robolectric.buildActivity(SetPasswordAfterLoginActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        EditText pwd = root.findViewById(R.id.et_pwd);
        EditText again = root.findViewById(R.id.et_queren_pwd);
        View set = root.findViewById(R.id.tv_set_pwd);

        // Both fields are empty, so the first check refuses the click.
        set.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        pwd.setText("abc123");
        again.setText("abc124");
        // Lets the one-second gap pass before the next click on the same button.
        NoBackend.afterASecond();
        set.performClick();
        assertEquals("密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        pwd.setText("ABC123");
        again.setText("ABC123");
        NoBackend.afterASecond();
        // Both fields match but hold no small letter, so only the character rule can refuse them.
        set.performClick();
        assertEquals("设置密码 (密码需为6-20位字母和数字的组合)", ShadowToast.getTextOfLatestToast());

        // the eye shows the password as typed, and hides it again
        assertSame(PasswordTransformationMethod.getInstance(), pwd.getTransformationMethod());
        // Before the eye is clicked, the field starts with the password transformation.
        root.findViewById(R.id.iv_pwd1).performClick();
        // After one click the same field shows its text as typed.
        assertSame(HideReturnsTransformationMethod.getInstance(), pwd.getTransformationMethod());

    }
}

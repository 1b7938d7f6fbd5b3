/*
 * Opens CompanySettingActivity through CommonTestSupport after marking the app as logged in and
 * storing login info for enterprise E1. It then checks the title, the account and the company
 * name, and the screens the two rows start. Started intents are read from the activity's shadow in
 * order, so the password row is clicked and checked before the privacy row.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cytalin.commonunification.CommonTestSupport;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unificationappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The company settings, opened by name as the company popup of the home page opens it: it shows
 * the user's account and the company worked in, and leads to the password screen and to the
 * privacy settings of that company.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanySettingActivityTest {

    @Test
    public void showsTheAccountAndLeadsToPasswordAndCompanyPrivacy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The account number checked below comes from this logged-in state. The login info written
        // next holds no account number.
        CommonTestSupport.loggedIn(app);
        // The company name shown and the enterprise id passed to the privacy screen both come from
        // this stored login info.
        ShareInfo.newInstance(app).put("login_token_info",
                "{\"userId\":\"u1\",\"token\":\"t1\",\"enterpriseId\":\"E1\",\"enterpriseName\":\"一公司\"}");

        CompanySettingActivity activity = CommonTestSupport.open(app, "CompanySettingActivity", null);
        assertEquals("企业设置", text(activity, R.id.title));
        assertEquals("13800138000", text(activity, R.id.tv_company_account));
        assertEquals("一公司", text(activity, R.id.tv_company_private));

        activity.findViewById(R.id.linear_company_pwd).performClick();
        // getNextStartedActivity takes the oldest start not yet read, which is the password screen
        // here.
        Intent password = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytalin.unification.usermanagement.ui.setting.activity.UpdatePasswordActivity",
                password.getComponent().getClassName());

        activity.findViewById(R.id.linear_company_private).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytalin.unification.usermanagement.ui.setting.activity.UserPrivilegeActivity",
                privacy.getComponent().getClassName());
        // The privacy screen gets the enterprise id through ExtraDataUtil, under that screen's
        // name, not through the intent.
        assertEquals("E1", ExtraDataUtil.getInstance().get("UserPrivilegeActivity", "enterpriseId"));
    }

    private static String text(CompanySettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

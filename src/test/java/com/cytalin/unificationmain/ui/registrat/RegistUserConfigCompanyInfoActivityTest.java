package com.cytalin.unificationmain.ui.registrat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationattendancemodule.NoBackend;
import com.cytalin.unificationmain.LoggedIn;
import com.cytalin.unificationmain.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Applying to join a picked company: opened from a company shared in a chat (logged in) and from
 * the registration flow through RegistUserAddInFoActivity (not logged in yet, regist_data).
 */
@RunWith(RobolectricTestRunner.class)
public class RegistUserConfigCompanyInfoActivityTest {

    private Application app;
    private DictEntity company;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoBackend.install();
        company = new Gson().fromJson("{\"enterpriseId\":\"e1\",\"enterpriseName\":\"示例单位\"}", DictEntity.class);
    }

    @Test
    public void fromAChatTheLoggedInUserAppliesAndAFailureIsShown() throws Exception {
        LoggedIn.as(app, "张三", "13800138000", true);
        Intent intent = StartActivityTools.getActivityIntent(app, "RegistUserConfigCompanyInfoActivity");
        intent.putExtra("loginTokenInfo", "");
        intent.putExtra("curOrgan", company);
        intent.putExtra("from", "chat_share");
        RegistUserConfigCompanyInfoActivity activity =
                Robolectric.buildActivity(RegistUserConfigCompanyInfoActivity.class, intent).setup().get();
        assertEquals("示例单位", ((TextView) activity.findViewById(R.id.tv_company_name)).getText().toString());
        EditText realName = activity.findViewById(R.id.et_real_name);
        assertEquals("张三", realName.getText().toString());

        realName.setText("");
        activity.findViewById(R.id.tv_apply_company).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        realName.setText("张三");
        com.cytalin.unificationmain.NoBackend.afterASecond();
        activity.findViewById(R.id.tv_apply_company).performClick();
        NoBackend.waitUntil(() -> "申请加入失败".equals(ShadowToast.getTextOfLatestToast()));
        String sent = NoBackend.sent("/registry/auth/enterprise/join/apply");
        assertTrue(sent, sent.contains("\"enterpriseId\":\"e1\""));
        assertFalse(activity.isFinishing());
    }

    /** Still registering: the application goes out unauthenticated, then its state shows. */
    @Test
    public void whileRegisteringTheApplicationThenShowsItsState() throws Exception {
        NoBackend.answer("/registry/unauth/registry/registerApply", "{\"status\":200}");
        Map<String, String> registData = new HashMap<>();
        registData.put("mobile", "13900139000");
        registData.put("userId", "u9");
        Intent intent = StartActivityTools.getActivityIntent(app, "RegistUserConfigCompanyInfoActivity");
        intent.putExtra("curOrgan", company);
        intent.putExtra("regist_data", (Serializable) registData);
        RegistUserConfigCompanyInfoActivity activity =
                Robolectric.buildActivity(RegistUserConfigCompanyInfoActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_real_name)).setText("李四");
        activity.findViewById(R.id.tv_apply_company).performClick();
        NoBackend.waitUntil(activity::isFinishing);
        String sent = NoBackend.sent("/registry/unauth/registry/registerApply");
        assertTrue(sent, sent.contains("\"userId\":\"u9\"") && sent.contains("\"realName\":\"李四\""));

        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyJoinCompanyStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("13900139000", status.getStringExtra("mobile"));
        assertEquals("李四", status.getStringExtra("realName"));
        assertEquals("示例单位", status.getStringExtra("companyName"));
        assertEquals("e1", status.getStringExtra("companyId"));
        assertEquals("1", status.getStringExtra("applyStatus"));
    }
}

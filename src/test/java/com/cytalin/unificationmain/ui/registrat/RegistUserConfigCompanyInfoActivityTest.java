/*
 * Sends an application to join a company from the registration flow, while the user has a user id
 * in regist_data but no login session. setUp signs up a manager and turns the created company's
 * JSON into the DictEntity that the screen takes as curOrgan. The test checks the empty-name
 * refusal, then that the sent application reaches the server's applications table, and then the
 * extras of the status screen that is started.
 */
package com.cytalin.unificationmain.ui.registrat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.Backend;
import com.cytalin.unificationmain.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Applying to join a picked company from the registration flow through RegistUserAddInFoActivity
 * (not logged in yet, regist_data).
 */
@RunWith(RobolectricTestRunner.class)
public class RegistUserConfigCompanyInfoActivityTest {

    private Application app;
    /**
     * The company as a DictEntity, parsed from the createCompany reply, so that its enterpriseId
     * matches the stored one.
     */
    private DictEntity company;

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        JsonObject manager = backend.signUp("13800138000", "abc123", "张三");
        // Only the manager's token is needed here; the applicant below never logs in.
        company = new Gson().fromJson(backend.createCompany(manager.get("token").getAsString(), "示例单位"), DictEntity.class);
    }

    /** Still registering: a name is wanted; the application goes out unauthenticated, then its state shows. */
    @Test
    public void whileRegisteringTheApplicationThenShowsItsState() throws Exception {
        // The applicant is signed up but never logged in, so the userId in regist_data is the only
        // way the application names the user.
        String userId = backend.signUp("13900139000", "abc123", "李").get("userId").getAsString();
        Map<String, String> registData = new HashMap<>();
        registData.put("mobile", "13900139000");
        registData.put("userId", userId);
        Intent intent = StartActivityTools.getActivityIntent(app, "RegistUserConfigCompanyInfoActivity");
        intent.putExtra("curOrgan", company);
        // regist_data marks the registration path; only mobile and userId are given.
        intent.putExtra("regist_data", (Serializable) registData);
        RegistUserConfigCompanyInfoActivity activity =
                Robolectric.buildActivity(RegistUserConfigCompanyInfoActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_apply_company).performClick();
        // With no real name the click only shows this toast; nothing is sent.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_real_name)).setText("李四");
        // Just over a second passes before the second click on the same button, as in the other
        // tests that click a button twice.
        Thread.sleep(1050);
        activity.findViewById(R.id.tv_apply_company).performClick();
        // The screen finishes once the application has gone out, so the table is read only after
        // that.
        Backend.waitUntil(activity::isFinishing);
        JsonObject sent = backend.server.db.table("applications").all().get(0);
        assertEquals(userId, Store.str(sent, "userId"));
        assertEquals("李四", Store.str(sent, "realName"));

        // The status screen is started with the applicant's details, which this screen copies from
        // regist_data, the typed name and curOrgan.
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyJoinCompanyStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("13900139000", status.getStringExtra("mobile"));
        assertEquals("李四", status.getStringExtra("realName"));
        assertEquals("示例单位", status.getStringExtra("companyName"));
        assertEquals(company.getEnterpriseId(), status.getStringExtra("companyId"));
        // "1" is the waiting state of a new application.
        assertEquals("1", status.getStringExtra("applyStatus"));
    }
}

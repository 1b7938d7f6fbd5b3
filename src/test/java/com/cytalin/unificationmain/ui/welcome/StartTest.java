package com.cytalin.unificationmain.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start through the backend stand-in: welcome, agreement, InitActivity, the login page's
 * bridge login, then the home screen with the login the server issued.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class StartTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void aRegisteredUserLogsInFromTheStartAndReachesTheHome() throws Exception {
        JsonObject registered = backend.signUp("13800138000", "abc123", "张三");
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        assertNotNull(home);
        String token = ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("token");
        assertEquals(registered.get("userId").getAsString(), backend.server.session(token).userId);
    }

    @Test
    public void aCompanysCreatorLogsInAsItsMember() throws Exception {
        JsonObject registered = backend.signUp("13800138000", "abc123", "张三");
        JsonObject company = backend.createCompany(registered.get("token").getAsString(), "测试公司");
        backend.loginFromStart("13800138000", "abc123");
        assertEquals(company.get("enterpriseId").getAsString(),
                com.cytalin.unificationmain.app.UnificationManagementAppImp.getAppImp().getLoginTokenInfoEnterpriseId(""));
    }
}

/*
 * Walks the company creation flow through two web view screens and the native bridge. The first
 * page's createEnterprise message starts the create page, and the company is then made through the
 * backend with the app's stored token. The create page's innerChangeEnterprise message then moves
 * the app into the company. The test waits for the app's stored contact token info and checks both
 * it and the server's identity row.
 */
package com.cytalin.commonunification.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationappmodule.ui.htmlapp.activity.MyWebViewActivity;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Server;
import backend.Store;

/**
 * Creating a company: a page asks the bridge for the create-company page (createEnterprise), that
 * page creates it (its own call) and enters it (innerChangeEnterprise), the user now its manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class CreateCompanyTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void theCreatePageCreatesTheCompanyAndEntersIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend.signUp("13800138000", "abc123", "张三");
        backend.loginFromStart("13800138000", "abc123");
        // The page intent comes from StartActivityTools by simple name, with the mobile asset home
        // url and tokenFlag "1".
        Intent intent = StartActivityTools.getActivityIntent(app, "MyWebViewActivity")
                .putExtra("url", H5ViewUtils.getH5AssetUrl("mobile", "index.html#/home")).putExtra("tokenFlag", "1");
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        Backend.bridge(page, "myNativeCustomKey", "{\"type\":\"createEnterprise\"}");
        // The bridge call starts the create page. Its url must contain newuserhome, and the assert
        // prints the url if it does not.
        Intent create = Backend.nextStarted(page);
        assertTrue(create.getStringExtra("url"), create.getStringExtra("url").contains("newuserhome"));

        MyWebViewActivity createPage = Robolectric.buildActivity(MyWebViewActivity.class, create).setup().get();
        // The token the app stored at login, so the company is made for the logged-in session.
        String token = ShareInfo.newInstance(app).getString("token");
        String enterpriseId = backend.createCompany(token, "新创科技").get("enterpriseId").getAsString();
        Backend.bridge(createPage, "myNativeCustomKey", "{\"type\":\"innerChangeEnterprise\",\"enterpriseId\":\"" + enterpriseId + "\"}");
        // Entering the company happens asynchronously. The wait ends once contact_token_info is no
        // longer empty, and its JSON then names the company.
        Backend.waitUntil(() -> !ShareInfo.newInstance(app).getString("contact_token_info").isEmpty());
        JsonObject entered = Server.GSON.fromJson(ShareInfo.newInstance(app).getString("contact_token_info"), JsonObject.class);
        assertEquals("新创科技", entered.get("enterpriseName").getAsString());
        // The server session for that token points at the identity, which now has the company's
        // enterpriseId and isManager "1".
        JsonObject identity = backend.server.db.table("identities").get(backend.server.session(token).identityId);
        assertEquals(enterpriseId, Store.str(identity, "enterpriseId"));
        assertEquals("1", Store.str(identity, "isManager"));
    }
}

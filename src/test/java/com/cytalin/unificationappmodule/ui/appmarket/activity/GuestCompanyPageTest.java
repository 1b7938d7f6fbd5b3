/*
 * Builds a visitor's view of a company owned by another account. The owner signs up and creates
 * the company. A second user signs up and logs in. The visitor's stored login info is then copied,
 * given the company's id and name, and used to open GuestCompanyMainActivity. The page title, the
 * pager, its web view's URL and the server's companyRelations table are checked in turn, with
 * Backend.waitUntil for the asynchronous parts. The view search reuses CompanyPagesTest.find.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.HomePagerAdapter;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Server;

/**
 * A company page as a visitor sees it, through the backend stand-in: opened with the guest login
 * info the identity switch gives (the company's name and id, the visitor's token), the company's
 * guest styles as its pages, and "关联单位" of its menu relating the visitor to the company.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class GuestCompanyPageTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void aVisitorSeesTheGuestPageAndRelatesToTheCompany() throws Exception {
        JsonObject owner = backend.signUp("13800138000", "abc123", "张三");
        JsonObject company = backend.createCompany(owner.get("token").getAsString(), "星河物业");
        JsonObject visitor = backend.signUp("13900139000", "abc123", "李四");
        // Only the visitor logs in through the app, so the stored login info and the relation
        // below belong to the visitor.
        backend.loginFromStart("13900139000", "abc123");
        // The visitor's stored login info is parsed with the server's Gson. Only the enterprise
        // fields are replaced, so the visitor's own token and user id stay.
        JsonObject guest = Server.GSON.fromJson(ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("login_token_info"), JsonObject.class);
        guest.addProperty("enterpriseId", company.get("enterpriseId").getAsString());
        guest.addProperty("enterpriseName", "星河物业");
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "GuestCompanyMainActivity")
                .putExtra("loginTokenInfo", guest.toString()).putExtra("isFromOutlinkEnterprise", true);
        GuestCompanyMainActivity page = Robolectric.buildActivity(GuestCompanyMainActivity.class, intent).setup().get();
        assertEquals("星河物业", ((TextView) page.findViewById(R.id.title)).getText().toString());

        // its one guest style is its page, loaded by its style id
        NoScrollViewPagerNoLimit pager = page.findViewById(R.id.viewpager);
        // The adapter is set once the guest styles arrive, and one style gives one page.
        Backend.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        // The style id is read from the server's table, so the URL check does not depend on how
        // ids are generated.
        String styleId = backend.server.db.table("homeStyles").first("styleName", "单位主页").get("id").getAsString();
        BridgeWebView web = CompanyPagesTest.find((ViewGroup) ((HomePagerAdapter) pager.getAdapter()).getView(0), BridgeWebView.class);
        Backend.waitUntil(() -> web.getUrl() != null);
        assertTrue(web.getUrl(), web.getUrl().endsWith("homeIndex?styleId=" + styleId));

        // the menu's "关联单位": the server relates the visitor to the company
        page.findViewById(R.id.iv_more).performClick();
        // The menu is a popup window, so its list is taken from the latest popup the application
        // shadow recorded.
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_option);
        // Position 1 is the second menu option, the one that relates the visitor to the company.
        options.performItemClick(null, 1, 1);
        Backend.waitUntil(() -> backend.server.db.table("companyRelations").size() == 1);
        JsonObject relation = backend.server.db.table("companyRelations").all().get(0);
        // The relation row must name the visitor and the created company, not the owner.
        assertEquals(visitor.get("userId").getAsString(), relation.get("userId").getAsString());
        assertEquals(company.get("enterpriseId").getAsString(), relation.get("enterpriseId").getAsString());
    }
}

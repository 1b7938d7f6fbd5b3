/*
 * Robolectric tests of the share centre page opened from the home's circle tab. Each test signs up
 * an owner, creates a company and logs in from the start. It then takes the circle tab's intent
 * from the home's tab host before building the page. The checks compare the tabs, pages and saved
 * style data with the guest styles in the server's homeStyles table, a refused tab list with the
 * failed state, and a switched identity with the saved login token after two back taps.
 */
package com.cytalin.unificationappmodule.ui.sharecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cytalin.Backend;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.view.ShareWebView;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.util.List;
import java.util.Map;

/**
 * The community page (the share centre) through the backend stand-in, opened as the home's
 * "circle" tab: the company's guest styles as its tabs, one share web page per style, each page
 * keeping its style's data from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class ShareCenterTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void theCircleTabShowsTheCompanysGuestStyles() throws Exception {
        JsonObject owner = backend.signUp("13800138000", "abc123", "张三");
        backend.createCompany(owner.get("token").getAsString(), "星河物业");
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        // The page is opened with the tab host's own intent, so it gets the same extras the tab
        // would give it.
        Intent circle = circleTab(home);
        ShareCenterMainActivity page = Robolectric.buildActivity(ShareCenterMainActivity.class, circle).setup().get();

        // Only styles whose audience is guest are expected, and this list's order is the tab order
        // the loop checks.
        List<JsonObject> styles = backend.server.db.table("homeStyles").where("audience", "guest");
        MyTabLayout strip = page.findViewById(R.id.recycler_tab_layout);
        NoScrollViewPagerNoLimit pager = page.findViewById(R.id.viewpager);
        // Counting tabs alone is not enough; the first tab's id must also be filled before the
        // comparison starts.
        Backend.waitUntil(() -> strip.getTabCount() > 0 && !strip.getTabEntity(0).getTabId().isEmpty());
        assertEquals(styles.size(), strip.getTabCount());
        assertEquals(styles.size(), pager.getAdapter().getCount());
        for (int i = 0; i < styles.size(); i++) {
            String styleId = styles.get(i).get("id").getAsString();
            assertEquals(styles.get(i).get("styleName").getAsString(), strip.getTabEntity(i).getTabTitle());
            assertEquals(styleId, strip.getTabEntity(i).getTabId());
            // Pages are checked as pager children by index, so every style's page must be a child
            // at once.
            assertTrue(pager.getChildAt(i) instanceof ShareWebView);
            // the page's style data, as the server holds it
            String key = "share_businessData_" + styleId + "_" + UserInfoUtils.getCurrentLanuage();
            // The key joins the style id and the current language; for style id "7" and language
            // value L it is share_businessData_7_L. Each page saves its data on its own, so each
            // key is awaited separately.
            Backend.waitUntil(() -> ShareInfo.newInstance(page).getObject(key) != null);
            // The saved object is read back as a map, and only its h5StyleStr is compared with the
            // server's record.
            assertEquals(styles.get(i).get("h5StyleStr").getAsString(), ((Map<?, ?>) ShareInfo.newInstance(page).getObject(key)).get("h5StyleStr"));
        }
    }

    @Test
    public void aRefusedTabListShowsTheFailedStateWithItsReload() throws Exception {
        JsonObject owner = backend.signUp("13800138000", "abc123", "张三");
        backend.createCompany(owner.get("token").getAsString(), "星河物业");
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        Intent circle = circleTab(home);
        // the login has ended on the server (logged out elsewhere), so the tab list is refused
        backend.server.revokeUser(ShareInfo.newInstance(home).getString("userId"));
        ShareCenterMainActivity page = Robolectric.buildActivity(ShareCenterMainActivity.class, circle).setup().get();

        NoScrollViewPagerNoLimit pager = page.findViewById(R.id.viewpager);
        // The adapter is set even when the request is refused, so its presence marks the reply as
        // handled.
        Backend.waitUntil(() -> pager.getAdapter() != null);
        assertTrue(page.findViewById(com.cytalin.instantmessage.library.R.id.linear_net_error).isShown());
        // Zero pages shows that no tab was built from the refused reply.
        assertEquals(0, pager.getAdapter().getCount());
    }

    /** The circle tab's page, as the home's tab host holds it once its tabs are in. */
    private Intent circleTab(HomeActivity home) throws Exception {
        // The shadow exposes the host's tab specs, and four tabs mean the navigation has loaded.
        RoboTabHost tabs = Shadow.extract(home.getTabHost());
        Backend.waitUntil(() -> tabs.tabCount() == 4);
        // The tag is the navigation entry's market application name, found by the circle route so
        // the label is not written into the test.
        String tag = backend.server.db.table("navigation").first("applicationRouteName", "circle").get("marketApplicationName").getAsString();
        return shadowOf(tabs.getSpecByTag(tag)).getContentAsIntent();
    }

    @Test
    public void backTappedTwiceInASwitchedIdentityKeepsTheSavedLogin() throws Exception {
        JsonObject owner = backend.signUp("13800138000", "abc123", "张三");
        JsonObject company = backend.createCompany(owner.get("token").getAsString(), "星河物业");
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        RoboTabHost tabs = Shadow.extract(home.getTabHost());
        Backend.waitUntil(() -> tabs.tabCount() == 4);
        // The saved login token is read once the home has settled, for comparison after the back
        // taps.
        String saved = ShareInfo.newInstance(home).getString("login_token_info");
        String tag = backend.server.db.table("navigation").first("applicationRouteName", "circle").get("marketApplicationName").getAsString();
        Intent circle = shadowOf(tabs.getSpecByTag(tag)).getContentAsIntent();
        ShareCenterMainActivity first = Robolectric.buildActivity(ShareCenterMainActivity.class, circle).setup().get();
        NoScrollViewPagerNoLimit pager = first.findViewById(R.id.viewpager);
        // The bridge call needs the first page's web content to exist.
        Backend.waitUntil(() -> pager.getChildCount() > 0);
        // the page switches the identity for a while
        Backend.bridge(first, "myNativeCustomKey", "{\"type\":\"exchangeNativeTemplateWithEnterpriseId\",\"enterpriseId\":\""
                + company.get("enterpriseId").getAsString() + "\"}");
        // The switch flag is keyed by the user id, and a value of "1" marks the switch as in
        // force.
        String flag = "tmpSwitchFlag" + ShareInfo.newInstance(home).getString("userId");
        Backend.waitUntil(() -> "1".equals(ExtraDataUtil.getInstance().get(flag)));
        // A second page is built after the switch so that it starts in the switched state, where
        // the back button shows.
        ShareCenterMainActivity page = Robolectric.buildActivity(ShareCenterMainActivity.class, circle).setup().get();

        View back = page.findViewById(R.id.linear_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        // Two taps in a row; the saved login token must still equal the one read before the
        // switch.
        back.performClick();
        back.performClick();
        assertEquals(saved, ShareInfo.newInstance(page).getString("login_token_info"));
    }
}

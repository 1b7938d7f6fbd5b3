/*
 * Follows a registered user from the launcher to the home through the Backend rule's server. The
 * tests check what the server's data decides: the session behind the saved token, the four
 * navigation entries as tabs, and the screen each tab opens. They also cover the company chosen at
 * login, a revoked login, and a newer release offered at start. backend.loginFromStart drives the
 * welcome, init and login screens and returns the home. The navigation rows of kind "enterprise"
 * are read in order and compared with the bar slot by slot.
 */
package com.cytalin.unificationmain.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cytalin.Backend;
import com.cytalin.commonunification.ui.draggridview.BottomDragTabView;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.register.db.dbservice.DbNavigactionService;
import com.cytalin.unificationapilibrary.register.entity.NavigationEntity;
import com.cytalin.unificationappmodule.ui.htmlapp.activity.MyWebViewActivity;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.ShownText;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmain.RoboTabHost;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The start through the backend stand-in: welcome, agreement, InitActivity, the login page's
 * bridge login, then the home screen with the login the server issued and the tabs its
 * navigation names, each opening its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class StartTest {

    // The rule gives each test a fresh server whose db tables the tests read and edit directly.
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aRegisteredUserLogsInFromTheStartAndGetsTheServersTabs() throws Exception {
        // The returned JSON carries userId and token, used below to check the session and to
        // create a company.
        JsonObject registered = backend.signUp("13800138000", "abc123", "张三");
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        // The token the login saved in ShareInfo must resolve on the server to a session for the
        // registered user.
        String token = ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("token");
        assertEquals(registered.get("userId").getAsString(), backend.server.session(token).userId);

        RoboTabHost tabs = Shadow.extract(home.getTabHost());
        // Tabs are built asynchronously from the server's navigation, so the test waits for all
        // four.
        Backend.waitUntil(() -> tabs.tabCount() == 4);
        BottomDragTabView bar = home.findViewById(R.id.homeBottomView);
        // the apps home is the one shown first
        assertEquals(1, home.getTabHost().getCurrentTab());
        // Parallel arrays: slot i must have route routes[i] and open screens[i]; for example, slot
        // 2 has addressbook and opens AssociationActivity.
        String[] routes = {"message", "index", "addressbook", "circle"};
        String[] screens = {"ChatRecordListActivity", "AppHomeActivity", "AssociationActivity", "ShareCenterMainActivity"};
        for (int i = 0; i < 4; i++) {
            // Takes the i-th navigation row of kind "enterprise"; the test relies on those rows
            // being stored in the same order as the tabs.
            JsonObject entry = backend.server.db.table("navigation").where(r -> "enterprise".equals(r.get("kind").getAsString())).get(i);
            assertEquals(routes[i], bar.getCrmBottomModel(i).getRouteName());
            // Each tab's title is that row's marketApplicationName.
            assertEquals(entry.get("marketApplicationName").getAsString(), bar.getCrmBottomModel(i).getName());
            // Selecting through the bar must switch the tab host to the same index, as the assert
            // after the wait checks.
            bar.setCurrentSelectedTab(i);
            Backend.waitUntil(() -> true);
            assertEquals(i, home.getTabHost().getCurrentTab());
            // The tab spec's shadow exposes the intent that tab opens as its content.
            ShadowTabHost.ShadowTabSpec spec = Shadow.extract(tabs.getCurrentTabSpec());
            Intent content = spec.getContentAsIntent();
            assertEquals(screens[i], content.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) Class.forName(content.getComponent().getClassName()), content).setup().get();
            assertFalse(screen.isFinishing());
        }
    }

    /** A navigation entry that gets no tab (the task list the message header looks for) leaves every tab opening its own page. */
    @Test
    public void anEntryWithoutATabKeepsTheTabsInPlace() throws Exception {
        backend.signUp("13800138000", "abc123", "张三");
        // deepCopy keeps edits from touching the stored message row, which must stay as it is.
        JsonObject task = backend.server.db.table("navigation").first("applicationRouteName", "message").deepCopy();
        // The id is removed, so the inserted copy does not carry the message row's id.
        task.remove("id");
        task.addProperty("applicationRouteName", "task");
        backend.server.db.table("navigation").insert(task);
        // Logs in only after the insert, so the navigation the home loads already contains the
        // task entry.
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        RoboTabHost tabs = Shadow.extract(home.getTabHost());
        // Five entries are stored, yet the tab host still ends up with exactly four tabs.
        Backend.waitUntil(() -> tabs.tabCount() == 4);
        BottomDragTabView bar = home.findViewById(R.id.homeBottomView);
        for (int i = 0; i < 4; i++) {
            bar.setCurrentSelectedTab(i);
            Backend.waitUntil(() -> true);
            assertEquals(i, home.getTabHost().getCurrentTab());
        }
        // the entry is still stored for the message header
        assertTrue(DbNavigactionService.getInstance(RuntimeEnvironment.getApplication(), NavigationEntity.class).getNavigaction(
                UnificationManagementAppImp.getAppImp().getUserId() + UnificationManagementAppImp.getAppImp().getLoginTokenInfoIdentityId("") + "task") != null);
    }

    /** A saved login whose token the server no longer knows (401) starts at the login page again. */
    @Test
    public void aRevokedLoginStartsAtTheLoginPage() throws Exception {
        JsonObject registered = backend.signUp("13800138000", "abc123", "张三");
        backend.loginFromStart("13800138000", "abc123");
        // After the revoke, the token saved by the earlier login is refused by the server.
        backend.server.revokeUser(registered.get("userId").getAsString());
        // The same intent the launcher sends, limited to this app's package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class, launcher).setup().get();
        // Backend.next gives the intent WelComeActivity started, which opens InitActivity as a
        // real start would.
        InitActivity init = Robolectric.buildActivity(InitActivity.class, Backend.next(welcome)).setup().get();
        Intent page = Backend.nextStarted(init);
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The refused token leaves islogin false in ShareInfo.
        assertEquals(false, ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getBoolean("islogin"));
    }

    @Test
    public void aCompanysCreatorLogsInAsItsMember() throws Exception {
        JsonObject registered = backend.signUp("13800138000", "abc123", "张三");
        // Creates a company named 测试公司 with the registration token; the JSON it returns carries
        // the enterpriseId.
        JsonObject company = backend.createCompany(registered.get("token").getAsString(), "测试公司");
        backend.loginFromStart("13800138000", "abc123");
        // The login picked the creator's company as its enterprise.
        assertEquals(company.get("enterpriseId").getAsString(),
                com.cytalin.unificationmain.app.UnificationManagementAppImp.getAppImp().getLoginTokenInfoEnterpriseId(""));
    }

    /** The start compares versions part by part: a release 3.3.10 is offered over the installed 3.3.3. */
    @Test
    public void theStartOffersANewerRelease() throws Exception {
        // The release row matches the app's own appKey and "ANDROID", so the version check finds
        // it.
        JsonObject release = new JsonObject();
        release.addProperty("appKey", UnificationManagementAppImp.getAppImp().getCurrentAppKey());
        release.addProperty("mobileType", "ANDROID");
        // Compared part by part, 3.3.10 is newer than 3.3.3 (10 > 3). Compared as text it would be
        // older, because '1' sorts before '3'.
        release.addProperty("releaseVersion", "3.3.10");
        backend.server.db.table("appVersions").insert(release);
        // Stores the agreement, so InitActivity goes on to its version check.
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("isAgree", "agree");
        InitActivity init = Robolectric.buildActivity(InitActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "InitActivity")).setup().get();
        // Stops waiting on either outcome. If a screen starts without the dialog, the assert below
        // fails at once instead of waiting for a timeout.
        Backend.waitUntil(() -> shadowOf(init).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != null && ShownText.of(ShadowDialog.getLatestDialog()).contains("V3.3.10"));
        assertTrue(ShownText.of(ShadowDialog.getLatestDialog()).contains("V3.3.10"));
    }
}

/*
 * Starts each home screen with NoBackend installed and a user stored by LoggedIn, waits until the
 * tab host holds four tabs, then checks the bottom bar against them. The bar must place route
 * "index" at slot 1 and mark it selected. For HomeActivity the tab host's current tab must also be
 * 1, so the bar and the shown page agree.
 */
package com.cytalin.unificationmain.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cytalin.Backend;
import com.cytalin.commonunification.ui.draggridview.BottomDragTabView;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.LoggedIn;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.RoboTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/**
 * The home screens after a login: HomeActivity (what InitActivity opens) and CompanyHomeActivity
 * (opened with a company's login info). Without backend the navigation cannot be loaded, and both
 * fall back to the four default tabs (message, home, address book, circle) with the home tab
 * selected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RoboTabHost.class)
public class HomeTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Installed before any activity is built, so every request made while the homes start
        // fails.
        NoBackend.install();
        // Stores a login for this name and number, so both homes open as for a logged-in user.
        LoggedIn.as(app, "张三", "13800138000", true);
    }

    @Test
    public void theHomeFallsBackToTheDefaultTabs() throws Exception {
        // An empty extInfo extra is passed, so the home starts with no extra information to act
        // on.
        Intent intent = StartActivityTools.getActivityIntent(app, "HomeActivity").putExtra("extInfo", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        RoboTabHost tabs = Shadow.extract(home.getTabHost());
        // The tabs are added asynchronously, so the test waits until all four are in the tab host.
        Backend.waitUntil(() -> tabs.tabCount() == 4);
        BottomDragTabView bar = home.findViewById(R.id.homeBottomView);
        // getCrmBottomModelIndex finds the slot whose routeName is "index"; 1 is the second of the
        // four tabs.
        assertEquals(1, bar.getCrmBottomModelIndex("routeName", "index"));
        assertTrue(bar.getCrmBottomModel(1).isSelect());
        // the selected tab's page is the one shown
        assertEquals(1, home.getTabHost().getCurrentTab());
        assertEquals("message", bar.getCrmBottomModel(0).getRouteName());
        assertEquals("circle", bar.getCrmBottomModel(3).getRouteName());
    }

    @Test
    public void theCompanyHomeFallsBackToTheDefaultTabs() throws Exception {
        // enterpriseId "e1" and bottomTab "index" name the company and the tab to select; the
        // asserts expect that tab at slot 1.
        Intent intent = StartActivityTools.getActivityIntent(app, "CompanyHomeActivity")
                .putExtra("enterpriseId", "e1").putExtra("bottomTab", "index");
        CompanyHomeActivity home = Robolectric.buildActivity(CompanyHomeActivity.class, intent).setup().get();
        RoboTabHost tabs = Shadow.extract(home.getTabHost());
        // As for HomeActivity, the four default tabs only appear after the failed navigation load.
        Backend.waitUntil(() -> tabs.tabCount() == 4);
        BottomDragTabView bar = home.findViewById(R.id.homeBottomView);
        assertEquals(1, bar.getCrmBottomModelIndex("routeName", "index"));
        assertTrue(bar.getCrmBottomModel(1).isSelect());
    }
}

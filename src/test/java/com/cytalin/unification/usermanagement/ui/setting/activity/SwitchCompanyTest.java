/*
 * Tests switching the company a session uses, in each of the three pickers that offer it. Each
 * test first has one user create two companies through ownerOfTwoCompanies, which returns their
 * ids in the order they were made, and then logs in from the start screens. The login's token is
 * read from the app's stored login info and names the server session; enterpriseOfSession reads
 * that session's identity's enterpriseId, so a click in a picker is checked both on screen and on
 * the server. position and enterprise find a row by company name in the two entity types the lists
 * hold, and the two NATIVE graphics tests also check that rows are drawn uncut.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.commonunification.activity.SetDefaultCompanyActivity;
import com.cytalin.commonunification.bean.company.EnterpriseEntity;
import com.cytalin.commonunification.dialog.SelectCompanyPopView;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.register.entity.NavigationEntity;
import com.cytalin.unificationappmodule.ui.appmarket.activity.AppHomeActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatRecordListActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatTest;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmain.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.Store;

/**
 * Switching company: a member of two picks the other in SetDefaultCompanyActivity (the companies
 * as the server lists them, which it saves) and back in SelectCompanyListActivity (the saved ones);
 * the owner of two switches from the home's switcher (NewSelectIdentityPopView) and filters the
 * message tab by one (SelectCompanyPopView).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class SwitchCompanyTest {

    @Rule
    public Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMemberOfTwoCompaniesSwitchesBetweenThem() throws Exception {
        String[] ids = ownerOfTwoCompanies();
        String first = ids[0];
        String second = ids[1];
        backend.loginFromStart("13800138000", "abc123");
        // the login's token (the home's personal-centre meta keeps a token of its own under "token")
        String token = String.valueOf(com.cytalin.unificationmain.app.UnificationManagementAppImp.getAppImp().getLoginTokenInfoValue("", "token"));
        // Right after login the session is on the second company created.
        assertEquals(second, enterpriseOfSession(token));
        SetDefaultCompanyActivity setDefault = Robolectric.buildActivity(SetDefaultCompanyActivity.class,
                StartActivityTools.getActivityIntent(app, "SetDefaultCompanyActivity")).setup().get();
        ListView list = setDefault.findViewById(R.id.listview_filter);
        // The list fills after the server answers, so it is polled until both companies are there.
        Backend.waitUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(position(list, "甲公司"));
        // Picking the first company moves the server session to it; the switch is not immediate,
        // hence the wait.
        Backend.waitUntil(() -> first.equals(enterpriseOfSession(token)));

        String userId = backend.server.session(token).userId;
        // saved: the two companies and the personal space
        Backend.waitUntil(() -> DbCompanyService.getInstance(app, CompanyEntity.class).getCompanyListByUserId(userId, "").size() == 3);

        SelectCompanyListActivity select = Robolectric.buildActivity(SelectCompanyListActivity.class,
                StartActivityTools.getActivityIntent(app, "SelectCompanyListActivity")).setup().get();
        ListView companies = select.findViewById(R.id.listview_company);
        // the saved companies (and the personal space, whose id is not the app's P000000001)
        Backend.waitUntil(() -> companies.getAdapter().getCount() == 3);
        shadowOf(companies).performItemClick(position(companies, "乙公司"));
        // Picking a company closes the screen, and the session goes back to the second company.
        Backend.waitUntil(select::isFinishing);
        assertEquals(second, enterpriseOfSession(token));
    }

    /**
     * The owner of two companies switches from the home's switcher, which shows both rows whole
     * with their marks (in use, new); the home then shows the other.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOwnerOfTwoCompaniesSwitchesFromTheHome() throws Exception {
        String first = ownerOfTwoCompanies()[0];
        backend.loginFromStart("13800138000", "abc123");
        String token = String.valueOf(com.cytalin.unificationmain.app.UnificationManagementAppImp.getAppImp().getLoginTokenInfoValue("", "token"));
        NavigationEntity navigation = new NavigationEntity();
        navigation.setMarketApplicationName("工作台");
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, StartActivityTools.getActivityIntent(app, "AppHomeActivity")
                .putExtra("navigationEntity", navigation).putExtra("activity_type", "tab").putExtra("tokenFlag", "1")).setup().get();

        home.findViewById(com.cytalin.unificationappmodule.R.id.linear_switch_company).performClick();
        // The switcher is a popup window, so its list is reached through the latest popup
        // Robolectric recorded, not through the home's views.
        ListView rows = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.cytalin.commonunification.R.id.listview_filter);
        // Waiting also until no layout is pending means the row sizes read below are final.
        Backend.waitUntil(() -> rows.getAdapter().getCount() == 2 && !rows.getRootView().isLayoutRequested());
        bothRowsShowWhole(rows);
        // the login's company (乙公司) is in use; neither has been entered yet
        assertTrue(marked(rows.getChildAt(enterprise(rows, "乙公司")).findViewById(com.cytalin.commonunification.R.id.selected_company)));
        for (int i = 0; i < 2; i++) {
            assertTrue(marked(rows.getChildAt(i).findViewById(com.cytalin.commonunification.R.id.view_new)));
        }
        // The row view is built from the adapter and clicked directly, so the row's own click
        // handler does the switch.
        rows.getAdapter().getView(enterprise(rows, "甲公司"), null, rows).performClick();
        // The switch is done only once the session has moved and the home's title shows the first
        // company.
        Backend.waitUntil(() -> first.equals(enterpriseOfSession(token))
                && "甲公司".equals(((TextView) home.findViewById(com.cytalin.unificationappmodule.R.id.title)).getText().toString()));
        // entered there for the first time: the switcher no longer marks it new
        Backend.waitUntil(() -> "1".equals(Store.str(backend.server.db.table("identities").get(backend.server.session(token).identityId), "loggedIn")));
    }

    /** The message tab's company filter shows the owner's two companies whole; the picked one becomes the tab shown. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOwnerOfTwoCompaniesFiltersTheMessageTab() throws Exception {
        String first = ownerOfTwoCompanies()[0];
        // The home from the start login is handed to ChatTest.messageTab, which gives the message
        // tab activity.
        ChatRecordListActivity messages = ChatTest.messageTab(backend.loginFromStart("13800138000", "abc123"));
        String userId = backend.server.session(String.valueOf(com.cytalin.unificationmain.app.UnificationManagementAppImp.getAppImp().getLoginTokenInfoValue("", "token"))).userId;
        MyTabLayout tabs = messages.findViewById(com.cytalin.unificationimmodule.R.id.mytab_enterprise);
        // the company in use answered (none yet): only "all messages"
        Backend.waitUntil(() -> tabs.getTabCount() == 1);

        messages.findViewById(com.cytalin.unificationimmodule.R.id.newtitleview_add).performClick();
        PopupWindow filter = shadowOf(app).getLatestPopupWindow();
        // The filter must be the SelectCompanyPopView kind of popup, not another popup shown last.
        assertTrue(filter instanceof SelectCompanyPopView);
        ListView rows = filter.getContentView().findViewById(com.cytalin.commonunification.R.id.listview_company);
        // As with the switcher, the rows are polled until both are listed and laid out.
        Backend.waitUntil(() -> rows.getAdapter().getCount() == 2 && !rows.getRootView().isLayoutRequested());
        bothRowsShowWhole(rows);
        // position throws AssertionError when the name is missing, so this call alone proves the
        // row is there.
        position(rows, "乙公司"); // listed too
        shadowOf(rows).performItemClick(position(rows, "甲公司"));
        // Tab 0 is all messages, so the picked company becomes tab 1.
        Backend.waitUntil(() -> tabs.getCurrentTab() == 1 && "甲公司".equals(tabs.getCurrentTabEntity().getTabTitle()));
        // The server records the pick in the user's usedEnterprises row.
        assertEquals(first, Store.str(backend.server.db.table("usedEnterprises").first("userId", userId), "enterpriseId"));
    }

    /** 张三 signs up and creates 甲公司, then 乙公司: their enterprise ids, in that order. */
    private String[] ownerOfTwoCompanies() throws Exception {
        // Both companies are created with the sign-up token, so one user owns both.
        String signUpToken = backend.signUp("13800138000", "abc123", "张三").get("token").getAsString();
        return new String[] {backend.createCompany(signUpToken, "甲公司").get("enterpriseId").getAsString(),
                backend.createCompany(signUpToken, "乙公司").get("enterpriseId").getAsString()};
    }

    /** Both rows of the pop-up's list are laid out and lie whole within what the pop-up shows. */
    private static void bothRowsShowWhole(ListView rows) {
        // getChildCount counts only rows that were laid out, so 2 shows neither row was left off.
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            Rect shown = new Rect();
            // getGlobalVisibleRect is false when nothing of the row shows, and a visible height
            // below the row's height means it is clipped, for example a 48-pixel row showing 30.
            assertTrue("row " + i + " cut off", row.getGlobalVisibleRect(shown) && shown.height() == row.getHeight());
        }
    }

    /** A mark the adapter shows draws something: it has a size and a background. */
    private static boolean marked(View mark) {
        // Each test requires non-zero width and height as well as a background, since a view can
        // be shown yet empty.
        return mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0 && mark.getBackground() != null;
    }

    // Used on the home switcher's list, whose items are EnterpriseEntity; on a list of another
    // item type the cast throws ClassCastException.
    private static int enterprise(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((EnterpriseEntity) list.getAdapter().getItem(i)).getEnterpriseName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private String enterpriseOfSession(String token) {
        // Reads the enterpriseId of the identity that the server's session for this token points
        // at.
        return Store.str(backend.server.db.table("identities").get(backend.server.session(token).identityId), "enterpriseId");
    }

    // Same name search as enterprise, for lists whose items are CompanyEntity.
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((CompanyEntity) list.getAdapter().getItem(i)).getEnterpriseName())) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}

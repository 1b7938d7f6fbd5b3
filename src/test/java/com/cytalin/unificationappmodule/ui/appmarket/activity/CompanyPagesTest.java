/*
 * Robolectric tests of the company screens, each checked against the backend rule. Every test
 * first calls memberLogsIn, which signs a user up, creates a company with a chosen view type and
 * logs in from the start. The test then builds one activity from an intent made by tab and polls
 * with Backend.waitUntil until the data has arrived. Expected ids and names are read from the
 * server's own tables, so the checks do not depend on how records are numbered. Screens opened by
 * clicks are checked through Backend.next in click order, and find reaches nested widgets that
 * have no ids.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.Backend;
import com.cytalin.MyApps;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.register.entity.NavigationEntity;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.HomePagerAdapter;
import com.cytalin.unificationappmodule.ui.appmarket.view.HomeWebView;
import com.cytalin.unificationappmodule.ui.appmarket.view.MyAppListView;
import com.cytalin.unificationappmodule.ui.htmlapp.activity.MyWebViewActivity;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinHostActivity;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit;
import com.cytalin.commonunification.ui.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/**
 * A company's own pages through the backend stand-in, as its member (the creator) sees them: the
 * company tab with the company's home styles as tabs, the home tab's native page (the company
 * created to show it) with its policies and notices (opening their pages), my apps and the
 * community address book, the contacts tab's pages (the company's organisation and the user's
 * contacts), and the switch of the home template.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class CompanyPagesTest {

    // JUnit requires rule fields to be public, and every test reaches the server's tables through
    // this one.
    @Rule
    public Backend backend = new Backend();

    /** The creator logs in from the start; the company was made by the create page with the home view it picked ("1": native). */
    private void memberLogsIn(String viewType) throws Exception {
        // The token returned by sign-up authorises the create call. viewType is spliced into the
        // JSON body as it stands, so an empty string sends an empty view type.
        JsonObject registered = backend.signUp("13800138000", "abc123", "张三");
        JsonObject made = backend.call("POST", "/registry/auth/enterprise/create", registered.get("token").getAsString(),
                "{\"enterpriseName\":\"星河物业\",\"viewType\":\"" + viewType + "\"}");
        // The whole response is passed as the assertion message, so a refused creation shows the
        // server's reply and not only the wrong status.
        assertEquals(made.toString(), 200, made.get("status").getAsInt());
        // Login comes after creation so that the session starts with the company already stored on
        // the server.
        backend.loginFromStart("13800138000", "abc123");
    }

    // Resolves the activity by its name through StartActivityTools and marks the intent as a tab
    // page. The attached navigation entity carries only the given application name, and the token
    // flag is set.
    private static Intent tab(String activity, String name) {
        NavigationEntity navigation = new NavigationEntity();
        navigation.setMarketApplicationName(name);
        return StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), activity)
                .putExtra("navigationEntity", navigation).putExtra("activity_type", "tab").putExtra("tokenFlag", "1");
    }

    @Test
    public void theCompanyTabShowsItsStylesAndLoadsTheChosenOne() throws Exception {
        memberLogsIn("");
        CompanyMainActivity page = Robolectric.buildActivity(CompanyMainActivity.class, tab("CompanyMainActivity", "单位")).setup().get();
        MyTabLayout tabs = page.findViewById(R.id.recycler_tab_layout);
        // The tab strip fills only after the style list comes back, so the title and tab names are
        // read once two tabs exist.
        Backend.waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("星河物业", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("工作台", tabs.getTabEntity(0).getTabTitle());
        assertEquals("资讯", tabs.getTabEntity(1).getTabTitle());

        // the first style's page loads its style and the server keeps it as the identity's choice
        HomePagerAdapter pages = (HomePagerAdapter) ((NoScrollViewPagerNoLimit) page.findViewById(R.id.viewpager)).getAdapter();
        // The style id comes from the server's record, so the URL check works whatever ids the
        // server assigns.
        String styleId = backend.server.db.table("homeStyles").first("styleName", "工作台").get("id").getAsString();
        // The pager's first page wraps the web view inside other views, so find searches that
        // page's whole tree.
        BridgeWebView web = find((ViewGroup) pages.getView(0), BridgeWebView.class);
        // The wait needs both the URL and exactly one stored style choice, so the server has
        // recorded the choice before the test ends.
        Backend.waitUntil(() -> web.getUrl() != null && backend.server.db.table("styleChoices").size() == 1);
        // endsWith checks only the path and query, so the base address the web view uses does not
        // matter.
        assertTrue(web.getUrl(), web.getUrl().endsWith("homeIndex?styleId=" + styleId));
    }

    @Test
    public void theNativeHomeShowsPoliciesNoticesMyAppsAndTheAddressBook() throws Exception {
        // View type "1" is the native home, and the next line confirms the server stored that
        // value.
        memberLogsIn("1");
        assertEquals("1", backend.server.db.table("enterprises").first("enterpriseName", "星河物业").get("viewType").getAsString());
        // The app is opened before the home is built, so my apps has a tile at position 0 that
        // leads to the attendance host.
        MyApps.open("考勤");
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, tab("AppHomeActivity", "首页")).setup().get();
        EventBus.getDefault().post(new EventBusObject("requestLocationAfter"));
        // The wait needs both views to exist and to hold the server's data: two policies in the
        // list and the notice's title in the header.
        Backend.waitUntil(() -> home.findViewById(R.id.listview_policy) != null && home.findViewById(R.id.tv_announce_title) != null
                && ((ListView) home.findViewById(R.id.listview_policy)).getAdapter().getCount() == 2
                && "本周六停水公告".equals(((TextView) home.findViewById(R.id.tv_announce_title)).getText().toString()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.app_home_banner_view).getVisibility());

        // a policy, the notice and each 更多 open their pages in the web-view screen
        ListView policies = home.findViewById(R.id.listview_policy);
        // Position 0 is the first policy; no row view is passed, only the position.
        policies.performItemClick(null, 0, 0);
        // The expected detail address ends with the id of the server's first policy record.
        assertPage(home, "http://127.0.0.1:8080/h5/policy/detail/" + backend.server.db.table("publishes").first("category", "policy").get("id").getAsString());
        home.findViewById(R.id.linear_mybusiness_manager).performClick();
        assertPage(home, "http://127.0.0.1:8080/h5/policy/index.html");
        home.findViewById(R.id.tv_announce_title).performClick();
        assertPage(home, "http://127.0.0.1:8080/h5/notice/detail/" + backend.server.db.table("publishes").first("category", "notice").get("id").getAsString());
        home.findViewById(R.id.linear_announce_more).performClick();
        assertPage(home, "http://127.0.0.1:8080/h5/notice/index.html");

        // my apps (their pages laid out 50 ms after the list comes): the app added there opens from its tile, 更多 opens the list of them
        MyAppListView myApps = find((ViewGroup) home.findViewById(R.id.mybusinessroot_view), MyAppListView.class);
        // Each poll advances the main looper by 50 ms, so the delayed layout of my apps gets to
        // run. The loop ends once the first tile's view holder exists.
        Backend.waitUntil(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return find(myApps, RecyclerView.class) != null && find(myApps, RecyclerView.class).findViewHolderForAdapterPosition(0) != null;
        });
        find(myApps, RecyclerView.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Backend.next reads the next intent the home started, so each click is checked right
        // after it, in the order the screens were started.
        assertEquals(KaoQinHostActivity.class.getName(), Backend.next(home).getComponent().getClassName());
        myApps.findViewById(R.id.linear_myapp_manager).performClick();
        assertEquals(MyAppListActivity.class.getName(), Backend.next(home).getComponent().getClassName());

        // the address book component opens the community contacts at the address it gives
        Backend.waitUntil(() -> home.findViewById(R.id.gridview) != null
                && ((RecyclerView) home.findViewById(R.id.gridview)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) home.findViewById(R.id.gridview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The contacts screen is built from the exact intent the home started, so it keeps the
        // address the component put into it.
        ShequContactListActivity contacts = Robolectric.buildActivity(ShequContactListActivity.class, Backend.next(home)).setup().get();
        ListView list = ((PullToRefreshListView) contacts.findViewById(R.id.listview_common)).getRefreshableView();
        // The adapter count includes the pull-to-refresh list's header and footer rows, so they
        // are subtracted before comparing with the two contacts.
        Backend.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
    }

    @Test
    public void theCompanyHomeStaysOpenWhenItsStylesCannotBeLoaded() throws Exception {
        memberLogsIn("");
        CompanyAppHomeActivity home = Robolectric.buildActivity(CompanyAppHomeActivity.class, tab("CompanyAppHomeActivity", "首页")).setup().get();
        // Posting this event on the default bus starts the style load that the following wait
        // observes.
        EventBus.getDefault().post(new EventBusObject("update_company_data"));
        MyTabLayout tabs = home.findViewById(R.id.recycler_tab_layout);
        // the styles have come and their chosen tab is clicked (300 ms after the list)
        Backend.waitUntil(() -> tabs.getTabCount() == 2 && tabs.getCurrentTab() == 0);
        assertEquals(View.VISIBLE, tabs.getVisibility());

        // a page asks for the styles again while the network is gone: the strip hides
        NoBackend.install();
        EventBus.getDefault().post(new EventBusObject("updateCompanyTab"));
        // The strip is only hidden; the activity stays open.
        Backend.waitUntil(() -> tabs.getVisibility() == View.GONE);
    }

    @Test
    public void theContactsTabBuildsItsPagesFromTheCompanysBooks() throws Exception {
        memberLogsIn("");
        AssociationActivity contacts = Robolectric.buildActivity(AssociationActivity.class, tab("AssociationActivity", "通讯录")).setup().get();
        MyTabLayout tabs = contacts.findViewById(R.id.recycler_tab_layout);
        // Both tabs come from the company's books on the server, so the titles are read only after
        // the strip has two tabs.
        Backend.waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("组织架构", tabs.getTabEntity(0).getTabTitle());
        assertEquals("联系人", tabs.getTabEntity(1).getTabTitle());
        // The pager must hold one page per tab title.
        assertEquals(2, ((NoScrollViewPagerNoLimit) contacts.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void theMemberSwitchesTheHomeTemplate() throws Exception {
        memberLogsIn("");
        SelectTemplateListActivity select = Robolectric.buildActivity(SelectTemplateListActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "SelectTemplateListActivity")).setup().get();
        ListView list = ((PullToRefreshListView) select.findViewById(R.id.list_option)).getRefreshableView();
        // As with contacts, header and footer rows are removed from the count before comparing
        // with the two templates.
        Backend.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        // Adding the header count turns data index 1, the second template, into the list position
        // that performItemClick expects. For example, with one header the click goes to position
        // 2.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        // The item click opens a confirm dialog, and its determine button sends the choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_determine).performClick();
        // The screen finishes once the choice is sent, so the choice table is read only after
        // that.
        Backend.waitUntil(select::isFinishing);
        // The first stored choice's template id is looked up among the home templates, and the
        // expected name confirms the second template was saved.
        String chosen = backend.server.db.table("templateChoices").all().get(0).get("templateId").getAsString();
        assertEquals("园区模板", backend.server.db.table("homeTemplates").get(chosen).get("templateName").getAsString());
    }

    // Reads the next intent home started and checks that it opens the web-view screen with exactly
    // url as its "url" extra. Calls must follow their clicks in order.
    private static void assertPage(AppHomeActivity home, String url) {
        Intent page = Backend.next(home);
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
    }

    // Depth-first search for the first view of type below root, with root itself excluded; it
    // returns null when nothing matches. A matching child is returned before its own descendants
    // are searched.
    static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            // A subtree that holds a match is searched twice, once to test and once to return the
            // match. Both searches find the same view.
            if (child instanceof ViewGroup && find((ViewGroup) child, type) != null) {
                return find((ViewGroup) child, type);
            }
        }
        return null;
    }
}

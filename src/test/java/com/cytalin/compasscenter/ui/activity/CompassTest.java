package com.cytalin.compasscenter.ui.activity;

import static com.cytalin.Backend.next;
import static com.cytalin.Backend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytalin.Backend;
import com.cytalin.compasscenter.ui.adapter.CompassTaskListAdapter;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;
import com.cytalin.unificationappmodule.ui.htmlapp.activity.MyWebViewActivity;
import com.cytalin.unificationcompasscenter.R;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuLayout;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The task compass through the backend stand-in: my cards by state, a card copied into a category
 * from the to-do tab, the category opened from all categories, the card moved on to another one,
 * and a search by title; a card given to me opens its page from its row, and is unread until opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
public class CompassTest {

    // As a JUnit rule, Backend is set up and torn down around each test method.
    @Rule
    public Backend backend = new Backend();

    @Test
    public void myCardsAreSortedIntoCategoriesMovedOnAndSearched() throws Exception {
        // signUp returns the new account as JSON; its token authenticates the later calls.
        String token = backend.signUp("13800138000", "abc123", "张三").get("token").getAsString();
        // Both cards are created before login so that the first load lists them.
        for (String title : new String[]{"周报", "月报"}) {
            backend.call("POST", "/board/auth/task/createBoardTask", token, "{\"taskTitle\":\"" + title + "\"}");
        }
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        CompassMainActivity compass = compass(home);
        MyTabLayout tabs = compass.findViewById(R.id.tab_task_category);
        ListView list = ((PullToRefreshListMenuView) compass.findViewById(R.id.listview_task)).getRefreshableView();
        // The tab count and the row count load separately, so both are awaited.
        waitUntil(() -> tabs.getTabCount() == 9 && rows(list) == 2);
        // Built-in tab titles carry their count in brackets: two cards, 待办(2).
        assertEquals("待办(2)", tabs.getTabEntity(0).getTabTitle());
        assertEquals("重要", tabs.getTabEntity(7).getTabTitle());

        // search from the to-do tab
        compass.findViewById(R.id.frame_compass_search).performClick();
        // next yields the activity the compass started; open builds it.
        CompassSearchListActivity search = open(next(compass));
        ((EditText) search.findViewById(R.id.edit_search_board)).setText("周");
        ListView found = ((com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView) search.findViewById(R.id.listview_board_search)).getRefreshableView();
        waitUntil(() -> rows(found) == 1);
        assertEquals("周报", ((CompassTaskListAdapter) adapterOf(found)).getItem(0).getTaskTitle());

        // 周报 from the to-do tab into 重要: a copy
        String weekly = backend.server.db.table("tasks").first("title", "周报").get("taskId").getAsString();
        // Category ids come from the server tables so that filed can check the result without the
        // UI.
        String important = backend.server.db.table("compassCategories").first("categoryName", "重要").get("id").getAsString();
        String daily = backend.server.db.table("compassCategories").first("categoryName", "日常").get("id").getAsString();
        // The first listed item object is kept; after the copy the to-do tab reloads with new
        // objects, so a different reference shows the reload happened.
        Object listed = adapterOf(list).getItem(0);
        // Place 0 in the move screen is expected to be 重要, which the wait below confirms through
        // filed.
        moveTo(compass, list, "周报", 0);
        // filed, and the to-do tab listed again (a later reload would clear the next tick)
        waitUntil(() -> filed(important, weekly) && rows(list) == 2 && adapterOf(list).getItem(0) != listed);

        // all categories, then 重要: its tab shows 周报 alone
        compass.findViewById(R.id.rel_add_category).performClick();
        // The all-categories screen lists the same 9 entries as the tab strip.
        TaskCategoryListActivity all = open(next(compass));
        RecyclerView categories = all.findViewById(R.id.recycler_category_list);
        waitUntil(() -> categories.getAdapter().getItemCount() == 9);
        // A RecyclerView has no child views until it is measured and laid out; the full-screen
        // size gives enough room for the eighth row to exist.
        categories.measure(0, 0);
        categories.layout(0, 0, 1080, 1920);
        // Child 7 is 重要, which matches tab index 7.
        categories.getChildAt(7).findViewById(R.id.tv_category_name).performClick();
        // Opening the category switches the compass to tab 7, where only the copied 周报 is listed.
        waitUntil(() -> tabs.getCurrentTab() == 7 && rows(list) == 1);

        // and from there on to 日常: a move
        moveTo(compass, list, "周报", 1);
        // Moved from a category tab, the card leaves 重要 for 日常, so the 重要 list becomes empty.
        waitUntil(() -> filed(daily, weekly) && !filed(important, weekly) && rows(list) == 0);
        // The compass stays on 重要 after the move.
        assertEquals(important, ((CompassCategory) tabs.getCurrentTabEntity()).getCategoryId());
    }

    @Test
    public void aCardGivenToMeIsUnreadUntilIOpenIt() throws Exception {
        // 张三's identity is used in executeIds, so 李四's card is given to him.
        String mine = backend.signUp("13800138000", "abc123", "张三").get("identityId").getAsString();
        String token = backend.signUp("13800138001", "abc123", "李四").get("token").getAsString();
        // The created card's id comes back under data.taskId.
        String taskId = backend.call("POST", "/board/auth/task/createBoardTask", token,
                "{\"taskTitle\":\"周报\",\"executeIds\":[\"" + mine + "\"]}").getAsJsonObject("data").get("taskId").getAsString();
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        CompassMainActivity compass = compass(home);
        MyTabLayout tabs = compass.findViewById(R.id.tab_task_category);
        ListView list = ((PullToRefreshListMenuView) compass.findViewById(R.id.listview_task)).getRefreshableView();
        waitUntil(() -> tabs.getTabCount() == 9 && rows(list) == 1);
        assertEquals("待办(1)", tabs.getTabEntity(0).getTabTitle());
        // Tab 5 is the unread tab; the given card counts as unread.
        assertEquals("未读(1)", tabs.getTabEntity(5).getTabTitle());

        // its row opens the card's page
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The row click starts the page asynchronously; peek waits without taking the intent, and
        // getNext then takes it.
        waitUntil(() -> shadowOf(compass).peekNextStartedActivity() != null);
        Intent page = shadowOf(compass).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), page.getComponent().getClassName());
        // appendParam is a one-entry Serializable map, so its toString has a fixed form.
        assertEquals("{taskId=" + taskId + "}", page.getSerializableExtra("appendParam").toString());

        // The card detail is opened by name with cardId; once its title shows 周报 the card has been
        // read.
        Intent detail = StartActivityTools.getActivityIntent(home, "ApplyCardDetailActivity");
        detail.putExtra("cardId", taskId);
        Activity card = open(detail);
        waitUntil(() -> ((android.widget.TextView) card.findViewById(R.id.title)).getText().toString().equals("周报"));
        // The compass is opened again from home so that its counts are loaded fresh, and unread
        // drops to 0.
        MyTabLayout again = compass(home).findViewById(R.id.tab_task_category);
        waitUntil(() -> again.getTabCount() == 9);
        assertEquals("未读(0)", again.getTabEntity(5).getTabTitle());
    }

    @Test
    public void anUnreadCardIsFollowedFromItsSwipeMenu() throws Exception {
        String mine = backend.signUp("13800138000", "abc123", "张三").get("identityId").getAsString();
        String token = backend.signUp("13800138001", "abc123", "李四").get("token").getAsString();
        backend.call("POST", "/board/auth/task/createBoardTask", token,
                "{\"taskTitle\":\"周报\",\"executeIds\":[\"" + mine + "\"]}");
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        CompassMainActivity compass = compass(home);
        MyTabLayout tabs = compass.findViewById(R.id.tab_task_category);
        ListView list = ((PullToRefreshListMenuView) compass.findViewById(R.id.listview_task)).getRefreshableView();
        waitUntil(() -> tabs.getTabCount() == 9 && rows(list) == 1);

        // the unread tab, then 关注 from the row's swipe menu
        tabs.clickTab(null, 5);
        // Besides one row, the wait requires option type "2" on that row, the value it has once
        // tab 5 is showing.
        waitUntil(() -> rows(list) == 1 && "2".equals(((CompassTaskListAdapter) adapterOf(list)).getItem(0).getTaskOptionType()));
        // Each row is a SwipeMenuLayout; the view at the header offset is the card's row.
        SwipeMenuLayout row = (SwipeMenuLayout) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The first menu button is 关注.
        row.getMenuView().getChildAt(0).performClick();
        // String.valueOf turns a missing concernedBy field into "null" instead of throwing, so the
        // wait simply keeps polling.
        waitUntil(() -> String.valueOf(backend.server.db.table("tasks").first("title", "周报").get("concernedBy")).contains(mine));
    }

    /** A suspended card is copied into a category from the suspended tab, as from the other built-in tabs. */
    @Test
    public void aSuspendedCardIsCopiedIntoACategory() throws Exception {
        String token = backend.signUp("13800138000", "abc123", "张三").get("token").getAsString();
        // taskStatus "4" files the card under tab 6, 挂起.
        backend.call("POST", "/board/auth/task/createBoardTask", token, "{\"taskTitle\":\"周报\",\"taskStatus\":\"4\"}");
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        CompassMainActivity compass = compass(home);
        MyTabLayout tabs = compass.findViewById(R.id.tab_task_category);
        ListView list = ((PullToRefreshListMenuView) compass.findViewById(R.id.listview_task)).getRefreshableView();
        // Waiting for the title 挂起(1) confirms that the suspended count has loaded before
        // switching tabs.
        waitUntil(() -> tabs.getTabCount() == 9 && "挂起(1)".equals(tabs.getTabEntity(6).getTabTitle()));
        tabs.clickTab(null, 6);
        waitUntil(() -> rows(list) == 1);

        String weekly = backend.server.db.table("tasks").first("title", "周报").get("taskId").getAsString();
        String important = backend.server.db.table("compassCategories").first("categoryName", "重要").get("id").getAsString();
        // Place 0 is 重要 here too.
        moveTo(compass, list, "周报", 0);
        waitUntil(() -> filed(important, weekly));
    }

    /** Ticks the card's row, taps 移动 and picks the category at that place. */
    private void moveTo(CompassMainActivity compass, ListView list, String title, int category) throws Exception {
        // Assumes the unwrapped adapter is CompassTaskListAdapter; any other adapter throws
        // ClassCastException.
        CompassTaskListAdapter tasks = (CompassTaskListAdapter) adapterOf(list);
        // Every row whose title matches is ticked; if no title matches, nothing is ticked and the
        // move has no card to act on.
        for (int i = 0; i < tasks.getCount(); i++) {
            if (title.equals(tasks.getItem(i).getTaskTitle())) {
                tasks.getView(i, null, list).findViewById(R.id.task_selected).performClick();
            }
        }
        // yidong is the 移动 control, which opens the category pick.
        compass.findViewById(R.id.yidong).performClick();
        MoveTaskSelectCategoryActivity pick = open(next(compass));
        ListView choices = pick.findViewById(R.id.listview_select_board);
        // The move screen lists two categories; category picks one of them by position.
        waitUntil(() -> choices.getAdapter().getCount() == 2);
        choices.getAdapter().getView(category, null, choices).findViewById(R.id.linear_board).performClick();
        // right_text confirms the move.
        pick.findViewById(R.id.right_text).performClick();
    }

    // Checks the categoryTasks table for a row pairing this category with this task.
    private boolean filed(String categoryId, String taskId) {
        List<JsonObject> rows = backend.server.db.table("categoryTasks").where("categoryId", categoryId);
        return rows.stream().anyMatch(r -> r.get("taskId").getAsString().equals(taskId));
    }

    private static android.widget.ListAdapter adapterOf(ListView list) {
        android.widget.ListAdapter adapter = list.getAdapter();
        // Unwraps nested wrappers such as header adapters until it reaches the adapter that holds
        // the cards.
        while (adapter instanceof android.widget.WrapperListAdapter) {
            adapter = ((android.widget.WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    // Counts cards only, leaving out the list's header and footer views.
    private static int rows(ListView list) {
        return adapterOf(list).getCount();
    }

    /** The compass as the home opens it. */
    private static CompassMainActivity compass(HomeActivity home) throws Exception {
        // actionBarStyle "1" matches what the home passes.
        return open(StartActivityTools.getActivityIntent(home, "CompassMainActivity").putExtra("actionBarStyle", "1"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The intent needs an explicit component; if the caller's T does not match that class, the
        // cast fails at the caller's assignment.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}

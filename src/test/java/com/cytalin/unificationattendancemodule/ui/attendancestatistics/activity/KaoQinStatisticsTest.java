/*
 * Robolectric tests of the attendance statistics screens, using the backend that
 * Screens.WithBackend provides. Each test sets up a company, members, attendance groups and
 * clock-ins on the server through Screens helpers, then logs in from the start and opens the
 * attendance host's statistics tab. pager reads the tab fragments from the view pager's adapter,
 * and list, name and text return views or labels, or null until they exist. This lets the waits
 * poll data that arrives later. Two tests recreate a screen and take the rebuilt activity from its
 * controller, to check that the data loads again.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTypeEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.KaoQinViewPageAdapter;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.EarlyFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.MounthFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.MyAttendanceFragment;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinHostActivity;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Statistics and ranks, counted from what two members clocked: the manager's statistics tab has
 * the day, month and personal tabs that their menus grant (a member only the personal one); the
 * day counts who is due, who clocked in and who was late, and a count opens the people behind it;
 * the early rank lists both; the month counts no absence before the groups were made, and its late
 * row opens the late member; a member's personal month is the current one.
 */
public class KaoQinStatisticsTest extends Screens.WithBackend {

    @Test
    public void dayMonthAndRanksCountTwoMembersClockIns() throws Exception {
        JsonObject company = Screens.company(backend);
        String managerToken = Screens.token(backend, "13800138000");
        JsonObject member = Screens.member(backend, "13900139000", "李四", company);
        String memberToken = Screens.token(backend, "13900139000");
        // the member is due from midnight (late), the manager only at 23:59 (on time)
        Screens.group(backend, managerToken, company, "00:00", "23:59", 31.23, 121.47, member.get("id").getAsString());
        Screens.group(backend, managerToken, company, "23:59", "23:59", 31.23, 121.47, backend.server.session(managerToken).identityId);
        // Both clock-ins happen before login, so the statistics find them on their first load.
        Screens.clockIn(backend, memberToken);
        Screens.clockIn(backend, managerToken);

        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        KaoQinStatisticsActivity stats = Screens.tab(home, KaoQinHostActivity.TAB_STATISTICS);
        // Three pages mean the manager's menus granted the day, month and personal tabs.
        Backend.waitUntil(() -> pager(stats) != null && pager(stats).getCount() == 3);
        assertTrue(pager(stats).getFragment(0) instanceof DayFragment);
        assertTrue(pager(stats).getFragment(1) instanceof MounthFragment);
        assertTrue(pager(stats).getFragment(2) instanceof MyAttendanceFragment);

        // Both members are due and both clocked in, but only the member is past its due time, so
        // the late count is 1.
        Backend.waitUntil(() -> "2".equals(text(stats, R.id.tv_attend_total_count)));
        assertEquals("2", text(stats, R.id.tv_attend_daka_count));
        assertEquals("1", text(stats, R.id.tv_later));
        Screens.tap(stats.findViewById(R.id.linear_later));
        // Screens.next builds the activity the tap started, so this is the list behind the late
        // count.
        PeopleAttendanceListActivity late = Screens.next(stats);
        ListView people = late.findViewById(R.id.listview);
        Backend.waitUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        assertEquals("李四", name(people, 0));

        Screens.tap(stats.findViewById(R.id.linear_rank_zaodao));
        KaoQinRankActivity rank = Screens.next(stats);
        // The early rank lists both clock-ins, late or not, so it has two rows.
        Backend.waitUntil(() -> list(rank, EarlyFragment.class) != null && list(rank, EarlyFragment.class).getAdapter().getCount() == 2);

        ((ViewPager) stats.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The month fragment's view is read only after its page has been selected.
        View month = pager(stats).getFragment(1).getView();
        ListView kinds = month.findViewById(R.id.forscrlistview);
        Backend.waitUntil(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() > 1);
        // no one was absent on the days before the groups were made
        CheckTypeEntity absent = (CheckTypeEntity) kinds.getAdapter().getItem(4);
        assertEquals("旷工", absent.name);
        assertEquals("0", absent.count);
        int lateRow = 1; // 出勤, 迟到, ...
        // The row view is built from the adapter, so the click listener receives a real view at
        // position 1.
        kinds.performItemClick(kinds.getAdapter().getView(lateRow, null, kinds), lateRow, 0);
        MonthStaticInfoActivity lateInMonth = Screens.next(stats);
        // The title extra carries the name of the clicked kind.
        assertEquals("迟到", lateInMonth.getIntent().getStringExtra("title"));
        ListView monthPeople = lateInMonth.findViewById(R.id.listview);
        Backend.waitUntil(() -> monthPeople.getAdapter() != null && monthPeople.getAdapter().getCount() == 1);
        assertEquals("李四", name(monthPeople, 0));
    }

    @Test
    public void aMemberWithoutTheManagersMenusHasOnlyThePersonalMonth() throws Exception {
        // This member holds none of the manager's menus, so only the personal tab should be built.
        Screens.member(backend, "13900139000", "李四", Screens.company(backend));
        HomeActivity home = backend.loginFromStart("13900139000", "abc123");
        KaoQinStatisticsActivity stats = Screens.tab(home, KaoQinHostActivity.TAB_STATISTICS);
        assertEquals("考勤统计", Screens.title(stats));
        Backend.waitUntil(() -> pager(stats) != null);
        // The wait was only for an adapter, and exactly one page is then expected.
        assertEquals(1, pager(stats).getCount());
        assertTrue(pager(stats).getFragment(0) instanceof MyAttendanceFragment);
        assertEquals("个人按月", pager(stats).getPageTitle(0));
        // the month shown and asked for is the current one
        View mine = pager(stats).getFragment(0).getView();
        // The text must equal the current date in the same pattern, so the check holds in any
        // month.
        assertEquals(CalendarUtil.getCurrentDate("yyyy年MM月"), ((TextView) mine.findViewById(R.id.text_time)).getText().toString());
        // The member's name loads after the month is shown, so it is awaited.
        Backend.waitUntil(() -> "李四".equals(((TextView) mine.findViewById(R.id.text_name)).getText().toString()));
    }

    @Test
    public void aMembersMonthComesBackWhenItsScreenIsRebuilt() throws Exception {
        JsonObject company = Screens.company(backend);
        String managerToken = Screens.token(backend, "13800138000");
        JsonObject member = Screens.member(backend, "13900139000", "李四", company);
        // the member is due from midnight (late)
        Screens.group(backend, managerToken, company, "00:00", "23:59", 31.23, 121.47, member.get("id").getAsString());
        Screens.clockIn(backend, Screens.token(backend, "13900139000"));

        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        KaoQinStatisticsActivity stats = Screens.tab(home, KaoQinHostActivity.TAB_STATISTICS);
        Backend.waitUntil(() -> pager(stats) != null && pager(stats).getCount() == 3);
        ((ViewPager) stats.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView kinds = pager(stats).getFragment(1).getView().findViewById(R.id.forscrlistview);
        Backend.waitUntil(() -> kinds.getAdapter() != null && kinds.getAdapter().getCount() > 1);
        int lateRow = 1; // 出勤, 迟到, ...
        kinds.performItemClick(kinds.getAdapter().getView(lateRow, null, kinds), lateRow, 0);
        MonthStaticInfoActivity lateInMonth = Screens.next(stats);
        ListView monthPeople = lateInMonth.findViewById(R.id.listview);
        Backend.waitUntil(() -> monthPeople.getAdapter() != null && monthPeople.getAdapter().getCount() == 1);
        monthPeople.performItemClick(monthPeople.getAdapter().getView(0, null, monthPeople), 0, 0);
        MemberAttendanceActivity month = Screens.next(lateInMonth);
        // The expected group name is the group prefix followed by the member id.
        String group = "考勤组" + member.get("id").getAsString();
        // endsWith skips the label before the colon and checks only the group name.
        Backend.waitUntil(() -> text(month, R.id.text_deparment).endsWith(": " + group));

        // as after a rotation: the system saves the screen's fragment and builds it anew
        month.recreate();
        // Idling the main looper lets the recreation finish before the new activity is read.
        ShadowLooper.idleMainLooper();
        // recreate builds a new activity instance. The shadow's controller field, read by
        // reflection, returns that rebuilt instance.
        MemberAttendanceActivity rebuilt = ((ActivityController<MemberAttendanceActivity>) ReflectionHelpers.getField(Shadow.extract(month), "controller")).get();
        Backend.waitUntil(() -> text(rebuilt, R.id.text_deparment).endsWith(": " + group));
    }

    @Test
    public void theRanksComeBackWhenTheirScreenIsRebuilt() throws Exception {
        JsonObject company = Screens.company(backend);
        String managerToken = Screens.token(backend, "13800138000");
        // Only the manager is in a group, due at 23:59, so its one clock-in is on time.
        Screens.group(backend, managerToken, company, "23:59", "23:59", 31.23, 121.47, backend.server.session(managerToken).identityId);
        Screens.clockIn(backend, managerToken);

        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        KaoQinStatisticsActivity stats = Screens.tab(home, KaoQinHostActivity.TAB_STATISTICS);
        Backend.waitUntil(() -> pager(stats) != null && pager(stats).getCount() == 3);
        Screens.tap(stats.findViewById(R.id.linear_rank_zaodao));
        KaoQinRankActivity rank = Screens.next(stats);
        // One clock-in gives one row in the early rank.
        Backend.waitUntil(() -> list(rank, EarlyFragment.class) != null && list(rank, EarlyFragment.class).getAdapter().getCount() == 1);

        // as after a rotation: the system saves the screen's fragments and builds them anew
        rank.recreate();
        ShadowLooper.idleMainLooper();
        KaoQinRankActivity rebuilt = ((ActivityController<KaoQinRankActivity>) ReflectionHelpers.getField(Shadow.extract(rank), "controller")).get();
        Backend.waitUntil(() -> list(rebuilt, EarlyFragment.class) != null && list(rebuilt, EarlyFragment.class).getAdapter().getCount() == 1);
    }

    /**
     * Returns null until the statistics screen sets its adapter, which the waits rely on; the cast
     * fails if another adapter type is set.
     */
    private static KaoQinViewPageAdapter pager(KaoQinStatisticsActivity stats) {
        return (KaoQinViewPageAdapter) ((ViewPager) stats.findViewById(R.id.viewpager)).getAdapter();
    }

    /**
     * Returns the list of the first fragment of kind that has a view, or null while that list has
     * no adapter. Later fragments of the same kind are not searched.
     */
    private static ListView list(FragmentActivity activity, Class<? extends Fragment> kind) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.getView() != null) {
                ListView list = f.getView().findViewById(R.id.listview);
                return list.getAdapter() != null ? list : null;
            }
        }
        return null;
    }

    /**
     * Builds a fresh row view from the adapter instead of reading an on-screen child, so any row
     * can be read before layout.
     */
    private static String name(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.text_name)).getText().toString();
    }

    /**
     * Returns null when the view is missing, so a wait that compares a constant first, such as
     * "2".equals, stays false instead of throwing.
     */
    private static String text(FragmentActivity stats, int id) {
        TextView view = stats.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}

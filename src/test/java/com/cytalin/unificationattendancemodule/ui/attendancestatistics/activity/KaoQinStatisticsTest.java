package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytalin.unificationattendancemodule.NoBackend;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.DayFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.MounthFragment;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.MyAttendanceFragment;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.KaoQinViewPageAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinHostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Statistics: the tabs follow the statistics menus the server grants the user (day, month,
 * personal, at any depth of the menu tree); when it does not answer only the personal month tab
 * stands, and its own request failing shows the failed state.
 */
@RunWith(RobolectricTestRunner.class)
public class KaoQinStatisticsTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void withoutBackendOnlyThePersonalMonthTabStandsAndShowsTheFailure() throws Exception {
        NoBackend.install();
        Screens.loggedIn();
        final KaoQinStatisticsActivity stats = Screens.open(KaoQinStatisticsActivity.class, Screens.tab(KaoQinHostActivity.TAB_STATISTICS));
        assertEquals("考勤统计", Screens.title(stats));
        NoBackend.waitUntil(() -> pager(stats) != null && pager(stats).getCount() == 1 && Screens.showsFailure(stats));
        assertTrue(pager(stats).getFragment(0) instanceof MyAttendanceFragment);
        assertEquals("个人按月", pager(stats).getPageTitle(0));
    }

    @Test
    public void tabsFollowTheGrantedMenusAtAnyDepth() throws Exception {
        NoBackend.install();
        Screens.loggedIn();
        NoBackend.answer("/attendance/auth/permission/getMyMenuList", "{\"status\":200,\"data\":["
                + "{\"menuId\":\"KQGL0001\",\"menuName\":\"考勤\",\"childrenList\":["
                + "{\"menuId\":\"KQGL000100070002\",\"menuName\":\"月统计\"},"
                + "{\"menuId\":\"KQGL00010007\",\"menuName\":\"统计\",\"childrenList\":[{\"menuId\":\"KQGL000100070001\",\"menuName\":\"日统计\"}]},"
                + "{\"menuId\":\"KQGL000100079999\",\"menuName\":\"别的\"}]}]}");
        final KaoQinStatisticsActivity stats = Screens.open(KaoQinStatisticsActivity.class, Screens.tab(KaoQinHostActivity.TAB_STATISTICS));
        NoBackend.waitUntil(() -> pager(stats) != null);
        assertEquals(2, pager(stats).getCount());
        assertTrue(pager(stats).getFragment(0) instanceof MounthFragment);
        assertEquals("月统计", pager(stats).getPageTitle(0));
        assertTrue(pager(stats).getFragment(1) instanceof DayFragment);
        assertEquals("日统计", pager(stats).getPageTitle(1));
    }

    private static KaoQinViewPageAdapter pager(KaoQinStatisticsActivity stats) {
        return (KaoQinViewPageAdapter) ((androidx.viewpager.widget.ViewPager) stats.findViewById(R.id.viewpager)).getAdapter();
    }
}

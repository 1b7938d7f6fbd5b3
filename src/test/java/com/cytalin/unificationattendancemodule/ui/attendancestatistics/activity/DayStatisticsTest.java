package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.TextView;

import com.cytalin.unificationattendancemodule.NoBackend;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinHostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The day statistics: the head counts, one bar a status drawn as count / expected share of the
 * bar (clip level count * 10000 / total), the early top three with empty places for a short list
 * and "no data" for an empty one; a status row opens the people list only when someone is in it.
 */
@RunWith(RobolectricTestRunner.class)
public class DayStatisticsTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void countsBarsRanksAndThePeopleBehindARow() throws Exception {
        NoBackend.install();
        Screens.loggedIn();
        NoBackend.answer("/attendance/auth/permission/getMyMenuList",
                "{\"status\":200,\"data\":[{\"menuId\":\"KQGL000100070001\",\"menuName\":\"日统计\"}]}");
        NoBackend.answer("/statistics/statisticsIndex", "{\"status\":200,\"data\":{"
                + "\"statistics\":{\"totalCount\":\"40\",\"attendanceCount\":\"30\",\"attendanceOutCount\":\"2\","
                + "\"lateCount\":\"3\",\"earlyCount\":\"0\",\"lackCount\":\"\",\"absenCount\":\"1\",\"travelCount\":\"0\","
                + "\"leaveCount\":\"4\",\"outCount\":\"0\",\"signinCount\":\"2\"},"
                + "\"earlyList\":[{\"memberName\":\"李雷\"},{\"memberName\":\"韩梅梅\"}],\"lateList\":[]}}");
        final KaoQinStatisticsActivity stats = Screens.open(KaoQinStatisticsActivity.class, Screens.tab(KaoQinHostActivity.TAB_STATISTICS));
        NoBackend.waitUntil(() -> stats.findViewById(R.id.tv_attend_total_count) != null
                && "40".equals(text(stats, R.id.tv_attend_total_count)));

        assertEquals("30", text(stats, R.id.tv_attend_daka_count));
        assertEquals("2", text(stats, R.id.tv_attend_out_count));
        assertEquals("3", text(stats, R.id.tv_later));
        assertEquals(750, ((ClipDrawable) stats.findViewById(R.id.iv_progress_later).getBackground()).getLevel());
        assertEquals("0", text(stats, R.id.tv_que)); // an empty count shows 0
        assertEquals(1000, ((ClipDrawable) stats.findViewById(R.id.iv_progress_leave).getBackground()).getLevel());

        assertEquals(View.VISIBLE, stats.findViewById(R.id.rank_early_second).getVisibility());
        assertEquals(View.INVISIBLE, stats.findViewById(R.id.rank_early_third).getVisibility());
        assertEquals(View.VISIBLE, stats.findViewById(R.id.linear_later_rank_nodata).getVisibility());

        Screens.tap(stats.findViewById(R.id.linear_early_out)); // nobody left early
        assertNull(shadowOf(stats).getNextStartedActivity());
        Screens.tap(stats.findViewById(R.id.linear_later));
        Intent late = shadowOf(stats).getNextStartedActivity();
        assertEquals(PeopleAttendanceListActivity.class.getName(), late.getComponent().getClassName());
        assertEquals("迟到", late.getStringExtra("title"));
        assertEquals("4", late.getStringExtra("type"));
        assertEquals("3", late.getStringExtra("count"));
        assertEquals("attend_group_all", late.getStringExtra("attendGroupId"));
    }

    private static String text(KaoQinStatisticsActivity stats, int id) {
        return ((TextView) stats.findViewById(id)).getText().toString();
    }
}

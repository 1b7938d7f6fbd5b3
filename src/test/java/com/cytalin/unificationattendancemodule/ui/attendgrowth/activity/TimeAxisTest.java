package com.cytalin.unificationattendancemodule.ui.attendgrowth.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cytalin.unificationattendancemodule.NoBackend;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinHostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time axis of a day: the clock-ins (given by time of day) and the leaves (a start row and an
 * end row each) are merged in time order into the one "考勤" page; a row tells clock-in from
 * clock-out, the due time, the status and where it was taken (Wi-Fi before position).
 */
@RunWith(RobolectricTestRunner.class)
public class TimeAxisTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void clockInsAndLeavesMergeInTimeOrder() throws Exception {
        NoBackend.install();
        Screens.loggedIn();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        NoBackend.answer("/timeaxis/timeAxis", "{\"status\":200,\"data\":{\"attendgroup\":{\"attendgroupName\":\"总部\"},"
                + "\"timeAxisList\":["
                + "{\"checkinType\":\"2\",\"checkinTime\":\"18:30\",\"attendanceTime\":\"19:00\",\"checkinStatus\":\"3\",\"wifiName\":\"office\",\"location\":\"办公室\"},"
                + "{\"checkinType\":\"1\",\"checkinTime\":\"08:59\",\"attendanceTime\":\"09:00\",\"checkinStatus\":\"1\",\"location\":\"办公室\"}],"
                + "\"leaveList\":[{\"leaveTypeName\":\"年假\",\"startTime\":\"" + today + " 10:00:00\",\"endTime\":\"" + today + " 12:00:00\","
                + "\"reason\":\"办事\",\"applyStatusName\":\"已通过\"}]}}");
        final AttendGrowthActivity growth = Screens.open(AttendGrowthActivity.class, Screens.tab(KaoQinHostActivity.TAB_GROWTH));
        NoBackend.waitUntil(() -> growth.findViewById(R.id.listview_attend_growth) != null);

        assertEquals("考勤组:总部", ((TextView) growth.findViewById(R.id.kaoqinGroup)).getText().toString());
        RadioGroup dots = growth.findViewById(R.id.dotgroup);
        assertEquals(1, dots.getChildCount());
        assertEquals("考勤", ((RadioButton) dots.getChildAt(0)).getText().toString());

        ListView list = growth.findViewById(R.id.listview_attend_growth);
        ListAdapter rows = list.getAdapter();
        assertEquals(4, rows.getCount());
        View in = rows.getView(0, null, list);
        assertEquals("上", text(in, R.id.tv_check_type));
        assertEquals("打卡时间08:59", text(in, R.id.tv_daka_time));
        assertEquals("(上班时间09:00)", text(in, R.id.tv_attend_time));
        assertEquals("正常", text(in, R.id.tv__daka_status));
        assertEquals("位置考勤范围: 办公室", text(in, R.id.tv_check_location_name));
        View leaveStart = rows.getView(1, null, list);
        assertEquals("开始时间: " + today.substring(5) + " 10:00", text(leaveStart, R.id.tv_leave_starttime));
        assertEquals("理由: 办事", text(leaveStart, R.id.tv_leave_reason));
        View leaveEnd = rows.getView(2, null, list);
        assertEquals("截止时间: " + today.substring(5) + " 12:00", text(leaveEnd, R.id.tv_leave_endtime));
        assertEquals(View.GONE, leaveEnd.findViewById(R.id.tv_leave_reason).getVisibility());
        View out = rows.getView(3, null, list);
        assertEquals("下", text(out, R.id.tv_check_type));
        assertEquals("早退", text(out, R.id.tv__daka_status));
        assertEquals("Wi-Fi考勤范围: office", text(out, R.id.tv_check_location_name));
        assertEquals(View.GONE, out.findViewById(R.id.view_line_check).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

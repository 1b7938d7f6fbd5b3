/*
 * Robolectric tests of the growth tab's time axis. The server first gets a company, a group due at
 * 23:59, a member and that member's clock-in; the first test also adds an approved all-day leave.
 * The member then logs in and opens the growth tab. Rows are expected in time order: leave start,
 * clock-in, leave end. So one clock-in with leave gives three rows and without leave one row, and
 * that one row must come back after the screen is recreated.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinHostActivity;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The time axis of the growth tab: the member's clock-in of the day and their approved leave over
 * it (a start row and an end row) in time order, with the group, the due time and the status.
 */
public class TimeAxisTest extends Screens.WithBackend {

    @Test
    public void theDaysClockInAndApprovedLeaveMergeInTimeOrder() throws Exception {
        JsonObject company = Screens.company(backend);
        String managerToken = Screens.token(backend, "13800138000");
        Screens.group(backend, managerToken, company, "23:59", "23:59", 31.23, 121.47);
        Screens.member(backend, "13900139000", "李四", company);
        String memberToken = Screens.token(backend, "13900139000");
        Screens.clockIn(backend, memberToken);
        // Today's date in yyyy-MM-dd makes the leave cover the whole day of the clock-in.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // Any holiday type will do, so the first stored one is taken.
        String leaveType = backend.server.db.table("holidayTypes").all().get(0).get("id").getAsString();
        // The leave request returns its task id in data, and the approval call that follows needs
        // that id.
        String leave = backend.call("POST", "/attendance/auth/api/apply/leaveApply", memberToken, "{\"leaveType\":\"" + leaveType + "\",\"startTime\":\""
                + today + " 00:00:00\",\"endTime\":\"" + today + " 23:59:00\",\"days\":\"1\",\"reason\":\"办事\"}").get("data").getAsString();
        // The manager handles the task so that the leave counts as approved and shows on the axis.
        backend.call("POST", "/attendance/auth/api/apply/handleApproval", managerToken, "{\"taskId\":\"" + leave + "\",\"status\":\"2\"}");

        HomeActivity home = backend.loginFromStart("13900139000", "abc123");
        AttendGrowthActivity growth = Screens.tab(home, KaoQinHostActivity.TAB_GROWTH);
        // Three rows: the leave start at 00:00, the clock-in, and the leave end at 23:59.
        Backend.waitUntil(() -> growth.findViewById(R.id.listview_attend_growth) != null
                && ((ListView) growth.findViewById(R.id.listview_attend_growth)).getAdapter().getCount() == 3);
        assertEquals("考勤组:总部考勤", ((TextView) growth.findViewById(R.id.kaoqinGroup)).getText().toString());
        ListView list = growth.findViewById(R.id.listview_attend_growth);
        // substring(5) drops the year and its dash, so a date in yyyy-MM-dd becomes MM-dd as the
        // row shows it.
        assertEquals("开始时间: " + today.substring(5) + " 00:00", text(list, 0, R.id.tv_leave_starttime));
        assertEquals("理由: 办事", text(list, 0, R.id.tv_leave_reason));
        assertEquals("上", text(list, 1, R.id.tv_check_type));
        assertEquals("(上班时间23:59)", text(list, 1, R.id.tv_attend_time));
        assertEquals("正常", text(list, 1, R.id.tv__daka_status));
        assertEquals("位置考勤范围: 办公室", text(list, 1, R.id.tv_check_location_name));
        assertEquals("截止时间: " + today.substring(5) + " 23:59", text(list, 2, R.id.tv_leave_endtime));
    }

    @Test
    public void theTimeAxisComesBackWhenTheScreenIsRebuilt() throws Exception {
        JsonObject company = Screens.company(backend);
        Screens.group(backend, Screens.token(backend, "13800138000"), company, "23:59", "23:59", 31.23, 121.47);
        Screens.member(backend, "13900139000", "李四", company);
        Screens.clockIn(backend, Screens.token(backend, "13900139000"));

        HomeActivity home = backend.loginFromStart("13900139000", "abc123");
        AttendGrowthActivity growth = Screens.tab(home, KaoQinHostActivity.TAB_GROWTH);
        Backend.waitUntil(() -> growth.findViewById(R.id.listview_attend_growth) != null
                && ((ListView) growth.findViewById(R.id.listview_attend_growth)).getAdapter().getCount() == 1);
        // as after a rotation: the system saves the screen's fragments and builds them anew
        growth.recreate();
        // Idling the main looper lets the recreation finish before the rebuilt activity is taken
        // from the shadow's controller.
        ShadowLooper.idleMainLooper();
        AttendGrowthActivity rebuilt = ((ActivityController<AttendGrowthActivity>) ReflectionHelpers.getField(Shadow.extract(growth), "controller")).get();
        Backend.waitUntil(() -> rebuilt.findViewById(R.id.listview_attend_growth) != null
                && ((ListView) rebuilt.findViewById(R.id.listview_attend_growth)).getAdapter().getCount() == 1);
        // The status must survive recreation as well as the row count.
        assertEquals("正常", text(rebuilt.findViewById(R.id.listview_attend_growth), 0, R.id.tv__daka_status));
    }

    /**
     * Builds a fresh view for the row from the adapter and reads one text field, so rows are
     * readable without layout.
     */
    private static String text(ListView list, int row, int id) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

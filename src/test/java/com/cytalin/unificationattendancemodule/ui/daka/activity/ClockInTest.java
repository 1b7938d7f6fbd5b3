/*
 * Sets up a company and a group placed at LAT, LNG, then moves the phone by setting
 * LocationClient.POSITION_PROPERTY before each visit to the clock-in tab, and checks what the
 * clockins table keeps. page() sets the position and waits until the page has found the group and
 * shown a clock-in place, so every tap comes after locating. checks, status and text read rows of
 * the page's record list, and return null while a row is missing so that they can be polled.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.cytalin.Backend;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;
import com.cytalin.unificationmain.ui.welcome.HomeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import backend.Store;

/**
 * Clocking in on the clock-in page of the attendance home: within 200 m of the group's place it is
 * an ordinary clock-in; further away the page opens the field clock-in, which sends the place and
 * the note. The server keeps both, and the page shows them as done.
 */
public class ClockInTest extends Screens.WithBackend {

    /**
     * The group's place. The phone's positions differ from it only in latitude.
     */
    private static final double LAT = 31.230416;
    private static final double LNG = 121.473701;

    /**
     * The position is a system property shared by the whole JVM, so it is cleared after each test
     * so that later tests are not located here.
     */
    @After
    public void clearPosition() {
        System.clearProperty(LocationClient.POSITION_PROPERTY);
    }

    @Test
    public void inRangeIsAnOrdinaryClockInAndOutOfRangeAFieldOne() throws Exception {
        JsonObject company = Screens.company(backend);
        HomeActivity home = backend.loginFromStart("13800138000", "abc123");
        Screens.group(backend, Screens.token(backend, "13800138000"), company, "23:59", "23:59", LAT, LNG);

        // about 110 m north of the office: on duty, in range, not late
        NewDaKaActivity daka = page(home, LAT + 0.001);
        Screens.tap(daka.findViewById(R.id.shangwork));
        Backend.waitUntil(() -> backend.server.db.table("clockins").size() == 1);
        ListView checks = daka.findViewById(R.id.listView);
        Backend.waitUntil(() -> "正常".equals(status(checks, 0)));

        // about 1.1 km away: off duty, a field clock-in with a note
        Screens.closeAll();
        // A difference of 0.01 degree is about 1.1 km, outside the range, so the off-duty tap
        // opens the field clock-in instead of recording at once.
        NewDaKaActivity far = page(home, LAT + 0.01);
        Screens.tap(far.findViewById(R.id.xiawork));
        OutWorkDaKaActivity field = Screens.next(far);
        ((EditText) field.findViewById(R.id.edittext)).setText("拜访客户");
        // The field clock-in may not be ready to send on the first tap, so the tap is repeated
        // until the screen finishes.
        Backend.waitUntil(() -> {
            Screens.tap(field.findViewById(R.id.linear_daka));
            return field.isFinishing();
        });
        Backend.waitUntil(() -> backend.server.db.table("clockins").size() == 2);
        // Row 1 of the new page's list is the off-duty record, showing the note.
        Backend.waitUntil(() -> "拜访客户".equals(text(checks(far), 1, R.id.tv_remarks)));

        // The records are read in the order they were stored: first the on-duty one, then the
        // field one carrying the note.
        List<JsonObject> stored = backend.server.db.table("clockins").all();
        assertEquals("1", Store.str(stored.get(0), "checkinType"));
        assertEquals("1", Store.str(stored.get(0), "recordFlag"));
        assertEquals("1", Store.str(stored.get(0), "checkinStatus"));
        assertEquals("2", Store.str(stored.get(1), "checkinType"));
        assertEquals("2", Store.str(stored.get(1), "recordFlag"));
        assertEquals("3", Store.str(stored.get(1), "checkinStatus"));
        assertEquals("拜访客户", Store.str(stored.get(1), "remarks"));
    }

    /** The clock-in page with the phone at the latitude (the office's longitude), once located. */
    private static NewDaKaActivity page(HomeActivity home, double lat) throws Exception {
        System.setProperty(LocationClient.POSITION_PROPERTY, lat + "," + LNG);
        NewDaKaActivity daka = Screens.tab(home, KaoQinHostActivity.TAB_DAKA);
        TextView group = daka.findViewById(R.id.kaoqinGroup);
        TextView range = daka.findViewById(R.id.tv_attend_range);
        Backend.waitUntil(() -> group.getText().toString().contains("总部考勤") && range.getText().toString().startsWith("打卡位置："));
        return daka;
    }

    private static ListView checks(NewDaKaActivity daka) {
        return daka.findViewById(R.id.listView);
    }

    private static String status(ListView list, int row) {
        return text(list, row, R.id.tv_daka_status);
    }

    private static String text(ListView list, int row, int id) {
        // Returns null while the adapter is missing or too short, e.g. asking for row 1 while
        // there is one record, so that a waitUntil condition simply fails and is retried.
        if (list.getAdapter() == null || list.getAdapter().getCount() <= row) {
            return null;
        }
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }
}

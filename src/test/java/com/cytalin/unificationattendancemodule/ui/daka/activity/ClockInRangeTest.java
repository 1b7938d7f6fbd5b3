package com.cytalin.unificationattendancemodule.ui.daka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.baidu.standin.Coordinates;
import com.cytalin.unificationattendancemodule.NoBackend;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The clock-in range rule: a clock-in is "in range" when the position is within 200 m of one of the
 * group's places (then it is an ordinary clock-in, sent first to the late check with the place);
 * further away it is a field clock-in, which opens the field clock-in page when the group allows
 * field clock-ins and is refused otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockInRangeTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    private static final double LAT = 31.230416;
    private static final double LNG = 121.473701;

    @Test
    public void withinTwoHundredMetresIsAnOrdinaryClockIn() throws Exception {
        NewDaKaActivity daka = clockInPage(0.001, "1"); // about 110 m north of the office
        Screens.tap(daka.findViewById(R.id.shangwork));
        NoBackend.waitUntil(() -> NoBackend.sent("/attendance/checkinLateFlag") != null);
        String late = NoBackend.sent("/attendance/checkinLateFlag");
        assertTrue(late, late.contains("\"recordFlag\":\"1\"") && late.contains("\"rangeType\":\"1\"")
                && late.contains("\"checkinType\":\"1\"") && late.contains("\"attendgroupId\":\"g1\""));
        assertNull(shadowOf(daka).getNextStartedActivity());
    }

    @Test
    public void furtherAwayIsAFieldClockInOnlyWhereTheGroupAllowsIt() throws Exception {
        NewDaKaActivity allowed = clockInPage(0.01, "1"); // about 1.1 km away
        Screens.tap(allowed.findViewById(R.id.shangwork));
        Intent field = shadowOf(allowed).getNextStartedActivity();
        assertEquals(OutWorkDaKaActivity.class.getName(), field.getComponent().getClassName());
        Map<?, ?> map = (Map<?, ?>) field.getSerializableExtra("map");
        assertEquals("2", map.get("recordFlag"));
        assertEquals("1", map.get("checkinType"));
        assertNotNull(field.getSerializableExtra("location"));

        NewDaKaActivity refused = clockInPage(0.01, "0");
        Screens.tap(refused.findViewById(R.id.shangwork));
        assertEquals("不在考勤范围内", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertNull(NoBackend.sent("/attendance/checkinLateFlag"));
    }

    /**
     * The clock-in page of today with one clock-in due (on duty), a group with one place (the
     * office) and the given field clock-in flag, and the phone located north of the office by
     * offset degrees of latitude.
     */
    private static NewDaKaActivity clockInPage(double offset, String outworkCheckFlag) throws Exception {
        NoBackend.install();
        Screens.loggedIn();
        double[] office = Coordinates.fromWgs84(LAT, LNG, Coordinates.BD09LL);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        NoBackend.answer("/attendance/attendanceIndex", "{\"status\":200,\"data\":{"
                + "\"systemTime\":\"" + today + " 08:30:00\",\"workrankFlag\":\"1\","
                + "\"checkList\":[{\"checkType\":\"1\",\"checkStatus\":\"0\",\"workrankId\":\"w1\",\"attendanceTime\":\"09:00\"}],"
                + "\"attendgroup\":{\"keyId\":\"g1\",\"attendgroupName\":\"总部\",\"outworkCheckFlag\":\"" + outworkCheckFlag + "\","
                + "\"locationList\":[{\"locationName\":\"办公室\",\"locationLat\":\"" + office[0] + "\",\"locationLon\":\"" + office[1] + "\",\"locationRank\":\"200\"}]}}}");

        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT + offset);
        here.setLongitude(LNG);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        final NewDaKaActivity daka = Screens.open(NewDaKaActivity.class, Screens.tab(KaoQinHostActivity.TAB_DAKA));
        final TextView group = daka.findViewById(R.id.kaoqinGroup);
        NoBackend.waitUntil(() -> group.getText().toString().contains("总部"));
        assertEquals(View.VISIBLE, daka.findViewById(R.id.frame_bottom).getVisibility());
        // location is allowed: the attendance home tells the page to locate
        EventBus.getDefault().post(new EventBusObject(EventBusObject.TYPE_START_LOCATION));
        final TextView range = daka.findViewById(R.id.tv_attend_range);
        NoBackend.waitUntil(() -> range.getText().toString().startsWith("打卡位置："));
        return daka;
    }
}

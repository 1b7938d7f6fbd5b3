package com.cytalin.unificationattendancemodule.ui.daka.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cytalin.unificationattendancemodule.NoBackend;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Attendance groups and rules: the settings icon of the clock-in page opens the group list
 * ("AttendanceGroupListActivity" by simple name), which shows the failed state when the list
 * cannot be loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceGroupsTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void settingsOfTheClockInPageOpenTheGroupList() throws Exception {
        NoBackend.install();
        Screens.loggedIn();
        NewDaKaActivity daka = Screens.open(NewDaKaActivity.class, Screens.tab(KaoQinHostActivity.TAB_DAKA));
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Screens.tapActionBarRight(daka, 0);
        Intent next = shadowOf(daka).getNextStartedActivity();
        assertEquals(AttendanceGroupListActivity.class.getName(), next.getComponent().getClassName());

        final AttendanceGroupListActivity groups = Screens.open(AttendanceGroupListActivity.class, next);
        assertEquals("考勤设置", Screens.title(groups));
        NoBackend.waitUntil(() -> Screens.showsFailure(groups));
    }
}

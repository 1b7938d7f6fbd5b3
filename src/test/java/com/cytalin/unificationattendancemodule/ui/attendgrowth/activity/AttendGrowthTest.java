package com.cytalin.unificationattendancemodule.ui.attendgrowth.activity;

import static org.junit.Assert.assertEquals;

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

/**
 * Growth (the attendance time axis): opened as the time-axis tab, it asks for today's axis; with
 * no backend it says the user is in no attendance group and shows no page.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendGrowthTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void withoutBackendShowsNoGroupAndNoPage() throws Exception {
        NoBackend.install();
        Screens.loggedIn();
        final AttendGrowthActivity growth = Screens.open(AttendGrowthActivity.class, Screens.tab(KaoQinHostActivity.TAB_GROWTH));
        assertEquals("时间轴", ((TextView) growth.findViewById(com.cytalin.instantmessage.library.R.id.title)).getText().toString());
        final TextView group = growth.findViewById(R.id.kaoqinGroup);
        NoBackend.waitUntil(() -> "未加入考勤组".equals(group.getText().toString()));
        assertEquals(0, ((RadioGroup) growth.findViewById(R.id.dotgroup)).getChildCount());
    }
}

package com.cytalin.unificationattendancemodule.ui.daka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationattendancemodule.NoBackend;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendance app as the home page opens it ("KaoQinHostActivity" by simple name, with the
 * login token info): the clock-in tab comes first; with no backend it shows the failed state and
 * no clock-in buttons; once the clock-in page asks for the location permission and it is granted,
 * the pages are told to start locating; "changeTab" switches to the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class KaoQinHostTest {

    @Test
    public void opensOnClockInAndStartsLocatingOnceLocationIsAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NoBackend.install();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Events listener = new Events();
        EventBus.getDefault().register(listener);
        List<String> events = listener.types;
        try {
            Intent intent = StartActivityTools.getActivityIntent(app, "KaoQinHostActivity");
            intent.putExtra("loginTokenInfo", "");
            final KaoQinHostActivity host = Robolectric.buildActivity(KaoQinHostActivity.class, intent).setup().get();

            assertEquals(KaoQinHostActivity.TAB_DAKA, host.getCurrentTabTag());
            System.err.println("DBG " + host.getLocalActivityManager().getCurrentActivity() + " " + host.getTabHost().getCurrentView());
            final NewDaKaActivity daka = (NewDaKaActivity) host.getLocalActivityManager().getActivity(KaoQinHostActivity.TAB_DAKA);
            assertEquals("考勤打卡", ((TextView) daka.findViewById(com.cytalin.instantmessage.library.R.id.title)).getText().toString());
            NoBackend.waitUntil(() -> daka.findViewById(R.id.net_status_view).getVisibility() == View.VISIBLE
                    && daka.findViewById(com.cytalin.instantmessage.library.R.id.linear_net_error).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, daka.findViewById(R.id.frame_bottom).getVisibility());
            // the page asked for the location permission, which is granted: locating starts
            assertTrue(events.contains(EventBusObject.TYPE_CHECK_PERMISSION1));
            assertTrue(events.contains(EventBusObject.TYPE_START_LOCATION));

            EventBus.getDefault().post(new EventBusObject("changeTab", KaoQinHostActivity.TAB_MY));
            ShadowLooper.idleMainLooper();
            assertEquals(KaoQinHostActivity.TAB_MY, host.getCurrentTabTag());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** Records the type of every event posted on the bus. */
    public static class Events {
        final List<String> types = new ArrayList<>();

        public void onEventMainThread(EventBusObject event) {
            types.add(event.getType());
        }
    }
}

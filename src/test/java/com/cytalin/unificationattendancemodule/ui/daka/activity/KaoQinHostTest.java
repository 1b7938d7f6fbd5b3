/*
 * Opens the attendance host the way the app list does, through MyApps.open with the app's name. It
 * checks the host's tab specs, its first tab, the token handed to the clock-in page, and the tab
 * switch by event. An Events subscriber is registered on the default EventBus before the host
 * starts, so it sees the events the clock-in page posts. The finally block unregisters it and ends
 * the host's lifecycle even when an assertion fails.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytalin.Backend;
import com.cytalin.MyApps;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Clock in, as a user opens the attendance app (the market's 考勤, added to my apps and tapped
 * there, starts KaoQinHostActivity with the login token info): the clock-in tab comes first and hands the token on; for a member of no
 * group the clock-in page says so; once it asks for the location
 * permission and that is granted, the pages are told to start locating; "changeTab" switches tabs.
 */
public class KaoQinHostTest extends Screens.WithBackend {

    @Test
    public void opensOnClockInAndStartsLocatingOnceLocationIsAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Screens.company(backend);
        backend.loginFromStart("13800138000", "abc123");
        // Granting fine location beforehand lets the page's permission check pass, so the page
        // goes on to start locating.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Events events = new Events();
        // Starts as null so that the finally block destroys the host only if it was built.
        ActivityController<KaoQinHostActivity> host = null;
        EventBus.getDefault().register(events);
        try {
            Intent intent = MyApps.open("考勤");
            assertEquals(KaoQinHostActivity.class.getName(), intent.getComponent().getClassName());
            // The stored login token info is read before the host starts, to compare with what the
            // host puts on the clock-in intent.
            String info = ShareInfo.newInstance(app).getString("login_token_info");
            host = Robolectric.buildActivity(KaoQinHostActivity.class, intent).setup();

            TabHost tabs = host.get().getTabHost();
            // Each tab tag is paired with the simple name of the activity its spec starts. The
            // class is compared by suffix, so package names need not be written out.
            String[][] pages = {{"daka", "NewDaKaActivity"}, {"sign", "SignActivity"}, {"growth", "AttendGrowthActivity"},
                    {"statistics", "KaoQinStatisticsActivity"}, {"shenqing", "AttendApplyActivity"}, {"my", "AttendanceMyActivity"}};
            for (String[] page : pages) {
                // The shadows read a tab's content as an intent from its TabSpec, without starting
                // the tab's activity.
                String cls = shadowOf(shadowOf(tabs).getSpecByTag(page[0])).getContentAsIntent().getComponent().getClassName();
                assertTrue(cls, cls.endsWith("." + page[1]));
            }
            assertEquals(KaoQinHostActivity.TAB_DAKA, host.get().getCurrentTabTag());
            Intent dakaIntent = shadowOf(shadowOf(tabs).getSpecByTag(KaoQinHostActivity.TAB_DAKA)).getContentAsIntent();
            assertEquals(NewDaKaActivity.class.getName(), dakaIntent.getComponent().getClassName());
            assertEquals(info, dakaIntent.getStringExtra("loginTokenInfo"));
            assertEquals("我的", ((TextView) host.get().findViewById(R.id.tv_my)).getText().toString());

            // The clock-in page is started on its own from that intent, because the host's tab
            // content is only read as an intent here.
            final NewDaKaActivity daka = Screens.open(NewDaKaActivity.class, dakaIntent);
            assertEquals("考勤打卡", ((TextView) daka.findViewById(R.id.actionBarTitle)).getText().toString());
            TextView group = daka.findViewById(R.id.kaoqinGroup);
            // This user belongs to no group, which the page shows once its group request has been
            // answered.
            Backend.waitUntil(() -> "未加入考勤组".equals(group.getText().toString()));
            // the page asked for the location permission, which is granted: locating starts
            assertTrue(events.types.contains(EventBusObject.TYPE_CHECK_PERMISSION1));
            assertTrue(events.types.contains(EventBusObject.TYPE_START_LOCATION));

            // A changeTab event carries the tag of the tab to show. Idling the looper lets the
            // host handle it before the current tag is read.
            EventBus.getDefault().post(new EventBusObject("changeTab", KaoQinHostActivity.TAB_MY));
            ShadowLooper.idleMainLooper();
            assertEquals(KaoQinHostActivity.TAB_MY, host.get().getCurrentTabTag());
        } finally {
            EventBus.getDefault().unregister(events);
            if (host != null) {
                host.pause().stop().destroy();
            }
        }
    }

    /** Records the type of every event posted on the bus. */
    public static class Events {
        /**
         * Filled on the main thread by the handler below, and read after the posting code has run.
         */
        final List<String> types = new ArrayList<>();

        /**
         * Greenrobot EventBus 2 finds this handler by its method name and calls it on the main
         * thread, once for every EventBusObject posted.
         */
        public void onEventMainThread(EventBusObject event) {
            types.add(event.getType());
        }
    }
}

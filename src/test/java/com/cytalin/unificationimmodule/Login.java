/*
 * Static helpers for tests: log in through the Backend rule with a fixed password, build a
 * screen's intent by simple name, open the activity that intent names, and reach the ListView
 * inside a pull-to-refresh wrapper.
 */
package com.cytalin.unificationimmodule;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support for the contacts, groups and pickers: the log in from the start (whose bridge keeps
 * the user and identity rows that the screens read); screens opened through the intent the app builds.
 */
public final class Login {

    private Login() {
    }

    public static void fromStart(Backend backend, String mobile) throws Exception {
        backend.loginFromStart(mobile, "abc123");
    }

    public static Intent intent(String screen) {
        return StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), screen);
    }

    public static Activity open(Intent intent) {
        Class<? extends Activity> screen = StartActivityTools.getActivityClass(
                intent.getComponent().getShortClassName().replaceAll(".*\\.", "")).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static ListView list(Activity screen, int id) {
        // The unchecked cast assumes the id names a PullToRefreshBase around a ListView; any other
        // view fails with ClassCastException.
        return ((PullToRefreshBase<ListView>) screen.findViewById(id)).getRefreshableView();
    }
}

package com.cytalin.unificationattendancemodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinHostActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Test support: opens the attendance screens the way the app does. The tab pages through the
 * intents the attendance home ("KaoQinHostActivity", opened by simple name) gives its tabs, the
 * others through StartActivityTools or the intent their caller builds.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * The login a user left behind: the token info the attendance screens read their token, name
     * and business server from (the server points at this machine; NoBackend answers instead).
     */
    public static void loggedIn() {
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("login_token_info",
                "{\"userId\":\"u1\",\"token\":\"t1\",\"realName\":\"张三\",\"enterpriseName\":\"演示公司\","
                        + "\"businessGatewayUrl\":\"http://127.0.0.1\"}");
    }

    /** The intent the attendance home gives the page of a tab. */
    public static Intent tab(String tag) {
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "KaoQinHostActivity");
        intent.putExtra("loginTokenInfo", "");
        KaoQinHostActivity host = Robolectric.buildActivity(KaoQinHostActivity.class, intent).setup().get();
        TabHost tabs = host.getTabHost();
        return shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The title the screen's action bar shows. */
    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.actionBarTitle)).getText().toString();
    }

    /** Whether the screen's status view shows the failed-request panel. */
    public static boolean showsFailure(View root) {
        View error = root.findViewById(com.cytalin.instantmessage.library.R.id.linear_net_error);
        return error != null && error.isShown();
    }

    /**
     * Taps the view as a user would a second time: ClickProxy drops a tap within a second of the
     * one before by the wall clock, which the looper does not move, so the tap is let through.
     */
    public static void tap(View view) throws Exception {
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(view);
        if (listeners != null) {
            Field click = listeners.getClass().getDeclaredField("mOnClickListener");
            click.setAccessible(true);
            Object listener = click.get(listeners);
            if (listener instanceof ClickProxy) {
                Field last = ClickProxy.class.getDeclaredField("mLastClickTime");
                last.setAccessible(true);
                last.setLong(listener, 0L);
            }
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static boolean showsFailure(Activity activity) {
        return showsFailure(activity.getWindow().getDecorView());
    }
}

/*
 * Opens the cold-chain home by its registered name with no login stored. It checks the title, the
 * H5 page loaded into the bridge web view, and the new-message dot driven by an EventBus event. It
 * also checks both ways the screen sends the user to the cold-chain login. Bridge calls are
 * simulated by taking the web view's handler map through reflection and invoking a handler
 * directly, without any page script.
 */
package com.cytalin.unificationmain.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.ui.login.ColdChainLoginActivity;
import com.cytalin.unificationroot.event.EventBusObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The cold-chain home, opened by name as the settings open it after a logout (nobody logged in):
 * the cold-chain H5 page over the JS bridge, the new-message dot, and the login where a page or
 * the messages need one. The X5 SDK finds no core (OfflineQbSdk): no network.
 */
@RunWith(RobolectricTestRunner.class)
public class ColdChainHomeActivityTest {

    /**
     * Builds the activity from the intent StartActivityTools maps to the name, then idles the main
     * looper so posted work such as the page load has run before any assertion.
     */
    private ColdChainHomeActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = StartActivityTools.getActivityIntent(app, "ColdChainHomeActivity");
        ColdChainHomeActivity activity = Robolectric.buildActivity(ColdChainHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The web view is added at runtime as the first child of linear_webview; the cast fails if
     * anything else sits at index 0.
     */
    private static BridgeWebView webViewOf(ColdChainHomeActivity activity) {
        return (BridgeWebView) ((ViewGroup) activity.findViewById(R.id.linear_webview)).getChildAt(0);
    }

    @Test
    public void showsTheColdChainPageAndTheNewMessageDot() {
        ColdChainHomeActivity activity = open();
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The page loaded is exactly the class's HOME_URL constant.
        assertEquals(ColdChainHomeActivity.HOME_URL, webViewOf(activity).getUrl());

        View dot = activity.findViewById(R.id.view_newmsg_dot);
        // The dot starts hidden, and an update event with "1" makes it visible.
        assertEquals(View.GONE, dot.getVisibility());
        // a new message comes (MyChatManagerListener, UserInfoUtils)
        EventBus.getDefault().post(new EventBusObject(EventBusObject.TYPE_COLDCHAIN_UPDATE_NEWMSG_DOT, "1"));
        assertEquals(View.VISIBLE, dot.getVisibility());

        // nobody logged in: the messages lead to the cold-chain login
        activity.findViewById(R.id.frame_coldchain_msg).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColdChainLoginActivity.class.getName(), next.getComponent().getClassName());
        // Opening the messages also hides the dot again.
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void aPageThatNeedsALoginOpensTheColdChainLogin() throws Exception {
        ColdChainHomeActivity activity = open();
        // Invokes the "giveCall" handler as a page would, with login:true and a phone number; the
        // callback ignores any answer.
        handlersOf(webViewOf(activity)).get("giveCall").handler("{\"login\":true,\"tel\":\"13800000000\"}", data -> { });
        // The handler may post the activity start, so the looper is idled before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColdChainLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, BridgeHandler> handlersOf(BridgeWebView webView) throws Exception {
        // messageHandlers is a private field of BridgeWebView. getDeclaredField throws
        // NoSuchFieldException if the library no longer has it, which fails the test.
        Field field = BridgeWebView.class.getDeclaredField("messageHandlers");
        field.setAccessible(true);
        return (Map<String, BridgeHandler>) field.get(webView);
    }
}

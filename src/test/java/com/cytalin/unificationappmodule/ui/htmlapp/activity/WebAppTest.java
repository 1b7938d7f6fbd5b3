package com.cytalin.unificationappmodule.ui.htmlapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.cytalin.commonunification.utils.floatWindow.FloatWindowService;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationappmodule.R;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A web app: MyWebViewActivity opened as the settings' "about us" opens it, and the JS bridge its
 * page talks to (the handlers the web apps register, answered the way the page receives them).
 * The X5 SDK finds no core to fetch (OfflineQbSdk): no network.
 */
@RunWith(RobolectricTestRunner.class)

public class WebAppTest {

    private static final String URL = "file:///android_asset/about/about.html";

    /**
     * Shared by both tests, so each test gets a fresh activity with the same extras and a bound
     * float window service.
     */
    private MyWebViewActivity openAboutPage() {
        // the screen binds the float window service in onStart; the service answers with its binder
        Application app = RuntimeEnvironment.getApplication();
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class).create().get();
        // The screen binds the float window service in onStart, so the component is mapped to the
        // real service's binder before the activity is built.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatWindowService.class), service.onBind(new Intent()));
        Intent intent = StartActivityTools.getActivityIntent(app, "MyWebViewActivity");
        intent.putExtra("url", URL);
        // The flag extras are passed as the strings "1", and supportZoom as a boolean; the
        // assertions below depend on these exact values.
        intent.putExtra("showNativeActionbar", "1");
        intent.putExtra("tokenFlag", "1");
        intent.putExtra("nativeTitle", "关于我们");
        intent.putExtra("supportZoom", true);
        MyWebViewActivity activity = Robolectric.buildActivity(MyWebViewActivity.class, intent).setup().get();
        // Drains the main looper so the url load and the title set after setup have run before the
        // helper returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static BridgeWebView webViewOf(MyWebViewActivity activity) {
        // The web view is read as the first child of the linear_webview container.
        return (BridgeWebView) ((ViewGroup) activity.findViewById(R.id.linear_webview)).getChildAt(0);
    }

    @Test
    public void showsTheNativeTitleAndLoadsThePageWithoutAToken() {
        MyWebViewActivity activity = openAboutPage();
        // The title text is expected to be the nativeTitle extra exactly as it was passed.
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_actionbar).getVisibility());
        // tokenFlag "1": the url is loaded as given, no token appended
        assertEquals(URL, webViewOf(activity).getUrl());
        // the page is shown, not the network error panel
        assertEquals(View.GONE, activity.findViewById(R.id.net_status_view).getVisibility());
    }

    @Test
    public void bridgeHandlersAnswerTheUserInfoAndBackClosesTheApp() throws Exception {
        MyWebViewActivity activity = openAboutPage();
        // This is the live map the bridge dispatches from, so a handler found here is one the page
        // can call by name.
        Map<String, BridgeHandler> handlers = handlersOf(webViewOf(activity));
        // Each expected name must be registered; the name is used as the assertion message, so a
        // failure names the missing handler.
        for (String name : new String[]{"back", "userInfo", "reload", "goToNativePage", "gonextcontain", "openFileOrPicture", "myNativeCustomKey"}) {
            assertTrue(name, handlers.containsKey(name));
        }

        // the page asks for the user info: the answer carries the device type and the page's flags
        final List<String> answers = new ArrayList<>();
        // answers::add acts as the callback, so each answer the handler sends back is collected as
        // a string.
        handlers.get("userInfo").handler("{}", answers::add);
        // Drains the looper so an answer posted to the main thread is counted too; exactly one
        // answer is expected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        // The answer is a JSON string; the fields below are compared as strings, so "3" and 3
        // would not be the same.
        JSONObject info = new JSONObject(answers.get(0));
        assertEquals("3", info.getString("deviceType"));
        assertEquals("1", info.getString("showBackFlag"));
        assertEquals("0", info.getString("navBottomPadding"));
        // loginInfo only has to be present: no one is logged in here, so its value is not checked.
        assertTrue(info.has("loginInfo"));

        // the page's "back" without data closes the web app
        handlers.get("back").handler("", data -> { });
        assertTrue(activity.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, BridgeHandler> handlersOf(BridgeWebView webView) throws Exception {
        // Reads BridgeWebView's private messageHandlers field through reflection; the cast assumes
        // it is a map from handler name to BridgeHandler.
        Field field = BridgeWebView.class.getDeclaredField("messageHandlers");
        field.setAccessible(true);
        return (Map<String, BridgeHandler>) field.get(webView);
    }
}

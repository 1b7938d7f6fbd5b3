/*
 * Opens ColdChainDetailActivity through the same route-name lookup the app uses, passing nothing
 * but a webUrl extra, and checks what the screen does with that extra under Robolectric. The float
 * window service is built first and registered as the answer to bindService, because the screen
 * binds it while starting. Then the activity runs through setup and the main looper is drained so
 * posted work runs. Finally the test reads the web view's url and the native action bar's
 * visibility.
 */
package com.cytalin.unificationappmodule.ui.htmlapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cytalin.commonunification.utils.floatWindow.FloatWindowService;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationappmodule.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A cold-chain application (route name 20001/20002) opened as the app market's adapters open it:
 * by name with only its entry URL as "webUrl". The X5 SDK finds no core (OfflineQbSdk): no network.
 */
@RunWith(RobolectricTestRunner.class)
public class ColdChainDetailActivityTest {

    private static final String ENTRY_URL = "http://127.0.0.1:8080/coldchain/query.html";

    @Test
    public void loadsTheEntryUrlAsGivenUnderThePagesOwnBar() {
        // the screen binds the float window service in onStart; the service answers with its binder
        Application app = RuntimeEnvironment.getApplication();
        FloatWindowService service = Robolectric.buildService(FloatWindowService.class).create().get();
        // Maps the FloatWindowService component to the binder the real service returns, so the
        // bind the screen makes in onStart connects to that binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FloatWindowService.class), service.onBind(new Intent()));
        Intent intent = StartActivityTools.getActivityIntent(app, "ColdChainDetailActivity");
        intent.putExtra("webUrl", ENTRY_URL);
        // Checks that the route name resolves to this activity class, so a broken lookup fails
        // here and not later as a wrong screen.
        assertEquals(ColdChainDetailActivity.class.getName(), intent.getComponent().getClassName());

        ColdChainDetailActivity activity = Robolectric.buildActivity(ColdChainDetailActivity.class, intent).setup().get();
        // Drains the main looper so work posted during setup, such as the page load, has run
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The web view is read as the first child of the linear_webview container, not looked up
        // by its own id.
        BridgeWebView webView = (BridgeWebView) ((ViewGroup) activity.findViewById(R.id.linear_webview)).getChildAt(0);
        // no login token info: the url is loaded as given, no token appended
        assertEquals(ENTRY_URL, webView.getUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_actionbar).getVisibility());
    }
}

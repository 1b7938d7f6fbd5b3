/*
 * Starts the no-company screen for a logged-in user with no backend, clicks its help entry and
 * checks the one intent that click starts. It checks the target web activity, a URL ending in the
 * help path, the flag for the native action bar and the title extra.
 */
package com.cytalin.commonunification.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cytalin.commonunification.CommonTestSupport;
import com.cytalin.commonunification.R;
import com.cytalin.unificationmain.NoBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Help" of the join-or-create panel (HomeNoCompanyView, on the no-company screen) opens the help
 * pages of the local H5 package in the web screen, under the native title "帮助".
 */
@RunWith(RobolectricTestRunner.class)
public class CreateCompanyHelpEntryTest {

    @Test
    public void helpOpensTheHelpPagesInTheWebScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonTestSupport.loggedIn(app);
        // The login state and NoBackend are both in place before open builds the screen, so the
        // screen is created with them.
        NoBackend.install();
        Activity activity = CommonTestSupport.open(app, "NoCompanyActivity", null);

        activity.findViewById(R.id.linear_company_help).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.cytalin.unificationappmodule.ui.htmlapp.activity.MyWebViewActivity", help.getComponent().getClassName());
        // The URL itself is the assertion message, so a failure prints the whole URL rather than
        // only false. Only the suffix is checked, which leaves the host and the package path free.
        assertTrue(help.getStringExtra("url"), help.getStringExtra("url").endsWith("/help"));
        assertEquals("1", help.getStringExtra("showNativeActionbar"));
        assertEquals("帮助", help.getStringExtra("nativeTitle"));
    }
}

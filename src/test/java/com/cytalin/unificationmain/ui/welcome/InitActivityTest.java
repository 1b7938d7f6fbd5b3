/*
 * Runs InitActivity with every request failing and the agreement already stored, and checks the
 * two outcomes a failed start can have. With no saved login it goes on to the H5 login page,
 * passing extInfo along, clearing the login flags and finishing. With a saved login and checkToken
 * "1" it stays open and shows a network dialog.
 */
package com.cytalin.unificationmain.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.cytalin.Backend;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.ShownText;
import com.cytalin.unificationmain.LoggedIn;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * After the agreement, InitActivity checks the app version and the saved login; with no backend
 * every check fails, and the start goes on as its code says for a failed request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OfflineBugly.class, instrumentedPackages = "com.tencent.bugly.crashreport")
public class InitActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Installed before InitActivity is built, so its version and token requests fail.
        NoBackend.install();
        // WelComeActivity stores "agree" once the dialog is accepted; setting it here starts
        // InitActivity as after that step.
        ShareInfo.newInstance(app).put("isAgree", "agree");
    }

    @Test
    public void withoutASavedLoginTheStartOpensTheLoginPage() throws Exception {
        // "push-7" must reappear unchanged on the login page's intent.
        Intent intent = StartActivityTools.getActivityIntent(app, "InitActivity").putExtra("extInfo", "push-7");
        InitActivity activity = Robolectric.buildActivity(InitActivity.class, intent).setup().get();
        // The splash image has a drawable as soon as the activity is set up.
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_splash)).getDrawable());

        // peek leaves the intent in place, so the getNextStartedActivity call on the next line
        // still returns it.
        Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("MyWebViewActivity", login.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The url must equal the asset URL H5ViewUtils builds from key "h5_url_base" with an empty
        // second argument.
        assertEquals(H5ViewUtils.getH5AssetUrl("h5_url_base", ""), login.getStringExtra("url"));
        // The login page is opened with showNativeActionbar "0".
        assertEquals("0", login.getStringExtra("showNativeActionbar"));
        assertEquals("push-7", login.getStringExtra("extInfo"));
        // After the start, islogin reads false and checkToken reads "0".
        assertFalse(ShareInfo.newInstance(app).getBoolean("islogin"));
        assertEquals("0", ShareInfo.newInstance(app).getString("checkToken"));
        // InitActivity finishes once it has handed off to the login page.
        assertTrue(activity.isFinishing());
    }

    /** A saved login has its token checked; when that check gets no answer the user is told. */
    @Test
    public void aSavedLoginWhoseTokenCannotBeCheckedAsksToCheckTheNetwork() throws Exception {
        // Stores a logged-in user, so InitActivity takes the saved-login path.
        LoggedIn.as(app, "张三", "13800138000", true);
        // Together with the stored login, checkToken "1" leads to the token check, whose request
        // then fails.
        ShareInfo.newInstance(app).put("checkToken", "1");
        // Starts as when coming from a login, with the "from_login" extra.
        Intent intent = StartActivityTools.getActivityIntent(app, "InitActivity").putExtra("from", "from_login");
        InitActivity activity = Robolectric.buildActivity(InitActivity.class, intent).setup().get();

        // The dialog appears only after the request fails asynchronously, so the test waits until
        // it is showing.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(ShownText.of(dialog).contains("网络可能不通，请检查网络重试"));
        // Unlike the no-login path, the activity does not finish.
        assertFalse(activity.isFinishing());
    }
}

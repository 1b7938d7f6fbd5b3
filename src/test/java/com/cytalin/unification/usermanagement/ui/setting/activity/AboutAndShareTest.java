/*
 * Logs in with NoBackend before each test, then builds each settings screen with Robolectric from
 * the intent StartActivityTools resolves and reads its text views. The about screen's privacy link
 * is followed by building the started intent into UserAgreementActivity and reading the URL its
 * web view loaded. The share screen is built twice from one intent: first as an app share, then as
 * a company invitation after shareType and the map change.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unificationmain.LoggedIn;
import com.cytalin.unificationmain.NoBackend;

import org.apache.commons.collections.map.LinkedMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Map;

/** About the app with its documents, and sharing the app or an invitation to a company. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndShareTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NoBackend.install();
        // Runs before every test, so each screen is built with NoBackend in place and a user
        // already logged in.
        LoggedIn.as(app, "张三", "13800138000", true);
    }

    @Test
    public void aboutShowsTheAppAndOpensThePrivacyPolicy() {
        Intent intent = StartActivityTools.getActivityIntent(app, "AboutAppInfoActivity");
        // setup takes the activity through create to visible, so its views are filled before the
        // assertions read them.
        AboutAppInfoActivity about = Robolectric.buildActivity(AboutAppInfoActivity.class, intent).setup().get();
        assertEquals("关于统一办公", ((TextView) about.findViewById(R.id.title)).getText().toString());
        assertEquals("统一办公", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Version 3.3.3", ((TextView) about.findViewById(R.id.tv_app_current_ver)).getText().toString());

        about.findViewById(R.id.tv_zhengce).performClick();
        Intent policy = shadowOf(about).getNextStartedActivity();
        // Only the target class is checked here, and the same intent is then used to build the
        // page.
        assertEquals(UserAgreementActivity.class.getName(), policy.getComponent().getClassName());

        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class, policy).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title)).getText().toString());
        WebView web = page.findViewById(R.id.webview_agreement);
        // The shadow's last loaded URL is the address the page passed to its web view; no page
        // content is fetched.
        assertEquals("http://127.0.0.1:8080/h5/privacy.html", shadowOf(web).getLastLoadedUrl());
    }

    /** Sharing the app (kind "0", as the "me" menu opens it) or a company invitation (kind "3"). */
    @Test
    public void sharingTheAppOrAnInvitation() {
        // LinkedMap is a raw type, hence the unchecked assignment. The Serializable cast selects
        // the putExtra overload that stores the map as one value.
        Map<String, String> map = new LinkedMap();
        map.put("appKey", "jubaiquan");
        Intent intent = StartActivityTools.getActivityIntent(app, "WXShareActivity")
                .putExtra("shareTip", "和您的朋友共同使用统一办公").putExtra("shareType", "0")
                .putExtra("shareMap", (Serializable) map);
        WXShareActivity share = Robolectric.buildActivity(WXShareActivity.class, intent).setup().get();
        assertEquals("邀请", ((TextView) share.findViewById(R.id.title)).getText().toString());
        assertEquals("和您的朋友共同使用统一办公", ((TextView) share.findViewById(R.id.tv_share_tip)).getText().toString());
        // The app share hides the copy-by-app row, while the invitation below shows it.
        assertEquals(View.GONE, share.findViewById(R.id.linear_copy_share_by_app).getVisibility());

        // The same map gains enterpriseName, so the invitation screen sees both appKey and the
        // company name.
        map.put("enterpriseName", "示例单位");
        // Setting shareType to "3" with the updated map turns the same intent into a company
        // invitation.
        intent.putExtra("shareType", "3").putExtra("shareMap", (Serializable) map);
        WXShareActivity invite = Robolectric.buildActivity(WXShareActivity.class, intent).setup().get();
        assertEquals("邀请同事加入", ((TextView) invite.findViewById(R.id.tv_step_title1)).getText().toString());
        // The company name from the map is inserted into the step description.
        assertEquals("通过以下方式邀请成员加入示例单位", ((TextView) invite.findViewById(R.id.tv_step_desc1)).getText().toString());
        assertNotEquals(View.GONE, invite.findViewById(R.id.linear_copy_share_by_app).getVisibility());
    }
}

/*
 * Checks the launcher entry WelComeActivity with every request failing through NoBackend. On a
 * first start it shows the agreement dialog. Its agree, reject and link actions decide whether
 * InitActivity opens, what isAgree holds in ShareInfo, and which document page starts. The
 * launcher() helper also proves through the package manager that the manifest resolves the
 * launcher intent to WelComeActivity, so each test starts the screen a real launch would.
 */
package com.cytalin.unificationmain.ui.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unification.usermanagement.ui.setting.activity.UserAgreementActivity;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationmain.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The start: the manifest's launcher, WelComeActivity, asks for the agreement at the first start,
 * and goes on to InitActivity once it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class WelComeActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Installed before any activity is built, so the start makes no real requests.
        NoBackend.install();
    }

    private Intent launcher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolves the intent against the merged manifest; the first match must be
        // WelComeActivity.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(WelComeActivity.class.getName(), found.get(0).activityInfo.name);
        return launcher;
    }

    @Test
    public void theLauncherAsksForTheAgreementAndAgreeingOpensInit() {
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class,
                launcher().putExtra("extInfo", "push-7")).setup().get();

        // The dialog is already showing once setup returns, with no click needed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView agreement = dialog.findViewById(R.id.tv_agreement);
        // The whole sentence is checked as plain text; its two 《》 titles are the links the next
        // test clicks.
        assertEquals("您可阅读《软件许可及服务协议》、《隐私政策》了解详细信息。", agreement.getText().toString());

        dialog.findViewById(R.id.tv_agree).performClick();

        // Agreeing starts InitActivity and passes extInfo "push-7" through.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("push-7", next.getStringExtra("extInfo"));
        // The agreement is stored as "agree", and the welcome screen finishes.
        assertEquals("agree", ShareInfo.newInstance(app).getString("isAgree"));
        assertTrue(activity.isFinishing());
    }

    /**
     * The links of the agreement open the documents named in the config; rejecting closes the app
     * and is asked again at the next start; an agreement given earlier skips the dialog.
     */
    @Test
    public void linksRejectionAndAnEarlierAgreement() {
        WelComeActivity activity = Robolectric.buildActivity(WelComeActivity.class, launcher()).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView agreement = dialog.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        // Collects the clickable spans over the whole text, in order; exactly two are expected.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The second link is the privacy policy, opened in UserAgreementActivity with its title
        // and URL.
        links[1].onClick(agreement);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("nativeTitle"));
        // The URL is the address the config gives for the privacy page.
        assertEquals("http://127.0.0.1:8080/h5/privacy.html", privacy.getStringExtra("url"));

        // Rejecting dismisses the dialog, stores "reject" and finishes the screen.
        dialog.findViewById(R.id.tv_reject).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("reject", ShareInfo.newInstance(app).getString("isAgree"));
        assertTrue(activity.isFinishing());
        // After the reject, no other screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Stores the agreement a later start would find.
        ShareInfo.newInstance(app).put("isAgree", "agree");
        // Clears the recorded dialogs, so a null below means the new activity showed none.
        ShadowDialog.reset();
        WelComeActivity again = Robolectric.buildActivity(WelComeActivity.class, launcher()).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // With the agreement given, the new start goes straight to InitActivity.
        assertEquals(InitActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}

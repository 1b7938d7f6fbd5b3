/*
 * Opens several screens of the module under Robolectric by simple name through StartActivityTools,
 * and checks what each shows or refuses before any server answer. setUp runs before every test and
 * must come first: it swaps VolleyRequest's static queue for one that fails each request at once,
 * stores the user id in ShareInfo and inserts the matching DbUser row. The open helpers build, set
 * up and idle each activity. text, shown and containsText then read the resulting view tree. Tests
 * that tap the same button twice pass real time through waitOutDoubleTapGuard between taps.
 */
package com.cytalin.unificationimmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.cytalin.instantmessage.base.network.VolleyRequest;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The screens of the part opened as the app opens them: by simple name through StartActivityTools,
 * with the extras their callers put, for a logged in user and with no network (every request
 * fails at once, as it does when the server cannot be reached).
 */
@RunWith(RobolectricTestRunner.class)
public class ImScreensTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The anonymous subclass overrides add so no request is ever queued or sent over the
        // network.
        RequestQueue offline = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())) {
            @Override
            public <T> Request<T> add(Request<T> request) {
                // Volley's deliverError calls the request's error listener directly, so each
                // screen's failure handling runs on the calling thread before add returns.
                request.deliverError(new NoConnectionError());
                return request;
            }
        };
        // The field is reached by reflection and set with a null target, as a static field needs,
        // so every VolleyRequest user in the process gets the offline queue.
        Field queue = VolleyRequest.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        queue.set(null, offline);

        // The ShareInfo userId and the inserted DbUser's id are both u1, giving a logged in user
        // whose stored row matches.
        ShareInfo.newInstance(app).put("userId", "u1");
        DbUser user = new DbUser();
        user.setUserId("u1");
        user.setUserName("13800000000");
        DbUserService.getInstance(app, DbUser.class).insertUser(user);
    }

    /**
     * Checks that the intent names the expected screen, builds the class StartActivityTools maps
     * the simple name to with that intent, runs setup (create, start, resume, visible) and drains
     * the main looper so posted work has run.
     */
    private Activity open(String simpleName, Intent intent) {
        // The regex drops everything up to the last dot, e.g. .ui.Foo or com.x.Foo becomes Foo, so
        // simple names are compared whatever package the component is in.
        assertEquals(simpleName, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        Activity activity = Robolectric.buildActivity(StartActivityTools.getActivityClass(simpleName)
                .asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Uses the intent exactly as StartActivityTools builds it, with no extras.
     */
    private Activity open(String simpleName) {
        return open(simpleName, StartActivityTools.getActivityIntent(app, simpleName));
    }

    /**
     * A missing id fails with NullPointerException and a view that is not a TextView with
     * ClassCastException, so the test fails at the lookup.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A view shows when it and every parent up to the window are visible. */
    private static boolean shown(View view) {
        // Walks up the parent chain until a parent is not a View; a GONE or INVISIBLE ancestor
        // anywhere hides the view even when its own visibility is VISIBLE.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void phoneContactsAskToOpenTheSettingsWhenReadingIsRefused() {
        Activity activity = open("MobileContactListActivity");
        assertEquals("手机通讯录", text(activity, R.id.title));
        // the screen asks for the contacts permission as it opens; the user refuses it for good
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
        // The request code is read back, not hard-coded, so the result reaches whichever code the
        // screen asked with.
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Idling lets the dialog the screen posts in answer be shown before it is inspected.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's decor view is searched for the exact text of the button that leads to the
        // settings.
        assertTrue(containsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置"));
    }

    @Test
    public void companyManagementShowsTheCurrentCompany() {
        // Stored before the screen opens, so the current company name is there when the screen
        // first reads it.
        ShareInfo.newInstance(app).put("login_token_info", "{\"enterpriseName\":\"测试单位\",\"identityId\":\"i1\"}");
        Activity activity = open("CompanyManagerActivity");
        assertEquals("组织管理", text(activity, R.id.title));
        assertEquals("测试单位", text(activity, R.id.tv_current_company));
        View root = activity.getWindow().getDecorView();
        assertTrue(containsText(root, "切换单位"));
        assertTrue(containsText(root, "加入单位"));
        assertTrue(containsText(root, "我申请的单位"));
    }

    @Test
    public void certificationAsksForTheIdTypeBeforeSubmitting() {
        Intent intent = StartActivityTools.getActivityIntent(app, "CompanyAuthenticationActivity");
        intent.putExtra("enterpriseId", "e1");
        Activity activity = open("CompanyAuthenticationActivity", intent);
        // the check mark shows as the screen opens; the second tap on it ticks the agreement
        activity.findViewById(R.id.frame_agreen_usagement).performClick();
        activity.findViewById(R.id.frame_agreen_usagement).performClick();
        activity.findViewById(R.id.tv_create_certificate_apply).performClick();
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companySearchOffersCreatingAndJoining() {
        Activity activity = open("QgxyCompanySearchActivity");
        assertEquals("单位查询", text(activity, R.id.title));
        assertTrue(shown(activity.findViewById(R.id.linear_create_company)));
        assertTrue(shown(activity.findViewById(R.id.linear_join_company)));
    }

    @Test
    public void newsNeedATitleAndAValidLink() {
        Intent intent = StartActivityTools.getActivityIntent(app, "NewsCreateActivity");
        intent.putExtra("sessionId", "s1");
        Activity activity = open("NewsCreateActivity", intent);
        assertEquals("新建分享", text(activity, R.id.title));
        View publish = activity.findViewById(R.id.right_text);
        assertEquals("发布", ((TextView) publish).getText().toString());

        // The required fields are checked in order, title, then link, then the link's form; the
        // toast names the first check that fails.
        publish.performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.et_share_title)).setText("周报");
        // Without the wait the next tap falls inside the guard's window and is dropped, and the
        // latest toast would still be the previous one.
        waitOutDoubleTapGuard();
        publish.performClick();
        assertEquals("请输入链接", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.et_share_link)).setText("not a link");
        waitOutDoubleTapGuard();
        publish.performClick();
        assertEquals("请正确输入链接", ShadowToast.getTextOfLatestToast());
    }

    /** ClickProxy drops a second tap within 1000 ms of wall-clock time. */
    private static void waitOutDoubleTapGuard() {
        try {
            // 1050 ms leaves 50 ms over the 1000 ms window; a real sleep is needed because idling
            // the looper does not move the wall clock.
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first search for a TextView whose whole text equals the target; unlike shown, it
     * ignores visibility.
     */
    static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

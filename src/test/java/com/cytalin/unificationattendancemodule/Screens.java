/*
 * Static helpers shared by the attendance tests: they open screens, set up server data and tap
 * views. Every activity opened through open or tab goes into one static list; closeAll runs each
 * through pause, stop and destroy and then empties the list, and WithBackend calls it after each
 * test. Server data is made by calling the Backend's API paths with a user's token, chaining
 * answers: the shift's id feeds the group, the join apply id feeds the accept, and today's index
 * feeds the clock-in. tap resets ClickProxy's last-click time by reflection before clicking, so
 * repeated taps are not dropped.
 */
package com.cytalin.unificationattendancemodule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.standin.Coordinates;
import com.cytalin.Backend;
import com.cytalin.MyApps;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinHostActivity;
import com.cytalin.unificationmain.OfflineBugly;
import com.cytalin.unificationmain.RoboTabHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support: opens the attendance screens the way the app does: the tab pages through the
 * intents the attendance home (KaoQinHostActivity) gives its tabs, the others through the intent
 * their caller builds; and sets up on the backend stand-in what other screens or devices make
 * (a member, a group, a clock-in from the member's phone).
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Shared by every test in the process; until closeAll runs, the screens in it stay alive,
     * along with the home opened by tab.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** What each attendance test class extends: a fresh backend a test, the app's login shadows, the screens closed after. */
    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = {OfflineBugly.class, RoboTabHost.class}, instrumentedPackages = "com.tencent.bugly.crashreport")
    public abstract static class WithBackend {

        // A new Backend for each test of each subclass.
        @Rule
        public Backend backend = new Backend();

        // Runs after every test, so screens from one test do not leak into the next through the
        // static list.
        @After
        public void closeScreens() {
            closeAll();
        }
    }

    /**
     * The page of a tab of the attendance home, opened: the home as a user opens it (the market's
     * 考勤 added to my apps and tapped there), the tab's intent as the home gives it. Location is allowed.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T tab(Activity from, String tag) throws Exception {
        // Granted before the home is built, since the tab pages check the location permission
        // while they start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<?> host = Robolectric.buildActivity(KaoQinHostActivity.class, MyApps.open("考勤")).setup();
        // The inner shadowOf reaches the host's TabHost, getSpecByTag picks the tab, and the outer
        // shadowOf reads that spec's content intent.
        Intent page = shadowOf(shadowOf(((KaoQinHostActivity) host.get()).getTabHost()).getSpecByTag(tag)).getContentAsIntent();
        // the home stays (it answers its pages' location permission checks) until closeAll
        OPENED.add(host);
        // The page class is loaded from the intent's component name, so the caller gets whatever
        // screen that tab really opens.
        return (T) open(Class.forName(page.getComponent().getClassName()), page);
    }

    /** The manager 张经理 (13800138000, abc123) signed up and the company 测试公司 they created; returns the company. */
    public static JsonObject company(Backend backend) throws Exception {
        // The manager's signup token is used to create the company; later calls that need the
        // manager's member login use token() instead.
        JsonObject manager = backend.signUp("13800138000", "abc123", "张经理");
        return backend.createCompany(manager.get("token").getAsString(), "测试公司");
    }

    /**
     * A group set up as the manager's settings screens send it (AttendanceGroupsTest goes through
     * them): one shift from start to end, one place at the WGS84 position (stored as the place
     * picker gives it, in BD09), field clock-ins allowed, the company's root organisation taking
     * part (or the identities given), the caller its person in charge. Returns the group's id.
     */
    public static String group(Backend backend, String token, JsonObject company, String start, String end, double lat, double lng,
                               String... identityIds) throws Exception {
        StringBuilder users = new StringBuilder();
        for (String id : identityIds) {
            // A comma goes in front of every entry but the first: ids "a" and "b" give
            // {"identityId":"a"},{"identityId":"b"}.
            users.append(users.length() > 0 ? "," : "").append("{\"identityId\":\"").append(id).append("\"}");
        }
        // The root organisation is listed only when no identities are given; otherwise the
        // organList is empty and only the listed users take part.
        String organs = identityIds.length > 0 ? "" : "{\"organId\":\"" + company.get("rootOrganId").getAsString() + "\"}";
        // The shift is created first because the group request needs its id, which comes back in
        // the answer's data field.
        JsonObject shift = backend.call("POST", "/attendance/auth/api/attendgroup/createWorkrank", token,
                "{\"workrankName\":\"白班\",\"workCount\":\"1\",\"workrankTimeList\":[{\"timeType\":\"1\",\"orderNo\":\"1\","
                        + "\"strTimeStart\":\"" + start + "\",\"strTimeEnd\":\"" + end + "\",\"duration\":\"8\",\"flextimeFlag\":\"0\"}]}");
        // The converted pair is used as [latitude, longitude]: index 0 becomes locationLat and
        // index 1 becomes locationLon.
        double[] office = Coordinates.fromWgs84(lat, lng, Coordinates.BD09LL);
        // The group name is built from the first identity id when ids are given, and is the
        // headquarters name otherwise; the person in charge is the identity of the token's
        // session.
        JsonObject group = backend.call("POST", "/attendance/auth/api/attendgroup/createAttendgroup?saveType=1", token,
                "{\"attendgroupName\":\"" + (identityIds.length > 0 ? "考勤组" + identityIds[0] : "总部考勤") + "\",\"attendType\":\"1\",\"outworkCheckFlag\":\"1\",\"workrankId\":\"" + shift.get("data").getAsString() + "\","
                        + "\"organList\":[" + organs + "],\"userList\":[" + users + "],\"usernoList\":[],"
                        + "\"managerList\":[{\"identityId\":\"" + backend.server.session(token).identityId + "\"}],"
                        + "\"wifiList\":[],\"locationList\":[{\"locationName\":\"办公室\",\"locationLat\":\"" + office[0] + "\",\"locationLon\":\"" + office[1] + "\",\"locationRank\":\"200\"}]}");
        return group.get("data").getAsString();
    }

    /**
     * A second user, a member of the company in its root organisation, as their phone and the
     * manager's make them one: they apply to join, the manager (张经理) accepts, they switch to the
     * company (their next login is as its member). Returns their identity there.
     */
    public static JsonObject member(Backend backend, String mobile, String realName, JsonObject company) throws Exception {
        String token = backend.signUp(mobile, "abc123", realName).get("token").getAsString();
        String enterprise = "{\"enterpriseId\":\"" + company.get("enterpriseId").getAsString() + "\"}";
        // Called with the new user's own token, so that user is the one applying; the answer's
        // applyId is what the manager accepts.
        JsonObject applied = backend.call("POST", "/registry/auth/enterprise/join/apply", token, enterprise).getAsJsonObject("data");
        // The manager logs in again by mobile here, so the accept is made with the manager's
        // member token, not the signup token.
        backend.call("POST", "/basic/auth/user/apply/accept", token(backend, "13800138000"), "{\"applyId\":\"" + applied.get("applyId").getAsString() + "\"}");
        // The switch answers with the user's identity in the company; that identity is then read
        // back whole from the server's identities table.
        String identityId = backend.call("POST", "/registry/auth/registry/switchEnterprise", token, enterprise).getAsJsonObject("data").get("identityId").getAsString();
        return backend.server.db.table("identities").get(identityId);
    }

    /** An on-duty clock-in as the member's phone sends it, in range, for the first check of today. */
    public static void clockIn(Backend backend, String token) throws Exception {
        // Today's attendance index supplies the group and the first check, so the punch matches a
        // shift that exists.
        JsonObject today = backend.call("GET", "/attendance/auth/api/attendance/attendanceIndex", token, null).getAsJsonObject("data");
        JsonObject check = today.getAsJsonArray("checkList").get(0).getAsJsonObject();
        JsonObject punch = new JsonObject();
        // The ids are copied from the index answer as JSON elements, not as strings.
        punch.add("workrankId", check.get("workrankId"));
        punch.add("workrankTimeId", check.get("workrankTimeId"));
        punch.addProperty("checkinType", "1");
        punch.add("attendgroupId", today.getAsJsonObject("attendgroup").get("keyId"));
        punch.addProperty("recordFlag", "1");
        punch.addProperty("rangeType", "1");
        punch.addProperty("location", "办公室");
        // The punch's answer is ignored; callers check its effect through the screens.
        backend.call("POST", "/attendance/auth/api/attendance/punshClock", token, punch.toString());
    }

    /** A token of the user as a member of their company (their login after it was created). */
    public static String token(Backend backend, String mobile) throws Exception {
        // A fresh login each call; the token comes from the answer's data object.
        return backend.login(mobile, "abc123").getAsJsonObject("data").get("token").getAsString();
    }

    /** The screen that one started (waiting for the server's answer), opened. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // Any screen the activity starts can be opened this way, since the class comes from the
        // intent's component.
        Intent intent = Backend.nextStarted(from);
        return (T) open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Waits until the activity has finished (after the server's answer). */
    public static void finished(Activity activity) throws Exception {
        Backend.waitUntil(activity::isFinishing);
    }

    /** Taps the view with the id inside the dialog shown last. */
    public static void tapInDialog(int id) throws Exception {
        // Goes through tap(), so a dialog button that is guarded by ClickProxy is not dropped.
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Opens the screen; closeAll destroys it (the screens stay on the event bus until then). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Class<?> cls, Intent intent) {
        // setup() takes the screen to resumed, which is why closeAll starts with pause.
        ActivityController<?> controller = Robolectric.buildActivity((Class<? extends Activity>) cls, intent).setup();
        OPENED.add(controller);
        return (T) controller.get();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            // The lifecycle steps run in order from resumed down to destroyed, for every
            // controller opened since the last call.
            controller.pause().stop().destroy();
        }
        // Cleared so the next test neither destroys these screens a second time nor keeps them
        // alive.
        OPENED.clear();
    }

    /** The title the screen's action bar shows. */
    public static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.actionBarTitle)).getText().toString();
    }

    /** Whether the screen's status view shows the failed-request panel. */
    public static boolean showsFailure(View root) {
        // The error panel's id comes from another module's R. isShown is true only if the panel
        // and all its ancestors are visible, and a screen without the panel gives false.
        View error = root.findViewById(com.cytalin.instantmessage.library.R.id.linear_net_error);
        return error != null && error.isShown();
    }

    /**
     * Taps the view as a user would a second time: ClickProxy drops a tap within a second of the
     * one before by the wall clock, which the looper does not move, so the tap is let through.
     */
    public static void tap(View view) throws Exception {
        // Reaches the click listener through View's private mListenerInfo, which is null when no
        // listener was ever set; in that case the click simply goes through.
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
                // With the last click time at 0, the gap to the current wall clock is far beyond a
                // second, so ClickProxy lets this tap through.
                last.setLong(listener, 0L);
            }
        }
        view.performClick();
        // Runs the work the click posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the index-th item on the right of the screen's action bar. */
    public static void tapActionBarRight(Activity activity, int index) throws Exception {
        RecyclerView right = activity.findViewById(R.id.recyclerview_tab_right);
        // RecyclerView creates its item views only during layout, so it is measured and laid out
        // at 480 by 120 first. Without that, getChildAt would find no items.
        right.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        right.layout(0, 0, 480, 120);
        View item = right.getChildAt(index);
        // The item's inner linear_click_tab is tapped when it has one, and otherwise the item
        // itself.
        View tab = item.findViewById(R.id.linear_click_tab);
        tap(tab != null ? tab : item);
    }

    public static boolean showsFailure(Activity activity) {
        // The whole decor view is searched, so a failure panel anywhere in the window counts.
        return showsFailure(activity.getWindow().getDecorView());
    }
}

package com.cytalin.unificationxietongmodule;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;
import com.cytalin.instantmessage.base.network.VolleyRequest;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Test support for the boards, cards and task compass screens: a user is logged in (the token info
 * and user row a login leaves), no backend answers (every request the app queues fails at once,
 * with no socket opened, and the failure reaches the screen on the main thread as a refused
 * connection would), and screens open through the intent the app builds (StartActivityTools by
 * simple name).
 */
public final class Screens {

    private Screens() {
    }

    public static void loggedInWithoutBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShareInfo.newInstance(app).put("islogin", true);
        ShareInfo.newInstance(app).put("userId", "u1");
        ShareInfo.newInstance(app).put("token", "t1");
        ShareInfo.newInstance(app).put("login_token_info",
                "{\"userId\":\"u1\",\"token\":\"t1\",\"realName\":\"张三\",\"enterpriseName\":\"演示公司\","
                        + "\"businessGatewayUrl\":\"http://127.0.0.1\"}");
        DbUser user = new DbUser();
        user.setUserId("u1");
        user.setUserRealName("张三");
        user.setUserIdentityType("1");
        DbUserService.getInstance(app, DbUser.class).insertUser(user);
        // what the host module (UnificationManagementAppImp) sets up at start: the downloader, the
        // request queue, the screen size and the image loader
        if (!ImageLoader.getInstance().isInited()) {
            ((BaseApplication) app).init();
            XietongApplication.getAppImp().initImageLoader();
        }
        Network network = new Network() {
            @Override
            public NetworkResponse performRequest(com.android.volley.Request<?> request) throws VolleyError {
                throw new NoConnectionError();
            }
        };
        RequestQueue queue = new RequestQueue(new NoCache(), network, 1,
                new ExecutorDelivery(new Handler(Looper.getMainLooper())));
        queue.start();
        Field field = VolleyRequest.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        field.set(null, queue);
    }

    /** The intent the app builds for the screen of that simple name. */
    public static Intent intent(String simpleName) {
        return StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), simpleName);
    }

    /**
     * The intent as another screen receives it: the system hands extras over marshalled, so the
     * receiver gets copies of the objects the sender put.
     */
    public static Intent delivered(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (failed requests come back on it). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for the screen");
    }

    /** Lets the failed requests come back (a few rounds of the main looper). */
    public static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The rows a list shows, without its header and footer views (pull-to-refresh adds some). */
    public static int rows(android.widget.ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Whether the status view shows its failed-request panel. */
    public static boolean showsFailure(Activity activity) {
        return shown(activity, com.cytalin.instantmessage.library.R.id.linear_net_error);
    }

    /** Whether the status view shows its no-data panel. */
    public static boolean showsNoData(Activity activity) {
        return shown(activity, com.cytalin.instantmessage.library.R.id.linear_net_success_nodata);
    }
}

/*
 * Static helpers shared by the board screen tests. loggedInWithoutBackend must run before any
 * screen opens. It writes the login entries to ShareInfo, inserts the matching DbUser, initialises
 * the application once and installs NoBackend. After that, intent, open and boards start screens
 * the way the app does, and text, shown and rows read what those screens display.
 */
package com.cytalin.unificationxietongmodule;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytalin.MyApps;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmain.NoBackend;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationxietongmodule.ui.board.activity.BoardMainActivity;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support for the boards, cards and task compass screens: a user is logged in (the token info
 * and user row a login leaves), no backend answers (every request the app queues fails at once,
 * with no socket opened, and the failure reaches the screen on the main thread as a refused
 * connection would), and screens open through the intent the app builds (StartActivityTools by
 * simple name); with the backend stand-in, the board home opens from my apps.
 */
public final class Screens {

    /**
     * Private constructor: the class holds only static members.
     */
    private Screens() {
    }

    public static void loggedInWithoutBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShareInfo.newInstance(app).put("islogin", true);
        ShareInfo.newInstance(app).put("userId", "u1");
        ShareInfo.newInstance(app).put("token", "t1");
        // The stored JSON repeats the user id and token of the separate entries above, so both
        // ways of reading the login give the same user.
        ShareInfo.newInstance(app).put("login_token_info",
                "{\"userId\":\"u1\",\"token\":\"t1\",\"realName\":\"张三\",\"enterpriseName\":\"演示公司\","
                        + "\"businessGatewayUrl\":\"http://127.0.0.1\"}");
        DbUser user = new DbUser();
        user.setUserId("u1");
        user.setUserRealName("张三");
        user.setUserIdentityType("1");
        // The inserted DbUser has the same user id, u1, as the login entries.
        DbUserService.getInstance(app, DbUser.class).insertUser(user);
        // what the host module (UnificationManagementAppImp) sets up at start: the downloader, the
        // request queue, the screen size and the image loader
        if (!ImageLoader.getInstance().isInited()) {
            ((BaseApplication) app).init();
            // Guarded by ImageLoader's isInited, so later calls in the same process skip init and
            // the image loader set-up.
            XietongApplication.getAppImp().initImageLoader();
        }
        // NoBackend is installed on every call, after the one-time set-up.
        NoBackend.install();
    }

    /** The board home as a user opens it: the market's 工作板, added to my apps and tapped there. */
    public static ActivityController<BoardMainActivity> boards() throws Exception {
        return Robolectric.buildActivity(BoardMainActivity.class, MyApps.open("工作板")).setup();
    }

    /** The intent the app builds for the screen of that simple name. */
    public static Intent intent(String simpleName) {
        return StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), simpleName);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // The component's class name is loaded back into a class so Robolectric builds that exact
        // activity with the same intent. An intent with no component fails here with a
        // NullPointerException, and an unknown name fails with ClassNotFoundException.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        // False both when the id is missing from the layout and when the view or one of its
        // ancestors is not visible.
        return view != null && view.isShown();
    }

    /** The rows a list shows, without its header and footer views (pull-to-refresh adds some). */
    public static int rows(android.widget.ListView list) {
        // For example, an adapter count of 12 with one header and one footer gives 10 rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}

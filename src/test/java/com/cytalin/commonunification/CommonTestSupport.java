/*
 * Helpers shared by the common-screen tests. loggedIn writes the ShareInfo entries and user row a
 * login leaves. open turns a simple activity name into a running activity through the app's own
 * intent lookup. settle lets the main looper run queued work for about 0.2 s, and Posted records
 * EventBus posts. Tests call loggedIn before open so that the state is in place when the screen's
 * setup runs. A Posted must be created before the action whose posts it should catch, and stopped
 * afterwards.
 */
package com.cytalin.commonunification;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationroot.event.EventBusObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Test support for common's screens: a logged-in user, screens opened through the intent the app
 * builds (StartActivityTools by simple name), and the EventBus messages a screen posts; NoBackend
 * makes every queued request fail.
 */
public final class CommonTestSupport {

    private CommonTestSupport() {
    }

    /** The state a login leaves: the ShareInfo flags and token info, and the user row. */
    public static void loggedIn(Application app) {
        // Each put goes through its own ShareInfo.newInstance(app). userId u1 and token t1 are
        // stored both as single keys and inside the login_token_info JSON, so code that reads
        // either form finds the same user.
        ShareInfo.newInstance(app).put("isAgree", "agree");
        ShareInfo.newInstance(app).put("islogin", true);
        ShareInfo.newInstance(app).put("userId", "u1");
        ShareInfo.newInstance(app).put("token", "t1");
        ShareInfo.newInstance(app).put("login_token_info",
                "{\"userId\":\"u1\",\"token\":\"t1\",\"mobile\":\"13800138000\",\"realName\":\"张三\"}");
        // The row carries the same userId, u1, as the stored token info.
        DbUser user = new DbUser();
        user.setUserId("u1");
        user.setUserName("13800138000");
        user.setUserRealName("张三");
        user.setUserMobile("13800138000");
        user.setUserIdentityType("1");
        DbUserService.getInstance(app, DbUser.class).insertUser(user);
    }


    /** Opens the screen the way the app does: the intent StartActivityTools builds from its simple name. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Application app, String simpleName, Intent extras) throws Exception {
        Intent intent = StartActivityTools.getActivityIntent(app, simpleName);
        // A null intent means the simple name maps to no activity, and fail throws, so the lines
        // below never see null.
        if (intent == null) {
            fail(simpleName + " is not declared");
        }
        if (extras != null) {
            // putExtras adds every extra of the given intent and replaces any extra the built
            // intent already had under the same key.
            intent.putExtras(extras);
        }
        // The class is loaded from the component's name, so the caller's T goes unchecked here. A
        // mismatched T fails with ClassCastException where the caller assigns the result.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the returned activity
        // already has its views in place.
        return Robolectric.buildActivity(type, intent).setup().get();
    }


    /** Lets queued requests fail and their answers reach the screen (about 0.2 s). */
    public static void settle() throws Exception {
        // Runs ten rounds of idling the main looper and then sleeping 20 ms. The sleep gives
        // background threads time to post, and the next idle runs what they posted.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Collects the EventBus messages posted while it is registered. */
    public static class Posted {
        /**
         * Filled in posting order. EventBus finds onEvent by its method name and parameter type.
         */
        public final List<EventBusObject> events = new ArrayList<>();

        public Posted() {
            // Registration happens in the constructor, so events posted before a Posted exists are
            // never recorded.
            EventBus.getDefault().register(this);
        }

        public void onEvent(EventBusObject event) {
            events.add(event);
        }

        /**
         * Returns the earliest recorded event of that type, or null when none was posted.
         */
        public EventBusObject of(String type) {
            for (EventBusObject event : events) {
                if (type.equals(event.getType())) {
                    return event;
                }
            }
            return null;
        }

        public void stop() {
            // Without this call the object stays subscribed to the default bus and keeps
            // collecting in later tests.
            EventBus.getDefault().unregister(this);
        }
    }
}

package com.cytalin.unificationimmodule;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.cytalin.Backend;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Server;

/**
 * Test support for the contacts, groups and pickers: the log in from the start, and the user row
 * that the native login keeps (LoginViewByPassword.saveLoginInfo), which the screens read and the
 * login page's bridge leaves unstored; screens opened through the intent the app builds.
 */
public final class Login {

    private Login() {
    }

    public static void fromStart(Backend backend, String mobile) throws Exception {
        backend.loginFromStart(mobile, "abc123");
        Application app = RuntimeEnvironment.getApplication();
        JsonObject info = Server.GSON.fromJson(ShareInfo.newInstance(app).getString("login_token_info"), JsonObject.class);
        DbUser user = new DbUser();
        user.setUserId(info.get("userId").getAsString());
        user.setUserRealName(info.get("realName").getAsString());
        user.setUserMobile(info.get("mobile").getAsString());
        user.setUserIdentityType("1");
        user.setEnterpriseId(info.get("enterpriseId").getAsString());
        user.setCurrentIdentityId(info.get("identityId").getAsString());
        user.setTmpIdentityId(info.get("identityId").getAsString());
        DbUserService.getInstance(app, DbUser.class).insertUser(user);
    }

    public static Intent intent(String screen) {
        return StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), screen);
    }

    public static Activity open(Intent intent) {
        Class<? extends Activity> screen = StartActivityTools.getActivityClass(
                intent.getComponent().getShortClassName().replaceAll(".*\\.", "")).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    public static ListView list(Activity screen, int id) {
        return ((PullToRefreshBase<ListView>) screen.findViewById(id)).getRefreshableView();
    }
}

/*
 * Holds the two login views in one layout and keeps exactly one of them visible: each view's
 * change listener hides itself and shows the other. The activity is registered with EventBus from
 * onCreate to onDestroy. onEventMainThread routes registration and WeChat results to the password
 * view's save and login methods and closes the screen on request. Any other event type is ignored.
 */
package com.cytalin.unificationmain.ui.login;

import android.os.Bundle;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.ui.view.LoginViewByPassword;
import com.cytalin.unificationmain.ui.view.LoginViewByValidateCode;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 登录页面: the password login (LoginViewByPassword) and, switched in its place by either view's
 * switch icon, the SMS code login (LoginViewByValidateCode). It is opened by name,
 * "ColdChainLoginActivity", where a page needs a logged-in user. It also finishes the logins that
 * other screens hand on: "login_api" after a registration (the login data itself, or the mobile
 * and password to log in with) and "notification_wx_login" with the code WeChat sends back.
 */
public class ColdChainLoginActivity extends BaseActivity {

    /**
     * Both views are looked up by ViewBindUtil.bindViews in onCreate, which runs before
     * setListener uses them.
     */
    private LoginViewByPassword login_view_by_password;
    private LoginViewByValidateCode login_view_by_validatecode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cold_login_activity);
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
        setImmergeState();
        setListener();
        // Registered last, after the views and listeners exist, because the events are handled
        // through the password view.
        EventBus.getDefault().register(this);
    }

    private void setListener() {
        login_view_by_password.setChangeViewListener(new LoginViewByPassword.ChangeViewListener() {
            @Override
            public void onChangeView() {
                login_view_by_password.setVisibility(android.view.View.GONE);
                login_view_by_validatecode.setVisibility(android.view.View.VISIBLE);
            }
        });
        login_view_by_validatecode.setChangeViewListener(new LoginViewByValidateCode.ChangeViewListener() {
            @Override
            public void onChangeView() {
                login_view_by_validatecode.setVisibility(android.view.View.GONE);
                login_view_by_password.setVisibility(android.view.View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep delivering events to the finished activity
        // and keep it reachable.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("login_api".equals(eventBusObject.getType())) {
            // Unchecked cast: for this event type the object must be a Map, or the cast throws; a
            // null object is ignored.
            Map<String, Object> data = (Map<String, Object>) eventBusObject.getObject();
            if (data == null) {
                return;
            }
            if (data.containsKey("token")) {
                // the registration already logged in: keep its login data as a login would
                login_view_by_password.saveLoginInfo(data);
            } else {
                // Without a token the map is expected to carry the mobile and password, and the
                // password view logs in with them as if they had been typed.
                login_view_by_password.XTLogin(StringUtils.nullToString(data.get("mobile")), StringUtils.nullToString(data.get("password")));
            }
        } else if ("notification_wx_login".equals(eventBusObject.getType())) {
            // The integrateId kept in ShareInfo is paired with the WeChat code carried in the
            // event's message.
            login_view_by_password.saveWXInfo(ShareInfo.newInstance(this).getString("integrateId"), eventBusObject.getMessage());
        } else if ("finish_activity".equals(eventBusObject.getType())) {
            finish();
        }
    }
}

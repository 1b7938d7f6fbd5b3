/*
 * Base activity that holds the logged-in user for every subclass screen and keeps it current.
 * onCreate reads the token extra, loads the user for the application's current user id, binds the
 * view fields and then hands off to bindViewsInit. onResume compares the id the user was loaded
 * for with the current id and reloads when they differ. The class also sets up a transparent
 * status bar with a spacer view sized to it and a text colour chosen by the theme.
 */
package com.cytalin.commonunification.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

/**
 * The start of every screen of the modules. Subclasses set their content view (or data binding)
 * before calling super.onCreate: onCreate then reads the login token info the screen was opened
 * with, loads the logged in user, binds every View field whose name is a view id of the layout
 * (ViewBindUtil) and calls bindViewsInit, where subclasses set up their views.
 */
public class CommonActivity extends BaseActivity {

    /**
     * The "loginTokenInfo" extra the screen was opened with; "" means the stored login of the
     * current user (BaseIApplicationImp.getLoginTokenInfo*).
     */
    protected String loginTokenInfo = "";

    /**
     * The logged in user, read from the user table at create and again when the user changes.
     */
    protected DbUser user;

    /**
     * The id that user was loaded for, normalised to "" so the equals check in onResume never
     * meets null.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an intent the field keeps "", which means the stored login.
        if (getIntent() != null) {
            loginTokenInfo = StringUtils.nullToString(getIntent().getStringExtra("loginTokenInfo"));
        }
        // The user is loaded before binding and bindViewsInit, so subclass setup can already read
        // user.
        loadUser();
        // Binding searches the decor view, so the subclass's content must already be set when this
        // runs.
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
        bindViewsInit();
    }

    /**
     * A screen that stays open while another one switches the user (identity or enterprise)
     * finds out here, reloads the user and calls onUserChange.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both sides are normalised to "", so a null id and an empty one count as the same user.
        // The first onResume after onCreate finds the same id and does not call onUserChange.
        String currentUserId = StringUtils.nullToString(CommonApplication.getAppImp().getUserId());
        if (!currentUserId.equals(userId)) {
            loadUser();
            onUserChange();
        }
    }

    private void loadUser() {
        userId = StringUtils.nullToString(CommonApplication.getAppImp().getUserId());
        user = DbUserService.getInstance(CommonApplication.getAppImp().getApplication(), DbUser.class).getUser(userId);
    }

    /**
     * Runs at the end of onCreate, with the layout set and the view fields bound.
     */
    protected void bindViewsInit() {
    }

    /**
     * Runs in onResume when the logged in user is another one than the screen was showing.
     */
    protected void onUserChange() {
    }

    /**
     * Draws the layout under a transparent status bar, sizes the status bar spacer view statusId to
     * the status bar height and sets the status bar text colour by the theme
     * (actionBarTheme.statusBar: "dark" light text, "light" and "gray" dark text).
     */
    protected void setLightStatusBar(int statusId) {
        // Clearing the translucent flag and letting the window draw the bar background are needed
        // for setStatusBarColor to take effect. The layout flags let the content run under the
        // bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        View statusBarView = findViewById(statusId);
        // A layout without this spacer id is skipped, and the content then starts under the status
        // bar.
        if (statusBarView != null) {
            statusBarView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DisplayUtil.getStatusHeight(this);
                statusBarView.setLayoutParams(layoutParams);
            }
        }

        // Any other value, or none, leaves the status bar text colour as it was.
        String statusBar = UserInfoUtils.getThemeValue("actionBarTheme.statusBar");
        if ("dark".equals(statusBar)) {
            UserInfoUtils.setLightStatusBar(this, false);
        } else if ("light".equals(statusBar) || "gray".equals(statusBar)) {
            UserInfoUtils.setLightStatusBar(this, true);
        }
    }

    /**
     * Dark status bar text when dark is true, light text otherwise.
     */
    protected void setLightStatusBar(Activity activity, boolean dark) {
        UserInfoUtils.setLightStatusBar(activity, dark);
    }
}

/*
 * Shows the logged-in account's mobile number and the way into changing it. onCreate sets the
 * layout, fills the views, wires the clicks, and then registers this activity on the default
 * EventBus. Tapping the update text opens a dialog that checks the current password. A later
 * "finish_activity" event closes this screen, and onDestroy removes the registration.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unification.usermanagement.ui.setting.dialog.CheckCurrentPwdDailog;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

public class AccountCurrentMobileActivity extends CommonActivity {

    private NewTitleLeftView newtitle_cur_mobile;
    private ImageView iv_mobile;
    private TextView tv_update_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.account_current_mobile_layout);
        // The layout is set before super.onCreate, and the view fields are only used after that
        // call returns.
        super.onCreate(savedInstanceState);
        initView();
        setListener();
        // Registration comes after the views are ready and is paired with unregister in onDestroy;
        // the bus delivers matching events to onEventMainThread.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setLightStatusBar(R.id.view_actionbar_status);
        setActionBarTitle("更换手机号", com.cytalin.instantmessage.library.R.id.title);
        // The literal is compared on the left, so a null app key does not throw; any other key,
        // including null, gets the first drawable.
        if ("QHXYL".equals(UnificationUserManagementApp.getAppImp().getCurrentAppKey())) {
            iv_mobile.setImageResource(com.cytalin.instantmessage.library.R.drawable.account_cur_mobile2);
        } else {
            iv_mobile.setImageResource(com.cytalin.instantmessage.library.R.drawable.account_cur_mobile1);
        }
        // The same mobile value from the login token, passed through StringUtils.nullToString,
        // goes in as both arguments.
        newtitle_cur_mobile.setSelectType(StringUtils.nullToString(UnificationUserManagementApp.getAppImp().getLoginTokenInfoValue("", "mobile")), StringUtils.nullToString(UnificationUserManagementApp.getAppImp().getLoginTokenInfoValue("", "mobile")));
    }


    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, null));

        // Puts the view in its selected state, which selector-based backgrounds or text colors in
        // the layout react to.
        tv_update_mobile.setSelected(true);
        tv_update_mobile.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every accepted click.
                CheckCurrentPwdDailog dailog = new CheckCurrentPwdDailog(AccountCurrentMobileActivity.this);
                dailog.tipShow();

            }
        }, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the "finish_activity" type closes the screen; other types are ignored.
     * NewMobileActivity handles the same type, so one post closes both screens of the
     * mobile-change flow.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("finish_activity".equals(eventBusObject.getType())) {
            finish();
        }
    }

}

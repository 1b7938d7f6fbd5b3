/*
 * Shows the cold-chain H5 page in a bridge-enabled web view and routes the page's bridge calls and
 * message events into native screens. onCreate builds the web view and its handler pair before the
 * base setup runs, then loads HOME_URL last. setListener attaches the bridge callback and the
 * message-icon click, then hands over to the base class. Both the phone-call path and the message
 * icon check the app-wide login state and open the login screen when nobody is logged in. An
 * EventBus subscription lives from onCreate to onDestroy.
 */
package com.cytalin.unificationmain.ui.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cytalin.commonunification.activity.WebViewBaseActivity;
import com.cytalin.commonunification.dialog.CallPhoneDialog;
import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.commonunification.utils.CallHandler;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationroot.event.EventBusObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;

import de.greenrobot.event.EventBus;

/**
 * 冷链首页: the home of the cold-chain build (module_type "module_cold"), opened after a logout
 * there. It shows the cold-chain H5 application over the JS bridge; where a page needs a logged-in
 * user ("giveCall" with login) the login page ColdChainLoginActivity opens. The message icon gets a
 * dot when a new message comes ("coldchain_update_newmsg_dot") and leads to the message list, or to
 * the login first.
 */
public class ColdChainHomeActivity extends WebViewBaseActivity {

    /** The cold-chain H5 application: the page the settings tell "logout" is of it too. */
    static final String HOME_URL = "https://www.logistics-portal.example/coldchain-api/coldchain_logistics/init.html";

    private FrameLayout frame_coldchain_msg;
    private View view_newmsg_dot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated first, because the web view container is looked up in it on
        // the following lines.
        setContentView(R.layout.coldchain_home_layout);
        // the web view and its bridge handlers stand before WebViewBaseActivity sets them up
        webView = new BridgeWebView(this);
        ((LinearLayout) findViewById(R.id.linear_webview)).addView(webView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The register handler is given loginTokenInfo as it stands at this moment. The call
        // handler is attached to it so the page's bridge calls can be answered.
        registerHandler = new RegisterHandler(this, webView, loginTokenInfo);
        callHandler = new CallHandler(this, webView);
        registerHandler.setCallHandler(callHandler);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        setActionBarTitle(getString(R.string.app_name), R.id.title);
        // This registration is paired with the unregister in onDestroy. EventBus delivers to
        // onEventMainThread on the main thread, so the dot can be changed there directly.
        EventBus.getDefault().register(this);
        //初始化qb内核
        UnificationManagementAppImp.getAppImp().getApplication().initQb(null);
        // The page loads only after the handlers exist and the base setup has run.
        webView.loadUrl(HOME_URL);
    }

    @Override
    protected void setListener() {
        // The chrome client is created here, ahead of the super.setListener call at the end of
        // this method.
        customWebChromeClient = new CustomWebChromeClient(this, path);
        registerHandler.setRegisterListener(new RegisterHandler.RegisterListener() {
            @Override
            public void callBack(String type, BridgeDataEntity bridgeData) {
                // "back" closes this screen. Any type other than "back" and "giveCall" is ignored.
                if ("back".equals(type)) {
                    finish();
                } else if ("giveCall".equals(type)) {
                    // Calls flagged as needing a login show the dial dialog only to a logged-in
                    // user. Unflagged calls show it to anyone. A null bridgeData does nothing.
                    if (bridgeData != null && bridgeData.isLogin()) {
                        if (UnificationManagementAppImp.getAppImp().isLogin()) {
                            new CallPhoneDialog(ColdChainHomeActivity.this, bridgeData.getTel()).tipShow(null);
                        } else {
                            //前往登录
                            StartActivityTools.startActivity(ColdChainHomeActivity.this, "ColdChainLoginActivity");
                        }
                    } else if (bridgeData != null) {
                        new CallPhoneDialog(ColdChainHomeActivity.this, bridgeData.getTel()).tipShow(null);
                    }
                }
            }
        });
        frame_coldchain_msg.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dot is cleared on every tap, whether or not the user is logged in.
                view_newmsg_dot.setVisibility(View.GONE);
                if (UnificationManagementAppImp.getAppImp().isLogin()) {
                    Intent intent = StartActivityTools.getActivityIntent(ColdChainHomeActivity.this, "ChatRecordListActivity");
                    intent.putExtra("showBack", "1");
                    startActivity(intent);
                } else {
                    StartActivityTools.startActivity(ColdChainHomeActivity.this, "ColdChainLoginActivity");
                }
            }
        }, null));
        super.setListener();
    }

    public void onEventMainThread(EventBusObject eventBusObject) {
        // Other event types are ignored. For this type, any message other than "1" hides the dot.
        if (EventBusObject.TYPE_COLDCHAIN_UPDATE_NEWMSG_DOT.equals(eventBusObject.getType())) {
            // "1": a new message came
            view_newmsg_dot.setVisibility("1".equals(eventBusObject.getMessage()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

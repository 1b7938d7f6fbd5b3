/*
 * Web page screen. onCreate sets the layout and the action bar height, then initView titles the
 * bar from the "nativeTitle" extra, makes the back icon call finish, enables JavaScript and loads
 * the "url" extra only when it is not blank. Back presses step through the WebView history first
 * and close the screen only when no earlier page is left.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;

/**
 * 协议页面: shows the web page given as the "url" extra (the service agreement, the privacy
 * policy, a company introduction) under the "nativeTitle" extra. It is opened by name,
 * "UserAgreementActivity", from the agreement dialog at the start, the login and registration
 * screens, the about screen and the H5 bridge.
 */
public class UserAgreementActivity extends BaseActivity {

    /**
     * Assigned in initView; onBackPressed still checks it for null before use.
     */
    private WebView webview_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useragreement_activity);
        setActionbarHeight(R.id.linear_actionbar_root);
        initView();
    }

    private void initView() {
        // A missing extra passes a null title straight to setActionBarTitle.
        setActionBarTitle(getIntent().getStringExtra("nativeTitle"), R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webview_agreement = (WebView) findViewById(R.id.webview_agreement);
        webview_agreement.getSettings().setJavaScriptEnabled(true);
        // Links inside the document open in this page rather than in a browser.
        webview_agreement.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // When the url is missing or blank nothing is loaded, so the screen shows an empty WebView
        // under the title.
        if (!StringUtils.isBlank(url)) {
            webview_agreement.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press returns one page in the WebView's history until canGoBack is false,
        // after which the default back handling closes the screen.
        if (webview_agreement != null && webview_agreement.canGoBack()) {
            webview_agreement.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

/*
 * Opens the shared web view screen using a login token converted from the stored
 * "contact_token_info" value, re-reads it on each resume, and clears the stored value when
 * destroyed.
 */
package com.cytalin.unificationappmodule.ui.htmlapp.activity;

import android.os.Bundle;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;

public class ContactWebViewActivity extends MyWebViewActivity {
    private String contactLoginTokenInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactLoginTokenInfo= ShareInfo.newInstance(getApplication()).getString("contact_token_info");
        // loginTokenInfo is assigned after super.onCreate and before childCall, so childCall sees
        // the contact-based token.
        loginTokenInfo = UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(contactLoginTokenInfo);
        childCall();
    }


    @Override
    protected void onResume() {
        super.onResume();
        contactLoginTokenInfo= ShareInfo.newInstance(getApplication()).getString("contact_token_info");
        loginTokenInfo = UnificationAppModuleApplication.getAppImp().getLoginTokenInfo(contactLoginTokenInfo);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the stored value, so a later screen cannot reuse this contact's token info.
        ShareInfo.newInstance(getApplication()).put("contact_token_info","");
    }
}

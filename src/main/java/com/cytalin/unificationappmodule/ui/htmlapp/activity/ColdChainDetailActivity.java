/*
 * Turns the launch intent of a cold-chain app into the extras MyWebViewActivity expects, then lets
 * that parent build the page.
 */
package com.cytalin.unificationappmodule.ui.htmlapp.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 冷链查询: in the cold-chain build (module_type "module_cold") the app market opens the
 * applications with route names 20001 and 20002 here, with only their entry URL as "webUrl" and
 * no login token info. It is the app's web page over that URL as given: no token is appended
 * (tokenFlag "1") and the page draws its own bar (showNativeActionbar "0"), as the other
 * cold-chain applications open MyWebViewActivity.
 */
public class ColdChainDetailActivity extends MyWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are rewritten on the activity's own intent before super.onCreate so the
        // parent sees them; a missing webUrl leaves url null.
        Intent intent = getIntent();
        intent.putExtra("url", intent.getStringExtra("webUrl"));
        intent.putExtra("tokenFlag", "1");
        intent.putExtra("showNativeActionbar", "0");
        super.onCreate(savedInstanceState);
    }
}

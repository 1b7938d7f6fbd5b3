/*
 * Page with a back icon that finishes it and a fixed title; it shows the codeStr extra as text.
 */
package com.cytalin.commonunification.zbar.client;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * Shows a scanned code that the app does not handle itself (CaptureActivity opens it with the text
 * as the "codeStr" extra; web addresses it opens in MyWebViewActivity itself). The text can be
 * selected and copied.
 */
public class CaptureResultActivity extends CommonActivity {

    private TextView tv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.captureresult_layout);
        setLightStatusBar(R.id.view_actionbar_status);
        super.onCreate(savedInstanceState);
        // The back icon comes from the instant message library's resources, not from this module's
        // R.
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is a fixed string in code, not a resource.
        setActionBarTitle("扫描结果", R.id.title);
        // A missing extra is passed through nullToString instead of being set as null.
        tv_result.setText(StringUtils.nullToString(getIntent().getStringExtra("codeStr")));
    }
}

/*
 * Opens the scan result activity through CommonTestSupport with a codeStr extra, then reads the
 * title and result text views to check that they show the fixed title and that same text.
 */
package com.cytalin.commonunification.zbar.client;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cytalin.commonunification.CommonTestSupport;
import com.cytalin.commonunification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The scan result screen, opened the way CaptureActivity opens it for a code it does not handle
 * (the text as "codeStr"): it shows that text under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureResultActivityTest {

    @Test
    public void showsTheScannedText() throws Exception {
        CommonTestSupport.loggedIn(RuntimeEnvironment.getApplication());
        // Any text would do here, because the test only checks that this string comes back
        // unchanged in tv_result.
        Intent extras = new Intent().putExtra("codeStr", "6901234567892");
        Activity activity = CommonTestSupport.open(RuntimeEnvironment.getApplication(), "CaptureResultActivity", extras);
        assertEquals("扫描结果", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("6901234567892", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
    }
}

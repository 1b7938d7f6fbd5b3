/*
 * Opens the voice call screen by its simple name with only a huanxinId extra. It checks what the
 * screen shows when no call service is logged in, and that hanging up finishes the screen.
 */
package com.cytalin.commonunification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cytalin.commonunification.CommonTestSupport;
import com.cytalin.commonunification.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voice call screen, opened as the chat and board member screens open it (simple name, the
 * callee's "huanxinId"): offline the Hyphenate SDK is not initialised, so it shows the callee and
 * the failure, and hang-up closes it. The SDK's classes.jar carries no stack map frames, which the
 * JVM verifier refuses; instrumenting its package makes Robolectric rewrite them with frames.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallActivityTest {

    @Test
    public void showsCalleeAndFailureOfflineAndHangUpFinishes() throws Exception {
        Intent extras = new Intent();
        extras.putExtra("huanxinId", "hx_lisi");
        // CommonTestSupport.open builds the screen by its simple name from these extras; the
        // intent carries nothing else.
        VoiceCallActivity activity = CommonTestSupport.open(RuntimeEnvironment.getApplication(), "VoiceCallActivity", extras);

        // The callee is shown by the huanxinId itself, since no other name is passed.
        assertEquals("hx_lisi", ((TextView) activity.findViewById(R.id.tv_call_name)).getText().toString());
        assertEquals("呼叫失败：未登录环信", ((TextView) activity.findViewById(R.id.tv_call_status)).getText().toString());

        // Hanging up must close the screen straight away, with no call to end.
        activity.findViewById(R.id.tv_call_hangup).performClick();
        assertTrue(activity.isFinishing());
    }
}

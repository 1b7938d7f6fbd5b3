package com.cytalin.unificationimmodule.ui.contact.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytalin.commonunification.CommonTestSupport;
import com.cytalin.unificationimmodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A company member's profile, opened as the organ tree opens it: identity id and the company's
 * gateway, with no server answering.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CommonTestSupport.loggedIn(app);
        CommonTestSupport.noBackend();
    }

    private Activity open(String userId) throws Exception {
        Intent extras = new Intent();
        extras.putExtra("userId", userId);
        extras.putExtra("identityId", "i2");
        extras.putExtra("serverUrl", "http://127.0.0.1:9");
        return CommonTestSupport.open(app, "UserProfileActivity", extras);
    }

    private static boolean shown(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void showsTheLoadFailureAndOffersAMessageButNoFriendRequestUnchecked() throws Exception {
        Activity activity = open("u2");
        CommonTestSupport.waitUntil(() -> shown(activity.findViewById(R.id.linear_net_error)));
        assertEquals("个人资料", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(shown(activity.findViewById(R.id.linear_user_send_msg)));
        // the friend check failed too, so no friend request and no friend row is offered
        assertFalse(shown(activity.findViewById(R.id.linear_user_addfriend)));
        assertFalse(shown(activity.findViewById(R.id.linear_relative)));
    }
}

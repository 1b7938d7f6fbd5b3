package com.cytalin.unificationattendancemodule.ui.sign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cytalin.unificationattendancemodule.NoBackend;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.Screens;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinHostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Visit sign-in and tracks: the sign-in tab shows the failed state when its list cannot be loaded,
 * refuses to sign in before a position is known, and opens the group's tracks, which show the
 * failed state too.
 */
@RunWith(RobolectricTestRunner.class)
public class SignTest {

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void signInNeedsAPositionAndTracksOpenFromTheActionBar() throws Exception {
        NoBackend.install();
        Screens.loggedIn();
        final SignActivity sign = Screens.open(SignActivity.class, Screens.tab(KaoQinHostActivity.TAB_SIGN));
        assertEquals("外勤签到", Screens.title(sign));
        NoBackend.waitUntil(() -> Screens.showsFailure(sign));

        sign.findViewById(R.id.sign_btn).performClick();
        assertEquals("地理位置信息未获取到，无法签到", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // the footprint icon on the right of the action bar
        Screens.tapActionBarRight(sign, 0);
        Intent tracks = shadowOf(sign).getNextStartedActivity();
        assertEquals(KaoQinGroupTrackMainActivity.class.getName(), tracks.getComponent().getClassName());
        final KaoQinGroupTrackMainActivity team = Screens.open(KaoQinGroupTrackMainActivity.class, tracks);
        assertEquals("企业轨迹", Screens.title(team));
        NoBackend.waitUntil(() -> Screens.showsFailure(team));
        assertTrue(team.findViewById(R.id.mViewPager1).isShown());
    }

}

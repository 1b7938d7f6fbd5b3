package com.cytalin.unificationappmodule.ui.appmarket.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationappmodule.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A company page as a guest sees it, opened as the identity switcher opens it (the guest token in
 * "loginTokenInfo"): the company's name from the token is the title; with no backend the style
 * tab request fails and the page says there is no data.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestCompanyPageTest {

    @Test
    public void showsTheCompanyNameAndNoDataWhenTheTabsDoNotLoad() {
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "GuestCompanyMainActivity");
        intent.putExtra("loginTokenInfo", "{\"enterpriseId\":\"E1\",\"enterpriseName\":\"星河物业\",\"token\":\"t1\"}");
        GuestCompanyMainActivity activity = Robolectric.buildActivity(GuestCompanyMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("星河物业", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_net_success_nodata).getVisibility());
        assertEquals(0, ((com.cytalin.unificationmanagement.library.customview.NoScrollViewPagerNoLimit) activity.findViewById(R.id.viewpager)).getChildCount());
    }
}

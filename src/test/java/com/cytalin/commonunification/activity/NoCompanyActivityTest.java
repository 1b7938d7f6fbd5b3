/*
 * Builds the no-company screen from the intent StartActivityTools returns for its simple name. It
 * checks the title and that no_company_view is in the layout, then destroys the activity. No
 * NoBackend or login state is set up, so the screen starts with nothing stored.
 */
package com.cytalin.commonunification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.StartActivityTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The "no company" screen, opened the way the settings menu and the contact list open it
 * (StartActivityTools by simple name): its title asks to join or create a unit, and the apply
 * list below it (HomeNoCompanyView) shows what its own code shows when the request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class NoCompanyActivityTest {

    @Test
    public void opensFromItsSimpleNameWithTheJoinOrCreateTitle() {
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "NoCompanyActivity");
        // Asserting here gives a clear failure when the name is not mapped, instead of a
        // NullPointerException inside buildActivity.
        assertNotNull(intent);
        ActivityController<NoCompanyActivity> controller = Robolectric.buildActivity(NoCompanyActivity.class, intent).setup();
        NoCompanyActivity activity = controller.get();
        assertEquals("加入或创建单位", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertNotNull(activity.findViewById(R.id.no_company_view));
        // Destroying the activity ends its lifecycle within this test.
        controller.destroy();
    }
}

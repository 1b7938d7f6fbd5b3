/*
 * Opens the compass main activity after a setUp that logs in without a backend, and drives it
 * through the Screens helpers. It checks the title and the left icon, and that the add-category
 * control starts TaskCategoryListActivity. It also checks that the right icon shows a filter
 * dialog holding its date section and confirm button.
 */
package com.cytalin.compasscenter.ui.activity;

import static com.cytalin.unificationxietongmodule.Screens.intent;
import static com.cytalin.unificationxietongmodule.Screens.open;
import static com.cytalin.unificationxietongmodule.Screens.shown;
import static com.cytalin.unificationxietongmodule.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cytalin.unificationcompasscenter.R;
import com.cytalin.unificationxietongmodule.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The task compass screen's own parts, opened as the home's task views open it, logged in and
 * with no backend; CompassTest goes through the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CompassScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each screen opens already logged in and with no server to
        // call.
        Screens.loggedInWithoutBackend();
    }

    @Test
    public void myTasksOpenAllCategoriesAndTheFilter() throws Exception {
        Intent intent = intent("CompassMainActivity");
        // Both extras are set on the intent before open builds the activity from it.
        intent.putExtra("loginTokenInfo", "");
        intent.putExtra("actionBarStyle", "1");
        Activity screen = open(intent);
        assertEquals("我的待办", text(screen, R.id.title));
        assertTrue(shown(screen, R.id.left_icon));
        // "+" beside the tabs opens all categories
        screen.findViewById(R.id.rel_add_category).performClick();
        assertEquals(TaskCategoryListActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.right_icon).performClick();
        // getLatestDialog returns the most recently shown dialog, so this read must follow the
        // click with no other dialog shown in between.
        Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue(filter.isShowing());
        // isShown is true only when the view and all its ancestors are visible, so this confirms
        // the date section is on screen inside the dialog.
        assertTrue(filter.findViewById(R.id.shaixuan_bydate).isShown());
        assertEquals("确定", ((android.widget.TextView) filter.findViewById(R.id.tv_shaixuan_ok)).getText().toString());
    }
}

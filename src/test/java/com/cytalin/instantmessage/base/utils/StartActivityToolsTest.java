/*
 * Resolves activities by simple class name through StartActivityTools and checks the resulting
 * intents. A known name gives the full class and package, and starting from the application
 * context adds the new-task flag. An unknown name gives an intent with no component and a null
 * class.
 */
package com.cytalin.instantmessage.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityToolsTest {

    @Test
    public void findsDeclaredActivityBySimpleName() {
        Application app = RuntimeEnvironment.getApplication();
        // BaseApplication.onCreate handed over the manifest's activities
        Intent intent = StartActivityTools.getActivityIntent(app, "WelComeActivity");
        // Only the simple name is passed in, and the lookup supplies the full package path of the
        // class.
        assertEquals("com.cytalin.unificationmain.ui.welcome.WelComeActivity", intent.getComponent().getClassName());
        assertEquals(app.getPackageName(), intent.getComponent().getPackageName());

        // started from a non-activity context: a new task
        StartActivityTools.startActivity(app, "InitActivity");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.cytalin.unificationmain.ui.welcome.InitActivity", started.getComponent().getClassName());
        // A bit test: the flag only has to be set among the other flags, not make up the whole
        // flag word.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // a name no activity has
        assertNull(StartActivityTools.getActivityIntent(app, "NoSuchActivity").getComponent());
        assertNull(StartActivityTools.getActivityClass("NoSuchActivity"));
    }
}

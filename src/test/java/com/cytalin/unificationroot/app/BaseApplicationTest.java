/*
 * Starts the real BaseApplication with the config asset path set first, and checks two results of
 * its start-up. ConfiguredApplication assigns config_file_path before calling super.onCreate, so
 * the path is already set when start-up runs. The test then resolves an activity by simple name
 * and reads the database version the config supplied.
 */
package com.cytalin.unificationroot.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.cytalin.instantmessage.base.ormlite.DatabaseHelper;
import com.cytalin.instantmessage.base.utils.StartActivityTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.ConfiguredApplication.class)
public class BaseApplicationTest {

    /**
     * BaseApplication with the config asset named before start, as the main module names it.
     */
    public static class ConfiguredApplication extends BaseApplication {
        @Override
        public void onCreate() {
            config_file_path = "config/huawei_config.properties";
            super.onCreate();
        }
    }

    @Test
    public void startsWithActivityTableAndDatabaseVersionFromConfig() {
        // RuntimeEnvironment returns the application class chosen by @Config, here
        // ConfiguredApplication, so the cast holds.
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // the activity table from the PackageManager is loaded and every module init returned
        assertNotNull(StartActivityTools.getActivityIntent(app, "InitActivity").getComponent());
        // database_version=2 in config/huawei_config.properties
        assertEquals(2, DatabaseHelper.DATABASE_VERSION);
    }
}

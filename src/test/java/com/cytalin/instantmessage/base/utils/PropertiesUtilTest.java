/*
 * Reads the bundled properties asset through PropertiesUtil and checks its lookups for a known
 * key, a missing key, a missing file and a null path. It then follows a chained lookup from
 * default_theme to a JSON asset, and checks that the configured drawable names resolve to resource
 * ids.
 */
package com.cytalin.instantmessage.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PropertiesUtilTest {

    private static final String CONFIG = "config/huawei_config.properties";

    @Test
    public void readsConfigAssetAndItsThemeAndDrawables() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("http://127.0.0.1:8080", PropertiesUtil.readData(context, "host_server", CONFIG));
        // A missing key, a missing file and a null path all give null rather than an exception.
        assertNull(PropertiesUtil.readData(context, "no_such_key", CONFIG));
        assertNull(PropertiesUtil.readData(context, "host_server", "config/missing.properties"));
        assertNull(PropertiesUtil.readData(context, "host_server", null));

        // default_theme names a key whose value is the theme's json asset
        String theme = PropertiesUtil.readData(context, PropertiesUtil.readData(context, "default_theme", CONFIG), CONFIG);
        assertTrue(PropertiesUtil.readJsonFromAssets(context, theme).contains("\"primary\""));
        // A missing JSON asset gives an empty string, unlike the null that readData returns.
        assertEquals("", PropertiesUtil.readJsonFromAssets(context, "json/missing.json"));

        // drawable names in the config resolve the way the screens look them up
        for (String key : new String[]{"app_logo", "welcome_img", "logo_for_data"}) {
            String name = PropertiesUtil.readData(context, key, CONFIG);
            // An id of 0 marks a name that did not resolve, and the config key serves as the
            // failure message.
            assertNotEquals(key, 0, ResourceUtil.getResourceIdByName(com.cytalin.unificationroot.R.drawable.class, name));
        }
    }
}

/*
 * TabHost shadow extending Robolectric's ShadowTabHost that works on the shadow's private tabSpecs
 * list through reflection. clearAllTabs empties that list and tabCount reports its size, so tabs
 * added after a clear are counted from zero. Both reach the field by its name on every call.
 */
package com.cytalin.unificationmain;

import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Test support: Robolectric's TabHost keeps its tabs in its shadow but leaves clearAllTabs to the
 * real TabHost, which has no TabWidget there and fails. The home screens clear their tabs before
 * every rebuild; under this shadow that empties the shadow's tab list. Used with
 * {@code @Config(shadows = RoboTabHost.class)}.
 */
@Implements(TabHost.class)
public class RoboTabHost extends ShadowTabHost {

    @Implementation
    protected void clearAllTabs() throws Exception {
        Field specs = ShadowTabHost.class.getDeclaredField("tabSpecs");
        specs.setAccessible(true);
        ((List<?>) specs.get(this)).clear();
    }

    /** The number of tabs added since the last clearAllTabs. */
    public int tabCount() throws Exception {
        Field specs = ShadowTabHost.class.getDeclaredField("tabSpecs");
        specs.setAccessible(true);
        // Reads the same list clearAllTabs empties; for example, a clear followed by three added
        // tabs gives three.
        return ((List<?>) specs.get(this)).size();
    }
}

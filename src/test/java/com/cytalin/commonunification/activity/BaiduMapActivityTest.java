/*
 * Runs the map screen against a stubbed geocoder and a fixed position. setUp logs in and makes the
 * geocoder from Geocoding answer one fixed address. The first test sets a position through the
 * system property that LocationClient names, then checks the result the send action returns. The
 * second test opens the screen with a point and checks the shown address and the hidden send
 * action. tearDown clears the property, so no later test inherits the fixed position.
 */
package com.cytalin.commonunification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.standin.Geocoding;
import com.cytalin.Backend;
import com.cytalin.commonunification.CommonTestSupport;
import com.cytalin.commonunification.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Locale;

/**
 * The chat's map screen, opened through the intent the app builds (StartActivityTools by simple
 * name): without a point (ChatActivity, for a result) it locates the user and "发送" hands back the
 * extras the chat sends as a location message; with the point of a received location message
 * (MessageAdapter) it shows that point's address.
 */
@RunWith(RobolectricTestRunner.class)
public class BaiduMapActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CommonTestSupport.loggedIn(app);
        Address address = new Address(Locale.CHINA);
        address.setFeatureName("人民广场");
        address.setAddressLine(0, "上海市黄浦区人民大道200号");
        // Every reverse lookup gets this one address whatever the coordinates, which is why both
        // tests expect the same name and address line.
        shadowOf(Geocoding.geocoder(app)).setFromLocation(Collections.singletonList(address));
    }

    @After
    public void tearDown() {
        System.clearProperty(LocationClient.POSITION_PROPERTY);
    }

    /**
     * Reads a TextView's text and throws if the id is missing or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sendReturnsTheLocatedPointWithItsAddress() throws Exception {
        // The position is given as latitude,longitude, matching the 31.2304 and 121.4737 checked
        // below.
        System.setProperty(LocationClient.POSITION_PROPERTY, "31.2304,121.4737");
        final BaiduMapActivity activity = CommonTestSupport.open(app, "BaiduMapActivity", null);
        // Waits for the address text to become non-empty before reading the name, since the lookup
        // completes only after setup.
        Backend.waitUntil(() -> text(activity, R.id.tv_location_address).length() > 0);
        assertEquals("人民广场", text(activity, R.id.tv_location_name));

        // right_text is the send action; it sets RESULT_OK with the point and its address, then
        // finishes.
        activity.findViewById(R.id.right_text).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        assertEquals("上海市黄浦区人民大道200号", data.getStringExtra("address"));
        assertEquals("人民广场", data.getStringExtra("name"));
        // bd09ll, a few hundred metres off the WGS84 position given
        assertEquals(31.2304, data.getDoubleExtra("latitude", 0), 0.01);
        // Longitude gets the wider tolerance, 0.02 degrees against 0.01 for latitude.
        assertEquals(121.4737, data.getDoubleExtra("longitude", 0), 0.02);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReceivedLocationShowsItsAddressAndCannotBeSent() throws Exception {
        // These are the extras a received location message carries. The point differs from the
        // first test's, but the stub still answers its one address.
        Intent extras = new Intent().putExtra("longitude", 121.4850).putExtra("latitude", 31.2366);
        final BaiduMapActivity activity = CommonTestSupport.open(app, "BaiduMapActivity", extras);
        Backend.waitUntil(() -> text(activity, R.id.tv_location_address).length() > 0);
        assertEquals("上海市黄浦区人民大道200号", text(activity, R.id.tv_location_address));
        assertEquals("人民广场", text(activity, R.id.tv_location_name));
        // For a received point the send action is GONE, not merely invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.right_text).getVisibility());
    }
}

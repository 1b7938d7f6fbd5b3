package com.cytalin.vivomodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The vivo push service hands this app its registration id through the manifest's receiver; the
 * id reaches EventBus subscribers (HomeActivity reports it to the server), a blank one does not.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverImplTest {
    private final List<EventBusObject> events = new ArrayList<>();

    public void onEvent(EventBusObject event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void registrationIdFromThePushServiceIsPostedAndABlankOneIsNot() {
        Context context = RuntimeEnvironment.getApplication();
        send(context, "  ");
        send(context, "15b6d40e1f");

        assertEquals(1, events.size());
        assertEquals("vivo_push_regist_id_regist", events.get(0).getType());
        assertEquals("15b6d40e1f", events.get(0).getMessage());
    }

    private static void send(Context context, String regId) {
        Intent intent = new Intent("com.vivo.pushclient.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("command", "regId");
        intent.putExtra("regId", regId);
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

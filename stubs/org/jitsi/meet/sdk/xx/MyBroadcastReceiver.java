/*
 * Stand-in for org.jitsi.meet.sdk.xx.MyBroadcastReceiver, a receiver shipped with the app's copy
 * of the Jitsi Meet SDK, which no Maven Central artifact serves. Written from its caller, which
 * creates it with the application at start-up so that the SDK's conference events are heard
 * even when no meeting screen listens: it registers itself for every event type and logs each.
 */
package org.jitsi.meet.sdk.xx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.jitsi.meet.sdk.BroadcastEvent;

/**
 * Registration happens in the constructor, on the in-process broadcast bus, and nothing here
 * undoes it.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "JitsiMeetEvents";

    public MyBroadcastReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        for (BroadcastEvent.Type type : BroadcastEvent.Type.values()) {
            filter.addAction(type.getAction());
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastEvent event = new BroadcastEvent(intent);
        Log.i(TAG, event.getType() + " " + event.getData());
    }
}

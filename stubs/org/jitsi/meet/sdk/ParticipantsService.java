/*
 * Stand-in for org.jitsi.meet.sdk.ParticipantsService of the Jitsi Meet SDK, which no Maven
 * Central artifact serves. Written from its callers: while a meeting screen is open,
 * getInstance() gives the service, and retrieveParticipantsInfo answers with an intent whose
 * "participantsInfo" extra lists the participants in the SDK's key=value text. No meeting host is
 * reached here, so the list holds the local participant only.
 */
package org.jitsi.meet.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Each request files its callback under a fresh random requestId and broadcasts the reply locally
 * to this receiver, which removes and calls the matching callback once.
 */
public class ParticipantsService extends BroadcastReceiver {
    private static ParticipantsService instance;

    private final Context context;
    private final String localParticipantId;
    private final Map<String, ParticipantsInfoCallback> callbacks = new HashMap<>();

    private ParticipantsService(Context context) {
        this.context = context.getApplicationContext();
        this.localParticipantId = UUID.randomUUID().toString().substring(0, 8);
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this,
                new IntentFilter(BroadcastEvent.Type.PARTICIPANTS_INFO_RETRIEVED.getAction()));
    }

    /** The service of the open meeting screen, or null when none is open. */
    public static ParticipantsService getInstance() {
        return instance;
    }

    static void start(Context context) {
        if (instance == null) {
            instance = new ParticipantsService(context);
        }
    }

    static void stop() {
        if (instance != null) {
            LocalBroadcastManager.getInstance(instance.context).unregisterReceiver(instance);
            instance = null;
        }
    }

    public void retrieveParticipantsInfo(ParticipantsInfoCallback callback) {
        String requestId = UUID.randomUUID().toString();
        synchronized (callbacks) {
            callbacks.put(requestId, callback);
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("requestId", requestId);
        // The id is made up per instance, a random UUID's first 8 characters, where the SDK lists
        // the meeting's real participants.
        data.put("participantsInfo", "[{participantId=" + localParticipantId + "}]");
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new BroadcastEvent(BroadcastEvent.Type.PARTICIPANTS_INFO_RETRIEVED, data).buildIntent());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastEvent event = new BroadcastEvent(intent);
        if (event.getType() != BroadcastEvent.Type.PARTICIPANTS_INFO_RETRIEVED) {
            return;
        }
        Object requestId = event.getData().get("requestId");
        ParticipantsInfoCallback callback;
        synchronized (callbacks) {
            callback = callbacks.remove(requestId == null ? null : requestId.toString());
        }
        if (callback != null) {
            callback.onReceived(intent);
        }
    }

    public interface ParticipantsInfoCallback {
        void onReceived(Intent intent);
    }
}

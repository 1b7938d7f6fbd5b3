/*
 * Stand-in for org.jitsi.meet.sdk.JitsiMeetActivity of the Jitsi Meet SDK, which no Maven Central
 * artifact serves. Written from its one subclass. The SDK's screen joins a meeting on a Jitsi
 * server; no meeting host can be reached here, so this screen shows the meeting it was asked to
 * join (the options in the intent over JitsiMeet's defaults), announces CONFERENCE_WILL_JOIN, and
 * offers to hang up. Hanging up sends READY_TO_CLOSE and closes the screen; leave() ends the
 * conference with CONFERENCE_TERMINATED. Events go out as local broadcasts, as the SDK sends them.
 */
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

/**
 * This stub extends plain Activity, whereas the real JitsiMeetActivity is an AppCompatActivity.
 */
public class JitsiMeetActivity extends Activity {
    private static final String EXTRA_OPTIONS = "JitsiMeetConferenceOptions";

    private JitsiMeetConferenceOptions options;
    /**
     * Only PARTICIPANT_LEFT and READY_TO_CLOSE are heard here, while the real activity also has
     * hooks such as onConferenceJoined and onConferenceTerminated, which this stub lacks.
     */
    private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BroadcastEvent event = new BroadcastEvent(intent);
            if (event.getType() == BroadcastEvent.Type.PARTICIPANT_LEFT) {
                onParticipantLeft(event.getData());
            } else if (event.getType() == BroadcastEvent.Type.READY_TO_CLOSE) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JitsiMeetConferenceOptions given = getIntent().getParcelableExtra(EXTRA_OPTIONS);
        options = given == null ? JitsiMeet.getDefaultConferenceOptions() : given.over(JitsiMeet.getDefaultConferenceOptions());

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastEvent.Type.PARTICIPANT_LEFT.getAction());
        filter.addAction(BroadcastEvent.Type.READY_TO_CLOSE.getAction());
        LocalBroadcastManager.getInstance(this).registerReceiver(eventReceiver, filter);
        ParticipantsService.start(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("无法连接会议服务器\n" + conferenceUrl());
        root.addView(text);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(BroadcastEvent.Type.READY_TO_CLOSE);
            }
        });
        root.addView(hangUp);
        setContentView(root);

        sendEvent(BroadcastEvent.Type.CONFERENCE_WILL_JOIN);
    }

    /** Ends the conference. */
    public void leave() {
        // This stub only announces CONFERENCE_TERMINATED and leaves the screen open, whereas the
        // real leave() asks the conference to hang up.
        sendEvent(BroadcastEvent.Type.CONFERENCE_TERMINATED);
    }

    /** Called when a participant has left the conference. */
    protected void onParticipantLeft(HashMap<String, Object> extraData) {
    }

    private String conferenceUrl() {
        if (options == null || options.getServerURL() == null) {
            return options == null || options.getRoom() == null ? "" : options.getRoom();
        }
        String server = options.getServerURL().toString();
        return options.getRoom() == null ? server : server + "/" + options.getRoom();
    }

    private void sendEvent(BroadcastEvent.Type type) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("url", conferenceUrl());
        LocalBroadcastManager.getInstance(this).sendBroadcast(new BroadcastEvent(type, data).buildIntent());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eventReceiver);
        ParticipantsService.stop();
        super.onDestroy();
    }
}

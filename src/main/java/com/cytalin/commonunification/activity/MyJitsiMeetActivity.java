/*
 * Runs a voice or video call on top of JitsiMeetActivity. On create it plays a ringing sound,
 * keeps the screen on, starts a 30000 ms timer and listens on local broadcasts for every SDK event
 * type. On join, leave and close events it asks ParticipantsService for the participant list,
 * repairs that string into JSON, parses it with Gson and stores the size in count, which starts at
 * 1. PARTICIPANT_LEFT and READY_TO_CLOSE then combine count, the current record's session type and
 * the intent's answerType ("sender" or "receiver") to push a status message and/or leave. An
 * EventBus event can also make it leave.
 */
package com.cytalin.commonunification.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.TimerUtil;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.jitsi.meet.sdk.BroadcastEvent;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.ParticipantInfo;
import org.jitsi.meet.sdk.ParticipantsService;

public class MyJitsiMeetActivity extends JitsiMeetActivity {
    //会议中参与者数量（默认1）
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The receiver is registered right after super.onCreate, so SDK events from then on reach
        // onBroadcastReceived; it stays registered until onDestroy.
        super.onCreate(savedInstanceState);
        registerForBroadcastMessages();
        //播放音频
        UserInfoUtils.playSound(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //定时器
        new TimerUtil(this).startTimerTask(30000L, new TimerUtil.TimerTaskListener() {
            @Override
            public void executeTask() {

            }

            // Runs after the 30000 ms task set up above: sound and timer stop, and
            // "before_jit_sender_hangup_call" is pushed for the current message's record to that
            // record's gateway URL, whatever the answerType.
            @Override
            public void callBackAfterTask() {
                //结束音频
                UserInfoUtils.stopSound();
                TimerUtil.stopTask();
                NewImRecord newImRecord = NewLocalRecordService.getInstance(MyJitsiMeetActivity.this, NewImRecord.class).getRecordByKeyId(UserInfoUtils.getCurMessage().getUserSessionId());
                UserInfoUtils.pushStatusMsg(UserInfoUtils.getCurMessage().getRecordId(), newImRecord.getMessageGatewayUrl(), "before_jit_sender_hangup_call");
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * One filter holds the action of every BroadcastEvent type, so all SDK events arrive; the
     * switch below acts on some and sends the rest to default, which ignores them.
     */
    private void registerForBroadcastMessages() {
        IntentFilter intentFilter = new IntentFilter();
        for (BroadcastEvent.Type type : BroadcastEvent.Type.values()) {
            intentFilter.addAction(type.getAction());
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);

    }

    // Example for handling different JitsiMeetSDK events
    private void onBroadcastReceived(Intent intent) {
        if (intent != null) {
            BroadcastEvent event = new BroadcastEvent(intent);
            switch (event.getType()) {
                // The receiver stops ringing once it joins; the sender keeps ringing until another
                // participant joins (PARTICIPANT_JOINED below).
                case CONFERENCE_JOINED:
                    if ("receiver".equals(getIntent().getStringExtra("answerType"))) {
                        //停止音频
                        UserInfoUtils.stopSound();
                        TimerUtil.stopTask();
                    }
                    if (ParticipantsService.getInstance() != null) {
                        // The participant list arrives asynchronously; count changes only when
                        // this callback runs, so code right after the call still sees the old
                        // count.
                        ParticipantsService.getInstance().retrieveParticipantsInfo(new ParticipantsService.ParticipantsInfoCallback() {
                            @Override
                            public void onReceived(Intent intent) {
                                Bundle extrasBundle = intent.getExtras();
                                if (extrasBundle != null) {
                                    String participantInfoString = extrasBundle.getString("participantsInfo");
                                    if (!StringUtils.isBlank(participantInfoString)) {
                                        String repairJsonString = participantInfoString.replaceAll("(\\w+)=", "\"$1\":").replaceAll("(https?://[^,}\\s]*)", "\"$1\"").replaceAll(":\\s*([^\"\\s{\\[,}][^,}\"]*?|)\\s*([,}])", ":\"$1\"$2");
                                        List<ParticipantInfo> participantInfos = new Gson().fromJson(repairJsonString, new TypeToken<List<ParticipantInfo>>() {
                                        }.getType());
                                        // When parsing yields null, count keeps its previous
                                        // value; the log's "this" is the callback object.
                                        if (participantInfos != null) {
                                            LogUtils.paintE(true, "当前会议中的参与者数量 " + participantInfos.size(), this);
                                            count = participantInfos.size();
                                        }
                                    }
                                }
                            }
                        });
                    }
                    break;
                // The SDK ended the conference, so the activity finishes; onDestroy then undoes
                // the registrations and the screen-on flag.
                case CONFERENCE_TERMINATED:
                    LogUtils.paintE(true, "Conference terminated with url " + new Gson().toJson(event.getData()), this);
                    finish();
                    break;
                case CONFERENCE_WILL_JOIN:
                    LogUtils.paintE(true, "Conference will join with url " + new Gson().toJson(event.getData()), this);
                    break;
                // Another participant joining stops the sender's ringing at once, without waiting
                // for the count refresh started above.
                case PARTICIPANT_JOINED:
                    if (ParticipantsService.getInstance() != null) {
                        ParticipantsService.getInstance().retrieveParticipantsInfo(new ParticipantsService.ParticipantsInfoCallback() {
                            @Override
                            public void onReceived(Intent intent) {
                                Bundle extrasBundle = intent.getExtras();
                                if (extrasBundle != null) {
                                    String participantInfoString = extrasBundle.getString("participantsInfo");
                                    if (!StringUtils.isBlank(participantInfoString)) {
                                        String repairJsonString = participantInfoString.replaceAll("(\\w+)=", "\"$1\":").replaceAll("(https?://[^,}\\s]*)", "\"$1\"").replaceAll(":\\s*([^\"\\s{\\[,}][^,}\"]*?|)\\s*([,}])", ":\"$1\"$2");
                                        List<ParticipantInfo> participantInfos = new Gson().fromJson(repairJsonString, new TypeToken<List<ParticipantInfo>>() {
                                        }.getType());
                                        if (participantInfos != null) {
                                            LogUtils.paintE(true, "当前会议中的参与者数量 " + participantInfos.size(), this);
                                            count = participantInfos.size();
                                        }
                                    }
                                }
                            }
                        });
                    }
                    if ("sender".equals(getIntent().getStringExtra("answerType"))) {
                        //停止音频
                        UserInfoUtils.stopSound();
                        TimerUtil.stopTask();
                    }
                    LogUtils.paintE(true, "Participant joined with url " + new Gson().toJson(event.getData()), this);
                    break;

                // The hang-up decision is made inside the callback, after count is refreshed; it
                // also runs when the extras were missing, and then uses the previous count.
                case PARTICIPANT_LEFT:
                    if (ParticipantsService.getInstance() != null) {
                        ParticipantsService.getInstance().retrieveParticipantsInfo(new ParticipantsService.ParticipantsInfoCallback() {
                            @Override
                            public void onReceived(Intent intent) {
                                Bundle extrasBundle = intent.getExtras();
                                if (extrasBundle != null) {
                                    String participantInfoString = extrasBundle.getString("participantsInfo");
                                    if (!StringUtils.isBlank(participantInfoString)) {
                                        String repairJsonString = participantInfoString.replaceAll("(\\w+)=", "\"$1\":").replaceAll("(https?://[^,}\\s]*)", "\"$1\"").replaceAll(":\\s*([^\"\\s{\\[,}][^,}\"]*?|)\\s*([,}])", ":\"$1\"$2");
                                        List<ParticipantInfo> participantInfos = new Gson().fromJson(repairJsonString, new TypeToken<List<ParticipantInfo>>() {
                                        }.getType());
                                        if (participantInfos != null) {
                                            LogUtils.paintE(true, "当前会议中的参与者数量 " + participantInfos.size(), this);
                                            count = participantInfos.size();
                                        }
                                    }
                                }
                                if ("receiver".equals(getIntent().getStringExtra("answerType"))) {
                                    NewImRecord newImRecord = NewLocalRecordService.getInstance(MyJitsiMeetActivity.this, NewImRecord.class).getRecordByKeyId(UserInfoUtils.getCurMessage().getUserSessionId());
                                    // Session type "1": any departure pushes the status and
                                    // leaves. Other types end only below 2 participants: with 3 in
                                    // the call, one leaving gives count 2 and the call goes on;
                                    // the next leaving gives 1, so the receiver pushes
                                    // "before_jit_receiver_refuse_call" and leaves.
                                    if ("1".equals(newImRecord.getSessionType())) {
                                        if ("1".equals(newImRecord.getSessionType()) || "busy".equals(ExtraDataUtil.getInstance().get("call_status"))) {
                                            UserInfoUtils.pushStatusMsg(UserInfoUtils.getCurMessage().getRecordId(), newImRecord.getMessageGatewayUrl(), "before_jit_receiver_refuse_call");
                                            //挂断参会人
                                            leave();
                                        }
                                    } else {
                                        if (count < 2) {
                                            UserInfoUtils.pushStatusMsg(UserInfoUtils.getCurMessage().getRecordId(), newImRecord.getMessageGatewayUrl(), "before_jit_receiver_refuse_call");
                                            //挂断参会人
                                            leave();
                                        }
                                    }
                                } else if ("sender".equals(getIntent().getStringExtra("answerType"))) {
                                    NewImRecord newImRecord = NewLocalRecordService.getInstance(MyJitsiMeetActivity.this, NewImRecord.class).getRecordByKeyId(UserInfoUtils.getCurMessage().getUserSessionId());
                                    if ("1".equals(newImRecord.getSessionType())) {
                                        if ("1".equals(newImRecord.getSessionType()) || "busy".equals(ExtraDataUtil.getInstance().get("call_status"))) {
                                            UserInfoUtils.pushStatusMsg(UserInfoUtils.getCurMessage().getRecordId(), newImRecord.getMessageGatewayUrl(), "before_jit_sender_hangup_call");
                                            //挂断参会人
                                            leave();
                                        }
                                    } else {
                                        if (count < 2) {
                                            UserInfoUtils.pushStatusMsg(UserInfoUtils.getCurMessage().getRecordId(), newImRecord.getMessageGatewayUrl(), "before_jit_sender_hangup_call");
                                            //挂断参会人
                                            leave();
                                        }
                                    }
                                }
                            }
                        });
                    }
                    break;
                // With no current message, a content type of "29" or no ParticipantsService
                // instance, nothing is done; the currentCall reset and the sound and timer stops
                // inside the callback are skipped as well.
                case READY_TO_CLOSE:
                    //推送挂断语音/视频的消息
                    LogUtils.paintE(true, "Ready to close with url " + new Gson().toJson(event.getData()), this);
                    NewImChatMessageEntity curMessage = UserInfoUtils.getCurMessage();
                    NewImRecord newImRecord = curMessage == null ? null : NewLocalRecordService.getInstance(MyJitsiMeetActivity.this, NewImRecord.class).getRecordByKeyId(curMessage.getUserSessionId());
                    if (curMessage != null && !"29".equals(curMessage.getMessageContentType()) && ParticipantsService.getInstance() != null) {
                        ParticipantsService.getInstance().retrieveParticipantsInfo(new ParticipantsService.ParticipantsInfoCallback() {
                            @Override
                            public void onReceived(Intent intent) {
                                Bundle extrasBundle = intent.getExtras();
                                if (extrasBundle != null) {
                                    String participantInfoString = extrasBundle.getString("participantsInfo");
                                    if (!StringUtils.isBlank(participantInfoString)) {
                                        String repairJsonString = UserInfoUtils.fixJsonString(participantInfoString);
                                        List<ParticipantInfo> participantInfos = new Gson().fromJson(repairJsonString, new TypeToken<List<ParticipantInfo>>() {
                                        }.getType());
                                        if (participantInfos != null) {
                                            LogUtils.paintE(true, "当前会议中的参与者数量 " + participantInfos.size(), this);
                                            count = participantInfos.size();
                                        }
                                    }
                                }
                                // Only a sender whose session type is "1", or who has fewer than 2
                                // participants left, pushes the hang-up status, and then does not
                                // call leave(). Every other case, any receiver included, calls
                                // leave() without a push. Example: a sender with count 1 pushes;
                                // with count 3 it leaves.
                                if ("sender".equals(getIntent().getStringExtra("answerType")) && ("1".equals(newImRecord.getSessionType()) || count < 2)) {
                                    UserInfoUtils.pushStatusMsg(UserInfoUtils.getCurMessage().getRecordId(), newImRecord.getMessageGatewayUrl(), "before_jit_sender_hangup_call");
                                } else {
                                    //挂断参会人
                                    leave();
                                }
                                //清空当前视频/音频的sessionId
                                ExtraDataUtil.getInstance().put("currentCall", "");
                                //停止音频
                                UserInfoUtils.stopSound();
                                TimerUtil.stopTask();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A field initialised at construction, so it exists before onCreate registers it, and the same
     * instance is unregistered in onDestroy.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceived(intent);
        }
    };

    /**
     * "call_status" is emptied on every stop, so a "busy" value read in PARTICIPANT_LEFT does not
     * outlive this screen being stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        ExtraDataUtil.getInstance().put("call_status", "");
    }

    @Override
    public void onDestroy() {
        // Undoes the EventBus registration, the keep-screen-on flag and the broadcast receiver set
        // up in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //取消屏幕常亮
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }


    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        LogUtils.paintE(true, "isInPictureInPictureMode=" + isInPictureInPictureMode + ">>>>" + "newConfig=" + newConfig, this);
    }

    @Override
    protected void onParticipantLeft(HashMap<String, Object> extraData) {
        super.onParticipantLeft(extraData);
    }

    /**
     * answerType is what the event handlers compare against "sender" and "receiver". NEW_TASK is
     * added only for a non-Activity context, since Android needs it to start an activity from
     * outside an activity.
     */
    public static void launch1(Context context, JitsiMeetConferenceOptions options, String answerType) {
        Intent intent = new Intent(context, MyJitsiMeetActivity.class);
        intent.setAction("org.jitsi.meet.CONFERENCE");
        intent.putExtra("JitsiMeetConferenceOptions", options);
        intent.putExtra("answerType", answerType);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Another component can end the call by posting "close_audio_call_jit"; only the message
     * "before_jit_receiver_refuse_call" makes this activity leave, and other messages of that type
     * are ignored.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("close_audio_call_jit".equals(event.getType())) {
            //挂断参会人
            if ("before_jit_receiver_refuse_call".equals(event.getMessage())) {
                leave();
            }
        }
    }
}

/*
 * Reuses VoiceCallActivity's call screen for video, changing only the layoutId and callType
 * fields. The constructor sets them, so they are in place before onCreate runs.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import com.cytalin.commonunification.activity.VoiceCallActivity;
import com.cytalin.unificationimmodule.R;

/**
 * 视频通话：呼叫 "huanxinId"（对方的环信 IM 用户名，聊天页按 userId 查到后打开本页）, as
 * VoiceCallActivity places a voice call.
 */
public class VideoCallActivity extends VoiceCallActivity {

    public VideoCallActivity() {
        layoutId = R.layout.jit_meet_video_call;
        callType = "视频通话";
    }
}

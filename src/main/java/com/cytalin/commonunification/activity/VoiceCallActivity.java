/*
 * Call screen that never places a call: it shows the callee id from the intent, gives in the
 * status line the reason the call cannot go out, and closes on hang-up. layoutId is read in
 * onCreate and callType in call(), so a subclass must have set them by then.
 */
package com.cytalin.commonunification.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.hyphenate.chat.EMClient;

/**
 * 语音通话：呼叫 "huanxinId"（对方的环信 IM 用户名，聊天页和成员详情页按 userId 查到后打开本页）。
 * The served hyphenate-chat (3.9.2) holds no call API (EMCallManager is gone from it), so the call
 * cannot be placed through the SDK: the screen shows the callee and why the call failed, and
 * "挂断" closes it. VideoCallActivity is the same screen for a video call.
 */
public class VoiceCallActivity extends CommonActivity {

    /** The screen's layout and the kind of call it places, which VideoCallActivity sets for video. */
    protected int layoutId = R.layout.jit_meet_voice_call;
    protected String callType = "语音通话";

    private TextView tv_call_name;
    private TextView tv_call_status;
    private TextView tv_call_hangup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before super.onCreate so the layout exists when bindViewsInit runs
        // from there.
        setContentView(layoutId);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViewsInit() {
        super.bindViewsInit();
        // looked up here rather than bound by name, which binds only the fields of the class itself
        tv_call_name = findViewById(R.id.tv_call_name);
        tv_call_status = findViewById(R.id.tv_call_status);
        tv_call_hangup = findViewById(R.id.tv_call_hangup);
        // A missing extra shows an empty name instead of null.
        String huanxinId = StringUtils.nullToString(getIntent().getStringExtra("huanxinId"));
        tv_call_name.setText(huanxinId);
        tv_call_hangup.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        call();
    }

    /**
     * 呼叫：环信未初始化或未登录时无法呼叫；已登录时当前 SDK 也没有通话接口。
     */
    private void call() {
        EMClient client = EMClient.getInstance();
        // isLoggedIn reads the native client, which exists only once the SDK is initialised.
        if (!client.isSdkInited() || !client.isLoggedIn()) {
            tv_call_status.setText("呼叫失败：未登录环信");
        } else {
            // callType is joined to the message, for example "呼叫失败：当前环信版本不支持语音通话".
            tv_call_status.setText("呼叫失败：当前环信版本不支持" + callType);
        }
    }
}

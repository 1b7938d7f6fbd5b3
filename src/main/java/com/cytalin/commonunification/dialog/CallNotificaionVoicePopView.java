/*
 * Shows a popup banner for an incoming call message. The constructor fills the name, call type and
 * avatar from the message and wires the two buttons. Each button closes the banner and stops the
 * ringing sound, then either starts the meeting or sends a refusal status through a message
 * gateway. The gateway is looked up in the stored record of the message's session.
 */
package com.cytalin.commonunification.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.commonunification.bean.message.NewImChatMessageEntity;
import com.cytalin.commonunification.bean.message.NewImRecord;
import com.cytalin.commonunification.bean.message.NewLocalRecordService;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The incoming voice/video call banner at the top of the home screen: who calls and whether it
 * is a voice ("8") or a video call. "接听" joins the meeting as its "receiver"
 * (UserInfoUtils.startJitsi), "拒绝" tells the caller (status "before_jit_receiver_refuse_call");
 * both close the banner.
 */
public class CallNotificaionVoicePopView extends BasePopWindow {

    /**
     * The call message this banner shows; it must not be null, because showMessage reads it
     * directly.
     */
    private final NewImChatMessageEntity message;

    public CallNotificaionVoicePopView(Context context, NewImChatMessageEntity message) {
        super(context, R.layout.notification_voice_view_layout);
        this.message = message;
        // Runs after super() so that getContentView() already holds the inflated
        // notification_voice_view_layout.
        showMessage();
    }

    /**
     * Left empty because all binding happens in showMessage, which needs the message field; that
     * field is assigned only after the superclass constructor has returned.
     */
    @Override
    public void initView(View view) {
    }

    private void showMessage() {
        View view = getContentView();
        ((TextView) view.findViewById(R.id.tv_call_name)).setText(StringUtils.nullToString(message.getFromObjectName()));
        ((TextView) view.findViewById(R.id.tv_call_type)).setText("8".equals(message.getMessageContentType()) ? "邀请你语音通话" : "邀请你视频通话");
        ImageView avatar = view.findViewById(R.id.iv_call_avator);
        ImageLoader.getInstance().displayImage(UserInfoUtils.getAvatarUrl(message.getFromObjectPhoto()), avatar, CommonApplication.userLogoDisplayImgOption);
        view.findViewById(R.id.tv_call_answer).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes first so that the banner does not stay on top of the meeting
                // screen started below.
                closeNotification();
                UserInfoUtils.stopSound();
                UserInfoUtils.startJitsi(mContext, message, "receiver");
            }
        }, null));
        view.findViewById(R.id.tv_call_refuse).setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeNotification();
                UserInfoUtils.stopSound();
                NewImRecord record = NewLocalRecordService.getInstance(mContext, NewImRecord.class).getRecordByKeyId(message.getUserSessionId());
                // Uses the gateway URL of the session's stored record when one exists; otherwise
                // it falls back to the login token's gateway, with "" as the default.
                String gatewayUrl = record != null ? record.getMessageGatewayUrl() : CommonApplication.getAppImp().getLoginTokenInfoMessageGatewayUrl("");
                UserInfoUtils.pushStatusMsg(message.getRecordId(), gatewayUrl, "before_jit_receiver_refuse_call");
            }
        }, null));
    }

    @Override
    public void setLayoutParam() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With the popup neither focusable nor outside-touchable, touches outside the banner reach
        // the screen beneath, so the user can keep using the app while it shows.
        setFocusable(false);
        setOutsideTouchable(false);
    }

    /**
     * Guarded by isShowing, so calling it again after the banner is gone does nothing.
     */
    public void closeNotification() {
        if (isShowing()) {
            dismiss();
        }
    }
}

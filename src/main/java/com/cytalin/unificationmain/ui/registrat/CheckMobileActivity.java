/*
 * Verifies the signed-in user's mobile number with an SMS code, then opens the set-password
 * screen. A 99-second resend countdown starts as soon as the screen opens. A java.util.Timer
 * decrements recLen on a background thread and posts messages to the handler, which updates the
 * resend label on the main thread or, when the count reaches zero, re-enables resending through
 * resetHint. Pressing resend restarts the countdown and requests a new code, and any failed send
 * stops the countdown at once. The activity registers with EventBus so that a later screen can
 * close it by posting a finish_activity event.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.PinEntryEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * @className: CheckMobileActivity
 * @packageName: com.cytalin.unificationmain.ui.registrat
 */
public class CheckMobileActivity extends CommonActivity {

    private TextView tv_mobile;
    private TextView tv_help;
    private TextView tv_send_code;
    private TextView tv_check_mobile;
    private PinEntryEditText inputcode_editlinear;
    /**
     * The current countdown task; reGis replaces it on every call and resetHint cancels it.
     */
    private TimerTask task;
    /**
     * The handler is created on the main thread, so handleMessage runs there and can update views
     * even though the messages come from the timer thread.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A what of 1 means the countdown is still running; a what of 2 means it has
                // reached zero.
                case 1:
                    tv_send_code.setText(recLen + "秒后重新获取验证码");
                    break;
                case 2:
                    resetHint();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Seconds left in the resend countdown. The timer thread decrements it, and the main thread
     * reads and resets it.
     */
    private int recLen = 99;
    /**
     * Null whenever no countdown is running; reGis starts a new timer only in that state.
     */
    private Timer timer = null;

    @Override protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.check_mobile_layout);
        // The layout is set before super.onCreate, so it is already inflated when the base class's
        // onCreate runs.
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar, R.color.white, Color.WHITE);
        initView();
        setListener();
        // Registration is what lets onEventMainThread receive the finish_activity event.
        EventBus.getDefault().register(this);
    }

    private void setListener(){
        // The base class's user must be non-null here; its number is also sent in both requests.
        tv_mobile.setText(user.getUserMobile());
        setActionbarIcon(R.drawable.back_gray,R.id.left_icon,new ClickProxy(1000L,new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        }, null));
        inputcode_editlinear.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            // Completing the PIN only marks the verify button as selected; checkValidateCode still
            // rejects a blank input on its own.
            @Override public void onPinEntered(CharSequence str) {tv_check_mobile.setSelected(true);}
        });
        tv_check_mobile.setOnClickListener(new ClickProxy(1000L,new View.OnClickListener() {
            @Override public void onClick(View view) {
                checkValidateCode();
            }
        }, null));
        tv_send_code.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The countdown starts before the request so the button is locked at once; every
                // failed send calls resetHint to unlock it.
                reGis();
                sendValidateCode();
            }
        },null));

        tv_help.setOnClickListener(new ClickProxy(1000L,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String h5LoginUrl =H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/help");
                if(!StringUtils.isBlank(h5LoginUrl)){
                    Intent activityIntent = StartActivityTools.getActivityIntent(CheckMobileActivity.this,
                            "MyWebViewActivity");
                    activityIntent.putExtra("showNativeActionbar","1");
                    // The help page is the local H5 URL with a path suffix added; if no URL is
                    // available, a toast is shown instead.
                    activityIntent.putExtra("url",h5LoginUrl + "/send_validate_error");
                    activityIntent.putExtra("tokenFlag","0");
                    startActivity(activityIntent);
                }else{
                    ToastUtil.showToast(CheckMobileActivity.this,"暂无连接");
                }

            }
        },null));
        // The countdown starts when the screen opens, so resending is locked for the first 99
        // seconds.
        reGis();
    }

    /**
     * Starts a fresh countdown. The task runs at once and then every 1000 ms, so the first tick
     * takes recLen from 99 to 98 almost immediately. When a timer already exists, scheduling is
     * skipped and only the counter and label are reset.
     */
    private void reGis() {
        task = new TimerTask() {
            @Override public void run() {
                recLen--;
                Message message = new Message();
                // At recLen 1 the tick brings it to 0 and sends what 2, so the last count the
                // label shows is 1 second.
                if(recLen >0){
                    message.what=1;
                }else{
                    message.what=2;
                }
                handler.sendMessage(message);
            }
        };
        tv_send_code.setClickable(false);
        recLen= 99;
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 1000);
        }
        tv_send_code.setText(recLen + "秒后重新获取验证码");
    }

    /**
     * Stops the countdown and makes the resend label clickable again. Both timer and task are
     * cancelled and set to null, so the next reGis schedules a new timer; if nothing is running,
     * only the label and counter are reset.
     */
    private void resetHint(){
        recLen=99;
        tv_send_code.setClickable(true);
        tv_send_code.setText("重新获取验证码");
        if(timer != null){
            timer.cancel();
            timer =null;
        }
        if(task != null){
            task.cancel();
            task =null;
        }
    }

    private void checkValidateCode(){
        // A blank code is rejected locally, without a request.
        if(StringUtils.isBlank(inputcode_editlinear.getText().toString())){
            ToastUtil.showToast(this,"请输入验证码");
            return;
        }
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("mobile", user.getUserMobile());
        params.put("validateCode", inputcode_editlinear.getText().toString().trim());
        RegisterRequestApi.checkValidateCode(header, new JSONObject(params), new RequestListener<BaseResponse>() {
            @Override public void requestCallBack(BaseResponse response) {
                if(response != null){
                    if(response.isVaild()){
                        // On success this only opens the set-password screen; this activity stays
                        // open until a finish_activity event arrives.
                        Intent activityIntent =
                                StartActivityTools.getActivityIntent(CheckMobileActivity.this, "SetPasswordAfterLoginActivity");
                        startActivity(activityIntent);
                    }else{
                        ToastUtil.showToast(CheckMobileActivity.this,response.getMessage());
                    }
                }else{
                    // A null response is reported as a wrong code, not as a network error.
                    ToastUtil.showToast(CheckMobileActivity.this, "验证码不正确");
                }
            }
        });
    }

    private void sendValidateCode() {
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("mobile", user.getUserMobile());
        RegisterRequestApi.sendValidateCodeLoginByMobile(header, params, new RequestListener<BaseResponse<Boolean, String>>() {
            @Override public void requestCallBack(BaseResponse<Boolean, String> response) {
                if(response != null){
                    if(response.isVaild()){
                        // A valid response whose data flag is false counts as a send failure and
                        // unlocks resending.
                        if (response.getData()) {
                            ToastUtil.showToast(CheckMobileActivity.this,"发送成功");
                        }else{
                            ToastUtil.showToast(CheckMobileActivity.this,"发送失败");
                            resetHint();
                        }
                    }else{

                        // Statuses 1001 and 1002 show the server's own message, and any other
                        // invalid status shows a generic failure; every failure branch calls
                        // resetHint.
                        if(response.getStatus() == 1001){
                            ToastUtil.showToast(CheckMobileActivity.this,response.getMessage());
                            resetHint();
                        }else if(response.getStatus() == 1002){
                            ToastUtil.showToast(CheckMobileActivity.this,response.getMessage());
                            resetHint();
                        }else{
                            ToastUtil.showToast(CheckMobileActivity.this,"发送失败");
                            resetHint();
                        }

                    }
                }else{
                    ToastUtil.showToast(CheckMobileActivity.this,"发送失败");
                    resetHint();
                }
            }
        });
    }

    private void initView(){

    }

    /**
     * Closes this screen when any component posts an EventBusObject of type finish_activity, as
     * the new-mobile screen does after a successful bind.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("finish_activity".equals(eventBusObject.getType())) {
            finish();
        }
    }

}

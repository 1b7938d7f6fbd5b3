/*
 * Collects a mobile number and an SMS verification code, either for registration or, when the
 * "registType" extra is "password_find", for password recovery. Sending a code first asks the
 * server about the number (it must exist for recovery and be free for registration), then starts a
 * countdown that locks the resend button and requests the code; any failure unlocks it through
 * resetHint. The countdown ticks on a Timer thread and reports through the Handler, so the button
 * text changes on the main thread; reGis, resetHint and the handler share recLen, timer and task.
 * Verifying posts the mobile and code and, on success, opens SetPasswordActivity or
 * RegistUserActivity. The activity listens on EventBus from onCreate to onDestroy and closes
 * itself when the registration-success event arrives.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.PatternUtils;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class RegistNextActivity extends BaseActivity {
    /**
     * None of the view fields are assigned in this class; they are filled by the
     * ViewBindUtil.bindViews call in onCreate, so they stay null until that call has run.
     */
    private LinearLayout linear_back, linear_next_step;
    private TextView tv_title_regist, tv_regist_next, tv_regist_sendcode;
    private ClearEditText et_regist_name, et_regist_code;
    /**
     * Both come from intent extras; registType picks the recovery or registration branch in
     * initView, sendValidateCode and checkValidateCode, and any value other than "password_find"
     * counts as registration.
     */
    private String nextTitle, registType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_next);
        // Must run before initView, which dereferences the bound views straight away.
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
        //actionbar高度
        setActionbarHeight(R.id.linear_actionbar);
        //非沉浸式状态栏 statusbar
        setActionBarBackground(R.id.linear_actionbar, R.color.unification_resource_module_titlecolor, -1);
        nextTitle = getIntent().getStringExtra("nextTitle");
        registType = getIntent().getStringExtra("registType");

        // Runs after the extras are read because it uses nextTitle for the title and registType to
        // show or hide the next-step row.
        initView();
        // Paired with the unregister in onDestroy; without it onEventMainThread would never
        // receive the finish event.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, null);
        tv_title_regist.setText(nextTitle);
        tv_regist_next.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkValidateCode();//验证验证码
            }
        }, null));
        tv_regist_sendcode.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is trimmed and checked locally, so a malformed number never reaches
                // the server and starts no countdown.
                if (PatternUtils.isMobileNO(et_regist_name.getText().toString().trim())) {
                    sendValidateCode(et_regist_name.getText().toString().trim());//发送验证码
                } else {
                    ToastUtil.showToast(RegistNextActivity.this, "请输入正确手机号");
                }
            }
        }, null));
        linear_back.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        et_regist_name.addTextChangedListener(new TextWatcher() {//当输入用户名和验证码，开启下一步按钮
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers run the same test, so the button is marked selected only while
                // both fields hold at least one character. setSelected changes only its look: the
                // click still runs checkValidateCode, which repeats its own checks.
                if (et_regist_name.getText().length() > 0 && et_regist_code.getText().length() > 0) {
                    tv_regist_next.setSelected(true);
                } else {
                    tv_regist_next.setSelected(false);
                }
            }
        });
        et_regist_code.addTextChangedListener(new TextWatcher() {//当输入用户名和验证码，开启下一步按钮
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (et_regist_name.getText().length() > 0 && et_regist_code.getText().length() > 0) {
                    tv_regist_next.setSelected(true);
                } else {
                    tv_regist_next.setSelected(false);
                }
            }
        });

        // The next-step row is hidden only in recovery mode.
        if ("password_find".equals(registType)) {
            linear_next_step.setVisibility(View.GONE);
        } else {
            linear_next_step.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    private void sendValidateCode(final String phone) {
        // The same header and the single "mobile" entry in pathMap serve both the check request
        // and the send request that follows it.
        final Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        final Map<String, String> pathMap = new LinkedMap();
        pathMap.put("mobile", phone);
        if ("password_find".equals(registType)) {//找回密码发送验证码
            RegisterRequestApi.checkMobileExit(header, pathMap, new RequestListener<BaseResponse<Boolean, String>>() {
                @Override
                public void requestCallBack(BaseResponse<Boolean, String> baseResponse) {
                    if (baseResponse != null) {
                        if (baseResponse.isVaild()) {
                            if (baseResponse.getData()) {//手机号存在发送验证码
                                // The countdown starts before the send request, so the button is
                                // locked while the request is pending; each failure branch of the
                                // send callback calls resetHint to unlock it.
                                reGis();//开始倒计时

                                RegisterRequestApi.sendValidateCode(header, pathMap, new RequestListener<BaseResponse<Boolean, String>>() {
                                    @Override
                                    public void requestCallBack(BaseResponse<Boolean, String> baseResponse) {
                                        if (baseResponse != null) {
                                            if (baseResponse.isVaild()) {
                                                // A valid response whose data is false is still
                                                // treated as a failed send.
                                                if (!baseResponse.getData()) {
                                                    ToastUtil.showToast(RegistNextActivity.this, "发送失败");
                                                    resetHint();
                                                }
                                            } else {
                                                ToastUtil.showToast(RegistNextActivity.this, "发送失败");
                                                resetHint();
                                            }
                                        } else {
                                            ToastUtil.showToast(RegistNextActivity.this, "网络连接失败");
                                            resetHint();
                                        }
                                    }
                                });
                            } else {//手机号不存在
                                ToastUtil.showToast(RegistNextActivity.this, "手机号不存在");
                                resetHint();
                            }
                        } else {//提交失败
                            // No resetHint is needed in these two branches because the countdown
                            // has not started yet.
                            ToastUtil.showToast(RegistNextActivity.this, "发送失败");
                        }
                    } else {
                        ToastUtil.showToast(RegistNextActivity.this, "发送失败");
                    }
                }
            });
        } else {//注册发送验证码
            RegisterRequestApi.checkMobileVaild(header, pathMap, new RequestListener<BaseResponse<Boolean, String>>() {
                @Override
                public void requestCallBack(BaseResponse<Boolean, String> baseResponse) {
                    if (baseResponse != null) {
                        if (baseResponse.isVaild()) {
                            // In registration mode a data value of true means the number is not
                            // yet registered; false leads to the "already registered" toast below.
                            if (baseResponse.getData()) {//验证手机号可行
                                reGis();//开始倒计时
                                RegisterRequestApi.sendValidateCode(header, pathMap, new RequestListener<BaseResponse<Boolean, String>>() {
                                    @Override
                                    public void requestCallBack(BaseResponse<Boolean, String> baseResponse) {
                                        if (baseResponse != null) {
                                            if (baseResponse.isVaild()) {
                                                if (!baseResponse.getData()) {
                                                    ToastUtil.showToast(RegistNextActivity.this, "发送失败");
                                                    resetHint();
                                                }
                                            } else {
                                                ToastUtil.showToast(RegistNextActivity.this, "发送失败");
                                                resetHint();
                                            }
                                        } else {
                                            ToastUtil.showToast(RegistNextActivity.this, "网络连接失败");
                                            resetHint();
                                        }
                                    }
                                });

                            } else {//验证手机不可用
                                ToastUtil.showToast(RegistNextActivity.this, "手机号已经注册");
                                resetHint();
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * 验证验证码
     */
    private void checkValidateCode() {
        // The checks run in this order (blank number, number format, blank code), and the first
        // one that fails shows its toast and returns without sending a request.
        if (StringUtils.isBlank(et_regist_name.getText().toString())) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        if (!PatternUtils.isMobileNO(et_regist_name.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入正确的手机号");
            return;
        }
        if (StringUtils.isBlank(et_regist_code.getText().toString())) {
            ToastUtil.showToast(this, "请输入验证码");
            return;
        }

        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        Map<String, String> parameter = new LinkedMap();
        parameter.put("mobile", et_regist_name.getText().toString());
        parameter.put("validateCode", et_regist_code.getText().toString().trim());

        // Becomes a JSON body of the form {"mobile": ..., "validateCode": ...}.
        JSONObject jsonObject = new JSONObject(parameter);
        if ("password_find".equals(registType)) {//找回密码验证验证码
            RegisterRequestApi.checkValidateCode(header, jsonObject, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse baseResponse) {
                    if (baseResponse != null) {
                        if (baseResponse.isVaild()) {
                            // Only the mobile number is passed on to the password screen.
                            Intent intent = StartActivityTools.getActivityIntent(RegistNextActivity.this, "SetPasswordActivity");
                            intent.putExtra("mobile", et_regist_name.getText().toString());
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(RegistNextActivity.this, baseResponse.getMessage());
                        }
                    } else {
                        ToastUtil.showToast(RegistNextActivity.this, "验证码不正确");
                    }
                }
            });
        } else {//注册验证验证码
            RegisterRequestApi.checkValidateCode(header, jsonObject, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse baseResponse) {
                    if (baseResponse != null) {
                        if (baseResponse.isVaild()) {
                            // Starts the registration data map, marked "regist_1" = "1" and
                            // carrying the mobile, which travels to the next screen as the
                            // "regist_data" extra.
                            Map<String, String> regist_data = new LinkedMap();
                            regist_data.put("regist_1", "1");
                            regist_data.put("mobile", et_regist_name.getText().toString());
                            Intent intent = StartActivityTools.getActivityIntent(RegistNextActivity.this, "RegistUserActivity");
                            intent.putExtra("regist_data", (Serializable) regist_data);
                            startActivity(intent);
                        } else {
                            ToastUtil.showToast(RegistNextActivity.this, baseResponse.getMessage());
                        }
                    } else {
                        ToastUtil.showToast(RegistNextActivity.this, "验证码不正确");
                    }
                }
            });
        }
    }

    /**
     * Created while the activity is being built on the main thread, so handleMessage also runs
     * there; this is how the Timer thread, which must not touch views, gets the button updated.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // what = 1 is an ordinary tick and redraws the label with the current recLen.
                    tv_regist_sendcode.setText("(" + recLen + "秒)重新获取");
                    break;
                case 2:
                    // what = 2 means the count reached zero, so the button is re-enabled and the
                    // timer is stopped.
                    resetHint();
                    break;
            }
        }
    };
    /**
     * Written by the Timer thread and by reGis/resetHint on the main thread.
     */
    private int recLen = 99;//记录默认获取验证码时间
    private TimerTask task;
    private Timer timer = null;

    /**
     * Trace: the label first shows "(99秒)"; the timer fires at once and then every 1000 ms, so the
     * ticks show 98, 97 … 1, and the 99th tick brings recLen to 0, sends what = 2 and resets the
     * button, which gives about 98 seconds of lockout.
     */
    private void reGis() {
        task = new TimerTask() {
            @Override
            public void run() {
                // Decrements before testing, so the value 99 is shown only by the label set in
                // reGis.
                recLen--;
                android.os.Message message = new android.os.Message();
                if (recLen > 0) {
                    message.what = 1;
                } else {
                    message.what = 2;
                }
                handler.sendMessage(message);
            }
        };
        tv_regist_sendcode.setClickable(false);
        recLen = 99;
        // A new Timer is scheduled only when none is running; if one still exists, the freshly
        // built task is not scheduled, but setting recLen back to 99 restarts the count that the
        // running task keeps decrementing.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 1000);
        }
        tv_regist_sendcode.setText("(" + recLen + "秒)重新获取");
    }

    /**
     * Puts the counter, the button and its label back to their idle state; both cancels are
     * null-checked, so calling it with no countdown running does nothing more.
     */
    private void resetHint() {
        recLen = 99;
        tv_regist_sendcode.setClickable(true);
        tv_regist_sendcode.setText("重新获取验证码");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so that the bus no longer holds this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * eventbus的回调接口方法
     *
     * @param event
     */
    public void onEventMainThread(EventBusObject event) {
        // RegistSuccessActivity posts this type from its login button, closing this screen
        // together with itself.
        if ("finish_regist_next_ui_activity_when_success".equals(event.getType())) {
            finish();
        }
    }
}

/*
 * Runs a registration screen that collects a phone number, an SMS verification code, a password
 * and a real name, then submits them to the registration API. Sending a code starts a countdown: a
 * Timer thread decrements recLen each second and posts messages to a main-thread Handler, which
 * updates the resend label and calls resetHint at zero. The task and timer fields are shared
 * between reGis, resetHint and the send-code click, so a new code can only be requested once the
 * countdown has been torn down. A successful registration posts its login data on EventBus, and
 * the screen finishes itself when it receives a specific finish event.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.PatternUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.response.LoginXjzxResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 注册下一页面
 */

public class NewRegistNextActivity extends CommonActivity {

    private LinearLayout linear_next_step;
    private ClearEditText et_join_company_pwd;
    private ClearEditText et_regist_name;
    private ClearEditText et_regist_code;
    private ClearEditText et_regist_realname;
    private ImageView iv_pwd;
    private TextView tv_regist_next;
    private TextView tv_regist_sendcode;
    private TextView tv_title_regist;
    private LinearLayout linear_back;
    private ImageView iv_agree;

    private LinearLayout linear_user_xieyi;
    private LinearLayout linear_user_zhengce;
    /**
     * Read from the launching Intent; it is only compared against "password_find" when deciding
     * the visibility of the step row.
     */
    private String registType;

    /**
     * Title text passed in by the launching Intent and shown in the title view.
     */
    private String nextTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and register type must be read before initView, because initView uses both;
        // the EventBus registration here is paired with the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_regist_next);
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar, R.color.white, -1);
        nextTitle = getIntent().getStringExtra("nextTitle");
        registType =  getIntent().getStringExtra("registType");
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setActionbarIcon(R.drawable.unification_xietong_module_back_blue, R.id.left_icon, null);
        tv_title_regist.setText(nextTitle);
        tv_regist_next.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement checkbox is checked before any field validation, so an unchecked
                // box blocks registration even when every field is valid.
                if(!iv_agree.isSelected()){
                    ToastUtil.showToast(NewRegistNextActivity.this, "请勾选“我已阅读并同意《用户协议》和《隐私政策》”");
                    return;
                }
                checkValidateCode();
            }
        }, null));
        tv_regist_sendcode.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The phone number is trimmed before format checking and before being sent, so
                // surrounding spaces do not fail validation.
                if (!PatternUtils.isMobileNO(et_regist_name.getText().toString().trim())) {
                    ToastUtil.showToast(NewRegistNextActivity.this, "请输入正确手机号");
                    return;
                }
                // A non-null task means a countdown is running, so taps during the countdown are
                // ignored and no second code request is sent.
                if (task == null) {
                    sendValidateCode(et_regist_name.getText().toString().trim());
                }
            }
        }, null));
        linear_back.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        et_regist_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The next button is enabled only when phone, code and real name are all
                // non-empty; the password is not part of this check and is validated only on
                // submit.
                if (et_regist_name.getText().length() > 0 && et_regist_code.getText().length() > 0 && et_regist_realname.getText().length() > 0) {
                    tv_regist_next.setSelected(true);
                    tv_regist_next.setEnabled(true);
                } else {
                    tv_regist_next.setSelected(false);
                    tv_regist_next.setEnabled(false);

                }
            }
        });

        et_regist_realname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Repeats the same three-field check as the other watchers, so the button state is
                // recomputed whichever of the three fields was edited.
                if (et_regist_realname.getText().length() > 0 && et_regist_name.getText().length() > 0 && et_regist_code.getText().length() > 0) {
                    tv_regist_next.setSelected(true);
                    tv_regist_next.setEnabled(true);
                } else {
                    tv_regist_next.setSelected(false);
                    tv_regist_next.setEnabled(false);

                }
            }
        });

        et_regist_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule again for the code field; for example, clearing the code disables the
                // button even if phone and name are filled.
                if (et_regist_name.getText().length() > 0 && et_regist_code.getText().length() > 0 && et_regist_realname.getText().length() > 0) {
                    tv_regist_next.setSelected(true);
                    tv_regist_next.setEnabled(true);
                } else {
                    tv_regist_next.setSelected(false);
                    tv_regist_next.setEnabled(false);

                }
            }
        });

        iv_pwd.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示或者隐藏密码监听
                if (et_join_company_pwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    iv_pwd.setImageResource(R.drawable.pwd_show);
                    et_join_company_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    iv_pwd.setImageResource(R.drawable.pwd_hide);
                    et_join_company_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        }, null));

        if ("password_find".equals(registType)) {
            linear_next_step.setVisibility(View.GONE);
        } else {
            linear_next_step.setVisibility(View.GONE);
        }


        iv_agree.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state is the selected flag of the image itself, and the new value
                // is stored as "agree" or "reject" under the "isAgree" key so it persists beyond
                // this screen.
                iv_agree.setSelected(!iv_agree.isSelected());
                ShareInfo.newInstance(NewRegistNextActivity.this).put("isAgree", iv_agree.isSelected() ? "agree" : "reject");

            }
        }, null));

        linear_user_xieyi.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(NewRegistNextActivity.this, "UserAgreementActivity");
                // The agreement page address depends on whether the current app key is "QHXYL";
                // every other key gets the default page.
                intent.putExtra("url", "QHXYL".equals(UnificationManagementAppImp.getAppImp().getCurrentAppKey()) ? "https://school.app.example/school-agreement.html" : "https://app.example/agreement.html");
                intent.putExtra("nativeTitle", "服务协议");
                startActivity(intent);
            }
        }, null));

        linear_user_zhengce.setOnClickListener(new ClickProxy(1000l, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(NewRegistNextActivity.this, "UserAgreementActivity");
                // Same app-key choice as the agreement link, here selecting which privacy page to
                // open.
                intent.putExtra("url", "QHXYL".equals(UnificationManagementAppImp.getAppImp().getCurrentAppKey()) ? "https://app.example/school-privacy.html" : "https://app.example/privacy.html");
                intent.putExtra("nativeTitle", "隐私政策");
                startActivity(intent);
            }
        }, null));
    }

    /**
     * Sends an SMS code without first checking whether the number is already registered.
     */
    private void sendValidateCode(String mobile) {
        final Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        final Map pathMap = new LinkedMap();
        pathMap.put("mobile", mobile);
        // The countdown starts before the request returns, so the send button is disabled at once;
        // each failure branch below calls resetHint to re-enable it.
        reGis();
        RegisterRequestApi.sendValidateCode(header, pathMap, new RequestListener<BaseResponse<Boolean, String>>() {

            @Override
            public void requestCallBack(BaseResponse<Boolean, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // A valid response whose data is false counts as a send failure; when data
                        // is true nothing happens here and the countdown keeps running.
                        if (!response.getData()) {
                            ToastUtil.showToast(NewRegistNextActivity.this, "发送失败");
                            resetHint();
                        }
                    } else {
                        ToastUtil.showToast(NewRegistNextActivity.this, "发送失败");
                        resetHint();
                    }
                } else {
                    ToastUtil.showToast(NewRegistNextActivity.this, "网络连接失败");
                    resetHint();
                }
            }
        });
    }

    /**
     * Two-step variant: first asks the server whether the mobile is valid for registration, and
     * only when that data is true requests the SMS code.
     */
    private void sendValidateCode_bak(String mobile) {
        final Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        final Map pathMap = new LinkedMap();
        pathMap.put("mobile", mobile);
        reGis();
        RegisterRequestApi.checkMobileVaild(header, pathMap, new RequestListener<BaseResponse<Boolean, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Boolean, String> response) {

                if (response != null) {
                    if (response.isVaild()) {
                        // Here a false result from the mobile check means the number is already
                        // registered, which stops before any code is requested.
                        if (response.getData()) {
                            RegisterRequestApi.sendValidateCode(header, pathMap, new RequestListener<BaseResponse<Boolean, String>>() {

                                @Override
                                public void requestCallBack(BaseResponse<Boolean, String> response) {
                                    if (response != null) {
                                        if (response.isVaild()) {
                                            if (!response.getData()) {
                                                ToastUtil.showToast(NewRegistNextActivity.this, "发送失败");
                                                resetHint();
                                            }
                                        } else {
                                            ToastUtil.showToast(NewRegistNextActivity.this, "发送失败");
                                            resetHint();
                                        }
                                    } else {
                                        ToastUtil.showToast(NewRegistNextActivity.this, "网络连接失败");
                                        resetHint();
                                    }
                                }
                            });
                        } else {
                            ToastUtil.showToast(NewRegistNextActivity.this, "手机号已经注册");
                            resetHint();
                        }
                    } else {
                        ToastUtil.showToast(NewRegistNextActivity.this, "网络连接失败");
                        resetHint();
                    }

                } else {
                    ToastUtil.showToast(NewRegistNextActivity.this, "网络连接失败");
                    resetHint();
                }
            }
        });
    }

    /**
     * Validates in a fixed order (phone present, phone format, code, password present, password
     * rule, real name) and stops at the first failure with a message naming that field.
     */
    private void checkValidateCode() {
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
        if (StringUtils.isBlank(et_join_company_pwd.getText().toString())) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }

        String pwd = et_join_company_pwd.getText().toString();
            // Requires at least one letter and one digit and a total of 6 to 20 characters drawn
            // from letters, digits and the listed symbols; for example "abc123" passes, while
            // "123456" fails for lacking a letter.
            String pwdRule = "(?=.*([a-zA-Z].*))(?=.*[0-9].*)[a-zA-Z0-9-*/+.~!@#$%^&*()]{6,20}$";
            Pattern pRegex = Pattern.compile(pwdRule);
            Matcher m = pRegex.matcher(pwd);
            if (!m.matches()) {
                ToastUtil.showToast(NewRegistNextActivity.this, "设置密码 (密码需为6-20位字母、数字或符号组合)");
                return;
            }
        if (StringUtils.isBlank(et_regist_realname.getText().toString())) {
            ToastUtil.showToast(this, "请输入姓名");
            return;
        }
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so the JSON body is built with the keys in the order
        // they are put.
        Map pathMap = new LinkedMap();
        pathMap.put("appKey", UnificationManagementAppImp.getAppImp().getCurrentAppKey());
        pathMap.put("mobile", et_regist_name.getText().toString());
        pathMap.put("validateCode", et_regist_code.getText().toString());
        pathMap.put("password", et_join_company_pwd.getText().toString());
        pathMap.put("realName", et_regist_realname.getText().toString());
        JSONObject params = new JSONObject(pathMap);
        // The loading dialog is not cancelable; it is hidden as the first step of the callback,
        // whatever the outcome.
        UIHelper.showDialogForLoading(this, "", false);
        RegisterRequestApi.validateCodeAndRegistry(header, params, new RequestListener<LoginXjzxResponse>() {
            @Override
            public void requestCallBack(LoginXjzxResponse response) {
                UIHelper.hideDialogForLoading();
                if (response != null) {
                    if (response.isVaild()) {
                        Map<String, Object> data = response.getData();
                        if (data != null) {
                            // The server's data map is handed on as a "login_api" event for
                            // whichever subscriber handles it; this screen closes only when it
                            // later receives the finish event.
                            EventBus.getDefault().post(new EventBusObject("login_api", data));
                        }
                    } else {
                        ToastUtil.showToast(NewRegistNextActivity.this, response.getMessage());
                        return;
                    }
                } else {
                    // A null response is reported as a wrong verification code rather than as a
                    // network error.
                    ToastUtil.showToast(NewRegistNextActivity.this, "验证码不正确");
                    return;
                }
            }
        });
    }

    /**
     * Non-null only while a countdown is active; resetHint cancels and clears it.
     */
    private TimerTask task;

    private void reGis() {
        // Runs on the Timer's background thread, so it changes no views itself and posts a message
        // to the main-thread handler instead: what 1 to refresh the label, what 2 once the count
        // reaches zero.
        task = new TimerTask() {
            public void run() {
                recLen--;
                final Message message = new Message();
                if (recLen > 0) {
                    message.what = 1;
                } else {
                    message.what = 2;
                }
                handler.sendMessage(message);
            }
        };

        tv_regist_sendcode.setClickable(false);
        // With the first run at delay 0, the count goes 99 to 98 immediately, and after 98 more
        // one-second ticks it reaches 0, which sends message 2 and ends the countdown.
        recLen = 99;
        // A new Timer is created and scheduled only when none exists; the task assigned above is
        // scheduled only in that case.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 1000);
        }
        tv_regist_sendcode.setText("(" + recLen + "秒)重新获取");
    }


    /**
     * Restores the initial countdown value and the clickable resend label, then cancels and clears
     * both timer and task so the next send-code tap is accepted and reGis schedules afresh.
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

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there and view updates from the timer are made on the UI thread.
     */
    final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_regist_sendcode.setText("(" + recLen + "秒)重新获取");
                    break;
                case 2:

                    // Message 2 means the count reached zero, so the countdown is torn down the
                    // same way as after a failed send.
                    resetHint();
                    break;
            }
        }
    };


    /**
     * Seconds remaining in the resend countdown; decremented by the timer task and read by the
     * handler when updating the label.
     */
    private int recLen = 99;
    /**
     * Null whenever no countdown is running; reGis checks this before scheduling.
     */
    private Timer timer = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so the bus does not keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The greenrobot EventBus naming convention delivers this on the main thread; the screen
     * closes only for the one event type checked here and ignores all others.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("finish_regist_next_ui_activity_when_success".equals(event.getType())) {
            finish();
        }

    }
}

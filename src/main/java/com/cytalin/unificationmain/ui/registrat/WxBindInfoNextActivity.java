/*
 * Completes a WeChat sign-in by binding a phone number: the launching intent supplies the WeChat
 * authorization values, and the user requests an SMS code, then enters phone, code and real name
 * and sends a bind request. Sending a code starts a once-per-second countdown on a Timer thread.
 * The countdown posts messages to a Handler, which updates or resets the send button on the main
 * thread. When a bind succeeds and returns data, the response map is saved to preferences and to
 * the user and identity stores, the welcome screen opens and this screen finishes. recLen, timer
 * and task are shared by reGis, the timer task, the handler and resetHint.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.PatternUtils;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.login.response.LoginXjzxResponse;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbIdentityEntity;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationapilibrary.user.livedata.UserViewModel;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.SystemUtil;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.unificationroot.app.BaseApplication;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.google.gson.Gson;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 去微信绑定
 */
public class WxBindInfoNextActivity extends BaseActivity {

    /**
     * These view fields are assigned by the ViewBindUtil.bindViews call in onCreate, so they are
     * null until that call has run.
     */
    private ImageView iv_app_icon;
    private TextView tv_app_name;
    private ClearEditText et_wx_bind_realname, et_wx_bind_phone, et_wx_bind_code;
    private TextView tv_wx_sendcode;
    private TextView tv_wx_bind;
    private LinearLayout linear_back;

    /**
     * Read from the "wxInfo" intent extra. The keys used are nickname, openid and unionid.
     * setListener reads it without a null check, so the launching intent must supply it.
     */
    private Map<String, String> wxInfo;//微信授权信息

    /**
     * Seconds left in the resend countdown, starting at 99. The timer task decrements it on the
     * timer thread, and both resetHint and reGis set it back to 99.
     */
    private int recLen = 99;
    /**
     * Non-null only while a countdown is scheduled. resetHint cancels and clears it, so the next
     * reGis builds a new Timer; a cancelled java.util.Timer cannot schedule again.
     */
    private Timer timer = null;
    private TimerTask task;

    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity,
     * which is the main thread. This lets the timer task's messages touch the TextView safely.
     * what 1 means a tick with time left and what 2 means the countdown is over.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) { // process incoming messages here
            switch (msg.what) {
                case 1:
                    // For example, after the first tick recLen is 98 and the button reads
                    // "(98秒)重新获取".
                    tv_wx_sendcode.setText("(" + recLen + "秒)重新获取");
                    break;

                case 2:
                    resetHint();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wx_bind_info_next);
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar, R.color.white, -1);
        super.onCreate(savedInstanceState);
        ViewBindUtil.bindViews(WxBindInfoNextActivity.this, this.getWindow().getDecorView());

        // Unchecked cast: the extra must be a Serializable Map whose values are Strings.
        wxInfo = (Map<String, String>) getIntent().getSerializableExtra("wxInfo");

        setListener();
    }

    private void setListener() {
        // The logo drawable is chosen at run time: a resource name is read from the config
        // properties file and resolved to a drawable id by name.
        String logoName = PropertiesUtil.readData(WxBindInfoNextActivity.this, "app_logo", BaseApplication.config_file_path);
        tv_app_name.setText("欢迎加入，\n" + UnificationManagementAppImp.getAppImp().getApplicationName() + "协同支撑平台");
        iv_app_icon.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, logoName));
        // Prefills the real-name field from the WeChat nickname. The bind request below sends the
        // text in this field as realName.
        et_wx_bind_realname.setText(wxInfo.get("nickname"));

        // 左上角返回
        setActionbarIcon(R.drawable.unification_xietong_module_back_blue, R.id.left_icon, null);
        linear_back.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        //发送验证码
        tv_wx_sendcode.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断手机号
                if (!PatternUtils.isMobileNO(et_wx_bind_phone.getText().toString().trim())) {
                    ToastUtil.showToast(WxBindInfoNextActivity.this, "请输入正确手机号");
                    return;
                }
                sendValidateCode(et_wx_bind_phone.getText().toString().trim());
            }
        }, null));

        //微信绑定
        tv_wx_bind.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state of this button does not block the click; wxAuthorize runs its
                // own blank checks.
                wxAuthorize();
            }
        }, null));

        //手机号监听
        et_wx_bind_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_wx_bind.setSelected(et_wx_bind_phone.getText().length() > 0 && et_wx_bind_code.getText().length() > 0 && et_wx_bind_realname.getText().length() > 0);
            }
        });
        //验证码
        et_wx_bind_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_wx_bind.setSelected(et_wx_bind_phone.getText().length() > 0 && et_wx_bind_code.getText().length() > 0 && et_wx_bind_realname.getText().length() > 0);
            }
        });
        //真实姓名
        et_wx_bind_realname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_wx_bind.setSelected(et_wx_bind_phone.getText().length() > 0 && et_wx_bind_code.getText().length() > 0 && et_wx_bind_realname.getText().length() > 0);
            }
        });
    }

    //微信授权
    private void wxAuthorize() {
        // Only phone and code are checked here. An empty real name is sent as it is.
        if (StringUtils.isBlank(et_wx_bind_phone.getText().toString())) {
            ToastUtil.showToast(WxBindInfoNextActivity.this, "请输入手机号");
            return;
        }
        if (StringUtils.isBlank(et_wx_bind_code.getText().toString())) {
            ToastUtil.showToast(WxBindInfoNextActivity.this, "请输入短信验证码");
            return;
        }
        // This empty LinkedMap is the first argument to RegisterRequestApi.wxAuthorize. All bind
        // fields travel in the JSON body built from params.
        LinkedMap linkedMap = new LinkedMap();
        Map<String, Object> params = new LinkedMap();
        params.put("appKey", UnificationManagementAppImp.getAppImp().getCurrentAppKey());
        params.put("mobile", et_wx_bind_phone.getText().toString());
        params.put("openid", wxInfo.get("openid"));
        params.put("unionid", wxInfo.get("unionid"));
        params.put("realName", et_wx_bind_realname.getText().toString());
        params.put("validateCode", et_wx_bind_code.getText().toString());
        params.put("deviceId", StringUtils.getMyUUID());
        params.put("deviceName", SystemUtil.getDeviceName(WxBindInfoNextActivity.this));


        JSONObject jsonObject1 = new JSONObject(params);

        RegisterRequestApi.wxAuthorize(
                linkedMap,
                jsonObject1,
                new RequestListener<LoginXjzxResponse>() {
                    @Override
                    public void requestCallBack(LoginXjzxResponse loginRespose) {
                        // A null or invalid response ends here with no toast. Only a valid
                        // response with null data shows 绑定失败.
                        if (loginRespose != null) {
                            if (loginRespose.isVaild()) {
                                Map<String, Object> map = loginRespose.getData();
                                if (map != null) {
                                    // 保存用户id和用户token
                                    ShareInfo.newInstance(context).put("islogin", true);//登陆成功
                                    ShareInfo.newInstance(context).put("userId", StringUtils.nullToString(map.get("userId")));
                                    ShareInfo.newInstance(context).put("token", StringUtils.nullToString(map.get("token")));
                                    ShareInfo.newInstance(context).put("login_token_info", new Gson().toJson(map));

                                    DbUser userInfoBean = new DbUser();
                                    userInfoBean.setUserRealName(StringUtils.nullToString(map.get("realName")));
                                    userInfoBean.setUserId(StringUtils.nullToString(map.get("userId")));
                                    userInfoBean.setUserAvator(StringUtils.nullToString(map.get("userPhoto")));
                                    userInfoBean.setPersonalToken(StringUtils.nullToString(map.get("personalToken")));


                                    userInfoBean.setPersonalBusinessGatewayUrl(StringUtils.nullToString(map.get("personalBusinessGatewayUrl")));

                                    // The identity type is fixed to "1". The one identityId value
                                    // is copied into the temporary, current and guest identity
                                    // ids.
                                    userInfoBean.setUserIdentityType("1");
                                    StringUtils.isBlank(StringUtils.nullToString(map.get("identityId")));
                                    userInfoBean.setTmpIdentityId(StringUtils.nullToString(map.get("identityId")));
                                    userInfoBean.setCurrentIdentityId(StringUtils.nullToString(map.get("identityId")));
                                    userInfoBean.setGuestIdentityId(StringUtils.nullToString(map.get("identityId")));
                                    userInfoBean.setPersonalIdentityId(StringUtils.nullToString(map.get("personalIdentityId")));
                                    userInfoBean.setUserType(StringUtils.nullToString(map.get("userType")));
                                    // The user name is the phone as typed. The mobile comes from
                                    // the response, so the two can differ, for example when the
                                    // typed text has spaces.
                                    userInfoBean.setUserName(et_wx_bind_phone.getText().toString());
                                    userInfoBean.setUserMobile(StringUtils.nullToString(map.get("mobile")));
                                    userInfoBean.setAccountId(StringUtils.nullToString(map.get("imAccountId")));
                                    // Boolean.parseBoolean returns true only for "true" in any
                                    // letter case; any other text gives false.
                                    userInfoBean.setHasPasswordFlag(Boolean.parseBoolean(StringUtils.nullToString(map.get("hasPasswordFlag"))));
                                    userInfoBean.setFirstLoginFlag(StringUtils.nullToString(map.get("firstLoginFlag")));
                                    userInfoBean.setCurrentPostPath(StringUtils.nullToString(map.get("currentPostPath")));

                                    // 保存用户个人信息和用户token到本地
                                    DbUserService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbUser.class).insertUser(userInfoBean);

                                    // 保存单位信息和用户token到本地
                                    DbIdentityEntity dbIdentityEntity = new DbIdentityEntity();
                                    dbIdentityEntity.setPersonalCenter(Boolean.parseBoolean(StringUtils.nullToString(map.get("personalCenter"))));

                                    dbIdentityEntity.setEnterpriseId(StringUtils.nullToString(map.get("enterpriseId")));
                                    dbIdentityEntity.setPostName(StringUtils.nullToString(map.get("postName")));
                                    dbIdentityEntity.setOrganName(StringUtils.nullToString(map.get("organName")));
                                    dbIdentityEntity.setUserToken(StringUtils.nullToString(map.get("token")));
                                    dbIdentityEntity.setGuestToken(StringUtils.nullToString(map.get("token")));
                                    dbIdentityEntity.setUserTmpToken(StringUtils.nullToString(map.get("token")));
                                    dbIdentityEntity.setMessageCenterGatewayUrl(StringUtils.nullToString(map.get("messageCenterGatewayUrl")));
                                    dbIdentityEntity.setMessageGatewayUrl(StringUtils.nullToString(map.get("messageGatewayUrl")));
                                    dbIdentityEntity.setBusinessGatewayUrl(StringUtils.nullToString(map.get("businessGatewayUrl")));
                                    dbIdentityEntity.setPublicGatewayUrl(StringUtils.nullToString(map.get("publicGatewayUrl")));
                                    dbIdentityEntity.setIdentityId(StringUtils.nullToString(map.get("identityId")));
                                    dbIdentityEntity.setUserId(StringUtils.nullToString(map.get("userId")));
                                    DbIdentityService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbIdentityEntity.class).insert(dbIdentityEntity);

                                    // Called only on the success path; the failure paths above
                                    // leave it untouched.
                                    UIHelper.hideDialogForLoading();

                                    // goHomeActivity starts the welcome screen and finishes this
                                    // one. After that the new user is still posted to the shared
                                    // LiveData; postValue delivers it on the main thread later.
                                    goHomeActivity();

                                    UserViewModel.getInstance().getUserLiveData().postValue(userInfoBean);

                                } else {
                                    ToastUtil.showToast(WxBindInfoNextActivity.this, "绑定失败");
                                }
                            }
                        }
                    }
                }
        );
    }

    private void goHomeActivity() {
        // The target screen is looked up by the name "WelComeActivity". The "from" extra tells it
        // the user arrived from a login.
        Intent intent = StartActivityTools.getActivityIntent(WxBindInfoNextActivity.this, "WelComeActivity");
        intent.putExtra("from", "from_login");
        startActivity(intent);
        finish();
    }

    //发送短信
    private void sendValidateCode(String phone) {
        // The phone goes in the linkedMap passed as the second argument, and the app's common
        // headers go in the first.
        Map<String, String> headers = UnificationManagementAppImp.getAppImp().getHeader();

        LinkedMap linkedMap = new LinkedMap();
        linkedMap.put("mobile", phone);

        // The countdown starts before the request is sent. Every failure path in the callback
        // calls resetHint to stop it and make the button clickable again.
        reGis();

        RegisterRequestApi.sendValidateCode(headers,
                linkedMap
                , new RequestListener<BaseResponse<Boolean, String>>() {
                    @Override
                    public void requestCallBack(BaseResponse<Boolean, String> response) {
                        if (response != null) {
                            if (response.isVaild()) {
                                // A valid response whose data is false still counts as a failed
                                // send. Only true data lets the countdown keep running.
                                if (!response.getData()) {
                                    ToastUtil.showToast(WxBindInfoNextActivity.this, "发送失败");
                                    resetHint();
                                }
                            } else {
                                ToastUtil.showToast(WxBindInfoNextActivity.this, "发送失败");
                                resetHint();
                            }
                        } else {
                            ToastUtil.showToast(WxBindInfoNextActivity.this, "网络连接失败");
                            resetHint();
                        }
                    }
                });
    }

    /**
     * 倒计时结束后的操作
     */
    private void resetHint() {
        // Runs on the main thread, called either by the handler at the end of the countdown or by
        // a send failure. The timer and task are cancelled and cleared so a later reGis starts
        // from a clean state.
        recLen = 99;
        tv_wx_sendcode.setClickable(true);
        tv_wx_sendcode.setText("重新获取验证码");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }


    // 开始验证码倒计时
    private void reGis() {
        // Each run lowers recLen by one. Tick k (k = 1, 2, …) runs at (k−1) seconds and leaves
        // recLen = 99−k. Ticks 1 to 98 send what 1, and tick 99, at about 98 seconds, reaches 0
        // and sends what 2, which resets the button.
        task = new TimerTask() {
            @Override
            public void run() {
                recLen--;
                Message msg = new Message();
                if (recLen > 0) {
                    msg.what = 1;
                } else {
                    msg.what = 2;
                }
                handler.sendMessage(msg);
            }
        };
        // Clicks are disabled for the length of the countdown, so no second send can start until
        // resetHint makes the button clickable again.
        tv_wx_sendcode.setClickable(false);
        recLen = 99;
        // Scheduling happens only when no timer exists. The delay of 0 runs the first tick at
        // once, and later ticks follow every 1000 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 1000);
        }
        // This text is set on the main thread before the first tick's message is handled. The
        // button shows 99 briefly and then switches to 98.
        tv_wx_sendcode.setText("(" + recLen + "秒)重新获取");
    }

}

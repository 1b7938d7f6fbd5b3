/*
 * Signs a user in with a mobile number and an SMS code, and also offers WeChat authorization and
 * links to the agreement and privacy pages. initView inflates the layout, fills in the phone field
 * from the stored user and wires every listener. The send button calls sendValidateCode, which
 * starts the countdown through reGis before the request and undoes it with resetHint on any
 * failure. The login button checks the agreement box, then loginByMobile posts the phone and code,
 * saves the returned map to ShareInfo and to the user and identity databases, may start a data
 * sync, and opens the welcome screen. The countdown runs on a Timer thread that changes recLen
 * directly and reports to the UI through handler messages.
 */
package com.cytalin.unificationmain.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.wxutil.WXApiUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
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
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.map.LinkedMap;

/**
 * The host context must be an Activity, because loginByMobile and goHomeActivity cast getContext()
 * to Activity.
 */
public class LoginViewByValidateCode extends RelativeLayout {
    /**
     * Stays null until setChangeViewListener is called, and the iv_code_login click then does
     * nothing.
     */
    private ChangeViewListener changeViewListener;
    private ClearEditText et_name_login;
    private ClearEditText et_login_code;
    private TextView btn_lg_login;
    private TextView tv_login_sendcode;
    private ImageView iv_code_login;
    private ImageView iv_weixin_login;
    private LinearLayout linear_user_xieyi;
    private LinearLayout linear_user_zhengce;

    private ImageView iv_agree;
    private TextView tv_app_name;


    /**
     * Lets the host swap to another login view. The only place it fires is the iv_code_login
     * click.
     */
    public interface ChangeViewListener {
        void onChangeView();
    }

    /**
     * Both constructors call initView, so the view is wired the same way whether it is built in
     * code or from XML.
     */
    public LoginViewByValidateCode(Context context) {
        super(context);
        initView();


    }

    public LoginViewByValidateCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {

        // The layout goes into this view before bindViews runs, so the child views exist when the
        // fields are bound.
        inflate(getContext(), R.layout.login_by_validatecode_layout, this);
        ViewBindUtil.bindViews(this, this);
        tv_app_name.setText("欢迎使用" + UnificationManagementAppImp.getAppImp().getApplicationName());
        // The phone field is filled only when a user id is stored and the user database holds that
        // user. It gets that user's userName, which loginByMobile sets to the mobile that was
        // typed.
        if (UnificationManagementAppImp.getAppImp().getUserId() != null) {
            DbUser dbUser = DbUserService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbUser.class).getUser(UnificationManagementAppImp.getAppImp().getUserId());
            if (dbUser != null) {
                et_name_login.setText(dbUser.getUserName());
            }
        }
        et_name_login.setHint("请输入手机号");
        iv_code_login.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeViewListener != null) {
                    changeViewListener.onChangeView();
                }
            }
        }, null));
        // The box starts in the layout's default state because initView does not read isAgree
        // back. The button's own selected state, not the stored value, is what the login click
        // checks.
        iv_agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_agree.setSelected(!iv_agree.isSelected());
                ShareInfo.newInstance(getContext()).put("isAgree", iv_agree.isSelected() ? "agree" : "reject");
            }
        });
        linear_user_xieyi.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "UserAgreementActivity");
                String userAgreemant = "https://docs.example/agreement.html";
                // Calling equals on the literal means a null app key falls through to the default
                // URL instead of throwing. The privacy link below picks its URL the same way.
                if ("QHXYL".equals(UnificationManagementAppImp.getAppImp().getCurrentAppKey())) {
                    userAgreemant = "https://school.docs.example/schoolagreement.html";
                }
                intent.putExtra("url", userAgreemant);
                intent.putExtra("nativeTitle", "服务协议");
                getContext().startActivity(intent);
            }
        }, null));
        linear_user_zhengce.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "UserAgreementActivity");
                String userAgreemant = "https://docs.example/privacy.html";
                if ("QHXYL".equals(UnificationManagementAppImp.getAppImp().getCurrentAppKey())) {
                    userAgreemant = "https://docs.example/schoolprivacy.html";
                }
                intent.putExtra("url", userAgreemant);
                intent.putExtra("nativeTitle", "隐私政策");
                getContext().startActivity(intent);
            }
        }, null));
        // Both watchers run the same check, so an edit to either field updates the login button.
        et_name_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selected state only changes the button's look, and the click handler does
                // not read it. For example, a code of "  " selects the button here, but
                // loginByMobile trims it to "" and rejects it.
                if (et_name_login.getText().length() > 0 && et_login_code.getText().length() > 0) {
                    btn_lg_login.setSelected(true);
                } else {
                    btn_lg_login.setSelected(false);
                }
            }
        });
        et_login_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_name_login.getText().length() > 0 && et_login_code.getText().length() > 0) {
                    btn_lg_login.setSelected(true);
                } else {
                    btn_lg_login.setSelected(false);
                }
            }
        });


        iv_weixin_login.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing API object and a missing WeChat app give the same toast. When both are
                // present, an auth request is sent with the user-info scope and a random state
                // string. No result is handled in this view.
                if (WXApiUtils.getInstance(getContext()).getWXapi() != null) {
                    if (WXApiUtils.getInstance(getContext()).getWXapi().isWXAppInstalled()) {
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = StringUtils.getRandomStr();
                        WXApiUtils.getInstance(getContext()).getWXapi().sendReq(req);
                    } else {
                        ToastUtil.showToast(getContext(), "无法使用微信登录");
                    }
                } else {
                    ToastUtil.showToast(getContext(), "无法使用微信登录");
                }

            }
        }, null));
        tv_login_sendcode.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendValidateCode();
            }
        }, null));
        btn_lg_login.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement box must be ticked before any login request is made. Otherwise
                // only a toast is shown.
                if (!iv_agree.isSelected()) {
                    ToastUtil.showToast(getContext(), "请勾选“我已阅读并同意《用户协议》和《隐私政策》”");
                    return;
                }
                loginByMobile();
            }
        }, null));


    }

    public void setChangeViewListener(ChangeViewListener changeViewListener) {
        this.changeViewListener = changeViewListener;
    }

    /**
     * Reads the REGISTRY_OPEN setting with empty headers. The registration screen opens only for a
     * valid response whose data is exactly "1". A null response, an invalid one, or any other
     * value opens the help screen.
     */
    private void getStudentConfigValue() {
        Map<String, String> header = new LinkedMap();
        Map<String, String> params = new LinkedMap();
        params.put("configKey", "REGISTRY_OPEN");

        RegisterRequestApi.getConfigValue(header, params, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> data) {
                if (data != null) {
                    if (data.isVaild()) {
                        if ("1".equals(data.getData())) {
                            Intent intent = StartActivityTools.getActivityIntent(getContext(), "SchoolStudentRegistActivity");
                            intent.putExtra("nextTitle", "注册");
                            intent.putExtra("registType", "regist_personal");
                            getContext().startActivity(intent);
                        } else {
                            StartActivityTools.startActivity(getContext(), "StudentRegistyHelpActivity");
                        }

                    } else {
                        StartActivityTools.startActivity(getContext(), "StudentRegistyHelpActivity");
                    }
                } else {
                    StartActivityTools.startActivity(getContext(), "StudentRegistyHelpActivity");
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendValidateCode() {
        // The number is trimmed. When it is empty, no request is sent and the countdown does not
        // start.
        String mobile = et_name_login.getText().toString().trim();

        if (StringUtils.isEmpty(mobile)) {
            ToastUtil.showToast(getContext(), "请输入手机号");
            return;
        }

        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("mobile", mobile);
        // The countdown starts before the request, so the button is disabled at once. Every
        // failure branch below calls resetHint to enable it again.
        reGis();
        RegisterRequestApi.sendValidateCodeLoginByMobile(header, params, new RequestListener<BaseResponse<Boolean, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Boolean, String> baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        if (baseResponse.getData()) {
                            ToastUtil.showToast(getContext(), "发送成功");
                        } else {
                            ToastUtil.showToast(getContext(), "发送失败");
                            resetHint();
                        }
                    } else {
                        // For statuses 1001 and 1002 the server's own message is shown. Any other
                        // invalid status gets the generic failure text. All three branches reset
                        // the countdown.
                        if (baseResponse.getStatus() == 1001) {
                            ToastUtil.showToast(getContext(), baseResponse.getMessage());
                            resetHint();

                        } else if (baseResponse.getStatus() == 1002) {
                            ToastUtil.showToast(getContext(), baseResponse.getMessage());
                            resetHint();

                        } else {
                            ToastUtil.showToast(getContext(), "发送失败");
                            resetHint();

                        }
                    }
                } else {
                    ToastUtil.showToast(getContext(), "发送失败");
                    resetHint();
                }
            }
        });


    }

    /**
     * 根据手机号登录个人中心
     */
    private void loginByMobile() {
        // Both values are trimmed before the empty checks, so whitespace-only input counts as
        // missing.
        String mobile = et_name_login.getText().toString().trim();
        String validateCode = et_login_code.getText().toString().trim();

        if (StringUtils.isEmpty(mobile)) {
            ToastUtil.showToast(getContext(), "请输入手机号");
            return;
        }

        if (StringUtils.isEmpty(validateCode)) {
            ToastUtil.showToast(getContext(), "请输入验证码");
            return;
        }

        // Here the header map is empty, while sendValidateCode sends the app's header.
        Map<String, String> param = new HashMap<>();
        Map<String, String> header = new HashMap<>();

        param.put("mobile", mobile);
        param.put("validateCode", validateCode);
        // The device id and name are sent with the phone and code.
        param.put("deviceId", StringUtils.getMyUUID());
        param.put("deviceName", SystemUtil.getDeviceName(getContext()));

        // The cast needs an Activity host. Every branch of the callback below hides this dialog
        // again.
        UIHelper.showDialogForLoading((Activity) getContext(), StringUtils.getStringById(getContext(), R.string.unification_login_module_Is_landing), false);
        RegisterRequestApi.loginByMobile(header, param, new RequestListener<LoginXjzxResponse>() {
            @Override
            public void requestCallBack(LoginXjzxResponse data) {
                if (data != null) {
                    if (data.isVaild()) {
                        Map<String, Object> loginData = data.getData();
                        if (loginData != null) {
                            //登录成功后保存返回用户信息
                            ShareInfo.newInstance(getContext()).putObj("loginInfo", loginData);
                            ShareInfo.newInstance(getContext()).put("islogin", true);
                            ShareInfo.newInstance(getContext()).put("userId", StringUtils.nullToString(loginData.get("userId")));
                            ShareInfo.newInstance(getContext()).put("token", StringUtils.nullToString(loginData.get("token")));
                            ShareInfo.newInstance(getContext()).put("login_token_info", new Gson().toJson(loginData));
                            DbUser dbUser = new DbUser();
                            dbUser.setUserRealName(StringUtils.nullToString(loginData.get("realName")));
                            dbUser.setUserId(StringUtils.nullToString(loginData.get("userId")));
                            dbUser.setUserAvator(StringUtils.nullToString(loginData.get("userPhoto")));
                            dbUser.setPersonalToken(StringUtils.nullToString(loginData.get("personalToken")));

                            dbUser.setPersonalBusinessGatewayUrl(StringUtils.nullToString(loginData.get("personalBusinessGatewayUrl")));
                            // The identity type is always "1" on this path. The one identityId
                            // value fills the tmp, current and guest identity slots.
                            dbUser.setUserIdentityType("1");
                            dbUser.setTmpIdentityId(StringUtils.nullToString(loginData.get("identityId")));
                            dbUser.setCurrentIdentityId(StringUtils.nullToString(loginData.get("identityId")));
                            dbUser.setGuestIdentityId(StringUtils.nullToString(loginData.get("identityId")));
                            dbUser.setPersonalIdentityId(StringUtils.nullToString(loginData.get("personalIdentityId")));

                            dbUser.setUserType(StringUtils.nullToString(loginData.get("userType")));
                            // userName is the typed mobile, not the server's mobile field.
                            // initView shows this value the next time the view opens.
                            dbUser.setUserName(mobile);
                            dbUser.setUserMobile(StringUtils.nullToString(loginData.get("mobile")));
                            dbUser.setAccountId(StringUtils.nullToString(loginData.get("imAccountId")));
                            // Boolean.valueOf gives true only for the text "true", in any case. So
                            // a server value of "1" is saved as false. personalCenter below is
                            // parsed the same way.
                            dbUser.setHasPasswordFlag(Boolean.valueOf(StringUtils.nullToString(loginData.get("hasPasswordFlag"))));
                            dbUser.setFirstLoginFlag(StringUtils.nullToString(loginData.get("firstLoginFlag")));
                            dbUser.setCurrentPostPath(StringUtils.nullToString(loginData.get("currentPostPath")));

                            DbUserService dbUserService = DbUserService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbUser.class);
                            dbUserService.insertUser(dbUser);

                            DbIdentityEntity identityEntity = new DbIdentityEntity();

                            identityEntity.setPersonalCenter(Boolean.parseBoolean(StringUtils.nullToString(loginData.get("personalCenter"))));
                            identityEntity.setEnterpriseId(StringUtils.nullToString(loginData.get("enterpriseId")));
                            identityEntity.setPostName(StringUtils.nullToString(loginData.get("postName")));
                            identityEntity.setOrganName(StringUtils.nullToString(loginData.get("organName")));

                            // The same login token is copied into the user, guest and tmp token
                            // slots.
                            identityEntity.setUserToken(StringUtils.nullToString(loginData.get("token")));
                            identityEntity.setGuestToken(StringUtils.nullToString(loginData.get("token")));
                            identityEntity.setUserTmpToken(StringUtils.nullToString(loginData.get("token")));
                            identityEntity.setMessageCenterGatewayUrl(StringUtils.nullToString(loginData.get("messageCenterGatewayUrl")));
                            identityEntity.setMessageGatewayUrl(StringUtils.nullToString(loginData.get("messageGatewayUrl")));
                            identityEntity.setBusinessGatewayUrl(StringUtils.nullToString(loginData.get("businessGatewayUrl")));
                            identityEntity.setPublicGatewayUrl(StringUtils.nullToString(loginData.get("publicGatewayUrl")));
                            identityEntity.setIdentityId(StringUtils.nullToString(loginData.get("identityId")));

                            identityEntity.setUserId(StringUtils.nullToString(loginData.get("userId")));
                            DbIdentityService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbIdentityEntity.class).insert(identityEntity);


                            // The dialog is hidden only after both database inserts, and before
                            // the sync and the navigation.
                            UIHelper.hideDialogForLoading();

                            // The sync runs only when a non-blank identity id came back.
                            if (!StringUtils.isBlank(identityEntity.getIdentityId())) {
                                dataSync(dbUser);
                            }

                            // Navigation finishes the host first. postValue then hands dbUser to
                            // the LiveData observers on the main thread afterwards.
                            goHomeActivity();
                            UserViewModel.getInstance().getUserLiveData().postValue(dbUser);
                        } else {
                            UIHelper.hideDialogForLoading();
                            ToastUtil.showToast(getContext(), "登录失败");

                        }
                    } else {
                        UIHelper.hideDialogForLoading();
                        ToastUtil.showToast(getContext(), data.getMessage());
                    }
                } else {
                    UIHelper.hideDialogForLoading();
                    ToastUtil.showToast(getContext(), "登录失败");
                }

            }
        });
    }

    /**
     * Opens the welcome screen tagged from_login and passes on the host intent's extInfo, which
     * may be null. Finishing the host takes the login screen off the back stack.
     */
    private void goHomeActivity() {
        Intent intent = StartActivityTools.getActivityIntent(getContext(), "WelComeActivity");
        intent.putExtra("from", "from_login");
        intent.putExtra("extInfo", ((Activity) getContext()).getIntent().getStringExtra("extInfo"));
        getContext().startActivity(intent);
        ((Activity) getContext()).finish();
    }


    private void dataSync(DbUser dbUser) {
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        // Sync is fire and forget: the callback ignores the result. The server URL is the business
        // gateway of the login info just saved (the user's own is read from its company, not stored
        // yet). When the user is null, null is returned as the URL.
        CommonRequestApi.dataSync(new ConfigServer() {
            @Override
            public String getServerUrl() {
                if (dbUser != null) {
                    return UnificationManagementAppImp.getAppImp().getLoginTokenInfoBusinessUrl("");
                }

                return null;
            }
        }, header, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse data) {

            }
        });

    }

    /**
     * Unlike dataSync, this uses header variant "2" and the personal gateway URL stored on dbUser.
     * It does no null check, so dbUser must be non-null when the URL is read. The result is
     * ignored.
     */
    private void dataPersonalSync(DbUser dbUser) {
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader("2");
        CommonRequestApi.dataSync(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return dbUser.getPersonalBusinessGatewayUrl();
            }
        }, header, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse data) {

            }
        });
    }

    /**
     * Receives the countdown ticks posted from the Timer thread. Message 1 shows the remaining
     * seconds while the countdown runs, message 2 ends the countdown, and any other value is ignored.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // a tick posted before resetHint cancelled the timer must not bring the count back
                    if (timer != null) {
                        tv_login_sendcode.setText("(" + recLen + "秒)" + "重新获取");
                    }
                    break;
                case 2:
                    resetHint();
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * task and timer are non-null only while a countdown runs. resetHint sets both back to null.
     */
    private TimerTask task;
    /**
     * The Timer thread decrements recLen while the main thread reads it and resets it to 99.
     */
    private int recLen = 99;
    private Timer timer = null;

    /**
     * 开始重新获取验证码的倒计时
     */
    private void reGis() {
        // A fresh task is built on every call. It is only scheduled when no timer exists yet.
        task = new TimerTask() {
            @Override
            public void run() {
                // Trace from 99: the first run at delay 0 makes it 98 and posts 1. Runs one second
                // apart keep posting 1 until the 99th run makes it 0 and posts 2, which calls
                // resetHint. That is about 98 seconds in all.
                recLen--;
                Message message = new Message();
                if (recLen > 0) {
                    message.what = 1;
                } else {
                    message.what = 2;
                }
                handler.sendMessage(message);
            }
        };
        // Blocks new send taps while the countdown runs. resetHint makes the button clickable
        // again.
        tv_login_sendcode.setClickable(false);
        recLen = 99;
        // The task runs at once and then every 1000 ms on the Timer's own thread.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 1000);
        }
        // The label shows 99 straight away. The first tick's message soon replaces it with 98.
        tv_login_sendcode.setText("(" + recLen + "秒)" + "重新获取");

    }

    /**
     * 重置时间
     */
    private void resetHint() {
        // Called when message 2 ends the countdown and on every send failure. When nothing is
        // running, it only restores the count, the click state and the label.
        recLen = 99;
        tv_login_sendcode.setClickable(true);
        tv_login_sendcode.setText("重新获取验证码");
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so it is set to null here. The next reGis
            // then creates a new one instead of scheduling on the dead Timer.
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}

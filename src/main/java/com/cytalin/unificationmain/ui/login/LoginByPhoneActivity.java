/*
 * Logs a user in with a mobile number and an SMS verification code. Tapping the send-code link
 * calls reGis, which starts a 99-second countdown. Its Timer thread posts ticks to the main-thread
 * handler until the count reaches zero, or until a failed send calls resetHint. timer, task and
 * recLen are the countdown state these methods share. Logging in sends the mobile number, the
 * code, a device id and a device name. On success it stores the returned map in ShareInfo, a
 * DbUser and a DbIdentityEntity, calls dataSync when an identity id came back, and opens the
 * welcome screen before publishing the user to UserViewModel.
 */
package com.cytalin.unificationmain.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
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
import com.cytalin.unificationroot.event.EventBusObject;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections.map.LinkedMap;

public class LoginByPhoneActivity extends CommonActivity{
    private ClearEditText et_name_login, et_login_code;
    private TextView tv_login_sendcode;
    private TextView btn_lg_login;
    private LinearLayout linear_back;
    private Timer timer = null;
    private TimerTask task;
    /**
     * Seconds left on the resend countdown; reGis and resetHint set it back to 99, and each timer
     * tick lowers it by one.
     */
    private int recLen = 99;
    /**
     * Built on the main thread along with the activity, so messages sent from the Timer thread are
     * handled on the UI thread, where the label can be changed: what 1 shows the remaining
     * seconds, what 2 ends the countdown.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) { // handle message
            switch (msg.what) {
                case 1:
                    tv_login_sendcode.setText("("+recLen+"秒)重新获取");
                    break;
                case 2:
                    resetHint();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.login_by_phone_activity);
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar, R.color.white, -1);
        super.onCreate(savedInstanceState);
        initView();
        setListener();
    }

    private void initView() {
        // Fills in the mobile field from the locally stored user, but only when the app already
        // has a user id and the database holds that user.
        if (UnificationManagementAppImp.getAppImp().getUserId() != null) {
            DbUserService service = DbUserService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbUser.class);
            DbUser user = service.getUser(UnificationManagementAppImp.getAppImp().getUserId());
            if (user!= null) {
                et_name_login.setText(user.getUserMobile());
            }
        }
    }

    private void setListener() {
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_name_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selected state only marks the button as ready when both fields hold text;
                // loginByMobile checks both values again, so a tap on an unselected button still
                // reaches it. Both watchers run the same test, so editing either field updates the
                // button.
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
        tv_login_sendcode.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendValidateCode();
            }
        }, null));

        btn_lg_login.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByMobile();
            }
        }, null));
    }
    private void sendValidateCode(){
        // The number is sent trimmed; an empty one stops here, before any countdown starts.
        final String mobile = et_name_login.getText().toString().trim();
        if(StringUtils.isEmpty(mobile)){
            ToastUtil.showToast(this,"请输入手机号");
            return;
        }
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        Map<String,String> map = new LinkedMap();
        map.put("mobile",mobile);
        // The countdown starts before the request returns. Every failure path in the callback
        // calls resetHint so the link can be clicked again, while a successful send leaves the
        // countdown running.
        reGis();
        RegisterRequestApi.sendValidateCodeLoginByMobile(header, map, new RequestListener<BaseResponse<Boolean,String>>() {

            @Override
            public void requestCallBack(BaseResponse<Boolean, String> response) {
                if(response != null){
                    if(response.isVaild()){
                        if(response.getData()){
                            ToastUtil.showToast(LoginByPhoneActivity.this,"发送成功");
                        }else{
                            ToastUtil.showToast(LoginByPhoneActivity.this,"发送失败");
                            resetHint();
                        }
                    }else{
                        // Statuses 1001 and 1002 show the server's own message; any other failing
                        // status, a false data flag or a null response shows the generic failure
                        // text.
                        if(response.getStatus() == 1001){
                            ToastUtil.showToast(LoginByPhoneActivity.this,response.getMessage());
                            resetHint();
                        }else if(response.getStatus() == 1002){
                            ToastUtil.showToast(LoginByPhoneActivity.this,response.getMessage());
                            resetHint();
                        }else{
                            ToastUtil.showToast(LoginByPhoneActivity.this,"发送失败");
                            resetHint();
                        }
                    }
                }else{
                    ToastUtil.showToast(LoginByPhoneActivity.this,"发送失败");
                    resetHint();
                }
            }

        });
    }

    private void loginByMobile() {
        final String mobile = et_name_login.getText().toString().trim();
        String validateCode = et_login_code.getText().toString().trim();
        if(StringUtils.isEmpty(mobile)){
            ToastUtil.showToast(this,"请输入手机号");
            return;
        }
        if(StringUtils.isEmpty(validateCode)){
            ToastUtil.showToast(this,"请输入验证码");
            return;
        }
        // Unlike sendValidateCode, which uses the app header, this request is sent with an empty
        // header map.
        Map<String, String> params = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();

        params.put("mobile", mobile);
        params.put("validateCode", validateCode);
        params.put("deviceId", StringUtils.getMyUUID());
        params.put("deviceName", SystemUtil.getDeviceName(this));
        // Every branch of the callback hides this dialog, whether the login succeeds, returns no
        // data or fails.
        UIHelper.showDialogForLoading(LoginByPhoneActivity.this,
                StringUtils.getStringById(LoginByPhoneActivity.this, R.string.unification_login_module_Is_landing), false);
        RegisterRequestApi.loginByMobile(header, params, new RequestListener<LoginXjzxResponse>() {
            @Override
            public void requestCallBack(LoginXjzxResponse response) {
                if (null != response) {
                    if (response.isVaild()) {// 请求成功
                        Map<String, Object> data = response.getData();
                        if (null != data) {
                            // 更新本地保存的登录信息
                            ShareInfo.newInstance(LoginByPhoneActivity.this).putObj("loginInfo", data);
                            // 更新为"已登录"
                            ShareInfo.newInstance(LoginByPhoneActivity.this).put("islogin", true);
                            // Besides the full map, userId and token are stored under their own
                            // keys, and login_token_info keeps the whole map as JSON.
                            ShareInfo.newInstance(LoginByPhoneActivity.this).put("userId", StringUtils.nullToString(data.get("userId")));
                            ShareInfo.newInstance(LoginByPhoneActivity.this).put("token", StringUtils.nullToString(data.get("token")));
                            ShareInfo.newInstance(LoginByPhoneActivity.this).put("login_token_info", new Gson().toJson(data));

                            DbUser user = new DbUser();
                            user.setUserRealName(StringUtils.nullToString(data.get("realName")));
                            user.setUserId(StringUtils.nullToString(data.get("userId")));
                            user.setUserAvator(StringUtils.nullToString(data.get("userPhoto")));
                            user.setPersonalToken(StringUtils.nullToString(data.get("personalToken")));
                            user.setPersonalBusinessGatewayUrl(StringUtils.nullToString(data.get("personalBusinessGatewayUrl")));
                            // The identity type is fixed to "1", and the single identityId from
                            // the response fills the temporary, current and guest identity ids
                            // alike.
                            user.setUserIdentityType("1");
                            user.setTmpIdentityId(StringUtils.nullToString(data.get("identityId")));
                            user.setCurrentIdentityId(StringUtils.nullToString(data.get("identityId")));
                            user.setGuestIdentityId(StringUtils.nullToString(data.get("identityId")));
                            user.setPersonalIdentityId(StringUtils.nullToString(data.get("personalIdentityId")));
                            user.setUserType(StringUtils.nullToString(data.get("userType")));
                            // The user name is the number typed in, while userMobile comes from
                            // the server's mobile field.
                            user.setUserName(mobile);
                            user.setUserMobile(StringUtils.nullToString(data.get("mobile")));
                            user.setAccountId(StringUtils.nullToString(data.get("imAccountId")));
                            // Boolean.parseBoolean yields true only for the text "true" in any
                            // letter case, so any other text becomes false.
                            user.setHasPasswordFlag(Boolean.parseBoolean(StringUtils.nullToString(data.get("hasPasswordFlag"))));
                            user.setFirstLoginFlag(StringUtils.nullToString(data.get("firstLoginFlag")));
                            user.setCurrentPostPath(StringUtils.nullToString(data.get("currentPostPath")));
                            DbUserService userService = DbUserService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbUser.class);
                            userService.insertUser(user);

                            //身份实体的保存
                            DbIdentityEntity identity = new DbIdentityEntity();
                            //个人中心展示flag
                            identity.setPersonalCenter(Boolean.parseBoolean(StringUtils.nullToString(data.get("personalCenter"))));
                            identity.setEnterpriseId(StringUtils.nullToString(data.get("enterpriseId")));
                            identity.setPostName(StringUtils.nullToString(data.get("postName")));
                            identity.setOrganName(StringUtils.nullToString(data.get("organName")));
                            identity.setUserToken(StringUtils.nullToString(data.get("token")));
                            // The same response token is stored as the user, guest and temporary
                            // token.
                            identity.setGuestToken(StringUtils.nullToString(data.get("token")));
                            identity.setUserTmpToken(StringUtils.nullToString(data.get("token")));
                            identity.setMessageCenterGatewayUrl(StringUtils.nullToString(data.get("messageCenterGatewayUrl")));
                            identity.setMessageGatewayUrl(StringUtils.nullToString(data.get("messageGatewayUrl")));
                            identity.setBusinessGatewayUrl(StringUtils.nullToString(data.get("businessGatewayUrl")));
                            identity.setPublicGatewayUrl(StringUtils.nullToString(data.get("publicGatewayUrl")));
                            identity.setIdentityId(StringUtils.nullToString(data.get("identityId")));
                            identity.setUserId(StringUtils.nullToString(data.get("userId")));
                            DbIdentityService dbIdentityService = DbIdentityService.getInstance(
                                    UnificationManagementAppImp.getAppImp().getApplication(), DbIdentityEntity.class);
                            dbIdentityService.insert(identity);
                            //主要的信息保存完成，开始其他操作

                            //清除dialog
                            UIHelper.hideDialogForLoading();
                            // dataSync is only called when the saved identity has a non-blank id.
                            // Its callback does nothing, so navigation follows whatever the sync's
                            // outcome.
                            if (!StringUtils.isBlank(identity.getIdentityId())) {
                                dataSync(user);
                            }
                            goHomeActivity();
                            // The user is published after navigation has started;
                            // LiveData.postValue delivers the value to observers on the main
                            // thread later.
                            UserViewModel.getInstance().getUserLiveData().postValue(user);
                        } else {// 服务端没有返回登录信息
                            UIHelper.hideDialogForLoading();
                            ToastUtil.showToast(LoginByPhoneActivity.this, "登录失败");
                        }
                    } else {// 请求失败，根据返回信息提示
                        UIHelper.hideDialogForLoading();
                        ToastUtil.showToast(LoginByPhoneActivity.this, response.getMessage());
                    }
                } else {// 服务端没数据返回
                    UIHelper.hideDialogForLoading();
                    ToastUtil.showToast(LoginByPhoneActivity.this, "登录失败");
                }
            }
        });
    }
    private void goHomeActivity() {
        Intent intent = StartActivityTools.getActivityIntent(LoginByPhoneActivity.this, "WelComeActivity");
        // The welcome screen gets from_login as its origin, plus the extInfo string this activity
        // was started with, which is null if none was given.
        intent.putExtra("from", "from_login");
        intent.putExtra("extInfo", getIntent().getStringExtra("extInfo"));
        startActivity(intent);
        // Posts finish_activity on the default EventBus for any subscribers, then closes this
        // screen.
        EventBus.getDefault().post(new EventBusObject("finish_activity"));
        finish();
    }

    /**
     * The sync request is sent to the business gateway of the login info just saved (the user's own
     * is read from its company, not stored yet). If the user is null, the URL is null.
     */
    private void dataSync(final DbUser user){
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        CommonRequestApi.dataSync(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The only caller, loginByMobile, passes a newly built user, so there the business
                // URL branch is taken.
                if (user != null) {
                    return UnificationManagementAppImp.getAppImp().getLoginTokenInfoBusinessUrl("");
                }
                return null;
            }
        }, header, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
            }
        });
    }
    private void reGis() {
        // Each call builds a new task. It lowers recLen once per run and sends what 1 while
        // seconds remain, or what 2 once the count reaches zero.
        task = new TimerTask() {
            @Override
            public void run() {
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
        // The link stays unclickable until resetHint runs, which blocks repeat sends during the
        // countdown.
        tv_login_sendcode.setClickable(false);
        recLen = 99;
        // A timer is created and scheduled only when none exists; resetHint cancels and clears it,
        // so the next send builds a fresh one. With delay 0 and period 1000, the first tick runs
        // at once. The label shows 99, then 98, and about 98 seconds later recLen reaches 0 and
        // resetHint runs through the handler.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(task, 0, 1000);
        }
        tv_login_sendcode.setText("("+recLen+"秒)重新获取");
    }
    /**
     * Ends the countdown, either from the handler's last tick or from a failed send: the label and
     * clickability are restored and recLen goes back to 99. Cancelling and nulling both timer and
     * task lets reGis schedule a new timer next time, since a cancelled java.util.Timer rejects
     * new tasks.
     */
    private void resetHint(){
        recLen = 99;
        tv_login_sendcode.setClickable(true);
        tv_login_sendcode.setText("重新获取验证码");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
}

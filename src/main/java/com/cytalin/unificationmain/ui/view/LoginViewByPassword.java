/*
 * Provides the password login screen as an inflated RelativeLayout: it binds the layout's views,
 * wires the consent, navigation and WX login clicks, and keeps the login button's selected state
 * in step with the name, password and optional image-code fields. Pressing login runs XTLogin,
 * which checks consent and input and posts the credentials. The result leads to saveLoginInfo, to
 * an image-code challenge after repeated failures, or, when the response is null, to a check
 * against a stored local user. saveLoginInfo and saveWXInfo both write the session to ShareInfo
 * and to the user and identity tables, then open the home screen either at once or after dataSync.
 * The view must sit in an Activity, because the loading dialog and goHomeActivity cast its
 * context.
 */
package com.cytalin.unificationmain.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.ShowImgUtil;
import com.cytalin.commonunification.utils.wxutil.WXApiUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.BitmapUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.login.entity.WXLoginDataEntity;
import com.cytalin.unificationapilibrary.login.response.LoginXjzxResponse;
import com.cytalin.unificationapilibrary.login.response.WXloginResponse;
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

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 帐号登录页面
 */


public class LoginViewByPassword extends RelativeLayout {
    /**
     * Its selected state only shows that every required field has text; clicks still reach the
     * login handler whatever the state, and XTLogin repeats the checks itself.
     */
    private TextView btn_lg_login;

    private EditText et_name_login;

    private EditText et_pwd_login;

    /**
     * Image-code input; it is read and required only while linear_img_code is visible.
     */
    private ClearEditText et_img_code;

    private ImageView iv_img_code;

    private TextView tv_app_name;

    /**
     * Its selected state is the consent flag that the login button checks before any request is
     * made.
     */
    private ImageView iv_agree;

    private LinearLayout linear_register;

    private LinearLayout linear_user_xieyi;

    private TextView tv_forget;


    /**
     * Its visibility doubles as state: VISIBLE means the server has asked for an image code, so
     * the watchers require that field and XTLogin sends validateCode.
     */
    private LinearLayout linear_img_code;

    private LinearLayout linear_user_zhengce;

    /**
     * Clicking it forwards to changeViewListener, which lets the host swap in another login view.
     */
    private ImageView iv_code_login;

    /**
     * Both constructors end in initView, so a view built in code and one inflated from XML are
     * wired the same way.
     */
    public LoginViewByPassword(Context context) {
        super(context);
        initView();
    }

    public LoginViewByPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        // The layout must be inflated into this before bindViews runs, because the fields are set
        // from the inflated children and every listener below dereferences them.
        inflate(getContext(), R.layout.login_by_password_layout, this);
        ViewBindUtil.bindViews(this, this);
        tv_app_name.setText("欢迎使用" + UnificationManagementAppImp.getAppImp().getApplicationName());
        // Password recovery reuses the registration flow screen, and the registType extra tells it
        // apart from registration.
        tv_forget.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View view) {
                //忘记密码
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "RegistNextActivity");
                intent.putExtra("nextTitle", "找回账号密码");
                intent.putExtra("registType", "password_find");
                getContext().startActivity(intent);

            }
        }, null));
        linear_register.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View view) {
                //用户注册
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "NewRegistNextActivity");
                intent.putExtra("nextTitle", "注册");
                intent.putExtra("registType", "regist_personal");
                getContext().startActivity(intent);
            }
        }, null));

        // The toggle writes agree or reject to ShareInfo, but the login check reads only the
        // view's selected state, and nothing here restores that state from ShareInfo.
        iv_agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_agree.setSelected(!iv_agree.isSelected());

                ShareInfo.newInstance(getContext()).put("isAgree", iv_agree.isSelected() ? "agree" : "reject");

            }
        });

        linear_user_xieyi.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View view) {
                //用户协议
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "UserAgreementActivity");
                // The agreement page chosen depends only on whether the current app key is QHXYL;
                // every other key gets the second page.
                intent.putExtra("url", "QHXYL".equals(UnificationManagementAppImp.getAppImp().getCurrentAppKey()) ? "https://help-portal.example/qhschoolagreement.html" : "https://help-portal.example/qhagreement.html");
                intent.putExtra("nativeTitle", "服务协议");
                getContext().startActivity(intent);
            }
        }, null));

        linear_user_zhengce.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐私政策
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "UserAgreementActivity");
                // The privacy page follows the same app key rule as the agreement link above.
                intent.putExtra("url", "QHXYL".equals(UnificationManagementAppImp.getAppImp().getCurrentAppKey()) ? "https://help-portal.example/schoolprivacy.html" : "https://help-portal.example/qhprivacy.html");
                intent.putExtra("nativeTitle", "隐私政策");
                getContext().startActivity(intent);
            }
        }, null));
        btn_lg_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UnificationManagementAppImp.getAppImp().hideSoftKeyboard(et_name_login);
                // Without consent the handler returns here, before any loading dialog or request
                // starts.
                if (!iv_agree.isSelected()) {
                    ToastUtil.showToast(getContext(), "请勾选“我已阅读并同意《用户协议》和《隐私政策》”");
                    return;
                }

                // The empty arguments leave the typed fields as they are, since XTLogin overwrites
                // them only when both values are non-blank.
                XTLogin("", "");
            }
        });


        // All three watchers apply the same rule: name and password must be non-empty, and the
        // image code must be non-empty only while its row is visible. Example: name abc with an
        // empty password gives false; both filled with the row hidden gives true whatever the code
        // field holds.
        et_name_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_name_login.getText().length() > 0 && et_pwd_login.getText().length() > 0 && (linear_img_code.getVisibility() == VISIBLE ? et_img_code.getText().length() > 0 : true)) {
                    btn_lg_login.setSelected(true);
                } else {
                    btn_lg_login.setSelected(false);
                }

            }
        });
        et_pwd_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_pwd_login.getText().length() > 0 && et_name_login.getText().length() > 0 && (linear_img_code.getVisibility() == VISIBLE ? et_img_code.getText().length() > 0 : true)) {
                    btn_lg_login.setSelected(true);
                } else {
                    btn_lg_login.setSelected(false);
                }
            }
        });

        // Editing the code field also re-evaluates the rule, so the button turns on as soon as the
        // last required field gets a character.
        et_img_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_pwd_login.getText().length() > 0 && et_name_login.getText().length() > 0 && (linear_img_code.getVisibility() == VISIBLE ? et_img_code.getText().length() > 0 : true)) {
                    btn_lg_login.setSelected(true);
                } else {
                    btn_lg_login.setSelected(false);
                }
            }
        });


        // Prefills the account name from the stored user matching the id the app reports, if that
        // row exists; the password is never prefilled here.
        if (UnificationManagementAppImp.getAppImp().getUserId() != null) {
            DbUser dbUser = DbUserService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbUser.class).getUser(UnificationManagementAppImp.getAppImp().getUserId());
            if (dbUser != null) {
                et_name_login.setText(dbUser.getUserName());
            }
        }

        // The hint varies by app key; any other key keeps the hint from the layout.
        if ("MBXX01".equals(UnificationManagementAppImp.getAppImp().getCurrentAppKey())) {
            et_name_login.setHint("请输入手机号\\证件号");
        } else if ("QHXYL".equals(UnificationManagementAppImp.getAppImp().getCurrentAppKey())) {
            et_name_login.setHint("请输入手机号\\晴好校友账号");
        }


        final ImageView iv_test1 = (ImageView) findViewById(R.id.iv_test1);
        // Each click loads an image through ShowImgUtil.showUserAvator into the view that was
        // clicked.
        iv_test1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowImgUtil.showUserAvator(getContext(), "http://192.168.2.169:8801/storage/unauth/downloadImageZip/127e075a849cd569990ac63d2fdbe14e", iv_test1);
            }
        });


        final ImageView iv_test2 = (ImageView) findViewById(R.id.iv_test2);
        iv_test2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowImgUtil.showUserAvator(getContext(), "http://192.168.2.169:8801/storage/unauth/downloadImageZipStream/127e075a849cd569990ac63d2fdbe14e", iv_test2);
            }
        });


        // The auth request goes out only when the WX API object exists and reports the app as
        // installed; both failure cases show the same toast. Its result does not come back through
        // this listener.
        findViewById(R.id.iv_weixin_login).setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View view) {


                if (WXApiUtils.getInstance(getContext()).getWXapi() != null) {
                    if (WXApiUtils.getInstance(getContext()).getWXapi().isWXAppInstalled()) {
                        //调用微信登录Api
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // A random state string is attached, and SendAuth returns the state
                        // together with its response.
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


        iv_code_login.setOnClickListener(new ClickProxy(1000, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; with none set the click does nothing.
                if (changeViewListener != null) {
                    changeViewListener.onChangeView();
                }
            }
        }, null));

    }


    /**
     * Fills both fields and hides the image-code row, so a following XTLogin sends no
     * validateCode.
     */
    public void initAccountView(String account, String pwd) {
        et_name_login.setText(account);
        et_pwd_login.setText(pwd);
        linear_img_code.setVisibility(GONE);
    }


    /**
     * 登录
     */
    public void XTLogin(String loginName, String password) {

        // Both arguments must be non-blank to replace the fields; if either is blank, both are
        // ignored and the current field contents are used.
        if (!StringUtils.isBlank(loginName) && !StringUtils.isBlank(password)) {
            et_name_login.setText(loginName);
            et_pwd_login.setText(password);
        }

        // Trimming makes whitespace-only input count as empty in the checks below, and the trimmed
        // values are what is sent and stored.
        final String currentUsername = et_name_login.getText().toString().trim();
        final String currentPassword = et_pwd_login.getText().toString().trim();

        if (StringUtils.isEmpty(currentUsername)) {
            ToastUtil.showToast(getContext(), R.string.unification_login_module_User_name_cannot_be_empty);
            return;
        }
        if (StringUtils.isEmpty(currentPassword)) {
            ToastUtil.showToast(getContext(), R.string.unification_login_module_Password_cannot_be_empty);
            return;
        }
        Map<String, String> param = new HashMap<>();
        Map<String, String> headerMap = new HashMap();
        param.put("username", currentUsername);
        param.put("password", currentPassword);
        // userType is always Personal, and the device id and device name go with every attempt.
        param.put("userType", "Personal");
        param.put("deviceId", StringUtils.getMyUUID());
        param.put("deviceName", SystemUtil.getDeviceName(getContext()));
        // The image code is demanded and sent only while its row is visible; unlike name and
        // password it is not trimmed.
        if (linear_img_code.getVisibility() == VISIBLE) {
            if (StringUtils.isBlank(et_img_code.getText().toString())) {
                ToastUtil.showToast(getContext(), "请输入验证码");
                return;
            } else {
                param.put("validateCode", et_img_code.getText().toString());
            }
        }

        // The cast requires the host context to be an Activity. From here on, every branch of the
        // callback must hide this dialog; on success saveLoginInfo hides it after the database
        // writes.
        UIHelper.showDialogForLoading((Activity) getContext(), StringUtils.getStringById(getContext(), R.string.unification_login_module_Is_landing), false);
        RegisterRequestApi.loginXieTong(headerMap, param, new RequestListener<LoginXjzxResponse>() {

            @Override
            public void requestCallBack(LoginXjzxResponse loginResponse) {
                // A null response skips the server result entirely and is handled by the local
                // user check at the end.
                if (loginResponse != null) {
                    if (loginResponse.isVaild()) {
                        Map<String, Object> loginInfo = loginResponse.getData();
                        if (loginInfo != null) {
                            // loginInfo is stored as returned; the username and encrypted password
                            // are then added to the map so saveLoginInfo can copy them into the
                            // DbUser row.
                            ShareInfo.newInstance(getContext()).putObj("loginInfo", loginInfo);
                            loginInfo.put("username", currentUsername);
                            // The password is kept only in its StringUtils.encryption form, the
                            // same form the local check below compares against.
                            loginInfo.put("password", StringUtils.encryption(currentPassword));
                            saveLoginInfo(loginInfo);
                        } else {
                            // A valid response without data ends the attempt the same way as a
                            // failure.
                            UIHelper.hideDialogForLoading();
                            ToastUtil.showToast(getContext(), "登录失败");
                        }

                    } else {
                        // These statuses clear the password and image code and may turn on the
                        // image-code challenge; any other failing status only shows the server
                        // message.
                        if (loginResponse.getStatus() == 100 || loginResponse.getStatus() == 403 || loginResponse.getStatus() == 1001 || loginResponse.getStatus() == 1003) {
                            UIHelper.hideDialogForLoading();
                            ToastUtil.showToast(getContext(), loginResponse.getMessage());
                            et_pwd_login.setText("");
                            et_img_code.setText("");
                            Map<String, String> info = loginResponse.getAttach();
                            // failCount comes from the attach map; when there is no map it is
                            // null.
                            String res = info != null ? info.get("failCount") : null;

                            // A null or non-numeric failCount makes parseInt throw, and the empty
                            // catch leaves the row as it was. Example: failCount 3 shows the row
                            // and loads the image, while 2 hides the row.
                            try {
                                // 失败次数达到3次后显示图形验证码
                                if (Integer.parseInt(res) >= 3) {
                                    linear_img_code.setVisibility(VISIBLE);
                                    String imgUrl = info.get("validateCodeImage");
                                    if (!StringUtils.isBlank(imgUrl)) {
                                        // Only the part after the first comma is decoded. With no
                                        // comma, indexOf gives -1, so the start index becomes 0
                                        // and the whole string is used. Example: prefix,ABC
                                        // decodes ABC.
                                        Bitmap bitmap = BitmapUtil.stringtoBitmap(imgUrl.substring(imgUrl.indexOf(",") + 1));
                                        if (bitmap != null) {
                                            // The decoded bitmap is redrawn on a black background
                                            // before it is shown; a null decode leaves the
                                            // previous image in place.
                                            Bitmap bitmap1 = BitmapUtil.drawBg4Bitmap(Color.BLACK, bitmap);
                                            iv_img_code.setImageBitmap(bitmap1);
                                        }
                                    }

                                } else {
                                    linear_img_code.setVisibility(GONE);
                                }
                            } catch (Exception e) {

                            }

                        } else {
                            UIHelper.hideDialogForLoading();
                            ToastUtil.showToast(getContext(), loginResponse.getMessage());
                        }
                    }
                } else {
                    UIHelper.hideDialogForLoading();
                    // The trimmed name and encrypted password are matched against the local user
                    // table. A match starts a session from that row's id and token without any
                    // server data.
                    String mpwd = StringUtils.encryption(currentPassword);
                    DbUser dbUser = DbUserService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbUser.class).getUser(currentUsername, mpwd);
                    if (dbUser == null) {
                        ToastUtil.showToast(getContext(), "登录失败");
                    } else {
                        // These are the same three session keys that saveLoginInfo writes, here
                        // taken from the local row.
                        ShareInfo.newInstance(getContext()).put("islogin", true);
                        ShareInfo.newInstance(getContext()).put("userId", dbUser.getUserId());
                        ShareInfo.newInstance(getContext()).put("token", dbUser.getToken());
                        goHomeActivity();
                    }
                }

            }
        });
    }


    /**
     * xietong账号登录成功的时候保存一下状态
     *
     * @param data
     */
    public void saveLoginInfo(final Map<String, Object> data) {
        // The session keys go to ShareInfo first, and the whole map is also kept as JSON under
        // login_token_info.
        ShareInfo.newInstance(getContext()).put("islogin", true);
        ShareInfo.newInstance(getContext()).put("userId", StringUtils.nullToString(data.get("userId")));
        ShareInfo.newInstance(getContext()).put("token", StringUtils.nullToString(data.get("token")));
        ShareInfo.newInstance(getContext()).put("login_token_info", new Gson().toJson(data));
        // Every field passes through StringUtils.nullToString, so a key missing from the map still
        // yields a row rather than stopping the save.
        DbUser dbUser = new DbUser();
        dbUser.setUserRealName(StringUtils.nullToString(data.get("realName")));
        dbUser.setUserId(StringUtils.nullToString(data.get("userId")));
        dbUser.setUserAvator(StringUtils.nullToString(data.get("userPhoto")));
        dbUser.setPersonalToken(StringUtils.nullToString(data.get("personalToken")));
        dbUser.setPersonalBusinessGatewayUrl(StringUtils.nullToString(data.get("personalBusinessGatewayUrl")));
        // The identity type is always 1, and the single identityId fills the tmp, current and
        // guest identity fields alike.
        dbUser.setUserIdentityType("1");
        StringUtils.isBlank(StringUtils.nullToString(data.get("identityId")));
        dbUser.setEnterpriseId(StringUtils.nullToString(data.get("enterpriseId")));
        dbUser.setTmpIdentityId(StringUtils.nullToString(data.get("identityId")));
        dbUser.setCurrentIdentityId(StringUtils.nullToString(data.get("identityId")));
        dbUser.setGuestIdentityId(StringUtils.nullToString(data.get("identityId")));
        dbUser.setPersonalIdentityId(StringUtils.nullToString(data.get("personalIdentityId")));
        dbUser.setUserType(StringUtils.nullToString(data.get("userType")));
        dbUser.setUserName(StringUtils.nullToString(data.get("username")));
        dbUser.setUserPassword(StringUtils.nullToString(data.get("password")));
        dbUser.setUserMobile(StringUtils.nullToString(data.get("mobile")));
        dbUser.setAccountId(StringUtils.nullToString(data.get("imAccountId")));
        dbUser.setFirstLoginFlag(StringUtils.nullToString(data.get("firstLoginFlag")));
        // parseBoolean gives true only for the text true, in any letter case; anything else,
        // including a missing value, gives false.
        dbUser.setHasPasswordFlag(Boolean.parseBoolean(StringUtils.nullToString(data.get("hasPasswordFlag"))));
        dbUser.setCurrentPostPath(StringUtils.nullToString(data.get("currentPostPath")));
        DbUserService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbUser.class).insertUser(dbUser);

        // Old identity rows for the user id the app now reports and this enterprise are deleted
        // before the new row is inserted. This runs after userId has been written to ShareInfo
        // above.
        DbIdentityService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbIdentityEntity.class).deleteIdentityByCurrentLoginUser(UnificationManagementAppImp.getAppImp().getUserId(), dbUser.getEnterpriseId());

        DbIdentityEntity identityEntity = new DbIdentityEntity();
        identityEntity.setPersonalCenter(Boolean.parseBoolean(StringUtils.nullToString(data.get("personalCenter"))));
        identityEntity.setEnterpriseId(StringUtils.nullToString(data.get("enterpriseId")));
        identityEntity.setPostName(StringUtils.nullToString(data.get("postName")));
        identityEntity.setOrganName(StringUtils.nullToString(data.get("organName")));
        // The one login token fills the user, guest and temporary token fields.
        identityEntity.setUserToken(StringUtils.nullToString(data.get("token")));

        identityEntity.setGuestToken(StringUtils.nullToString(data.get("token")));
        identityEntity.setUserTmpToken(StringUtils.nullToString(data.get("token")));
        identityEntity.setMessageCenterGatewayUrl(StringUtils.nullToString(data.get("messageCenterGatewayUrl")));
        identityEntity.setMessageGatewayUrl(StringUtils.nullToString(data.get("messageGatewayUrl")));
        identityEntity.setBusinessGatewayUrl(StringUtils.nullToString(data.get("businessGatewayUrl")));
        identityEntity.setPublicGatewayUrl(StringUtils.nullToString(data.get("publicGatewayUrl")));
        identityEntity.setIdentityId(StringUtils.nullToString(data.get("identityId")));
        identityEntity.setUserId(StringUtils.nullToString(data.get("userId")));
        DbIdentityService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbIdentityEntity.class).insert(identityEntity);
        // The loading dialog opened in XTLogin is closed here, after both inserts.
        UIHelper.hideDialogForLoading();

        // With an identity id, the home screen waits for dataSync; without one, it opens at once.
        // In both paths the user is posted to UserViewModel after navigation starts.
        if (!StringUtils.isBlank(identityEntity.getIdentityId())) {
            dataSync(dbUser);
        } else {
            goHomeActivity();
            UserViewModel.getInstance().getUserLiveData().postValue(dbUser);
        }
    }


    /**
     * 跳转首页
     */
    private void goHomeActivity() {
        // Requires an Activity context. The host's extInfo extra is passed on, then the host is
        // finished, so the login screen is not left on the back stack.
        Intent starUi = StartActivityTools.getActivityIntent(getContext(), "WelComeActivity");
        starUi.putExtra("from", "from_login");
        starUi.putExtra("extInfo", ((Activity) getContext()).getIntent().getStringExtra("extInfo"));
        getContext().startActivity(starUi);
        ((Activity) getContext()).finish();

    }


    private void dataSync(final DbUser user) {
        // Uses the app's default header map, unlike dataPersonalSync, which asks for header
        // variant 2.
        Map<String, String> map = UnificationManagementAppImp.getAppImp().getHeader();
        CommonRequestApi.dataSync(new ConfigServer() {
            @Override
            public String getServerUrl() {
                // The sync URL is the business gateway taken from the stored login token info; a
                // null user gives a null URL.
                if (user != null) {
                    return UnificationManagementAppImp.getAppImp().getLoginTokenInfoBusinessUrl("");
                }
                return null;
            }
        }, map, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // Navigation runs for any callback, so a failed or null sync still reaches the
                // home screen.
                goHomeActivity();
                UserViewModel.getInstance().getUserLiveData().postValue(user);
            }
        });
    }


    private void dataPersonalSync(final DbUser user) {
        // Sends the same sync call to the user's personal business gateway, so user must not be
        // null; its callback ignores the result and opens no screen.
        Map<String, String> map = UnificationManagementAppImp.getAppImp().getHeader("2");
        CommonRequestApi.dataSync(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return user.getPersonalBusinessGatewayUrl();
            }
        }, map, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {

            }
        });
    }


    /**
     * 获取学生端注册配置
     */
    private void getStudentConfigValue() {
        // Asks the server for REGISTRY_OPEN. Only a valid response whose data equals 1 opens
        // student registration; every other outcome, including a null response, opens the help
        // screen.
        Map<String, String> headerMap = new LinkedMap();
        Map<String, String> param = new LinkedMap();
        param.put("configKey", "REGISTRY_OPEN");

        RegisterRequestApi.getConfigValue(headerMap, param, new RequestListener<BaseResponse<String, String>>() {
            @Override
            public void requestCallBack(BaseResponse<String, String> response) {
                if (response != null) {
                    if (response.isVaild()) {
                        if ("1".equals(response.getData())) {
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


    public void saveWXInfo(String integrateId, String code) {
        // Exchanges a WX auth code and integrateId, plus the device id and name, for a login; the
        // parameters are sent as a JSON body rather than as a plain map.
        Map<String, String> headerMap = new LinkedMap();
        Map<String, String> param = new LinkedMap();
        param.put("code", code);
        param.put("integrateId", integrateId);
        param.put("deviceId", StringUtils.getMyUUID());
        param.put("deviceName", SystemUtil.getDeviceName(getContext()));


        RegisterRequestApi.saveWeichatInfo(headerMap, new JSONObject(param), new RequestListener<WXloginResponse>() {
            @Override
            public void requestCallBack(WXloginResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        WXLoginDataEntity data = response.getData();
                        if (data != null) {
                            // Authorized accounts are logged in at once; otherwise the returned WX
                            // user info goes to the bind screen.
                            if (data.isHasAuthorized()) {
                                //有微信用户信息的情况直接登录
                                Map<String, Object> loginInfo = data.getLdspLoginResponseMeta();
                                if (loginInfo != null) {
                                    // Repeats saveLoginInfo's session, user and identity writes,
                                    // except that username and password are left unset on the
                                    // DbUser.
                                    ShareInfo.newInstance(getContext()).put("islogin", true);
                                    ShareInfo.newInstance(getContext()).put("userId", StringUtils.nullToString(loginInfo.get("userId")));
                                    ShareInfo.newInstance(getContext()).put("token", StringUtils.nullToString(loginInfo.get("token")));
                                    ShareInfo.newInstance(getContext()).put("login_token_info", new Gson().toJson(loginInfo));
                                    DbUser dbUser = new DbUser();
                                    dbUser.setUserRealName(StringUtils.nullToString(loginInfo.get("realName")));
                                    dbUser.setUserId(StringUtils.nullToString(loginInfo.get("userId")));
                                    dbUser.setUserAvator(StringUtils.nullToString(loginInfo.get("userPhoto")));
                                    dbUser.setPersonalToken(StringUtils.nullToString(loginInfo.get("personalToken")));
                                    dbUser.setPersonalBusinessGatewayUrl(StringUtils.nullToString(loginInfo.get("personalBusinessGatewayUrl")));
                                    dbUser.setUserIdentityType("1");

                                    dbUser.setEnterpriseId(StringUtils.nullToString(loginInfo.get("enterpriseId")));
                                    dbUser.setTmpIdentityId(StringUtils.nullToString(loginInfo.get("identityId")));
                                    dbUser.setCurrentIdentityId(StringUtils.nullToString(loginInfo.get("identityId")));
                                    dbUser.setGuestIdentityId(StringUtils.nullToString(loginInfo.get("identityId")));
                                    dbUser.setPersonalIdentityId(StringUtils.nullToString(loginInfo.get("personalIdentityId")));
                                    dbUser.setUserType(StringUtils.nullToString(loginInfo.get("userType")));
                                    dbUser.setUserMobile(StringUtils.nullToString(loginInfo.get("mobile")));
                                    dbUser.setAccountId(StringUtils.nullToString(loginInfo.get("imAccountId")));
                                    dbUser.setFirstLoginFlag(StringUtils.nullToString(loginInfo.get("firstLoginFlag")));
                                    dbUser.setHasPasswordFlag(Boolean.parseBoolean(StringUtils.nullToString(loginInfo.get("hasPasswordFlag"))));
                                    dbUser.setCurrentPostPath(StringUtils.nullToString(loginInfo.get("currentPostPath")));
                                    DbUserService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbUser.class).insertUser(dbUser);

                                    DbIdentityService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbIdentityEntity.class).deleteIdentityByCurrentLoginUser(UnificationManagementAppImp.getAppImp().getUserId(), dbUser.getEnterpriseId());

                                    DbIdentityEntity identityEntity = new DbIdentityEntity();
                                    identityEntity.setPersonalCenter(Boolean.parseBoolean(StringUtils.nullToString(loginInfo.get("personalCenter"))));
                                    identityEntity.setEnterpriseId(StringUtils.nullToString(loginInfo.get("enterpriseId")));
                                    identityEntity.setPostName(StringUtils.nullToString(loginInfo.get("postName")));
                                    identityEntity.setOrganName(StringUtils.nullToString(loginInfo.get("organName")));
                                    identityEntity.setUserToken(StringUtils.nullToString(loginInfo.get("token")));

                                    identityEntity.setGuestToken(StringUtils.nullToString(loginInfo.get("token")));
                                    identityEntity.setUserTmpToken(StringUtils.nullToString(loginInfo.get("token")));
                                    identityEntity.setMessageCenterGatewayUrl(StringUtils.nullToString(loginInfo.get("messageCenterGatewayUrl")));
                                    identityEntity.setMessageGatewayUrl(StringUtils.nullToString(loginInfo.get("messageGatewayUrl")));
                                    identityEntity.setBusinessGatewayUrl(StringUtils.nullToString(loginInfo.get("businessGatewayUrl")));
                                    identityEntity.setPublicGatewayUrl(StringUtils.nullToString(loginInfo.get("publicGatewayUrl")));
                                    identityEntity.setIdentityId(StringUtils.nullToString(loginInfo.get("identityId")));
                                    identityEntity.setUserId(StringUtils.nullToString(loginInfo.get("userId")));
                                    DbIdentityService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbIdentityEntity.class).insert(identityEntity);
                                    UIHelper.hideDialogForLoading();

                                    // Same rule as saveLoginInfo: an identity id sends the user
                                    // through dataSync first, otherwise the home screen opens at
                                    // once.
                                    if (!StringUtils.isBlank(identityEntity.getIdentityId())) {
                                        dataSync(dbUser);
                                    } else {
                                        goHomeActivity();
                                        UserViewModel.getInstance().getUserLiveData().postValue(dbUser);
                                    }

                                } else {
                                    ToastUtil.showToast(getContext(), "登录失败");
                                }

                            } else {
                                //不存在微信信息就跳转到绑定页面

                                    Map<String, String> wxinfo = data.getLdspWechatUserResponseMeta();
                                    if (wxinfo != null) {
                                        Intent intent = StartActivityTools.getActivityIntent(getContext(), "WxBindInfoNextActivity");

                                        // The map is passed as a Serializable extra, so the map
                                        // object returned at runtime must be serializable for this
                                        // cast to succeed.
                                        intent.putExtra("wxInfo", (Serializable) wxinfo);
                                        getContext().startActivity(intent);
                                    } else {
                                        ToastUtil.showToast(getContext(), "登录失败");
                                    }


                            }
                        } else {
                            // Every invalid, empty or null response ends in the same failure
                            // toast, with no further screen.
                            ToastUtil.showToast(getContext(), "登录失败");
                        }
                    } else {
                        ToastUtil.showToast(getContext(), "登录失败");
                    }
                } else {
                    ToastUtil.showToast(getContext(), "登录失败");
                }

            }
        });
    }

    /**
     * The host implements this to switch away from password login when iv_code_login is clicked.
     */
    public interface ChangeViewListener {
        void onChangeView();
    }

    /**
     * Optional; it stays null until setChangeViewListener is called, and the click handler checks
     * for that.
     */
    private ChangeViewListener changeViewListener;

    public void setChangeViewListener(ChangeViewListener changeViewListener) {
        this.changeViewListener = changeViewListener;
    }


}

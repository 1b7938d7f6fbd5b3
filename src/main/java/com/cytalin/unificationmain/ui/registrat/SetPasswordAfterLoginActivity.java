/*
 * Lets a logged-in user set a password. onCreate installs the layout and action bar, then
 * setListener wires the back button, the submit button, two text watchers and two show/hide
 * toggles. The submit button looks active only while both fields have text. setPassword checks the
 * entry, sends it with the user's mobile number to the server, and on a valid reply stores the
 * user locally, publishes it and closes the screen. The `user` object is shared between the
 * request body and the success callback.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.os.Bundle;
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
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationapilibrary.user.livedata.UserViewModel;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 登录后设置密码界面
 */
public class SetPasswordAfterLoginActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.set_passwordafter_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar, R.color.white, -1);

        initView();
        setListener();
    }

    private ClearEditText et_pwd;
    private ClearEditText et_queren_pwd;
    private TextView tv_set_pwd;
    private LinearLayout linear_back;
    private ImageView iv_pwd1;
    private ImageView iv_pwd2;

    private void setListener() {

        setActionbarIcon(R.drawable.back_gray, R.id.left_icon, null);

        linear_back.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        tv_set_pwd.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword();
            }
        }, null));
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers run this same check, so the button state stays right whichever
                // field changes. The selected state only changes how the button looks; clicking
                // still reaches setPassword, which does its own checks.
                if (et_pwd.getText().length() > 0 && et_queren_pwd.getText().length() > 0) {
                    tv_set_pwd.setSelected(true);
                } else {
                    tv_set_pwd.setSelected(false);
                }
            }
        });
        et_queren_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_pwd.getText().length() > 0 && et_queren_pwd.getText().length() > 0) {
                    tv_set_pwd.setSelected(true);
                } else {
                    tv_set_pwd.setSelected(false);
                }
            }
        });
        iv_pwd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an identity check against the shared singleton. Any other method,
                // including none at all, counts as visible, so the first tap then masks the text.
                if (et_pwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    iv_pwd1.setImageResource(R.drawable.pwd_show);
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    iv_pwd1.setImageResource(R.drawable.pwd_hide);
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        iv_pwd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_queren_pwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    iv_pwd2.setImageResource(R.drawable.pwd_show);
                    et_queren_pwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    iv_pwd2.setImageResource(R.drawable.pwd_hide);
                    et_queren_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });


    }

    private void setPassword() {

        // Blank input is rejected first, so an empty entry gets the "enter password" toast rather
        // than the mismatch toast.
        if (StringUtils.isBlank(et_pwd.getText().toString())) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }
        // This is an exact string comparison with no trimming, so "abc123 " and "abc123" count as
        // different.
        if (!et_pwd.getText().toString().equals(et_queren_pwd.getText().toString())) {
            ToastUtil.showToast(this, "密码两次输入不一致");
            return;
        }
        // The password needs at least one digit and one lowercase letter, only ASCII letters and
        // digits, and 6 to 20 characters. For example, "abc123" passes, "ABC123" fails for having
        // no lowercase letter, and "abc12" fails for being only five characters long.
        Pattern p = Pattern.compile("^(?=.*\\d)(?=.*[a-z])[a-zA-Z0-9]{6,20}$");
        Matcher m = p.matcher(et_pwd.getText().toString());
        if (!m.matches()) {
            ToastUtil.showToast(this, "设置密码 (密码需为6-20位字母和数字的组合)");
            return;
        }

        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so the JSON body lists newPassword before mobile.
        Map<String, Object> params = new LinkedMap();
        params.put("newPassword", et_pwd.getText().toString());
        params.put("mobile", user.getUserMobile());
        JSONObject jsonObject = new JSONObject(params);
        // The loading dialog is hidden at the very start of the callback, so it closes on every
        // reply, whatever the result.
        UIHelper.showDialogForLoading(this, "", false);
        RegisterRequestApi.setPassword(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse myJSONObject) {
                UIHelper.hideDialogForLoading();
                // On a null or invalid reply, only the dialog is closed. No message is shown and
                // the user stays on this screen.
                if (null != myJSONObject) {
                    if (myJSONObject.isVaild()) {
                        // The field is read again when the reply arrives, so the value saved is
                        // whatever the field holds at that moment. It passes through
                        // StringUtils.encryption before it is stored on the user.
                        String pwd = StringUtils.encryption(et_pwd.getText().toString());
                        user.setUserPassword(pwd);
                        DbUserService.getInstance(UnificationManagementAppImp.getAppImp().getApplication(), DbUser.class).insertUser(user);
                        UserViewModel.getInstance().getUserLiveData().postValue(user);
                        // The finish_activity event is posted before this screen finishes, so any
                        // subscribers can close their own screens too.
                        EventBus.getDefault().post(new EventBusObject("finish_activity"));
                        finish();
                    }

                }
            }
        });


    }

    private void initView() {

    }
}

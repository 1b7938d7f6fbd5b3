/*
 * Collects a new password twice for the mobile passed in and sends it together with that mobile.
 * onCreate reads the mobile and shows it in the prompt. setListener wires back, submit, one text
 * watcher shared by both fields and the two show/hide icons. setPassword validates locally before
 * any request: nothing is sent until all three checks pass, and only a valid response posts the
 * close event and finishes.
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
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 找回密码：设置新密码
 * The last step of password recovery, opened by RegistNextActivity ("password_find") with the
 * "mobile" whose SMS code was checked. No user is logged in here: the new password goes to the
 * forgot-password endpoint (RegisterRequestApi.setPassword) with that mobile, and on success the
 * recovery screens close, so the user is back on the login screen to log in with it.
 */
public class SetPasswordActivity extends CommonActivity {

    private ClearEditText et_pwd;
    private ClearEditText et_queren_pwd;
    private TextView tv_set_pwd;
    private TextView tv_mobile;
    private LinearLayout linear_back;
    private ImageView iv_pwd1;
    private ImageView iv_pwd2;
    /**
     * Read once in onCreate and sent unchanged as the request's mobile; the screen offers no way
     * to edit it.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, which binds the view fields from it.
        setContentView(R.layout.set_password_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar, R.color.white, -1);
        mobile = StringUtils.nullToString(getIntent().getStringExtra("mobile"));
        tv_mobile.setText("为账号 " + mobile + " 设置新的登录密码");
        setListener();
    }

    private void setListener() {
        // The icon has no listener of its own; linear_back closes the screen.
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
        // One watcher serves both fields, so typing in either one re-evaluates the button from
        // both.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Selected (highlighted) only while both fields are non-empty; setPassword checks
                // everything again.
                tv_set_pwd.setSelected(et_pwd.getText().length() > 0 && et_queren_pwd.getText().length() > 0);
            }
        };
        et_pwd.addTextChangedListener(watcher);
        et_queren_pwd.addTextChangedListener(watcher);
        iv_pwd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePassword(et_pwd, iv_pwd1);
            }
        });
        iv_pwd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePassword(et_queren_pwd, iv_pwd2);
            }
        });
    }

    /**
     * Shows the field's text as typed, or hides it again, each field on its own.
     */
    private void togglePassword(ClearEditText editText, ImageView eye) {
        // Compares against the shared PasswordTransformationMethod instance. A masked field is
        // shown as plain text with the show icon; any other method counts as shown and is masked
        // again with the hide icon.
        if (editText.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
            eye.setImageResource(R.drawable.pwd_show);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            eye.setImageResource(R.drawable.pwd_hide);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Checks run in order: blank, then mismatch, then format (the same rule as
     * SetPasswordAfterLoginActivity). Only the first failure is reported.
     */
    private void setPassword() {
        // Not trimmed: the password is checked and sent exactly as typed, so spaces make it fail
        // the format check.
        String password = et_pwd.getText().toString();
        if (StringUtils.isBlank(password)) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }
        // Compared before the format check, so two different invalid entries report the mismatch
        // rather than the format.
        if (!password.equals(et_queren_pwd.getText().toString())) {
            ToastUtil.showToast(this, "密码两次输入不一致");
            return;
        }
        // Needs at least one digit, at least one lowercase letter, only ASCII letters and digits,
        // and 6 to 20 characters. "Abc123" passes; "ABC123" fails for lacking a lowercase letter,
        // "abcdef" for lacking a digit, and "ab12" for length.
        if (!Pattern.compile("^(?=.*\\d)(?=.*[a-z])[a-zA-Z0-9]{6,20}$").matcher(password).matches()) {
            ToastUtil.showToast(this, "设置密码 (密码需为6-20位字母和数字的组合)");
            return;
        }

        // The header is taken from getHeader as it is; the body carries newPassword and mobile as
        // JSON.
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("newPassword", password);
        params.put("mobile", mobile);
        UIHelper.showDialogForLoading(this, "", false);
        RegisterRequestApi.setPassword(header, new JSONObject(params), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // Hidden first on every outcome. A rejected request shows the server's message and
                // keeps the screen open for another try, while a null response shows a fixed
                // failure text.
                UIHelper.hideDialogForLoading();
                if (baseResponse != null) {
                    if (baseResponse.isVaild()) {
                        ToastUtil.showToast(SetPasswordActivity.this, "密码设置成功，请重新登录");
                        // RegistNextActivity closes on this event, so the login screen shows again.
                        EventBus.getDefault().post(new EventBusObject("finish_regist_next_ui_activity_when_success"));
                        finish();
                    } else {
                        ToastUtil.showToast(SetPasswordActivity.this, baseResponse.getMessage());
                    }
                } else {
                    ToastUtil.showToast(SetPasswordActivity.this, "设置密码失败");
                }
            }
        });
    }
}

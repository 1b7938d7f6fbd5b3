/*
 * Lets the user change their password. Three text fields (old, new, confirm) control whether the
 * submit button looks selected, and tapping it runs local checks before sending the old and new
 * values to the server. The input watchers only check whether all three fields are filled; real
 * validation happens in updatePassword, in a fixed order. On a valid server response, the new
 * password is encrypted with StringUtils.encryption and written to the user object, ShareInfo, the
 * user database and the user LiveData, and then the screen closes. Otherwise a toast explains the
 * failure.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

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
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationapilibrary.user.livedata.UserViewModel;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.commonunification.utils.UIHelper;

import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 更新密码
 */
public class UpdatePasswordActivity extends CommonActivity {
    private LinearLayout linear_back;
    private ClearEditText et_pwd;
    private ClearEditText et_queren_pwd;
    private TextView tv_set_pwd;
    private ImageView iv_pwd;
    private ClearEditText et_old_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.update_password_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar, R.color.unification_resource_module_titlecolor, -1);
        initView();
        setListener();
    }

    /**
     * Starts the new-password field masked so the eye toggle's identity check sees it as hidden,
     * and the first tap reveals it.
     */
    private void initView() {
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, null);
        linear_back.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        tv_set_pwd.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePassword();
            }
        }, null));

        iv_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getInstance() returns a shared singleton, so == detects the masked state. Only
                // the new-password field is toggled; the old and confirm fields are not touched
                // here.
                if (et_pwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    iv_pwd.setImageResource(R.drawable.pwd_show);
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    iv_pwd.setImageResource(R.drawable.pwd_hide);
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });


        // The three watchers share one rule: the submit button is marked selected only when the
        // new, confirm and old fields each hold at least one character. Every edit re-checks all
        // three, because clearing any one field must deselect the button. Selection is only a
        // visual state: the click handler still runs, and updatePassword validates again.
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_pwd.getText().length() > 0 && et_queren_pwd.getText().length() > 0
                        && et_old_pwd.getText().length() > 0) {
                    tv_set_pwd.setSelected(true);
                } else {
                    tv_set_pwd.setSelected(false);
                }
            }
        });


        // Same all-three-filled rule as the new-password watcher, so editing the confirm field can
        // also flip the button.
        et_queren_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_pwd.getText().length() > 0 && et_queren_pwd.getText().length() > 0
                        && et_old_pwd.getText().length() > 0) {
                    tv_set_pwd.setSelected(true);
                } else {
                    tv_set_pwd.setSelected(false);
                }
            }
        });


        // Same all-three-filled rule again, applied when the old password changes.
        et_old_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_pwd.getText().length() > 0 && et_queren_pwd.getText().length() > 0
                        && et_old_pwd.getText().length() > 0) {
                    tv_set_pwd.setSelected(true);
                } else {
                    tv_set_pwd.setSelected(false);
                }
            }
        });
    }


    /**
     * 更新用户密码
     */
    private void updatePassword() {

        // Checks stop at the first failure, so their order decides which single message the user
        // sees when several fields are wrong.
        if (StringUtils.isBlank(et_pwd.getText().toString())) {
            ToastUtil.showToast(this, "请输入新的密码");
            return;
        }

        if (StringUtils.isBlank(et_old_pwd.getText().toString())) {
            ToastUtil.showToast(this, "请输入旧的密码");
            return;
        }

        if (StringUtils.isBlank(et_queren_pwd.getText().toString())) {
            ToastUtil.showToast(this, "请输入确认密码");
            return;
        }

        // Exact string comparison, so an otherwise identical password that differs only in letter
        // case passes this check.
        if (et_pwd.getText().toString().equals(et_old_pwd.getText().toString())) {
            ToastUtil.showToast(this, "新密码不能和原密码一致");
            return;
        }

        // The mismatch is reported before the format rule, so two different entries get the
        // mismatch message even if both are badly formatted.
        if (!et_queren_pwd.getText().toString().equals(et_pwd.getText().toString())) {
            ToastUtil.showToast(this, "两次输入的密码不一致");
            return;
        }

        // Requires at least one digit, at least one lowercase letter, only ASCII letters and
        // digits, and 6 to 20 characters. For example, "abc123" passes, "ABC123" fails (no
        // lowercase), "abcdef" fails (no digit) and "abc12" fails (only 5 characters).
        if (!Pattern.compile("^(?=.*\\d)(?=.*[a-z])[a-zA-Z0-9]{6,20}$")
                .matcher(et_pwd.getText().toString()).matches()) {
            ToastUtil.showToast(this, "设置密码 (密码需为6-20位字母和数字的组合)");
            return;
        }
        Map<String, String> header = UnificationUserManagementApp.getAppImp().getHeader();
        // The body carries the new and old passwords as plain JSON string values built from this
        // map.
        Map<String, String> param = new LinkedMap();
        param.put("newPassword", et_pwd.getText().toString());
        param.put("orignalPassword", et_old_pwd.getText().toString());
        JSONObject json = new JSONObject(param);

        // Shown before the request; the callback hides it first on every branch, including
        // failures.
        UIHelper.showDialogForLoading(this, "", false);
        RegisterRequestApi.updatePassword(header, json, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                UIHelper.hideDialogForLoading();
                if (null != baseResponse) {
                    if (baseResponse.isVaild()) {
                        // The new-password text is read again when the response arrives, and only
                        // its encrypted form is stored: on the user object, under the "password"
                        // key via ShareInfo, and in the database through insertUser.
                        String enpassword = StringUtils.encryption(et_pwd.getText().toString());
                        user.setUserPassword(enpassword);
                        ShareInfo.newInstance(UpdatePasswordActivity.this).put("password", enpassword);
                        DbUserService.getInstance(UnificationUserManagementApp.getAppImp().getApplication(), DbUser.class).insertUser(user);
                        // postValue delivers the updated user to LiveData observers on the main
                        // thread even if this callback runs on another thread.
                        UserViewModel.getInstance().getUserLiveData().postValue(user);
                        finish();
                    } else {
                        // The server rejected the change, so its own message is shown and the
                        // screen stays open for another attempt.
                        ToastUtil.showToast(UpdatePasswordActivity.this, baseResponse.getMessage());
                    }
                } else {
                    // No response object at all gets a generic failure message, and the screen
                    // stays open.
                    ToastUtil.showToast(UpdatePasswordActivity.this, "更新密码失败");
                }
            }
        });
    }

}

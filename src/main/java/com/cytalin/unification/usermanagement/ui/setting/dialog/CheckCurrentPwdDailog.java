/*
 * Asks the user to re-enter the current password and checks it with the server before opening the
 * screen registered as NewMobileActivity. initView binds the fields, then setListener wires cancel
 * to close the dialog and the confirm button to checkCurPwd. checkCurPwd rejects blank input
 * locally; otherwise it sends the password with the app's request headers. A valid reply opens the
 * next screen and closes the dialog, and any other reply shows a wrong-password toast and leaves
 * the dialog open so the user can retry.
 */
package com.cytalin.unification.usermanagement.ui.setting.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * desc : 输入当前密码验证
 */
public class CheckCurrentPwdDailog extends BaseDialog {


    private TextView cancel,determine;
    private EditText edit_current_pwd;

    public CheckCurrentPwdDailog(Context context) {
        super(context, R.layout.check_current_pwd_layout, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style, Gravity.CENTER, false, true);
    }

    @Override
    public void initView(View contentView) {
        // cancel, determine and edit_current_pwd are not assigned anywhere else in this class, so
        // this binding must come before setListener and before any call to checkCurPwd.
        ViewBindUtil.bindViews(this, contentView);
        setListener();
    }

    private void setListener() {
        cancel.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
        determine.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCurPwd();
            }
        }, null));
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Seven tenths of the screen width, truncated to int: 1080 pixels gives 756.
        params.width = (int) (DisplayUtil.widthPixels * (0.7));
        params.height =WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * 验证当前密码
     */
    private void checkCurPwd(){
        Map<String, String> headers = UnificationUserManagementApp.getAppImp().getHeader();
        // LinkedMap keeps insertion order; here it only ever holds the single password entry.
        Map<String, Object> params = new LinkedMap();
        // Input that StringUtils.isBlank rejects never reaches the server: the user gets a toast
        // and the method returns before any request is built.
        if ( !StringUtils.isBlank(edit_current_pwd.getText().toString()) ){
            // The key keeps its exact spelling because it becomes the field name in the JSON body.
            params.put("orignalPassword",  edit_current_pwd.getText().toString());
        }else {
            ToastUtil.showToast(mContext,"请输入密码");
            return;
        }

        // The map is turned into the JSON request body, and the headers come from the app
        // implementation.
        RegisterRequestApi.checkCurPwd(headers, new JSONObject(params), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null){
                    // Only a non-null response whose isVaild is true opens the next screen; the
                    // dialog closes after starting it.
                    if (baseResponse.isVaild()) {
                        StartActivityTools.startActivity(mContext, "NewMobileActivity");
                        tipClose();
                    } else {
                        ToastUtil.showToast(mContext, "密码错误");
                    }
                }else {
                    // A null response gets the same toast as a rejected one, so the user cannot
                    // tell the two cases apart and the dialog stays open.
                    ToastUtil.showToast(mContext, "密码错误");
                }

            }
        });
    }

}

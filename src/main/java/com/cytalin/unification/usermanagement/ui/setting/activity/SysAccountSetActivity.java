/*
 * Lets the user set a new account name and sends it to the account-bind request. onCreate sets the
 * layout, fills the title, hints and field label from the application name, then attaches the
 * click handlers. Tapping the bind button runs bindAccount, which checks that the field is not
 * blank, posts the name with loginType "1", and closes the screen when the response is valid. The
 * loading dialog is shown before the request and hidden when the callback arrives.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.TitleEditAlignLeftView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 账号设置
 */
public class SysAccountSetActivity extends CommonActivity {
    /**
     * btn_lg_login starts the bind request, and the two tip views carry the hint texts built in
     * initView.
     */
    private TextView btn_lg_login, tv_account_tip1, tv_account_tip2;
    private TitleEditAlignLeftView edit_new_account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base onCreate runs with this screen's
        // views already in place.
        setContentView(R.layout.account_set_layout);
        super.onCreate(savedInstanceState);
        initView();
        setListener();
    }

    private void initView() {
        setLightStatusBar(R.id.view_actionbar_status);
        setActionBarTitle(UnificationUserManagementApp.getAppImp().getApplicationName() + "账号更改", com.cytalin.instantmessage.library.R.id.title);
        UnificationUserManagementApp.getAppImp().getCurrentAppKey();
        String strTip = "填写新的" + UnificationUserManagementApp.getAppImp().getApplicationName() + "账号";
        tv_account_tip1.setText(strTip);
        // This text only informs the user: bindAccount itself checks for nothing beyond a blank
        // entry.
        String strTips = UnificationUserManagementApp.getAppImp().getApplicationName() + "账号限制6-20位字母和数字";
        tv_account_tip2.setText(strTips);
        edit_new_account.setTitle(UnificationUserManagementApp.getAppImp().getApplicationName() + "账号");
        edit_new_account.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

    }

    private void setListener() {
        // 返回按钮点击事件
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));

        //绑定
        btn_lg_login.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindAccount();
            }
        }, null));
    }

    /**
     * Reads the header map from the app object, builds a two-field JSON body and sends it with
     * RegisterRequestApi.accountBind.
     */
    private void bindAccount() {
        Map<String, String> headerMap = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        // A blank entry stops here with a toast, before any dialog is shown or request is sent.
        if (StringUtils.isBlank(edit_new_account.getText())) {
            ToastUtil.showToast(this, "请输入账号");
            return;
        }
        map.put("loginName", edit_new_account.getText());
        /**1代表账号***/
        map.put("loginType", "1");
        JSONObject jo = new JSONObject(map);
        // The dialog opens only after validation passes, so each early return leaves no dialog
        // behind.
        UIHelper.showDialogForLoading(this, "", false);
        RegisterRequestApi.accountBind(headerMap, jo, new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse t) {
                // The dialog is hidden before the result is checked, so it closes on success and
                // on failure alike.
                UIHelper.hideDialogForLoading();
                // A null or invalid response only closes the dialog: no message is shown and the
                // screen stays open for another try.
                if (null != t && t.isVaild()) {
                    ToastUtil.showToast(SysAccountSetActivity.this, "设置账号成功");
                    finish();
                }
            }
        });
    }
}

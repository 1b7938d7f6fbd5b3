/*
 * Builds the company settings screen in a fixed order: the layout is set, the status bar and title
 * are drawn, the account and company name are filled in, and then the back icon and the two rows
 * are wired. Neither row opens its target by class. Both go through StartActivityTools by activity
 * name, and the privacy row first stores the current enterprise id under UserPrivilegeActivity's
 * key in ExtraDataUtil.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;

/**
 * 企业设置: opened from the company popup of the home page (CompanyHomePop) for the company the
 * user works in now. It shows the account the user signs in with and leads to the password
 * screen and to the user's privacy settings in this company (UserPrivilegeActivity).
 */
public class CompanySettingActivity extends CommonActivity {

    private LinearLayout linear_company_pwd;
    private LinearLayout linear_company_private;
    private TextView tv_company_account;
    private TextView tv_company_private;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and before any later step that takes an R.id
        // from it, such as the status bar view and the title.
        setContentView(R.layout.company_setting_layout);
        super.onCreate(savedInstanceState);
        setLightStatusBar(R.id.view_actionbar_status);
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle(UserInfoUtils.getStringWithLang("home.enterpriseInfoSetting"), R.id.title);
        // user comes from CommonActivity; when it is null the account row stays blank instead of
        // failing.
        tv_company_account.setText(user != null ? user.getUserName() : "");
        // The privacy row names the company whose settings it opens.
        tv_company_private.setText(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseName(""));
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes this screen; nothing is saved here.
                finish();
            }
        });
        //修改密码
        linear_company_pwd.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(CompanySettingActivity.this, "UpdatePasswordActivity");
            }
        }, null));
        //所在单位隐私设置: the enterprise id is handed on through ExtraDataUtil, as the user
        // settings screen hands it on for a company of its list.
        linear_company_private.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is stored before the screen is started, so it is already in place when
                // UserPrivilegeActivity opens.
                ExtraDataUtil.getInstance().put("UserPrivilegeActivity", "enterpriseId", UnificationAppModuleApplication.getAppImp().getLoginTokenInfoEnterpriseId(""));
                StartActivityTools.startActivity(CompanySettingActivity.this, "UserPrivilegeActivity");
            }
        }, null));
    }
}

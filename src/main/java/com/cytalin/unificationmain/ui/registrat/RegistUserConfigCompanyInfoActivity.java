/*
 * Sends one application to join a company and, on success, hands over to the status screen.
 * onCreate reads the two extras, initView fills the company name and a suggested real name, and
 * the apply button runs applyJoinCompany. That method checks the name and picks the
 * unauthenticated or the authenticated endpoint according to whether regist_data is present. Both
 * endpoints share one callback, which calls showApplyStatus on success. curOrgan must be present,
 * since initView, the request and showApplyStatus all read it without a null check.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.UIHelper;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 申请加入单位
 * Applies to join the company picked before ("curOrgan", a DictEntity): from
 * RegistUserAddInFoActivity, and from a company card shared in a chat ("loginTokenInfo" of the
 * chat's identity, "from" = "chat_share"). As in RegistUserActivity, a "regist_data" map means the
 * user is still inside the registration flow (not logged in): the application goes out unauthenticated
 * with the registering user's id and mobile; otherwise it goes out with the login token. After the
 * application ApplyJoinCompanyStatusActivity shows it waiting for the company's review, and the
 * screens of the join flow close.
 */
public class RegistUserConfigCompanyInfoActivity extends CommonActivity {

    private LinearLayout linear_back;
    private TextView title;
    private TextView tv_company_name;
    private ClearEditText et_real_name;
    private TextView tv_apply_company;
    /**
     * The company applied to; supplies enterpriseId for the request and the name, id and organ
     * name passed on afterwards.
     */
    private DictEntity curOrgan;
    /**
     * Non-null only inside registration; its presence alone chooses the unauthenticated request,
     * the prefilled name and the mobile passed on afterwards.
     */
    private Map<String, String> regist_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, which binds the view fields from it.
        setContentView(R.layout.activity_regist_danwei_config_info);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar, R.color.white, -1);
        curOrgan = (DictEntity) getIntent().getSerializableExtra("curOrgan");
        regist_data = (Map<String, String>) getIntent().getSerializableExtra("regist_data");
        initView();
        setListener();
    }

    private void initView() {
        // The icon gets no listener; back is handled by linear_back below.
        setActionbarIcon(R.drawable.unification_xietong_module_back_blue, R.id.left_icon, null);
        title.setText("申请加入");
        tv_company_name.setText(curOrgan.getEnterpriseName());
        // The name the company sees on the application: the one given at registration, or the
        // logged in user's.
        if (regist_data != null) {
            et_real_name.setText(StringUtils.nullToString(regist_data.get("realName")));
        } else if (user != null) {
            et_real_name.setText(StringUtils.nullToString(user.getUserRealName()));
        }
    }

    private void setListener() {
        linear_back.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        tv_apply_company.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyJoinCompany();
            }
        }, null));
    }

    /**
     * 申请加入该单位
     */
    private void applyJoinCompany() {
        // Trimmed, so a name of only spaces counts as blank and no request is sent.
        final String realName = et_real_name.getText().toString().trim();
        if (StringUtils.isBlank(realName)) {
            ToastUtil.showToast(this, "请输入真实姓名");
            return;
        }
        Map<String, String> params = new LinkedMap();
        params.put("enterpriseId", curOrgan.getEnterpriseId());
        params.put("realName", realName);

        // One listener serves both endpoints. It hides the loading dialog first on every outcome,
        // then shows the server's message for a rejected application or a fixed failure text for a
        // null response.
        RequestListener<BaseResponse> listener = new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse result) {
                UIHelper.hideDialogForLoading();
                if (result != null) {
                    if (result.isVaild()) {
                        showApplyStatus(realName);
                    } else {
                        ToastUtil.showToast(RegistUserConfigCompanyInfoActivity.this, result.getMessage());
                    }
                } else {
                    ToastUtil.showToast(RegistUserConfigCompanyInfoActivity.this, "申请加入失败");
                }
            }
        };
        UIHelper.showDialogForLoading(this, "", false);
        if (regist_data != null) {
            // Still registering: no token yet, so the request goes out with an empty header.
            params.put("userId", regist_data.get("userId"));
            params.put("mobile", regist_data.get("mobile"));
            RegisterRequestApi.applyJoinCompanyByUnAuth(new LinkedMap(), new JSONObject(params), listener);
        } else {
            Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
            // Opened from a chat: the token of the identity that chat belongs to.
            if (!StringUtils.isBlank(loginTokenInfo)) {
                // Replaces the Authorization entry of the header from getHeader with the token for
                // loginTokenInfo; with a blank loginTokenInfo the header goes as getHeader
                // returned it.
                header.put("Authorization", UnificationManagementAppImp.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
            }
            RegisterRequestApi.applyJoinCompanyByAuth(header, new JSONObject(params), listener);
        }
    }

    /**
     * The new application waits for the company's review ("1"). The join flow's screens close on
     * the event, this one with them.
     */
    private void showApplyStatus(String realName) {
        // Mobile for the status screen: the registration's, else the logged-in user's, else an
        // empty string when neither exists.
        String mobile = regist_data != null ? regist_data.get("mobile") : (user != null ? user.getUserMobile() : "");
        Intent intent = StartActivityTools.getActivityIntent(this, "ApplyJoinCompanyStatusActivity");
        intent.putExtra("mobile", StringUtils.nullToString(mobile));
        intent.putExtra("realName", realName);
        intent.putExtra("companyName", curOrgan.getEnterpriseName());
        intent.putExtra("companyId", curOrgan.getEnterpriseId());
        intent.putExtra("organName", curOrgan.getOrganName());
        intent.putExtra("applyStatus", "1");
        startActivity(intent);
        // Posted after the status screen is started, so the earlier join-flow screens close behind
        // it; finish then closes this one as well.
        EventBus.getDefault().post(new EventBusObject("finish_regist_next_ui_activity_when_success"));
        finish();
    }
}

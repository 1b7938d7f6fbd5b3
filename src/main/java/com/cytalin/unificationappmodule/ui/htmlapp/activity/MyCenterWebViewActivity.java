/*
 * Opens the shared web view screen with the stored "contact_token_info" string used directly as
 * the login token. On each resume it re-reads that string and reloads the page when the user's
 * enterprise template flag differs from the last value recorded under "tmpFlag".
 */
package com.cytalin.unificationappmodule.ui.htmlapp.activity;

import android.os.Bundle;

import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;

public class MyCenterWebViewActivity extends MyWebViewActivity {
    private String contactLoginTokenInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactLoginTokenInfo = ShareInfo.newInstance(getApplication()).getString("contact_token_info");
        // Unlike the contact screen, the stored string is passed through unchanged rather than
        // converted.
        loginTokenInfo = contactLoginTokenInfo;
        childCall();
    }


    @Override
    protected void onResume() {
        super.onResume();
        contactLoginTokenInfo = ShareInfo.newInstance(getApplication()).getString("contact_token_info");
        loginTokenInfo = contactLoginTokenInfo;
        // 企业模板标识变化时刷新页面
        String isEnterpriseTemplateValue = ShareInfo.newInstance(this).getString("isEnterpriseTemplate" + UnificationAppModuleApplication.getAppImp().getUserId());
        // Reloads only on a change; the new flag is recorded first, so the next resume with the
        // same flag does not reload again.
        if (!isEnterpriseTemplateValue.equals(StringUtils.nullToString(ExtraDataUtil.getInstance().get("tmpFlag")))) {
            ExtraDataUtil.getInstance().put("tmpFlag", isEnterpriseTemplateValue);
            webView.reload();
        }
    }


    @Override
    protected void onDestroy() {
        // Unlike the contact screen, the stored "contact_token_info" value is left in place.
        super.onDestroy();
    }
}

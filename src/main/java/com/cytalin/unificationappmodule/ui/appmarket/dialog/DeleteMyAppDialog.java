/*
 * Centered confirmation dialog for removing one app, identified by appId, from the user's app
 * list. Cancel only closes the dialog. OK sends a delete request with an Authorization header and
 * the id, then passes the server response to tipCloseAndReturn.
 */
package com.cytalin.unificationappmodule.ui.appmarket.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class DeleteMyAppDialog extends BaseDialog {
    private String appId;

    public DeleteMyAppDialog(Context mContext, String appId) {
        super(mContext, R.layout.delete_myapp, com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style
                , Gravity.CENTER, false, false);
        this.appId = appId;
    }

    @Override
    public void initView(View view) {
        TextView cancle = view.findViewById(R.id.cancle);
        TextView ok = view.findViewById(R.id.ok);
        cancle.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        }, null));
        ok.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMyApp();
            }
        }, null));

    }

    private void deleteMyApp() {
        // The Authorization value is put straight into the map returned by getHeader. The token
        // comes from getLoginTokenInfoToken with an empty argument.
        Map<String, String> header = UnificationAppModuleApplication.getAppImp().getHeader();
        header.put("Authorization", StringUtils.nullToString(UnificationAppModuleApplication.getAppImp().getLoginTokenInfoToken("")));
        // The body has a single "id" parameter holding the appId given at construction.
        Map<String, String> params = new LinkedMap();
        params.put("id", appId);
        // The request's base URL comes from an anonymous ConfigServer whose getServerUrl reads the
        // business URL for empty token info each time it is called.
        ApplicationRequestApi.delAppFromMyAppList(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return UnificationAppModuleApplication.getAppImp().getLoginTokenInfoBusinessUrl("");
            }
        }, header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // Every response goes on to success without any check of its content, so the
                // dialog closes and returns the response whatever the result.
                success(response);
            }
        });
    }

    private void success(BaseResponse response) {
        tipCloseAndReturn(response);
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // The width is 70% of the screen width, truncated by the cast, so a 1080 px screen gives
        // 756. The height wraps the content.
        p.width = (int) (DisplayUtil.widthPixels * 0.7);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return p;
    }

}

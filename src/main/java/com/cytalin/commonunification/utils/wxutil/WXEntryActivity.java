/*
 * Receives callbacks from the WeChat SDK: on creation it registers the API with the wxAppId from
 * ShareInfo, and on creation and on each new intent it hands the intent to handleIntent, which
 * calls onReq or onResp. Requests open the app carrying the message's extInfo, while responses
 * turn login, binding, sharing and payment results into EventBus posts or toasts. Every response
 * finishes the activity.
 */
package com.cytalin.commonunification.utils.wxutil;

import android.content.Intent;
import android.os.Bundle;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.app.CommonApplication;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends CommonActivity implements IWXAPIEventHandler{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs on every onCreate and replaces the shared handle held by WXApiUtils.
        WXApiUtils.getInstance(this).registWXApi(ShareInfo.newInstance(this)
                .getString("wxAppId"));
        if (WXApiUtils.getInstance(this).getWXapi() != null) {
            WXApiUtils.getInstance(this).getWXapi().handleIntent(getIntent(),this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.paintE(true,"授权 req type=" + baseReq.getType(),this);
        // Only type 4 requests that are ShowMessageFromWX.Req are acted on; any other request is
        // just logged and leaves the activity open.
        if (baseReq.getType() == 4) {
            if (baseReq instanceof ShowMessageFromWX.Req) {
                // messageExt is forwarded unchanged as the extInfo extra; a logged-in user goes to
                // HomeActivity, otherwise to InitActivity, both resolved by name through
                // StartActivityTools.
                String openId=((ShowMessageFromWX.Req)baseReq).message.messageExt;

                if (CommonApplication.getAppImp().isLogin()) {
                    Intent intent= StartActivityTools.getActivityIntent(this,
                            "HomeActivity");
                    intent.putExtra("extInfo",openId);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent= StartActivityTools.getActivityIntent(this,
                            "InitActivity");
                    intent.putExtra("extInfo",openId);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.paintE(true,"授权 resp type=" + resp.getType(),this);
        // Type 1 responses are treated as authorization results and cast to SendAuth.Resp to read
        // their code.
        if (resp.getType() == 1) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The operation type is read from ExtraDataUtil under this class's simple name,
                // WXEntryActivity; only the value wx_bind selects binding, and any other value,
                // including none, is treated as login.
                if ("wx_bind".equals(ExtraDataUtil.getInstance().get(this.getClass().getSimpleName(),"wx_oper_type"))) {
                    //微信绑定
                    EventBus.getDefault().post(new EventBusObject(
                            "notification_wx_bind"
                            ,((SendAuth.Resp) resp).code));
                } else {
                    //微信登录
                    EventBus.getDefault().post(new EventBusObject(
                            "notification_wx_login"
                            ,((SendAuth.Resp) resp).code));
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                // Tells the user they refused WeChat login authorization; error codes other than
                // the two handled here give no feedback.
                ToastUtil.showToast(this, "用户拒绝授权微信登录");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showToast(this, "用户取消授权微信登录");
            }
        } else if (resp.getType() == 2) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Share results report only success or failure, and every code other than OK shows
                // the failure toast.
                ToastUtil.showToast(this, "分享成功");
            } else {
                ToastUtil.showToast(this, "分享失败");
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The payment event is posted whatever errCode the payment returned.
            EventBus.getDefault().post(new EventBusObject("html_submit_after_update"));
        }

        // Runs for every response, including types not matched above.
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the SDK parses it.
        setIntent(intent);

        if (WXApiUtils.getInstance(this).getWXapi() != null) {
            WXApiUtils.getInstance(this).getWXapi().handleIntent(intent,this);
        }
    }
}

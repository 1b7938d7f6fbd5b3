/*
 * Bottom confirmation sheet for deleting an approval from a card. Cancel only closes the sheet.
 * Confirm sends cardDelApprove with the id read from approveMap under "approvalId" and sent as
 * "approveId", using an Authorization header and a server URL derived from loginTokenInfo. A valid
 * response posts "update_cardinfo". The sheet closes whatever the outcome, including a null
 * response.
 */
package com.cytalin.unificationxietongmodule.ui.card.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/***
 * 删除审批流程
 */
public class CardDelApproveDialog extends BaseDialog {

    private TextView tv_del_approve;
    private TextView tv_cancel;
    /**
     * Only the "approvalId" entry is read, so a map without that key puts null into the request
     * parameters.
     */
    private Map<String, String> approveMap;
    /**
     * Both the Authorization token and the server URL for the delete request come from this value.
     */
    private String loginTokenInfo;

    public CardDelApproveDialog(Context context, Map approveMap, String loginTokenInfo) {
        super(context, R.layout.card_del_approve_layout,
                com.cytalin.instantmessage.library.R.style.unification_uilibrary_module_gray_bg_style,
                Gravity.BOTTOM, false, true);
        this.approveMap = approveMap;
        this.loginTokenInfo = loginTokenInfo;
    }

    @Override
    public void initView(View view) {
        tv_del_approve = (TextView) view.findViewById(R.id.tv_del_approve);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        setListener();
    }

    private void setListener() {
        tv_cancel.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipClose();
            }
        }, null));

        tv_del_approve.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardDelApprove();
            }
        }, null));

    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full screen width with wrap-content height, so the sheet spans the bottom edge and fits
        // its buttons.
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private void cardDelApprove() {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // The shared header map is changed in place, and Authorization is replaced with the token
        // for this loginTokenInfo.
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, String> params = new LinkedMap();
        // The value read from "approvalId" is sent under the different key "approveId".
        params.put("approveId", approveMap.get("approvalId"));
        CardRequestApi.cardDelApprove(new ConfigServer() {
                                          @Override
                                          public String getServerUrl() {
                                              return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
                                          }
                                      }, header, params,
                new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse baseResponse) {
                        onupdate(baseResponse);
                    }
                });
    }

    private void onupdate(BaseResponse baseResponse) {
        // The event is posted only for a valid response, so card info views reload only after a
        // delete the server accepted.
        if (baseResponse != null && baseResponse.isVaild()) {
            EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
        }
        // Closing does not depend on the result, so a failed or null response closes the sheet
        // without any message.
        tipClose();
    }
}

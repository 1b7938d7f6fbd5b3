/*
 * Lets a reviewer type a reason and reject a group join application whose id arrives in the
 * intent. bindViewsInit reads applyId and the gateway URL, then setListener wires the back icon,
 * the refuse button and a live character counter. Pressing refuse posts the applyId and the typed
 * text as a JSON body to the gateway taken from the intent. On a valid response it posts an
 * "update_cardinfo" event on the default EventBus and closes. Otherwise it shows a failure toast.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 加群审核详情（同意或不同意理由）
 *
 */
public class JoinApplyReasonActivity extends CommonActivity {

    private String applyId;
    /**
     * Base URL for the reject request, read from the intent and returned unchanged by the
     * ConfigServer in applyCancel. No fallback is applied here when it is null or blank.
     */
    private String businessDomainGateway;

    private EditText et_apply_reason;
    private TextView tv_apply_reason_count;

    private TextView tv_refuse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.join_apply_reason_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViewsInit() {
        super.bindViewsInit();

        setLightStatusBar(R.id.view_actionbar_status);

        applyId = getIntent().getStringExtra("applyId");
        businessDomainGateway = getIntent().getStringExtra("businessDomainGateway");

        setListener();
    }


    private void setListener() {
        setActionBarTitle("审核", R.id.title);
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The refuse click goes through ClickProxy with a value of 1000 instead of being bound
        // directly to applyCancel.
        tv_refuse.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCancel();
            }
        }, null));

        et_apply_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length over a fixed 200; for example, 37 typed
                // characters show "37/200". Nothing here cuts the text, so the 200 is only
                // displayed.
                tv_apply_reason_count.setText(editable.length() + "/200");
            }
        });
    }

    /**
     * 拒绝
     */
    private void applyCancel() {

        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> postData = new LinkedMap();
        postData.put("applyId", applyId);
        // The typed reason is sent under the key auditResult. An empty field is sent as an empty
        // string, because nothing checks it first.
        postData.put("auditResult", et_apply_reason.getText().toString());

        // The JSON body is built from the insertion-ordered map, so applyId comes before
        // auditResult.
        JSONObject jsonObject = new JSONObject(postData);

        RegisterRequestApi.setApplyCancel(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return businessDomainGateway;
            }
        }, header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse responseInfo) {
                // A null response and an invalid one both end in the same toast, and the screen
                // stays open so the user can retry. Only a valid response notifies listeners and
                // closes the screen.
                if (responseInfo != null) {
                    if (responseInfo.isVaild()) {
                        //发送更新基本信息通知
                        EventBusObject eventBusObject = new EventBusObject("update_cardinfo");
                        // Subscribers on the default bus receive an EventBusObject tagged
                        // "update_cardinfo" before this screen finishes.
                        EventBus.getDefault().post(eventBusObject);

                        finish();
                    } else {
                        ToastUtil.showToast(JoinApplyReasonActivity.this, "审核失败");
                    }
                } else {
                    ToastUtil.showToast(JoinApplyReasonActivity.this, "审核失败");
                }
            }
        });
    }
}

/*
 * Lets the user confirm a new mobile number by requesting a validation code and then submitting it
 * to bind the account. The number is read from ExtraDataUtil under this class's simple name and
 * the key "new_mobile", and the same lookup feeds the display and both requests. Both requests go
 * through RegisterRequestApi with the app-wide header map from UnificationManagementAppImp. A
 * successful bind posts a "finish_activity" event on the default EventBus and closes this screen.
 * The help link opens a local H5 page in "MyWebViewActivity".
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.commonunification.utils.H5ViewUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.register.RegisterRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationmanagement.library.customview.PinEntryEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * @packageName: com.cytalin.unificationmain.ui.registrat
 */
public class NewMobileCheckMobileActivity extends CommonActivity {

    private TextView tv_mobile;
    private TextView tv_help;
    private TextView tv_send_code;
    private TextView tv_check_mobile;
    private PinEntryEditText inputcode_editlinear;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when
        // CommonActivity's onCreate runs.
        setContentView(R.layout.new_mobile_check_mobile_layout);
        super.onCreate(savedInstanceState);
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar, R.color.white, Color.WHITE);
        initView();
        setListener();
    }

    private void setListener(){
        // Shows the same stored number that sendValidateCode_bak and bindAccount later send.
        tv_mobile.setText(StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "new_mobile")));
        setActionbarIcon(R.drawable.back_gray,R.id.left_icon,new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
        // Once the full pin has been entered, the confirm button is marked selected.
        inputcode_editlinear.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override public void onPinEntered(CharSequence str) {tv_check_mobile.setSelected(true);}
        });
        // Each button is wrapped in a ClickProxy with a 1000L argument and a null third argument.
        tv_check_mobile.setOnClickListener(new ClickProxy(1000L,new View.OnClickListener() {
            @Override public void onClick(View view) {
                bindAccount();

            }
        }, null));
        tv_send_code.setOnClickListener(new ClickProxy(1000L, new View.OnClickListener() {
            @Override public void onClick(View view) {
                sendValidateCode_bak();
            }
        },null));

        tv_help.setOnClickListener(new ClickProxy(1000L,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank result from H5ViewUtils takes the else branch and shows a toast, and no
                // web page is opened.
                String h5LoginUrl =H5ViewUtils.getH5LocalUrl("pitayaMobile", "index.html#/help");
                if(!StringUtils.isBlank(h5LoginUrl)){
                    Intent activityIntent = StartActivityTools.getActivityIntent(NewMobileCheckMobileActivity.this,
                            "MyWebViewActivity");
                    activityIntent.putExtra("showNativeActionbar","1");
                    // The path is appended to the help URL, so a base ending in "#/help" becomes
                    // "#/help/send_validate_error".
                    activityIntent.putExtra("url",h5LoginUrl + "/send_validate_error");
                    activityIntent.putExtra("tokenFlag","0");
                    startActivity(activityIntent);
                }else{
                    ToastUtil.showToast(NewMobileCheckMobileActivity.this,"暂无连接");
                }

            }
        },null));
    }

    /**
     * A null response, an invalid response and a valid response with false data each produce a
     * toast. A valid response with true data shows nothing.
     */
    private void sendValidateCode_bak() {
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        // LinkedMap keeps the parameters in insertion order. Here there is only the single
        // "mobile" entry.
        Map<String, String> params = new LinkedMap();
        params.put("mobile", StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "new_mobile")));
        RegisterRequestApi.sendValidateCode(header, params, new RequestListener<BaseResponse<Boolean, String>>() {
            @Override public void requestCallBack(BaseResponse<Boolean, String> response) {
                if(response != null){
                    if(response.isVaild()){
                        if (!response.getData()) {
                            ToastUtil.showToast(NewMobileCheckMobileActivity.this,"发送失败");
                        }
                    }else{
                        ToastUtil.showToast(NewMobileCheckMobileActivity.this,"发送失败");
                    }
                }else{
                    ToastUtil.showToast(NewMobileCheckMobileActivity.this,"网络连接失败");
                }
            }
        });
    }

    /**
     * Sends the stored number as loginName with loginType "2" and the trimmed pin as validateCode,
     * wrapped in a JSONObject. Only a valid response acts; a null or invalid response leaves the
     * screen unchanged with no message.
     */
    private void bindAccount(){
        Map<String, String> header = UnificationManagementAppImp.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("loginName", StringUtils.nullToString(ExtraDataUtil.getInstance().get(getClass().getSimpleName(), "new_mobile")));
        params.put("loginType", "2");
        params.put("validateCode", inputcode_editlinear.getText().toString().trim());
        RegisterRequestApi.accountBind(header, new JSONObject(params), new RequestListener<BaseResponse>() {
            @Override public void requestCallBack(BaseResponse response) {
                if(response != null){
                    if(response.isVaild()){
                        ToastUtil.showToast(NewMobileCheckMobileActivity.this,"设置成功");
                        // The event is posted before finish(), so any subscribers to
                        // "finish_activity" are notified, and then this screen closes itself.
                        EventBus.getDefault().post(new EventBusObject("finish_activity"));
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Called from onCreate after the action bar is styled and before setListener.
     */
    private void initView(){

    }


}

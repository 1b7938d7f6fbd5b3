/*
 * Edits the working hours recorded on a card. The input is prefilled from the "actualUsed" extra.
 * A text watcher keeps the value an integer with no leading zero and no larger than 10000. The
 * "确定" action hides the keyboard and posts taskId and spendTime. Success broadcasts
 * "update_cardinfo" and closes the screen; failure shows the server message or a generic toast.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.ConfigServer;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class SetCardWorkingHourActivity extends CommonActivity {

    private EditText edit_txt;
    private String cardId;
    private String actualUsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setcardworkinghour);
        setLightStatusBar(R.id.view_actionbar_status);
        cardId = getIntent().getStringExtra("cardId");
        actualUsed = getIntent().getStringExtra("actualUsed");
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("设置工时", R.id.title);
        edit_txt = (EditText) findViewById(R.id.edit_txt);
        edit_txt.setHint("输入工时数量");
        // The field is prefilled only when actualUsed is non-empty; otherwise the hint shows.
        if (!StringUtils.isEmpty(actualUsed)) {
            edit_txt.setText(actualUsed);
        }
        edit_txt.setFocusable(true);
        edit_txt.requestFocus();
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finish() on both the back and confirm paths.
                XietongApplication.getAppImp().hideSoftKeyboard(edit_txt);
                finish();
            }
        });
        setTextViewVisibily("确定", com.cytalin.instantmessage.library.R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XietongApplication.getAppImp().hideSoftKeyboard(edit_txt);
                updateCardWorkingHour();
            }
        });
        edit_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keep only the integer part of the input
                if (s.toString().contains(".")) {
                    // Everything from the first dot on is dropped, so "12.5" becomes "12". setText
                    // fires this watcher again with "12", and setSelection moves the cursor to the
                    // end.
                    s = s.subSequence(0, s.toString().indexOf("."));
                    edit_txt.setText(s);
                    edit_txt.setSelection(s.length());
                }
                // After the cut above, s no longer has a dot, so this check also runs on truncated
                // input.
                if (!s.toString().contains(".")) {

                    String str = s.toString();
                    if (!StringUtils.isEmpty(str)) {
                        // A leading zero, as in "0" or "05", clears the field.
                        if (str.startsWith("0")) {
                            edit_txt.setText(null);
                        }
                        int txt = Integer.parseInt(str);
                        // "10001" clears the field and shows the limit toast, while "10000" itself
                        // is kept.
                        if (txt > 10000) {
                            edit_txt.setText(null);
                            ToastUtil.showToast(SetCardWorkingHourActivity.this, "请输入小于10000的整数");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void updateCardWorkingHour() {
        String txt = edit_txt.getText().toString();

        // An empty field shows a toast and sends no request.
        if (StringUtils.isEmpty(txt)) {
            ToastUtil.showToast(context, "请输入工时");
            return;

        }
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        header.put("Authorization", XietongApplication.getAppImp().getLoginTokenInfoToken(loginTokenInfo));
        Map<String, Object> paramsMap = new LinkedMap();
        paramsMap.put("taskId", cardId);
        // The hours are sent as the raw text string, already limited by the watcher to a whole
        // number.
        paramsMap.put("spendTime", txt);
        JSONObject request = new JSONObject(paramsMap);
        CardRequestApi.updateCardWorkingHour(new ConfigServer() {
            @Override
            public String getServerUrl() {
                return XietongApplication.getAppImp().getLoginTokenInfoBusinessUrl(loginTokenInfo);
            }
        }, header, request, new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                // A null response and an invalid response both keep the screen open. An invalid
                // one shows the server's message; a null one shows a generic failure toast.
                if (null != response) {
                    if (response.isVaild()) {
                        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
                        finish();
                    } else {
                        ToastUtil.showToast(SetCardWorkingHourActivity.this, response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(SetCardWorkingHourActivity.this, "修改失败");
                }
            }
        });
    }

}

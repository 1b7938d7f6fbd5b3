/*
 * First step of entering a new mobile number. It shows the current number from the login token and
 * watches the input field. When the input is non-blank and exactly 11 characters long, it stores
 * the text in ExtraDataUtil under the "NewMobileCheckMobileActivity" key and starts that screen by
 * name. Like AccountCurrentMobileActivity, it listens on the EventBus and closes on
 * "finish_activity".
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.cytalin.commonunification.activity.CommonActivity;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unification.usermanagement.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationmanagement.library.customview.TitleEditAlignLeftView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

public class NewMobileActivity extends CommonActivity {
    private TextView tv_cur_mobile;
    private TitleEditAlignLeftView edit_new_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.new_mobile_layout);
        super.onCreate(savedInstanceState);

        initView();
        setListener();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setLightStatusBar(R.id.view_actionbar_status);
        setActionBarBackground(R.id.linear_actionbar, com.cytalin.instantmessage.library.R.color.white, -1);
        // Java string concatenation turns a missing token value into the text "null" after the
        // prefix.
        tv_cur_mobile.setText("当前手机号:" + UnificationUserManagementApp.getAppImp().getLoginTokenInfoValue("", "mobile"));
    }

    private void setListener() {
        setActionbarIcon(com.cytalin.instantmessage.library.R.drawable.unification_xietong_module_back_blue, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        edit_new_mobile.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Navigation fires only when the text is non-blank and exactly 11 characters long:
                // typing the 11th digit starts the next screen, while 10 or 12 characters do
                // nothing. Deleting a digit and typing it again starts the screen again.
                if (!StringUtils.isBlank(edit_new_mobile.getText()) && edit_new_mobile.getText().length() == 11) {
                    // The number is stored before the screen is started, so the target can read it
                    // under its own name as soon as it is created.
                    ExtraDataUtil.getInstance().put("NewMobileCheckMobileActivity", "new_mobile", edit_new_mobile.getText());
                    StartActivityTools.startActivity(NewMobileActivity.this, "NewMobileCheckMobileActivity");
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only "finish_activity" closes the screen, so the same post that ends the flow also closes
     * AccountCurrentMobileActivity.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("finish_activity".equals(eventBusObject.getType())) {
            finish();
        }
    }
}

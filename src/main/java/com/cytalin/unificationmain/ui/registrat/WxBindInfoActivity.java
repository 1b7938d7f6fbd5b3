/*
 * Shows the app name and logo with the WeChat nickname from the incoming wxInfo map, and lets the
 * user edit the nickname before moving to the next binding step. onCreate reads the map from the
 * "wxInfo" intent extra. setData then fills the views, and setListener wires the back button, the
 * next button and a watcher on the nickname field. The same map object is updated with the edited
 * nickname and passed on to the activity looked up by the name "WxBindInfoNextActivity".
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.utils.ClickProxy;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.ViewBindUtil;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationroot.app.BaseApplication;

import java.io.Serializable;
import java.util.Map;

/**
 * 微信绑定信息界面
 */
public class WxBindInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wx_bind_info_layout);
        setActionbarHeight(R.id.linear_actionbar);
        setActionBarBackground(R.id.linear_actionbar, R.color.white, -1);
        super.onCreate(savedInstanceState);
        // Views are bound here, before setData and setListener use them.
        ViewBindUtil.bindViews(this, getWindow().getDecorView());
        wxInfo = (Map<String, String>) getIntent().getSerializableExtra("wxInfo");
        setData();
        setListener();
    }

    private TextView tv_app_name;
    private ImageView iv_app_icon;
    private EditText et_wx_nickname;
    private TextView tv_wx_bind_next;
    private Map<String, String> wxInfo;
    private LinearLayout linear_back;

    private void setData() {
        // The logo is a drawable name read from the config file, which is then looked up by name
        // in R.drawable.
        String logo = PropertiesUtil.readData(this, "app_logo", BaseApplication.config_file_path);
        tv_app_name.setText("欢迎加入，\n" + UnificationManagementAppImp.getAppImp().getApplicationName() + "协同支撑平台");
        iv_app_icon.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, logo));
        et_wx_nickname.setText(wxInfo.get("nickname"));
        // The initial button state is set here because the text watcher is only added later in
        // setListener, so this setText call does not trigger it.
        if (et_wx_nickname.getText().length() > 0) {
            tv_wx_bind_next.setSelected(true);
        } else {
            tv_wx_bind_next.setSelected(false);
        }
    }

    private void setListener() {
        setActionbarIcon(R.drawable.unification_xietong_module_back_blue, R.id.left_icon, null);
        linear_back.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, null));
        tv_wx_bind_next.setOnClickListener(new ClickProxy(1000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edited nickname overwrites the received value in the same map before the map
                // is forwarded.
                wxInfo.put("nickname", et_wx_nickname.getText().toString());
                Intent intent = StartActivityTools.getActivityIntent(WxBindInfoActivity.this, "WxBindInfoNextActivity");
                // The cast holds because the map arrived through getSerializableExtra.
                intent.putExtra("wxInfo", (Serializable) wxInfo);
                startActivity(intent);
            }
        }, null));
        et_wx_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_wx_nickname.getText().length() > 0) {
                    tv_wx_bind_next.setSelected(true);
                } else {
                    tv_wx_bind_next.setSelected(false);
                }
            }
        });
    }
}

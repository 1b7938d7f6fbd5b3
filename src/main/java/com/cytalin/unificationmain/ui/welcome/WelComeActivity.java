/*
 * Serves as the launch screen. It shows a splash image, makes the status bar transparent, and then
 * either forwards straight to InitActivity or first asks the user to accept the agreement. The
 * answer is kept in ShareInfo under "isAgree", and the dialog keeps appearing until the stored
 * value is "agree". The "from" and "extInfo" launch extras are passed on to InitActivity
 * unchanged.
 */
package com.cytalin.unificationmain.ui.welcome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.ResourceUtil;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.R;
import com.cytalin.unificationmain.ui.welcome.dialog.AgreementDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationroot.app.BaseApplication;

/**
 * 显示欢迎页面,启动页面统一交给这里
 */
public class WelComeActivity extends FragmentActivity {

    /**
     * Read from the launch intent in onCreate and forwarded to InitActivity; it is null if the
     * extra is absent.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coldchain_welcome_layout);
        setImmergeState();
        from = getIntent().getStringExtra("from");
        ImageView splashImg = (ImageView) findViewById(R.id.iv_splash);
        // The splash drawable is chosen by name: the welcome_img property read from the app config
        // file is resolved to an id in R.drawable.
        splashImg.setImageResource(ResourceUtil.getResourceIdByName(R.drawable.class, PropertiesUtil.readData(this, "welcome_img", BaseApplication.config_file_path)));
        showAgreeDialog();
    }

    /** 沉浸式 */
    protected void setImmergeState() {
        // API 19 and 20 get a translucent status bar. From 21 that flag is swapped for a
        // transparent status bar drawn by the window, with the content laid out behind it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity repeats the stored-choice check, so it forwards at once if
        // agreement was given, or shows the dialog again if not.
        showAgreeDialog();
    }

    private void showAgreeDialog() {
        String agreeProtocol = ShareInfo.newInstance(WelComeActivity.this).getString("isAgree");
        // Any value other than "agree", including no stored value or a stored "reject", shows the
        // dialog.
        if (!"agree".equals(agreeProtocol)) {
            new AgreementDialog(WelComeActivity.this).tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object object) {
                    String result = (String) object;
                    // Only the exact result "reject" declines. Any other result, null included,
                    // counts as agreement and is stored as such.
                    if ("reject".equals(result)) {
                        ShareInfo.newInstance(WelComeActivity.this).put("isAgree", "reject");
                        finish();
                    } else {
                        ShareInfo.newInstance(WelComeActivity.this).put("isAgree", "agree");
                        Intent intent = StartActivityTools.getActivityIntent(WelComeActivity.this, "InitActivity");
                        intent.putExtra("from", from);
                        intent.putExtra("extInfo", getIntent().getStringExtra("extInfo"));
                        startActivity(intent);
                        // Finishing takes the welcome screen off the back stack, so Back does not
                        // return to it.
                        finish();
                    }
                }
            });
        } else {
            Intent intent = StartActivityTools.getActivityIntent(WelComeActivity.this, "InitActivity");
            intent.putExtra("from", from);
            intent.putExtra("extInfo", getIntent().getStringExtra("extInfo"));
            startActivity(intent);
            finish();
        }
    }

}
